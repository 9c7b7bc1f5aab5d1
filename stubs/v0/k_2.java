// Stands in for Glide's DiskCacheStrategy: wraps a real strategy.
package v0;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {
    public final DiskCacheStrategy d;

    public k_2(DiskCacheStrategy d) {
        this.d = d;
    }
}
