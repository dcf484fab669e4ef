/*
 * Adds load-more to pull-to-refresh by watching the first ListView child that a layout pass finds.
 * The loading flag is shared by the scroll listener and setLoading. While it is set, scrolling
 * near the end cannot start another load, and the footer view is added or removed with it. A
 * refresh in progress also blocks loading.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garremex.usedcar.app.aicarbabausedcar.R;

/**
 * 下拉刷新（SwipeRefreshLayout）加上拉加载：里面的 ListView 滚到最后一项、且设置了 OnLoadListener 时，
 * 先 setLoading(true)（列表底部显示加载中）再回调 onLoad()；加载完由调用者 setLoading(false)，
 * 没有更多时调用者 setOnLoadListener(null)。
 */
public class RefreshDownUpView extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private View footerView;
    private OnLoadListener onLoadListener;
    private boolean loading;

    public RefreshDownUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer is inflated once with no parent, so the same view can be added and removed
        // many times.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_load_more, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The loop stops once listView is set, so the scroll listener is attached only on the
        // first layout that finds a ListView child. setOnScrollListener replaces whatever listener
        // the list had before.
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // totalItemCount > 0 keeps an empty list from counting as scrolled to its
                        // end. For example, first 5, visible 6 and total 11 give 11 >= 11, which
                        // starts a load.
                        if (onLoadListener != null && !loading && !isRefreshing() && totalItemCount > 0
                                && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            setLoading(true);
                            onLoadListener.onLoad();
                        }
                    }
                });
            }
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Before the first layout has found the list, only the flag changes and no footer is
        // shown.
        if (listView != null) {
            if (loading) {
                listView.addFooterView(footerView, null, false);
            } else {
                listView.removeFooterView(footerView);
            }
        }
    }
}
