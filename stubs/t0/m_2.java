// Stands in for Glide's Transformation.
package t0;

public interface m_2<T> extends com.bumptech.glide.load.Transformation<T> {
}
