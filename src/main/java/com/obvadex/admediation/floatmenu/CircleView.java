/*
 * Draws a fixed-size round marker: a filled blue disc with a white outlined ring at half its
 * radius, both sized from width alone.
 */
package com.obvadex.admediation.floatmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleView extends View {

    public int width = 150;
    public int height = 150;
    private Paint paint;

    public CircleView(Context context) {
        super(context);
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always exactly width by height
        // pixels, 150 by 150 unless a caller changes the public fields before layout.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置填充
        paint.setStyle(Paint.Style.FILL);
        // 设置抗据齿
        paint.setAntiAlias(true);
        // 设置颜色
        paint.setColor(Color.parseColor("#0D90CC"));
        // 绘制圆形
        canvas.drawCircle(width/2, width/2, width/2, paint);

        // 设置描边
        paint.setStyle(Paint.Style.STROKE);
        // 设置颜色
        paint.setColor(Color.WHITE);
        // 绘制圆形
        canvas.drawCircle(width/2, width/2, (float) (width * 1.0 / 4), paint);
    }
}
