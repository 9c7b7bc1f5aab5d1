// Stand-in for the HTTP client (OkHttpClient); hands the work to OkHttp 3.14.9.
package x3;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class t_2 {
    public final OkHttpClient client;
    public final long C;

    public t_2(OkHttpClient client) {
        this.client = client;
        this.C = client.pingIntervalMillis();
    }

    public t_2(s_2 builder) {
        OkHttpClient.Builder b = builder.base.client.newBuilder();
        if (builder.f != null) {
            b.eventListener(builder.f);
        }
        if (builder.b != null) {
            List<Protocol> protocols = new ArrayList<>();
            for (Object p : builder.b) {
                protocols.add(Protocol.valueOf(((u_2) p).name()));
            }
            b.protocols(protocols);
        }
        this.client = b.build();
        this.C = client.pingIntervalMillis();
    }
}
