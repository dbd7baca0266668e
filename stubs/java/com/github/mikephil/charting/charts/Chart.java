// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// the part BarChart and LineChart share. Written from the app's calls, and getData to read back
// what they gave: a plain View that keeps the data it is given and draws one slot per x index,
// with the axis labels under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<D extends ChartData<? extends IDataSet>> extends View {

    protected D data;
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Set on each draw: the width of one x slot and the mapping of y values to pixels.
    private float left, slot, top, bottom, min, range;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    /** The data last given, as MPAndroidChart's getData returns it. */
    public D getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    /** The stand-in draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** The stand-in does not animate: the data is drawn at once. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        int count = 0;
        float max = 0f;
        min = 0f;
        for (IDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                count = Math.max(count, (int) e.getX() + 1);
                max = Math.max(max, e.getY());
                min = Math.min(min, e.getY());
            }
        }
        if (count == 0) {
            return;
        }
        float labelHeight = xAxis.isDrawLabels() ? paint.getTextSize() * 1.5f : 0f;
        left = getPaddingLeft();
        slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        top = getPaddingTop();
        bottom = getHeight() - getPaddingBottom() - labelHeight;
        range = max - min == 0f ? 1f : max - min;

        drawData(canvas);

        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isDrawAxisLine()) {
            canvas.drawLine(left, yFor(0f), left + slot * count, yFor(0f), paint);
        }
        if (xAxis.isDrawLabels()) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                canvas.drawText(xAxis.getLabel(i), xFor(i), bottom + paint.getTextSize() * 1.2f, paint);
            }
        }
    }

    /** Draws the data sets, using slotWidth, xFor and yFor to place them. */
    protected abstract void drawData(Canvas canvas);

    protected float slotWidth() {
        return slot;
    }

    /** The pixel x of the middle of the slot for index x. */
    protected float xFor(float x) {
        return left + slot * (x + 0.5f);
    }

    protected float yFor(float y) {
        return bottom - (y - min) / range * (bottom - top);
    }
}
