// Stands in for Glide's RequestManager: hands out request builders over a real RequestManager.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class p_2 {
    protected c_2 f;
    protected Context g;
    public final RequestManager real;
    /** Default options every builder starts from (locked). */
    public L0.e_2 options;

    public p_2(c_2 glide, I0.g lifecycle, I0.o treeNode, Context context) {
        f = glide;
        g = context;
        real = new RequestManager(glide.real, lifecycle, treeNode, context);
        v(new L0.e_2());
    }

    /** Sets the default options (a locked copy). */
    public void v(L0.e_2 requestOptions) {
        options = (L0.e_2) requestOptions.d_3().l();
    }

    public n_2 l(Class resourceClass) {
        return new n_2(f, this, resourceClass, g);
    }

    public n_2 m() {
        return l(Bitmap.class);
    }

    public n_2 n() {
        return l(Drawable.class);
    }

    public n_2 p() {
        return l(GifDrawable.class);
    }

    public n_2 q(Uri uri) {
        return n().N(uri);
    }

    public n_2 r(Object model) {
        return n().O(model);
    }

    public n_2 s(String string) {
        return n().P(string);
    }
}
