// Stands in for Glide's RequestBuilder: holds model, options and listeners, and loads through the real one.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class n_2 extends L0.a_2 {
    protected final c_2 glide;
    protected final p_2 requestManager;
    protected final Class transcodeClass;
    protected final Context context;
    public Object model;
    public boolean isModelSet;
    public List<V3.f_2> listeners = new ArrayList<>();

    public n_2(c_2 glide, p_2 requestManager, Class transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        super.a(requestManager.options);
    }

    public n_2 F(V3.f_2 listener) {
        listeners.add(listener);
        return this;
    }

    public n_2 G_4(L0.a_2 options) {
        super.a(options);
        return this;
    }

    public n_2 J_4() {
        n_2 copy = (n_2) super.d_3();
        copy.listeners = new ArrayList<>(listeners);
        return copy;
    }

    /** Load without a model: shows the fallback or placeholder. */
    public n_2 M() {
        return Q(null);
    }

    public n_2 N(Uri uri) {
        return Q(uri);
    }

    public n_2 O(Object model) {
        return Q(model);
    }

    public n_2 P(String string) {
        return Q(string);
    }

    protected n_2 Q(Object model) {
        this.model = model;
        isModelSet = true;
        return this;
    }

    private RequestBuilder build() {
        RequestBuilder b = requestManager.real.as(transcodeClass).apply(o);
        for (V3.f_2 listener : listeners) {
            b = b.addListener(listener);
        }
        return isModelSet ? b.load(model) : b;
    }

    public ViewTarget into(ImageView view) {
        return build().into(view);
    }

    /** Loads into a target such as an app.image.SizedTarget. */
    public <T extends Target> T into(T target) {
        return (T) build().into(target);
    }
}
