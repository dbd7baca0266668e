// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), which no registry here
// serves. Written from the app's calls only: a plain View that keeps its BarData and draws the
// data sets as plain bars side by side in each x slot.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bars always fill the width of the view. */
    public void setFitBars(boolean enabled) {
    }

    /** The stand-in draws no bar shadow. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** The stand-in draws no value text. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** The stand-in does not animate: the data is drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = data.getDataSets();
        float barWidth = slotWidth() * 0.8f / sets.size();
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < sets.size(); k++) {
            List<? extends Entry> entries = sets.get(k).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = xFor(e.getX()) - slotWidth() * 0.4f + k * barWidth;
                paint.setColor(sets.get(k).getColor(i));
                canvas.drawRect(x, yFor(Math.max(0f, e.getY())), x + barWidth,
                        yFor(Math.min(0f, e.getY())), paint);
            }
        }
    }
}
