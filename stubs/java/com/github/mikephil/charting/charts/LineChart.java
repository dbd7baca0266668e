// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which no registry here
// serves. Written from the app's calls only: a plain View that keeps its LineData and draws each
// data set as a plain line through its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (ILineDataSet set : data.getDataSets()) {
            List<? extends Entry> entries = set.getEntries();
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    path.moveTo(xFor(e.getX()), yFor(e.getY()));
                } else {
                    path.lineTo(xFor(e.getX()), yFor(e.getY()));
                }
            }
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
        }
        paint.setStrokeWidth(0f);
    }
}
