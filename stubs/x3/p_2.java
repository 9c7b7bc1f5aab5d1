// Stand-in for a media type (MediaType): b = the top-level type.
package x3;

import okhttp3.MediaType;

public final class p_2 {
    public final MediaType type;
    public final String b;

    public p_2(MediaType type) {
        this.type = type;
        this.b = type.type();
    }

    public static p_2 a(String value) {
        return new p_2(MediaType.get(value));
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
