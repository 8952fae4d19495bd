/*
 * AppCompatEditText subclass in which each of the three constructors calls init to set the app's
 * font. This means fields inflated from XML and fields created in code use the same typeface.
 */
package com.peltenia.stocklotsdaily.customWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A AppCompatEditText in the app font (assets/fonts/avenir_light.otf).
 */
public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A Typeface is created from the asset for each instance; if the font file is missing at
        // this path, creation throws.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/avenir_light.otf"));
    }
}
