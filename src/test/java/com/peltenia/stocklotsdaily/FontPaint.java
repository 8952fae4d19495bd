package com.peltenia.stocklotsdaily;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Legacy graphics give fonts no ascent or descent; AddBrandActivity draws a brand's name into a
 * picture of that height. Set for every test in robolectric.properties, so that each Paint has it.
 */
@Implements(Paint.class)
public class FontPaint extends ShadowPaint {
    @Implementation
    protected float ascent() {
        return -0.8f * getTextSize();
    }

    @Implementation
    protected float descent() {
        return 0.2f * getTextSize();
    }
}
