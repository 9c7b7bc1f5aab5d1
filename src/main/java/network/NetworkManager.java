/*
 * Holds the socket, connect flags and connection state that its MessagesLogic reads and updates.
 * fetchVisitorToken builds the auth query, runs it on the held OkHttp client and parses the token
 * from the JSON body. disconnect clears connectRequested, drops and closes the socket, then passes
 * DISCONNECTED to connectionState.
 */
package network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.livetex.sdk.logic.JsonMapper;
import ru.livetex.sdk.logic.MessagesLogic;

/**
 * The chat's connection: visitor-token auth over HTTP, the websocket, and the upload endpoint, all
 * under one server URL.
 */
public final class NetworkManager {
    public static NetworkManager instance;

    public final String authUrl;
    public final String webSocketUrlTemplate;
    public final String uploadUrl;
    public String authId;
    public final String authType = "android";
    public volatile String visitorToken;
    public volatile H3.d_2 webSocket;
    public C0.b_2 connectParams;
    public boolean connectRequested;
    public final b3.b_2 connectionState = new b3.b_2(ConnectionState.DISCONNECTED);
    public final C0.b_2 httpClientHolder;
    public final C0.y_2 tokenHolder = new C0.y_2();
    /**
     * Built with this instance, so the socket handler works on this manager's socket and state.
     */
    public final w2.p_2 socketListener = new MessagesLogic(this);

    public NetworkManager(String serverUrl, String touchpoint) {
        authUrl = serverUrl + "/v1/auth";
        // Only a leading "http" is swapped, so "https" becomes "wss" and "http" becomes "ws"; the
        // {visitorToken} placeholder is left in place.
        webSocketUrlTemplate = serverUrl.replaceFirst("^http", "ws") + "/v1/ws/{visitorToken}";
        uploadUrl = serverUrl + "/v1/upload";
        authId = touchpoint;
        x3.t_2 client = new x3.t_2(new OkHttpClient());
        httpClientHolder = new C0.b_2(client, client, 0, false);
        tokenHolder.h = httpClientHolder;
    }

    /** Asks the auth endpoint for the visitor token to connect with; it keeps a known one. */
    public String fetchVisitorToken(String url, String visitorToken, String touchpoint, String deviceType, String customToken) throws IOException {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder()
                .addQueryParameter("touchPoint", touchpoint)
                .addQueryParameter("deviceType", deviceType);
        // The two token parameters are added only when non-null; touchpoint and device type are
        // always sent.
        if (visitorToken != null) {
            query.addQueryParameter("visitorToken", visitorToken);
        }
        if (customToken != null) {
            query.addQueryParameter("customVisitorToken", customToken);
        }
        OkHttpClient client = ((x3.t_2) httpClientHolder.h).client;
        try (Response response = client.newCall(new Request.Builder().url(query.build()).build()).execute()) {
            // Any status outside 200 to 299 becomes an IOException carrying the code, and
            // try-with-resources closes the response either way.
            if (!response.isSuccessful()) {
                throw new IOException("Auth failed: " + response.code());
            }
            Token token = (Token) JsonMapper.instance.fromJson(response.body().string(), Token.class);
            return token.visitorToken;
        }
    }

    public void disconnect() {
        connectRequested = false;
        // The socket is read and cleared before it is closed, so close callbacks for it find no
        // current socket.
        H3.d_2 socket = webSocket;
        webSocket = null;
        if (socket != null) {
            socket.close();
        }
        connectionState.h(ConnectionState.DISCONNECTED);
    }

    /**
     * Gson fills visitorToken from the auth response's JSON field of the same name.
     */
    static final class Token {
        String visitorToken;
    }
}
