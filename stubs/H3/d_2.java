// Stand-in for a websocket (RealWebSocket); OkHttp opens and runs the real one.
package H3;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.WebSocket;
import okio.ByteString;

public final class d_2 {
    public static final List u = Collections.singletonList(x3.u_2.HTTP_1_1);

    public final x3.x_2 a;
    public final w2.p_2 listener;
    public final String e;
    public x3.w_2 f;
    public volatile WebSocket socket;

    /**
     * pingInterval is ignored here, while OkHttp's RealWebSocket uses it to send periodic pings.
     */
    public d_2(x3.x_2 request, w2.p_2 listener, Random random, long pingInterval) {
        this.a = request;
        this.listener = listener;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        this.e = ByteString.of(nonce).base64();
    }

    public void open(x3.t_2 client, x3.x_2 request) {
        socket = client.client.newWebSocket(request.request(), listener);
    }

    public void send(String text) {
        socket.send(text);
    }

    public void close() {
        socket.close(1000, "disconnect");
    }
}
