// Stand-in for a request body read from a file.
package x3;

import java.io.File;

import okhttp3.RequestBody;

public final class y_2 {
    public final RequestBody body;

    public y_2(p_2 type, File file) {
        body = RequestBody.create(type != null ? type.type : null, file);
    }
}
