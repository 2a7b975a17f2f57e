/*
 * Container that switches between a content view and lazily created empty and error status views.
 * Layout resource ids come from styled attributes, and after inflation initContentView adds the
 * content layout at index 0 and shows it. showEmptyView and showErrorView inflate their layout
 * once, register its id in statusViewIds and insert it at index 0. They then show only that child
 * and record the status through changeStatus, which notifies the listener. Detaching from the
 * window removes the status views and drops the cached views, ids and listeners, so these are
 * rebuilt and listeners must be set again after reattaching.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foalser.info.bd.R;

import app.res.StyleAttrs;

import java.util.ArrayList;

public class MultipleStatusView extends RelativeLayout {


    /**
     * Current status: -1 before the first change, then 0 for content, 2 for empty and 3 for error
     * as set by this class.
     */
    public int viewStatus = -1;

    public int contentViewResId;
    /**
     * 空视图的布局
     */
    public int emptyViewResId;
    /**
     * 错误的视图
     */
    public int errorViewResId;

    /**
     * 无网络视图
     */
    public int noNetworkViewResId;
    /**
     * 各种不同的状态View要显示的内容view
     */
    public View contentView;
    public View emptyView;
    public View errorView;

    /**
     * 点击事件刷新的回调
     */
    public View.OnClickListener retryClickListener;


    /**
     * One shared MATCH_PARENT params object, used by every instance for every child it adds.
     */
    public static final RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * 状态改变监听
     */
    public ViewStatusListener statusListener;

    /**
     * 状态View的容器
     */
    public final ArrayList<Integer> statusViewIds = new ArrayList<Integer>();

    public final LayoutInflater inflater;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.MultipleStatusView, defStyle, 0);
        // Empty, error and no-network ids all fall back to the same layout; a content id of -1
        // means no content layout is inflated.
        emptyViewResId = a.getResourceId(1, R.layout.layout_empty);
        errorViewResId = a.getResourceId(2, R.layout.layout_empty);
        noNetworkViewResId = a.getResourceId(4, R.layout.layout_empty);
        contentViewResId = a.getResourceId(0, -1);
        a.recycle();

        inflater = LayoutInflater.from(getContext());
    }

    /**
     * 初始化ContentView
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 初始化ContentView
        initContentView();
    }

    /**
     * 初始化ContentView,如果它还没有初始化
     */
    public final void initContentView() {
        // Moves the status to 0 before any view work; if a listener is already set, it receives
        // the old status and 0.
        changeStatus(0);
        if (contentView == null && contentViewResId != -1) {
            this.contentView = inflater.inflate(contentViewResId, null);
            // Index 0 places the content before the children declared in XML, which were added
            // earlier.
            addView(contentView, 0, fullScreenParams);
        }

        // 判断显示 ContentView 还是 StatusView
        int childCount = getChildCount();
        // Every child not registered as a status view becomes visible, so XML children and the
        // content view show and status views hide.
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (statusViewIds.contains(child.getId())) {
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnViewStatusChangeListener(ViewStatusListener mViewStatusChangeListener) {
        this.statusListener = mViewStatusChangeListener;
    }

    public void setOnRetryClickListener(View.OnClickListener mRetryClickListener) {
        this.retryClickListener = mRetryClickListener;
    }

    /**
     * 展示出没有数据的View
     */
    public final void showEmptyView() {
        showEmptyView(emptyViewResId, fullScreenParams);
    }


    /**
     * 显示空视图
     */
    private void showEmptyView(int emptyResId, RelativeLayout.LayoutParams params) {
        // Reuses the cached view when present; the resource id passed in only matters on the first
        // call after construction or detach.
        View emptyView = this.emptyView != null ? this.emptyView : inflater.inflate(
                emptyResId, null);

        checkNotNull(emptyView, "Empty view is null.");
        checkNotNull(params, "Layout params is null.");
        if (this.emptyView == null) {
            this.emptyView = emptyView;
            // The retry listener is attached only when the view is first created, so it must be
            // set before the first showEmptyView to take effect.
            View retryTarget = this.emptyView.findViewById(R.id.llRootView);
            if (retryClickListener != null && retryTarget != null) {
                retryTarget.setOnClickListener(retryClickListener);
            }
            TextView tvContent = emptyView.findViewById(R.id.tvContent);
            // The layout must contain tvContent, which always gets the no-data string.
            tvContent.setText(R.string.feedback_contact_no_data);
            statusViewIds.add(this.emptyView.getId());
            // Inserted at index 0 behind the other children; showOnlyView then hides everything
            // else.
            addView(this.emptyView, 0, params);
        }
        // Children are chosen by id alone, so any other child with this id stays visible too.
        showOnlyView(this.emptyView.getId());
        changeStatus(2);
    }


    /**
     * 设置无网络视图
     */
    public void setmNoNetworkViewResId(int noNetworkViewResId) {
        this.noNetworkViewResId = noNetworkViewResId;
    }

    public int getmNoNetworkViewResId() {
        return noNetworkViewResId;
    }

    /**
     * 设置异常视图
     */
    public void setmErrorViewResId(int errorResId) {
        this.errorViewResId = errorResId;
    }


    /**
     * 显示错误界面
     */
    public final void showErrorView() {
        showErrorView(this.errorViewResId, fullScreenParams);
    }


    /**
     * 显示异常视图
     */
    private void showErrorView(int mErrorResId, RelativeLayout.LayoutParams params) {
        View err = this.errorView != null ? this.errorView : inflater.inflate(mErrorResId,
                null);

        checkNotNull(err, "Error view is null.");
        checkNotNull(params, "Layout params is null.");
        if (errorView == null) {
            this.errorView = err;
            View retryTarget = this.errorView.findViewById(R.id.llRootView);
            if (retryClickListener != null && retryTarget != null) {
                retryTarget.setOnClickListener(retryClickListener);
            }
            statusViewIds.add(errorView.getId());
            addView(errorView, 0, params);
        }
        showOnlyView(errorView.getId());
        changeStatus(3);
    }


    /**
     * Skips repeats; otherwise the listener receives the old and new status before the field
     * changes.
     */
    public final void changeStatus(int newStatus) {
        if (viewStatus == newStatus) {
            return;
        }
        if (statusListener != null) {
            statusListener.onViewStatusChanged(viewStatus, newStatus);
        }
        viewStatus = newStatus;
    }

    public final void checkNotNull(Object reference, String errString) {
        if (reference == null) {
            throw new NullPointerException(errString);
        }
    }

    /**
     * 显示现在想要显示的View布局
     *
     * @param viewId 要显示的ViewId
     */
    public final void showOnlyView(int viewId) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            // E.g. with child ids 5, 7 and 9 and viewId 7, only the middle child stays visible.
            view.setVisibility(view.getId() == viewId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Slots 1 and 3 stay null, so only the empty and error views are removed.
        View[] views = new View[4];
        views[0] = emptyView;
        views[1] = null;
        views[2] = errorView;
        views[3] = null;
        try {
            for (View v : views) {
                if (v != null) {
                    removeView(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the caches makes the next showEmptyView or showErrorView inflate and register a
        // fresh view.
        emptyView = null;
        errorView = null;
        if (!statusViewIds.isEmpty()) {
            statusViewIds.clear();
        }

        if (retryClickListener != null) {
            retryClickListener = null;
        }
        if (statusListener != null) {
            statusListener = null;
        }
    }

    /**
     * 得到当前状态
     *
     * @return 当前ViewStatus
     */
    public int getViewStatus() {
        return viewStatus;
    }

    /**
     * Sets the field directly, without notifying the status listener.
     */
    public void setmViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public int getmViewStatus() {
        return viewStatus;
    }

    public View getmEmptyView() {
        return emptyView;
    }

    public int getmEmptyViewResId() {
        return emptyViewResId;
    }


    public void setmEmptyViewResId(int emptyViewResId) {
        this.emptyViewResId = emptyViewResId;
        // 替换空界面 的图片
        ImageView ivLogo = emptyView.findViewById(R.id.ivLogo);
        ivLogo.setImageResource(emptyViewResId);
    }

    public View getmErrorView() {
        return errorView;
    }

    public int getmErrorViewResId() {
        return errorViewResId;
    }

    /**
     * This getter and the next always return null, because no no-network or loading view is ever
     * held here.
     */
    public View getmNoNetworkView() {
        return null;
    }

    public View getmLoadingView() {
        return null;
    }

    public View getmContentView() {
        return contentView;
    }


    public interface ViewStatusListener {
        /**
         * 状态改变时回调.
         */
        void onViewStatusChanged(int fromViewStatus, int toViewStatus);
    }
}
