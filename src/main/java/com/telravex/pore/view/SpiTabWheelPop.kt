/*
 * Bottom sheet with a single wheel that lists six measures. The sheet is 30% of the screen tall.
 * Confirming closes it before sure runs, and cancel only closes it.
 */
package com.telravex.pore.view

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R

/**
 * Wheel picker for the zalsaren measure. currentIndex selects the first item, and sure gets the
 * chosen index.
 */
class SpiTabWheelPop(
    context: Context,
    private var currentIndex: Int,
    private val sure: (Int) -> Unit
) : BottomPopupView(context) {
    /**
     * Indices 0 to 5 here match the type values that SpiMarkerView switches on.
     */
    private val data: MutableList<String> = mutableListOf(
        "PEF(呼气流量峰值)",
        "FEV1(第1秒肺活量)",
        "FVC(用力肺活量)",
        "FEF2575",
        "FEV6(第6秒肺活量)",
        "FEV1/FVC(一秒率)"
    )

    override fun onCreate() {
        val wheel1View = findViewById<WheelView>(R.id.wheel1)
        wheel1View.adapter = ArrayWheelAdapter(data)
        wheel1View.setCyclic(true)
        wheel1View.setDividerColor(Color.parseColor("#F9F9F9"))
        wheel1View.setTextSize(21f)
        wheel1View.setCyclic(false)
        wheel1View.setItemsVisibleCount(7)
        wheel1View.setLineSpacingMultiplier(2f)
        wheel1View.setTextColorOut(Color.parseColor("#535763"))
        wheel1View.setTextColorCenter(Color.parseColor("#41D3A8"))
        wheel1View.setDividerType(WheelView.DividerType.WRAP)
        // Set after the adapter, so the index refers to data, where valid values are 0 to 5.
        wheel1View.currentItem = currentIndex

        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            // Passes the wheel's position, not the starting currentIndex, so an untouched wheel
            // returns currentIndex.
            sure(wheel1View.currentItem)
        }
    }


    override fun getPopupHeight(): Int {
        // 30% of the screen height, truncated: 2400 px gives 720.
        return (XPopupUtils.getScreenHeight(context) * 0.3).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_spi_tab_wheel
    }

}
