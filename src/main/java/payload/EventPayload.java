/*
 * Pairs an event's bytes with their encoding, and rejects null for either. Equality and hashing
 * use the byte contents, not the array reference.
 */
package payload;

import app.model.Encoding;

import java.util.Arrays;

/** An event's encoded bytes and the encoding they are in. */
public final class EventPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EventPayload(Encoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EventPayload)) {
            return false;
        }
        EventPayload other = (EventPayload) obj;
        return encoding.equals(other.encoding) && Arrays.equals(bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        // Mixes the encoding's hash and Arrays.hashCode of the bytes with 1000003, so
        // content-equal payloads hash alike.
        return (1000003 ^ encoding.hashCode()) * 1000003 ^ Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        // The bytes are left out of the text.
        return "EventPayload{encoding=" + encoding + ", bytes=[...]}";
    }
}
