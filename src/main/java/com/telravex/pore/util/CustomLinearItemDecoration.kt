/*
 * Adds spacing around RecyclerView items, with offsets given in dp and converted to pixels. In a
 * horizontal list, the first item gets startOffset on its left and the last item gets endOffset on
 * its right. Every shared edge gets half of middleOffset from each side, so neighbours end up
 * middleOffset apart. In a vertical list, every item gets start and end as left and right insets,
 * plus half the gap above and below.
 */
package com.telravex.pore.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearItemDecoration(
    private val startOffset: Float,
    private val endOffset: Float,
    private val middleOffset: Float
) : RecyclerView.ItemDecoration() {
    /**
     * @param outRect 边界
     * @param view   recyclerView ItemView
     * @param parent recyclerView
     * @param state  recycler 内部数据管理
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        //有时候 recyclerView可能会使用GridView效果，使用 GridLayoutManager
        val layoutManager: LinearLayoutManager = parent.layoutManager as LinearLayoutManager
        // The cast throws if the layout manager is not a LinearLayoutManager. A GridLayoutManager
        // passes because it is a subclass.
        val orientation = layoutManager.orientation
        val context = parent.context
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Position 0 is tested first, so a single-item list gets startOffset and half the gap
            // but not endOffset.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(
                    context.dip2px(startOffset),
                    0, context.dip2px(middleOffset / 2),
                    0
                )
            } else if (parent.getChildAdapterPosition(view) + 1 == parent.adapter?.itemCount) {
                outRect.set(
                    context.dip2px(middleOffset / 2),
                    0, context.dip2px(endOffset),
                    0
                )
            } else {
                outRect.set(
                    context.dip2px(middleOffset / 2), 0,
                    context.dip2px(middleOffset / 2), 0
                )
            }
        } else {
            // The first and last rows also get half the gap at the top and bottom, not just
            // between rows.
            outRect.set(
                context.dip2px(startOffset),
                context.dip2px(middleOffset / 2),
                context.dip2px(endOffset),
                context.dip2px(middleOffset / 2)
            )
        }
    }

    private fun Context.dip2px(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values. For example, 3dp at density 2.75
        // gives 8.25 + 0.5 = 8.75, which truncates to 8px.
        return (dpValue * scale + 0.5f).toInt()
    }

}
