/*
 * Adds spacing around RecyclerView items, converting the dp values to pixels on each call. In
 * "linear" mode every item gets the full start/end padding on both sides and half of topBottomDp
 * above and below, so two neighbouring items add up to one full gap. In "grid" mode the item's
 * column comes from its adapter position modulo the span count. Any type string other than
 * "linear" or "grid" leaves the offsets unset.
 */
package com.telravex.pore.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AllItemDecoration(
    private val type: String = "grid",
    private val startAndEndDp: Float = 16f,
    private val middleDp: Float = 10f,
    private val topBottomDp: Float = 10f
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (type) {
            "linear" -> addLinearLayoutItemDecoration(outRect, parent)
            "grid" -> addGirdLayoutItemDecoration(outRect, view, parent)
        }
    }

    private fun addLinearLayoutItemDecoration(outRect: Rect, parent: RecyclerView) {
        val paddingLR = parent.context.dip2px(startAndEndDp)
        val paddingTB = parent.context.dip2px(topBottomDp) / 2
        outRect.set(paddingLR, paddingTB, paddingLR, paddingTB)
    }

    private fun addGirdLayoutItemDecoration(outRect: Rect, view: View, parent: RecyclerView) {
        val paddingLR = parent.context.dip2px(startAndEndDp)
        val paddingTB = parent.context.dip2px(topBottomDp)
        val paddingMedium = parent.context.dip2px(middleDp)

        //获取item position
        val position = parent.getChildAdapterPosition(view)
        // Grid mode requires a GridLayoutManager, or this cast throws ClassCastException.
        val layoutManager = (parent.layoutManager as GridLayoutManager)
        //获取列数 span count
        val spanCount = layoutManager.spanCount
        when {
            // With spanCount 3, positions 0 and 3 take this branch, with the outer padding on the
            // left; positions 2 and 5 take the next, with it on the right. Inner edges get half of
            // middleDp each, so two neighbours are one full middleDp apart. With spanCount 1 every
            // position lands here.
            position % spanCount == 0 -> {
                outRect.set(paddingLR, paddingTB / 2, paddingMedium / 2, paddingTB / 2)
            }
            (position + 1) % spanCount == 0 -> {
                outRect.set(paddingMedium / 2, paddingTB / 2, paddingLR, paddingTB / 2)
            }
            else -> {
                outRect.set(paddingMedium / 2, paddingTB / 2, paddingMedium / 2, paddingTB / 2)
            }
        }
    }

    private fun Context.dip2px(dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dpValue * this.resources.displayMetrics.density + 0.5f).toInt()
    }
}
