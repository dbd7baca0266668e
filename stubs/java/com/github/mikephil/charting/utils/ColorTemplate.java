// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting), which no registry
// here serves. Written from the app's calls only: two palettes of ARGB colours of our own choice.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA
    };

    public static final int[] MATERIAL_COLORS = {
            0xFF26A69A, 0xFF5C6BC0, 0xFFFFA726, 0xFFEC407A
    };
}
