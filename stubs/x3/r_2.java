// Stand-in for a multipart body (MultipartBody): h = multipart/form-data, z quotes a header value.
package x3;

import java.util.List;

import okhttp3.MultipartBody;

public final class r_2 {
    public static final p_2 h = new p_2(MultipartBody.FORM);
    public final MultipartBody body;

    public r_2(J3.i_2 boundary, p_2 type, List parts) {
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary.bytes.utf8()).setType(type.type);
        for (Object part : parts) {
            builder.addPart(((q_2) part).part);
        }
        body = builder.build();
    }

    /** Appends the value in quotes, escaping line breaks and quotes as a form-data header needs. */
    public static StringBuilder z(StringBuilder out, String value) {
        out.append('"');
        for (char c : value.toCharArray()) {
            if (c == '\n') {
                out.append("%0A");
            } else if (c == '\r') {
                out.append("%0D");
            } else if (c == '"') {
                out.append("%22");
            } else {
                out.append(c);
            }
        }
        return out.append('"');
    }
}
