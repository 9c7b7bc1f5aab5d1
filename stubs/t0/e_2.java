// Stands in for Glide's Key (a request signature).
package t0;

public interface e_2 extends com.bumptech.glide.load.Key {
}
