// Stands in for Glide's RequestListener.
package V3;

public interface f_2<R> extends com.bumptech.glide.request.RequestListener<R> {
}
