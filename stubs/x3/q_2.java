// Stand-in for one part of a multipart body.
package x3;

import okhttp3.MultipartBody;

public final class q_2 {
    public final MultipartBody.Part part;

    public q_2(l_2 headers, y_2 body) {
        part = MultipartBody.Part.create(headers.headers, body.body);
    }
}
