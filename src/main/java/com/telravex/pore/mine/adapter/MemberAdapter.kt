/*
 * Fills each member row from a MemberBean: it chooses the avatar, small sex icon and relationship
 * badge background by sex, works out an age from the birthday text, and sets the relationship
 * label. convertListener hands the shared ItemNavigator to a binding, while convert fills the
 * per-item views and does nothing for a null item. One date format instance is reused by every
 * row.
 */
package com.telravex.pore.mine.adapter

import android.content.Context
import coil.load
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemMemberBinding
import com.telravex.pore.mine.bean.MemberBean
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class MemberAdapter(private val itemNavigator: ItemNavigator<MemberBean>) :
    IAdapter<MemberBean, ItemMemberBinding>() {

    /**
     * Parses only the yyyy-MM-dd shape; it is built once and shared across all rows.
     */
    private val format: DateFormat =
        (SimpleDateFormat.getInstance() as SimpleDateFormat).apply { applyPattern("yyyy-MM-dd") }

    override fun convertListener(vb: ItemMemberBinding) {
        vb.navigator = itemNavigator
    }

    override fun convert(binding: ItemMemberBinding, position: Int, item: MemberBean?) {
        item?.run {
            // Only sex 0 picks the male images; any other value, including unknown codes, picks
            // the female ones.
            if (item.sex == 0) {
                binding.userImg.load(R.drawable.icon_man) {
                    allowHardware(false)
                }
                binding.sex.load(R.drawable.icon_man_small)
                binding.relationship.setBackgroundResource(R.drawable.background_man_member)
            } else {
                binding.userImg.load(R.drawable.icon_woman) {
                    allowHardware(false)
                }
                binding.sex.load(R.drawable.icon_woman_small)
                binding.relationship.setBackgroundResource(R.drawable.background_woman_member)
            }
            // Turns a date written with 年/月/日 into yyyy-MM-dd
            var birthday = item.birthday
            if (birthday.contains("年")) {
                birthday = birthday.replace("年", "-")
            }
            if (birthday.contains("月")) {
                birthday = birthday.replace("月", "-")
            }
            if (birthday.contains("日")) {
                // Drops just the final character, so 1990年5月3日 becomes 1990-5-3-日 and then
                // 1990-5-3.
                birthday = birthday.substring(0, birthday.length - 1)
            }
            // Yields null if the reshaped text still does not fit yyyy-MM-dd.
            val date = try { format.parse(birthday) } catch (e: ParseException) { null }
            // The age text is set only when parsing succeeded.
            date?.run {
                // Counts whole calendar years, less one if this year's birthday is still ahead.
                val now = Calendar.getInstance()
                val birth = Calendar.getInstance().apply { time = date }
                var ageValue = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
                // Month times 100 plus day packs both into one comparable number (MONTH is
                // zero-based). For example, today March 5 gives 205 and a May 3 birthday gives
                // 403; 205 < 403, so one year is taken off.
                if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) <
                    birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)
                ) ageValue--
                binding.age.text = binding.root.context.getString(R.string.age, "$ageValue")
            }
            binding.relationship.text = getRelation(binding.root.context, relationship)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_member

    override fun getDataBRId(viewType: Int): Int = 2

    /**
     * Codes 0 to 4 map to self, father, mother, wife and other; any other code gets the same label
     * as 3.
     */
    private fun getRelation(context: Context, relation: Int): String {

        return when (relation) {
            0 -> context.getString(R.string.self)
            1 -> context.getString(R.string.father)
            2 -> context.getString(R.string.mother)
            3 -> context.getString(R.string.wife)
            4 -> context.getString(R.string.other)
            else -> context.getString(R.string.wife)
        }
    }
}
