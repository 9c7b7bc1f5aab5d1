// Stands in for Glide's DownsampleStrategy: wraps a real strategy; g is its option key.
package C0;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class p_2 {
    public static final t0.h_2 g = new t0.h_2(DownsampleStrategy.OPTION);
    public final DownsampleStrategy d;

    public p_2(DownsampleStrategy d) {
        this.d = d;
    }
}
