/*
 * Base for fragments that inflate their layout from the constructor, load data lazily and can opt
 * in to EventBus. onAttach stores the context. onViewCreated registers with EventBus when
 * needsEventBus is true, then runs initView and afterViewCreated, then wires the status view's
 * retry to loadData. The first onResume after the view exists, while the fragment isn't hidden,
 * calls loadData once. Every resume and pause reports page start and end to StatService.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.mobstat.StatService
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.view.MultipleStatusView
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

	/**
	 * Set in onAttach; showLoading and the StatService calls read it, so they must run after
	 * attachment.
	 */
	lateinit var mCxt: Context

	/** The context this fragment is attached to (set in onAttach). */
	val safeContext: Context get() = mCxt

	fun getAttachedActivity(): FragmentActivity = requireActivity()

	protected var statusView: MultipleStatusView? = null

	lateinit var loadingDialog: LoadingDialog

	fun showLoading() {
		// The dialog is created on first use and reused afterwards; hideLoading before any
		// showLoading does nothing.
		if (!this::loadingDialog.isInitialized) {
			loadingDialog = LoadingDialog(mCxt)
		}
		loadingDialog.showDelayed()
	}

	fun hideLoading() {
		if (this::loadingDialog.isInitialized) {
			loadingDialog.dismiss()
		}
	}

	/** 是否已完成 onViewCreated 调用 */
	private var viewCreated = false

	/** 是否已经请求加载数据 */
	private var dataRequested = false

	/** 当前页码 */
	protected var page = 1

	/** 当前页大小 */
	protected val pageSize = 20

	private var hidden = false

	override fun onAttach(context: Context) {
		super.onAttach(context)
		mCxt = context
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (needsEventBus() && !EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this)
		viewCreated = true
		initView()
		afterViewCreated()
		// Retry skips the dataRequested guard and reloads on every tap.
		statusView?.setOnRetryClickListener { loadData() }
	}

	override fun onDestroy() {
		super.onDestroy()
		if (needsEventBus())
			EventBus.getDefault().unregister(this)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		this.hidden = hidden
	}

	override fun onResume() {
		super.onResume()
		StatService.onPageStart(mCxt, javaClass.name)
		// dataRequested is never reset, so this runs once per instance. A fragment hidden at its
		// first resume waits for a later resume, because onHiddenChanged only records the flag.
		if (!hidden && viewCreated && !dataRequested) {
			loadData()
			dataRequested = true
		}
	}

	override fun onPause() {
		super.onPause()
		StatService.onPageEnd(mCxt, javaClass.name)
	}

	open fun needsEventBus(): Boolean {
		return false
	}

	open fun afterViewCreated() {
	}

	abstract fun initView()

	abstract fun loadData()
}
