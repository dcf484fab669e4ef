/*
 * Turns touches on an ImageView into panning and pinch zoom by building a Matrix and setting it as
 * the image matrix after every event. At the start of each gesture phase the current matrix is
 * copied into savedMatrix. Each ACTION_MOVE rebuilds matrix from that copy plus one translate or
 * one scale, so small steps do not pile up. The mode field carries the phase between events: DRAG
 * after the first finger, ZOOM once a second finger lands far enough away, and NONE after any
 * finger lifts.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片的单指拖动、双指缩放：改 ImageView 的图片矩阵（第一次按下时从当前显示的样子接着变）
 */
public class ImageMultiTouchListener implements View.OnTouchListener {

    /**
     * Gesture phases; ACTION_MOVE changes the matrix only in DRAG or ZOOM.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private ImageView imageView;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist;
    private int mode = NONE;

    public ImageMultiTouchListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The scale type is switched only once. Copying the matrix the view already draws
                // with keeps the image where the earlier scale type placed it, so it does not
                // jump.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A spacing of 10 px or less would turn tiny finger moves into huge scale changes,
                // with a division near zero. Such a second finger is ignored and the mode stays as
                // it was.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // The scale is the current spacing over the initial one. For example, fingers
                    // moving from 100 px to 150 px apart give 1.5, applied about the midpoint
                    // saved when the second finger went down.
                    float scale = spacing(event) / oldDist;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. The finger still down moves nothing until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        // The matrix is applied on every event, including DOWN, and returning true keeps later
        // events of the gesture coming to this listener.
        imageView.setImageMatrix(matrix);
        return true;
    }

    /** 两指间距 */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
