/*
 * Check box that can tint its button with a lazily built ColorStateList covering the four
 * enabled/checked combinations. setUseMaterialThemeColors turns that tint on or off, and attaching
 * to a window reapplies it when it is enabled but missing.
 */
package app.ui.widget;

import androidx.core.widget.CompoundButtonCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.bumptech.glide.d_2;

import android.widget.CheckBox;

public final class ThemedCheckBox extends CheckBox {
    /**
     * Every row fixes both enabled and checked, so exactly one row matches any state, and row i
     * pairs with entry i of the color array.
     */
    public static final int[][] STATE_LIST = { { android.R.attr.state_enabled, android.R.attr.state_checked }, 
            { android.R.attr.state_enabled, -android.R.attr.state_checked }, { -android.R.attr.state_enabled, android.R.attr.state_checked }, { -android.R.attr.state_enabled, -android.R.attr.state_checked } };

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached, so later calls return the same instance.
        if (this.tintList == null) {
            int[] colorArray = new int[4];
            int normalColor = d_2.q(this, 2130903291);
            int disableColor = d_2.q(this, 2130903310);
            int checkColor = d_2.q(this, 2130903333);
            // Each entry comes from d_2.x with checkColor, a second color and a factor of 1.0,
            // 0.54 or 0.38.
            colorArray[0] = d_2.x(checkColor, normalColor, 1.0f);
            colorArray[1] = d_2.x(checkColor, disableColor, 0.54F);
            colorArray[2] = d_2.x(checkColor, disableColor, 0.38F);
            colorArray[3] = d_2.x(checkColor, disableColor, 0.38F);
            this.tintList = new ColorStateList(STATE_LIST, colorArray);
        }

        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is restored only when none is set, so a tint applied in the meantime is kept.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
