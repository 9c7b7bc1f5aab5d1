// Stand-in for the material library's colour utilities: a colour of the view's theme, and one colour laid over another.
package com.bumptech.glide;

import android.view.View;

import androidx.core.graphics.ColorUtils;

public final class d_2 {
    private d_2() {
    }

    public static int q(View view, int colorId) {
        // Reads a colour resource, where the real helper resolves the id as a theme attribute.
        return view.getResources().getColor(colorId, view.getContext().getTheme());
    }

    /** The overlay at alpha times its own alpha, over the background. */
    public static int x(int background, int overlay, float alpha) {
        int alphaOverlay = ColorUtils.setAlphaComponent(overlay, Math.round(android.graphics.Color.alpha(overlay) * alpha));
        return ColorUtils.compositeColors(alphaOverlay, background);
    }
}
