// Stand-in for MPAndroidChart's chart Description (com.github.mikephil.charting), which no
// registry here serves. Written from the app's calls only: the stand-in charts draw no
// description, so there is nothing to turn off.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
