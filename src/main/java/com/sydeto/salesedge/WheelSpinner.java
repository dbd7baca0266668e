/*
 * Draws a wheel of eight equal pie sectors with labels "Prize 1" to "Prize 8", each label placed
 * halfway out along the middle of its sector. spin adds to a stored rotation and asks for a
 * redraw, and onDraw then offsets every sector and label by that angle.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelSpinner extends View {
    private Paint sectorPaint;
    private Paint textPaint;
    private List<String> sectors;
    private float currentRotation = 0;
    private static final int NUM_SECTORS = 8;
    /**
     * 360 / 8 = 45 degrees per sector.
     */
    private static final float DEGREES_PER_SECTOR = 360f / NUM_SECTORS;

    public WheelSpinner(Context context) {
        super(context);
        init();
    }

    public WheelSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the paints and labels exist before the first onDraw.
     */
    private void init() {
        sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(50);

        sectors = new ArrayList<>();
        for (int i = 0; i < NUM_SECTORS; i++) {
            sectors.add("Prize " + (i + 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Half the shorter side, e.g. a 600 by 400 view gives 200; labels sit at half of this, 100
        // pixels from the centre.
        int radius = Math.min(width, height) / 2;

        for (int i = 0; i < NUM_SECTORS; i++) {
            // Canvas angles start at three o'clock and grow clockwise, so subtracting the rotation
            // turns the wheel the other way; e.g. sector 2 with rotation 10 starts at 2 * 45 - 10
            // = 80.
            float startAngle = i * DEGREES_PER_SECTOR - currentRotation;
            // The arc is drawn in an oval spanning the full width and height, so a non-square view
            // shows an ellipse while label positions use the shorter side.
            canvas.drawArc(0, 0, width, height, startAngle, DEGREES_PER_SECTOR, true, sectorPaint);

            // Draw text for each sector
            String label = sectors.get(i);
            float textWidth = textPaint.measureText(label);
            // ascent is negative, so this sum is usually negative, and subtracting half of it
            // moves the baseline down to centre the text near the chosen point.
            float textHeight = textPaint.descent() + textPaint.ascent();

            // Midpoint of the sector, e.g. 22.5 degrees for sector 0 with no rotation.
            float textAngle = startAngle + DEGREES_PER_SECTOR / 2;
            // width / 2 is integer division, so an odd width such as 301 gives a centre of 150.
            float textX = width / 2 + (float) Math.cos(Math.toRadians(textAngle)) * radius / 2 - textWidth / 2;
            float textY = height / 2 + (float) Math.sin(Math.toRadians(textAngle)) * radius / 2 - textHeight / 2;

            canvas.drawText(label, textX, textY, textPaint);
        }
    }

    public void spin(float degrees) {
        // The angle keeps accumulating and is never wrapped to 0 to 360; cos and sin in onDraw
        // handle any value.
        currentRotation += degrees;
        // Only schedules a redraw on the UI thread; the new angle shows on the next onDraw.
        invalidate();
    }
}
