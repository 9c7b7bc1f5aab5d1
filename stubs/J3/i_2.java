// Stand-in for an immutable byte string (okio ByteString).
package J3;

import okio.ByteString;

public final class i_2 {
    public final ByteString bytes;

    private i_2(ByteString bytes) {
        this.bytes = bytes;
    }

    public static i_2 e(String text) {
        return new i_2(ByteString.encodeUtf8(text));
    }
}
