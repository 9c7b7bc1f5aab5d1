// Stand-in for a URI-to-path helper: a file URI's path, else the URI's text.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public final class e_2 {
    private e_2() {
    }

    public static String F(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
