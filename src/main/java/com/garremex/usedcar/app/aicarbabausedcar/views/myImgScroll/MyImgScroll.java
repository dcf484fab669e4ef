/*
 * Shows a list of views as pages and moves forward one page every scrollTime ms on the main
 * thread, wrapping from the last page to the first. Each start overload stores its indicator and
 * then calls startScroll. startScroll cancels any pending tick, sets an adapter over the given
 * views, updates the indicator and schedules the next runnable. Both the page change listener and
 * startScroll go through showPosition, which updates the dots in ovalLayout and the "n/total"
 * TextView, whichever are set. The runnable keeps posting itself until stopTimer removes it.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views.myImgScroll;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 图片轮播：每隔 scrollTime 毫秒翻到下一张（最后一张之后回到第一张）；
 * 当前页用一排圆点（ovalLayout）或 "当前/总数" 文字（TextView）标出
 */
public class MyImgScroll extends ViewPager {

    /** 点击某张图片，传回它的链接和标题 */
    public interface ViewOnclickListener {
        void viewOnclick(String url, String title);
    }

    private List<View> listViews;
    private int scrollTime;
    /** 下一次翻页的时刻（uptimeMillis），按固定间隔往后排，不随处理耗时漂移 */
    private long nextTime;
    private LinearLayout ovalLayout;
    private int ovalLayoutItemId, focusedId, normalId;
    private TextView textView;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run moves to the next page; for example, page 4 of 5 goes to (4 + 1) % 5 = 0. It then
     * posts itself again one interval after its previous target time.
     */
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % listViews.size());
            // Because the interval is added to the planned time rather than the current time, a
            // tick delayed by a busy main thread is followed by a shorter wait.
            nextTime += scrollTime;
            handler.postAtTime(this, nextTime);
        }
    };

    public MyImgScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /**
     * 圆点式：每张图在 ovalLayout 里加一个 ovalLayoutId 布局，其中 ovalLayoutItemId 的背景标出当前页
     * （focusedId）和其他页（normalId）；点击图片回调 listener，传入 urlList、titleList 的同位置项
     */
    public void start(Activity mActivity, List<View> imgList, final List<String> urlList, final List<String> titleList,
                      int scrollTime, LinearLayout ovalLayout, int ovalLayoutId, int ovalLayoutItemId,
                      int focusedId, int normalId, final ViewOnclickListener listener) {
        this.ovalLayout = ovalLayout;
        this.ovalLayoutItemId = ovalLayoutItemId;
        this.focusedId = focusedId;
        this.normalId = normalId;
        // Old dots are removed so calling start again does not add a second set.
        ovalLayout.removeAllViews();
        for (int i = 0; i < imgList.size(); i++) {
            // With attachToRoot set to true, each inflated layout becomes a child of ovalLayout,
            // so child i stands for page i in showPosition.
            LayoutInflater.from(mActivity).inflate(ovalLayoutId, ovalLayout, true);
            final int position = i;
            imgList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists are read at click time and need at least as many entries as
                    // imgList.
                    listener.viewOnclick(urlList.get(position), titleList.get(position));
                }
            });
        }
        startScroll(imgList, scrollTime);
    }

    /**
     * 文字式：textView 显示 "当前/总数"；urlList 未用（调用方传 null）
     */
    public void start(Activity mActivity, List<View> imgList, List<String> urlList, int scrollTime, TextView textView) {
        // ovalLayout is not cleared here, so a pager started earlier with dots keeps updating
        // those dots as well.
        this.textView = textView;
        startScroll(imgList, scrollTime);
    }

    private void startScroll(final List<View> imgList, int scrollTime) {
        // Cancelling first means a restart leaves only one pending tick, not two.
        stopTimer();
        this.listViews = imgList;
        this.scrollTime = scrollTime;
        // The pages are the caller's own view objects. destroyItem takes a view out of the
        // container so instantiateItem can add it again when its page comes back into range.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imgList.get(position));
                return imgList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Updates the indicator for the page shown right after the adapter is set.
        showPosition(getCurrentItem());
        // With one view there is nothing to rotate. With none, the modulo in next would divide by
        // zero.
        if (imgList.size() > 1) {
            nextTime = SystemClock.uptimeMillis() + scrollTime;
            handler.postAtTime(next, nextTime);
        }
    }

    /** 停止自动翻页（未 start 时调用也可以） */
    public void stopTimer() {
        // removeCallbacks on a runnable that is not queued has no effect, so this can run before
        // start.
        handler.removeCallbacks(next);
    }

    private void showPosition(int position) {
        if (ovalLayout != null) {
            for (int i = 0; i < ovalLayout.getChildCount(); i++) {
                ovalLayout.getChildAt(i).findViewById(ovalLayoutItemId)
                        .setBackgroundResource(i == position ? focusedId : normalId);
            }
        }
        if (textView != null) {
            // Positions start at 0, so the first page shows 1/total.
            textView.setText((position + 1) + "/" + listViews.size());
        }
    }
}
