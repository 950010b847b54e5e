/*
 * Collects a recipient's name, phone, region and detailed address, prefilling the fields from a
 * "bundle" extra when one is passed. Region choices are read from a bundled JSON asset on the IO
 * dispatcher and flattened into three index-aligned lists of province, city and area names. The
 * three-level picker is built from those lists on the main thread once they are ready. Choosing in
 * the picker writes the three names, joined by spaces, into the area field, and the confirm button
 * validates every field in a fixed order.
 */
package com.telravex.pore.address

import android.annotation.SuppressLint
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.address.bean.ProvinceBean
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.closeKeyboard
import com.telravex.pore.base.delayClick
import com.telravex.pore.base.isPhone2
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityAddNewAddressBinding
import com.telravex.pore.order.vm.OrderViewModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AddNewAddressActivity : BaseActivity<ActivityAddNewAddressBinding>() {

    /**
     * Assigned only by initPicker after parsing completes, so it is uninitialized until then; the
     * area click handler checks this before using it.
     */
    private lateinit var picker: OptionsPickerView<String>

    private val vm: OrderViewModel by viewModels()

    /**
     * Stays -1 unless edit data arrives in the bundle, in which case it takes the bundle's "id".
     */
    private var id: Int? = -1

    override fun init() {
        ImmersionBar.with(this).titleBar(binding.tc.toolbar)
            .statusBarDarkFont(true)
            .init()

        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.tc.title.text = getString(com.telravex.pore.R.string.receive_address)

        binding.sure.delayClick {

            commitAddress()

        }

        initIntentContent()

        // Parse the region data off the main thread, then build the picker
        lifecycleScope.launch {

            // parseJson runs on the IO dispatcher via flowOn, while the single Unit emission is
            // collected in lifecycleScope on the main thread, so initPicker builds views there;
            // the work is cancelled if the lifecycle ends first.
            flow {

                parseJson()

                emit(Unit)

            }.flowOn(Dispatchers.IO)
                .collect { _ ->

                    initPicker()

                }

        }

        binding.area.setOnClickListener {

            // A tap before the data has loaded, or while the picker is already open, is ignored,
            // which avoids touching the uninitialized lateinit and showing the picker twice.
            if (!::picker.isInitialized || picker.isShowing) {

                return@setOnClickListener
            }

            // Hides the soft keyboard before the picker opens.
            closeKeyboard(binding.receiveName)

            picker.show()
        }


        // Returning true marks every editor action on the detail field as handled.
        binding.detailAddress.setOnEditorActionListener { v, actionId, event ->

            true
        }

    }

    private fun initIntentContent() {
        // With no bundle the screen works as a new-address form and all fields stay blank.
        val bundleFrom = intent.getBundleExtra("bundle")
        bundleFrom?.let {
            id = it.getInt("id")
            val name = it.getString("name")
            val phone = it.getString("phone")
            val region = it.getString("region")
            val address = it.getString("address")

            binding.receiveName.setText(name)
            binding.userPhone.setText(phone)
            binding.area.setText(region)
            binding.detailAddress.setText(address)
        }
    }

    @SuppressLint("SetTextI18n")
    fun initPicker() {
        // The callback's indices walk the parallel lists: options1 picks a province,
        // options2Items[options1][option2] a city within it, and
        // options3Items[options1][option2][options3] an area of that city; for example (0, 1, 2)
        // yields province 0, its second city and that city's third area.
        picker = OptionsPickerBuilder(this@AddNewAddressActivity,
            OnOptionsSelectListener { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                log(
                    content = options1Items[options1] + "  " + options2Items[options1][option2] + " " + options3Items[options1][option2][options3]
                )

                val tx =
                    options1Items[options1] + " " + options2Items[options1][option2] + " " + options3Items[options1][option2][options3]

                binding.area.text = tx
            }).build<String>()

        picker.setPicker(options1Items, options2Items, options3Items)

    }


    /**
     * Checks run in the order name, phone, region, detail; the first failure shows its toast and
     * returns, so only one message appears per tap.
     */
    private fun commitAddress() {
        val receiveName = binding.receiveName.text.toString()

        val receivePhone = binding.userPhone.text.toString()

        val receiveArea = binding.area.text.toString()

        val receiveAddressDetail = binding.detailAddress.text.toString()

        if (receiveName.isEmpty()) {

            showToast(this, getString(com.telravex.pore.R.string.please_input_name))
            return
        }

        if (!receivePhone.isPhone2()) {
            showToast(this, getString(com.telravex.pore.R.string.please_input_correct_phone))
            return
        }

        if (receiveArea.isEmpty()) {
            showToast(this, getString(com.telravex.pore.R.string.please_choose_area))
            return
        }

        if (receiveAddressDetail.isEmpty()) {
            showToast(this, getString(com.telravex.pore.R.string.please_input_detail_address))
            return
        }


    }

    /**
     * Entry i of each list belongs to province i, and the nested lists follow the same city order.
     */
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()

    fun parseJson() {
        var provinceJson = ""
        try {
            val stream: InputStream = assets.open("province.json")
            provinceJson = BufferedReader(InputStreamReader(stream)).readText()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val jsonBeans: List<ProvinceBean> = Gson().fromJson(
            provinceJson,
            object : TypeToken<List<ProvinceBean>>() {}.type
        )

        // Clearing first keeps a repeated parse from appending a second copy of every province.
        options1Items.clear()
        options2Items.clear()
        options3Items.clear()

        for (provinceBean in jsonBeans) {
            options1Items.add(provinceBean.name)

            val cityList = provinceBean.city

            val options2: MutableList<String> = ArrayList()
            // Both loops walk cityList in the same order, so city j's name at options2[j] lines up
            // with its areas at options3[j].
            for (cityBean in cityList) {
                options2.add(cityBean.name)
            }
            options2Items.add(options2)

            val options3: MutableList<List<String>> = ArrayList()
            for (cityBean in cityList) {
                options3.add(cityBean.area)
            }
            options3Items.add(options3)

        }
    }

    override fun getLayoutId(): Int = com.telravex.pore.R.layout.activity_add_new_address
}
