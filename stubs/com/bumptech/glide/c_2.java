// Stands in for the Glide singleton: holds the real Glide and the app's request manager.
package com.bumptech.glide;

import android.content.Context;

import common.GlideRequestManager;

public final class c_2 {
    private static c_2 instance;
    public final Glide real;
    private final Context context;
    private GlideRequestManager manager;

    private c_2(Context context) {
        this.context = context;
        real = Glide.get(context);
    }

    /** The Glide of this application; a new application (as in tests) gets a fresh one. */
    public static synchronized c_2 get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            Glide.tearDown();
            instance = new c_2(app);
        }
        return instance;
    }

    /** The application-wide request manager, always started. */
    public static synchronized GlideRequestManager with(Context context) {
        c_2 glide = get(context);
        if (glide.manager == null) {
            glide.manager = new GlideRequestManager(glide, new I0.g(), new I0.o(), glide.context);
        }
        return glide.manager;
    }
}
