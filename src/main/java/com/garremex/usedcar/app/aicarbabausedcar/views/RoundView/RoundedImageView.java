/*
 * Draws the ImageView's content clipped to a circle centred in the view, whose diameter is the
 * shorter side. For example, a 200×120 view gets radius 60 at (100, 60).
 */
package com.garremex.usedcar.app.aicarbabausedcar.views.RoundView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：只画出以视图中心为圆心、短边为直径的圆内部分
 */
public class RoundedImageView extends ImageView {

    private Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore keep the circular clip from affecting anything drawn on this canvas
        // after the view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
