/*
 * Binds AbNormalType items to item_history_exception rows, showing the stored time text and a
 * label looked up from the item's id. The lookup sits in the companion object and needs only a
 * Context, not an adapter instance.
 */
package com.telravex.pore.mine.adapter

import android.content.Context
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemHistoryExceptionBinding
import com.telravex.pore.mine.bean.AbNormalType

class ItemHistoryAdapter : IAdapter<AbNormalType,ItemHistoryExceptionBinding>()
{
    override fun getDataBRId(viewType: Int): Int = 2

    override fun getLayoutId(viewType: Int): Int=R.layout.item_history_exception
    /**
     * A null item leaves the row unchanged, and the time is shown exactly as stored, with no
     * formatting.
     */
    override fun convert(binding: ItemHistoryExceptionBinding, position: Int, t: AbNormalType?) {
        t?.let {
            // The item's id is the code passed to the lookup; it is not a row position.
            binding.exception.text=getExceptionString(it.id,binding.root.context)
            binding.time.text=it.time
        }
    }
    companion object {
    /**
     * Maps a numeric code to its string resource. Only 5, 9, 50 to 58 and 65 to 72 are known, so
     * for example 57 gives exception_constants_af, while anything else, such as 60, returns an
     * empty string.
     */
    fun getExceptionString(type:Int,context: Context):String{
        return when(type){
            5->context.getString(R.string.exception_constants_pvc)
            9->context.getString(R.string.exception_constants_svpb)
            50->context.getString(R.string.exception_constants_tachycardia)
            51->context.getString(R.string.exception_constants_bradycardia)
            52->context.getString(R.string.exception_constants_arrest)
            53->context.getString(R.string.exception_constants_thmia)
            54->context.getString(R.string.exception_constants_trigeminy)
            55->context.getString(R.string.exception_constants_thythm)
            56->context.getString(R.string.exception_constants_beat)
            57->context.getString(R.string.exception_constants_af)
            58->context.getString(R.string.exception_constants_hraf)
            65->context.getString(R.string.exception_constants_sv_trigeminy)
            66->context.getString(R.string.exception_constants_sv_bigeminal_thythm)
            67->context.getString(R.string.exception_constants_sv_premature_beaT)
            68->context.getString(R.string.exception_constants_ch_sv_m)
            69->context.getString(R.string.exception_constants_ch_sv_t)
            70->context.getString(R.string.exception_constants_ch_miss)
            71->context.getString(R.string.exception_constants_ch_hrpvp_m)
            72->context.getString(R.string.exception_constants_ch_hrpvp_t)
            else->""
        }
    }

    }
}
