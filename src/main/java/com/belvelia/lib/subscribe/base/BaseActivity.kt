/*
 * Gives each subscription screen one data binding that lives from onCreate to onDestroy, and lets
 * subclasses fill in optional hooks that onCreate calls once, after the binding is stored. The
 * binding is held in a nullable field and read through requireBinding, so any use outside that
 * span fails at once. The show and hide methods share a single progress dialog.
 */
package com.belvelia.lib.subscribe.base

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the subscription screens: binds getLayoutId() and then calls the hooks in order
 * (showIntentMessage, bindView, bindViews, initViews, observeViewModel, observeState,
 * loadInvoiceDetail, refresh); shows a progress dialog around requests.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : ViewModel>(
    protected val factory: ViewModelProvider.Factory,
) : AppCompatActivity() {

    /**
     * Null until onCreate stores the binding, and null again once onDestroy clears it.
     */
    private var _binding: B? = null
    val binding: B
        get() = requireBinding()

    private var progress: Dialog? = null

    abstract fun getLayoutId(): Int

    fun binding(): B = requireBinding()

    fun requireBinding(): B = checkNotNull(_binding) { "The binding is used before onCreate or after onDestroy" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout as the content view; setting lifecycleOwner lets LiveData bound in
        // the layout follow this activity.
        val viewBinding = DataBindingUtil.setContentView<B>(this, getLayoutId())
        viewBinding.lifecycleOwner = this
        // Stored before any hook runs, so every hook may call binding or requireBinding.
        _binding = viewBinding
        showIntentMessage()
        bindView(viewBinding)
        bindViews(viewBinding)
        initViews(viewBinding)
        observeViewModel()
        observeState()
        loadInvoiceDetail()
        refresh()
    }

    open fun showIntentMessage() {}
    open fun bindView(binding: B) {}
    open fun bindViews(view: B) {}
    open fun initViews(view: B) {}
    open fun observeViewModel() {}
    open fun observeState() {}
    open fun loadInvoiceDetail() {}
    open fun refresh() {}
    open fun onDetach() {}

    fun showProgress() {
        // A second call while the dialog is showing keeps the one already shown instead of
        // stacking another.
        if (progress?.isShowing == true) return
        progress = Dialog(this).apply {
            setCancelable(false)
            setContentView(ProgressBar(this@BaseActivity))
            show()
        }
    }

    fun hideProgress() {
        progress?.dismiss()
        // Cleared so the next showProgress builds a fresh dialog.
        progress = null
    }

    fun showLoading() = showProgress()

    fun hideLoading() = hideProgress()

    override fun onDestroy() {
        // Dismisses the dialog before the window goes, and runs onDetach while the binding is
        // still set.
        hideProgress()
        onDetach()
        _binding?.unbind()
        _binding = null
        super.onDestroy()
    }
}
