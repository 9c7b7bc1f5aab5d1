// Stands in for Glide's Option: wraps a real option key.
package t0;

import com.bumptech.glide.load.Option;

public final class h_2 {
    public final Option key;

    public h_2(Option key) {
        this.key = key;
    }
}
