package com.obbedor.onlineshop.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.obbedor.onlineshop.R;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Action bar titles are not inflated from a layout, so Calligraphy does not reach them: this gives
 * the title as text in the app's default font.
 */
public class CustomActionBar {
    Context context;

    public CustomActionBar(Context context) {
        this.context = context;
    }

    public CharSequence setActionBar(String title) {
        Typeface typeface = TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_default));
        return CalligraphyUtils.applyTypefaceSpan(title, typeface);
    }
}
