package com.obbedor.onlineshop.helper;

import android.graphics.Color;

public class Design {
    /**
     * Moves each channel 0.3 of the way toward white; the light end of the voucher gradients.
     */
    public int lightenColor(int color) {
        int colorR = Color.red(color);
        int colorG = Color.green(color);
        int colorB = Color.blue(color);
        return Color.rgb((int) (colorR + (255 - colorR) * 0.3), (int) (colorG + (255 - colorG) * 0.3),
                (int) (colorB + (255 - colorB) * 0.3));
    }
}
