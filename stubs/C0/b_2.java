// Stand-in for a merged helper: a tagged pair (g, h), and the HTTP callback of an upload (kind 14).
package C0;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import ru.livetex.sdk.entity.FileUploadedResponse;
import ru.livetex.sdk.logic.JsonMapper;

public class b_2 implements okhttp3.Callback {
    public final Object g;
    public final Object h;
    public final int kind;
    public final boolean flag;

    public b_2(Object g, Object h, int kind, boolean flag) {
        this.g = g;
        this.h = h;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((T2.a_2) h).b(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                ((T2.a_2) h).b(new IOException("Upload failed: " + r.code()));
                return;
            }
            ((T2.a_2) h).a(JsonMapper.instance.fromJson(r.body().string(), FileUploadedResponse.class));
        }
    }
}
