// Stand-in for one HTTP call (RealCall); a websocket call opens the socket through OkHttp.
package x3;

public final class w_2 {
    public final t_2 client;
    public final x_2 request;
    public final boolean forWebSocket;

    private w_2(t_2 client, x_2 request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }

    public static w_2 d(t_2 client, x_2 request, boolean forWebSocket) {
        return new w_2(client, request, forWebSocket);
    }

    public void a(C0.b_2 callback) {
        if (forWebSocket) {
            ((H3.d_2) callback.g).open(client, request);
        } else {
            client.client.newCall(request.request()).enqueue(callback);
        }
    }
}
