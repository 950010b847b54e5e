/*
 * Base fragment that inflates a data-binding layout from getLayoutId(), then builds a loading
 * popup in onViewCreated and calls init(view).
 */
package com.telravex.pore.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.telravex.pore.R

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    lateinit var fmBinding: T

    lateinit var progressView: LoadingPopupView

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        fmBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return fmBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressView =
            XPopup.Builder(context).asLoading(getString(R.string.loading))
        init(view)
    }

    abstract fun getLayoutId(): Int

    abstract fun init(view: View)

}
