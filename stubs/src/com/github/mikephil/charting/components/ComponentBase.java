// Stand-in for MPAndroidChart (com.github.mikephil.charting; on JitPack only, not served): the line chart
// parts the sources use.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Common settings of chart parts: shown or not, text colour and size (dp). */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = Math.max(6f, Math.min(24f, textSize));
    }
}
