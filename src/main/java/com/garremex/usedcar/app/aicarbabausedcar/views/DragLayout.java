/*
 * Stacks its children top to bottom and shows one page-sized window at a time by scrolling the
 * layout itself. dispatchTouchEvent watches every gesture: once the current page can no longer
 * scroll in the drag direction, it cancels the children's gesture and moves the scroll offset with
 * the finger. On release, settle() picks a page and animates to it. The page, the dragging flag
 * and the touch positions are shared across these calls, and the page height comes from the first
 * child.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页（第一个子 View 在上，第二个在下）。第一页滚到底后继续上拉，拉过一段距离松手即翻到第二页，
 * 每次翻到第二页回调一次 onDragNext；第二页滚到顶后下拉同样回到第一页。
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private ShowNextPageNotifier nextPageListener;
    private int touchSlop;
    /**
     * downY anchors the slop test for the whole gesture; lastY is the previous point, used to
     * scroll step by step.
     */
    private float downY, lastY;
    /** 这次触摸是否由本布局拖动 */
    private boolean dragging;
    /** 当前页：0 第一页，1 第二页 */
    private int page;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against the layout's own specs, and the layout reports the spec
        // sizes unchanged.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Re-applying the scroll after each layout keeps the current page in view when sizes
        // change.
        scrollTo(0, page * pageHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // 当前页的内容在拖动方向上已滚不动时，由本布局接手这次拖动（子 View 收到取消）
                if (!dragging && (page == 0 && dy < -touchSlop && !canScroll(getChildAt(0), 1)
                        || page == 1 && dy > touchSlop && !canScroll(getChildAt(1), -1))) {
                    dragging = true;
                    lastY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // Only the children see the cancel; later moves return before super, so they
                    // get nothing more from this gesture.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // A finger moving up gives a negative delta and so a larger scroll: scrollY
                    // 100 with the finger 30 pixels higher gives 130, which is then clamped to the
                    // range 0 to pageHeight.
                    int y = (int) (getScrollY() - (ev.getY() - lastY));
                    scrollTo(0, Math.max(0, Math.min(pageHeight(), y)));
                    lastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    // Returning without calling super keeps the release from reaching children
                    // whose gesture was already cancelled.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 没有子 View 接收的触摸也留给本布局，拖动由 dispatchTouchEvent 处理 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /** 松手：拉过页高的 1/6 就翻页，否则回到当前页 */
    private void settle() {
        // With a page height of 1200 the distance is 200: from page 0 a scroll of 250 moves to
        // page 1; from page 1 a scroll of 900 (below 1000) returns to page 0, while 1100 stays on
        // page 1.
        int distance = pageHeight() / 6;
        int target = page == 0 ? (getScrollY() > distance ? 1 : 0)
                : (getScrollY() < pageHeight() - distance ? 0 : 1);
        // The callback fires only on a move from page 0 to page 1, and before the animation
        // starts.
        if (page == 0 && target == 1 && nextPageListener != null) {
            nextPageListener.onDragNext();
        }
        page = target;
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), page * pageHeight()).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int pageHeight() {
        // Uses the first child's laid-out height, which is 0 before layout or when there are no
        // children.
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    /** view 或它里面可见的某个子 View 还能朝 direction（1 向下，-1 向上）滚动 */
    private boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        // Checks the view itself first and then recurses into visible descendants, so a scrollable
        // view nested anywhere in the page blocks the handoff.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScroll(((ViewGroup) view).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
