/*
 * Implements several single-method callback interfaces in one class. Where a method branches on
 * kind, kind picks which job the instance does and how owner and payload are cast; the other
 * methods always do one job. The jobs include rating input, deleting or flagging stored event
 * rows, reading app and device facts from a Context, finishing a sent chat message, loading events
 * with their metadata from SQLite, handling a Firebase token result, uploading a file or opening
 * the chat connection, and opening a button's link. An instance holds only its three final fields,
 * so everything a call needs must be supplied in owner and payload when it is built.
 */
package common;

import C0.y_2;

import U0.i_2;

import a1.k_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.util.Log;

import androidx.fragment.app.j_2;

import b1.f_2;
import b1.g;
import b1.h_2;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import n0.r_2;

import ru.livetex.demoapp.App;
import ru.livetex.sdk.entity.KeyboardEntity;
import ru.livetex.sdk.entity.ResponseEntity;

import ui.RatingScreen;
import ui.RatingState;

import w2.p_2;

import x3.l_2;
import x3.n_2;
import x3.q_2;
import x3.s_2;
import x3.t_2;
import x3.w_2;

/**
 * Methods that never read kind (a, d, e, f, l and run) cast owner and payload one fixed way. An
 * instance built for one job and passed where another interface is expected therefore fails with a
 * ClassCastException.
 */
public final class ChatTask
    implements z1.c_2, K2.a_2, K2.b_2, L3.a_2, c1.b_2, f_2, J.c_2, z1.a_2, e2.e_2 {
  public final int kind; // selects which of the callbacks below this instance performs
  /**
   * Its runtime type depends on the method called and on kind, and each branch casts it without
   * checking.
   */
  public final Object owner;
  /**
   * Second input to the job, cast the same unchecked way; for example a RatingState, a File or the
   * Intent to forward.
   */
  public final Object payload;

  public ChatTask(Object owner, int kind, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final void a(float value, boolean fromUser) {
      final RatingScreen screen = (RatingScreen) this.owner;

      // Only changes made by the user are stored; values set by code leave the rating state and
      // the button untouched.
      if (fromUser) {
          // The cast truncates toward zero, so 3.5 stores 3 and 0.5 stores 0, which disables the
          // send button just as having no rating does.
          int intValue = (int) value;
          ((RatingState) this.payload).rating = intValue;
          screen.sendButton.setEnabled(intValue > 0);
      }

  }

  @Override
  public final Object b() {
      // Kind 6 deletes the rows whose _id values the payload lists; any other kind records each
      // payload entry's count against its key with reason INVALID_PAYLOD.
      switch (kind) {
      case 6: {
          k_2 uploader = (k_2) owner;
          h_2 store = (h_2) uploader.c;
          // getClass() is called only so that a null uploader.c throws a NullPointerException
          // here, before any work starts.
          store.getClass();
          Iterable iterable = (Iterable) payload;
          // An empty batch compiles and runs no statement at all.
          if (iterable.iterator().hasNext()) {
              String ids = h_2.t(iterable);
              String stmt = "DELETE FROM events WHERE _id in " + ids;
              SQLiteDatabase database = store.e();
              SQLiteStatement sql = database.compileStatement(stmt);
              sql.execute();
          }
          return null;
      }
      default: {
        k_2 uploader = (k_2) owner;
        uploader.getClass();
        HashMap hash = (HashMap) payload;
        // Each value must be an Integer, or the cast throws ClassCastException; it is widened to
        // long and passed first, with the key third, so an entry "k1"=2 becomes r(2,
        // INVALID_PAYLOD, "k1").
        for (Map.Entry entry : (Set<Map.Entry>) hash.entrySet()) {
            long cnt = ((Integer) entry.getValue()).intValue();
            X0.c_2 reason = X0.c_2.INVALID_PAYLOD;
            String uid = (String) entry.getKey();
            h_2 store = (h_2) uploader.i;
            store.r(cnt, reason, uid);
        }

        return null;
      }
      }
  }

  @Override
  public final Object c(p_2 provider) {
      // Kind 12 computes one string chosen by bundle.f and returns it paired with the owner
      // string; any other kind builds a component inside a trace section.
      switch (kind) {
      case 12: {
          Context ctx = (Context) provider.a(Context.class);
          U3.u_2 bundle = (U3.u_2) payload;
          int f = bundle.f;
          String result;

          switch (f) {
              // f == 4 gives the app's target SDK level as decimal text, or an empty string when
              // there is no ApplicationInfo.
              case 4: {
                  ApplicationInfo appInfo = ctx.getApplicationInfo();
                  if (appInfo != null) {
                      result = String.valueOf(appInfo.targetSdkVersion);
                  } else {
                      result = "";
                  }
              }
              break;
              case 5: {
                  ApplicationInfo appInfo = ctx.getApplicationInfo();
                  result = "";
                  if (appInfo != null) {
                      // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                      // get an empty string.
                      boolean sdkOk = Build.VERSION.SDK_INT >= 24;
                      if (sdkOk) {
                          result = String.valueOf(appInfo.minSdkVersion);
                      } else {
                          result = "";
                      }
                  }
              }
              break;
              // Features are checked in a fixed order and the first match wins, so a device
              // reporting both television and watch yields tv. Automotive is only asked about from
              // API 23 and embedded only from API 26; an API 24 device that is neither tv, watch
              // nor automotive returns an empty string without the embedded check.
              case 6: {
                  int ver = Build.VERSION.SDK_INT;
                  PackageManager pm = ctx.getPackageManager();
                  boolean hasFeature = pm.hasSystemFeature("android.hardware.type.television");
                  if (hasFeature) {
                      result = "tv";
                  } else {
                      PackageManager pm2 = ctx.getPackageManager();
                      boolean hasFeature2 = pm2.hasSystemFeature("android.hardware.type.watch");
                      if (hasFeature2) {
                          result = "watch";
                      } else {
                          boolean hasFeature3 = false;
                          if (ver >= 23) {
                              PackageManager pm3 = ctx.getPackageManager();
                              hasFeature3 = pm3.hasSystemFeature("android.hardware.type.automotive");
                          }
                          if (hasFeature3) {
                              result = "auto";
                          } else if (ver >= 26) {
                              PackageManager pm4 = ctx.getPackageManager();
                              boolean hasEmbedded = pm4.hasSystemFeature("android.hardware.type.embedded");
                              if (hasEmbedded) {
                                  result = "embedded";
                              } else {
                                  result = "";
                              }
                          } else {
                              result = "";
                          }
                      }
                  }
              }
              break;
              // Any other f gives this app's installer package name passed through
              // FirebaseCommonRegistrar.a, or an empty string when the platform reports no
              // installer.
              default: {
                  PackageManager pm5 = ctx.getPackageManager();
                  String inst = ctx.getPackageName();
                  String installer = pm5.getInstallerPackageName(inst);
                  if (installer != null) {
                      result = FirebaseCommonRegistrar.a(installer);
                  } else {
                      result = "";
                  }
              }
              break;
          }

          return new y2.a_2((String) owner, result);
      }
      default: {
          String sectionName = (String) owner;
          e2.b_2 component = (e2.b_2) payload;

          // endSection sits in finally so the section closes even when component.f.c throws; Trace
          // sections must be balanced on the thread that began them.
          try {
              Trace.beginSection(sectionName);
              return component.f.c(provider);
          } finally {
              Trace.endSection();

          }
      }
      }
  }

  @Override
  public final void d() {
      // The worker's d runs before the action, and the action does not run if d throws.
      r_2 worker = (r_2) owner;
      worker.d();
      j_2 act = (j_2) payload;
      act.run();
  }

  @Override
  public final void e(Object response) {
      ResponseEntity responseEntity = (ResponseEntity) response;
      storage.MessageStore messageStore = storage.MessageStore.instance;
      model.ChatMessage msgState = (model.ChatMessage) owner;

      // The stored copy is removed under the old id before the id is replaced; removing it
      // afterwards would leave an entry under the old id beside the one saved under the server's
      // id.
      String msg = msgState.id;
      messageStore.remove(msg);

      String responseMessageId = responseEntity.sentMessage.id;
      msgState.id = responseMessageId;

      msgState.status = 3;
      msgState.createdAt = responseEntity.sentMessage.createdAt;

      messageStore.save(msgState);

      // The file is deleted only after the message is saved, so an exception earlier in this
      // method leaves the file in place.
      File file = (File) payload;
      file.delete();
  }

  /**
   * Loads events up to the limit config.b. It first takes those matching the payload's context,
   * then, in Priority declaration order, those that differ only in priority, and finally attaches
   * each event's metadata rows.
   */
  @Override
  public final Object f(Object object) {
  SQLiteDatabase db = (SQLiteDatabase) object;
  h_2 state = (h_2) owner;

    b1.a_2 config = state.i;
  int maxCount = config.b;
  U0.j_2 ctxPayload = (U0.j_2) payload;
  ArrayList result = state.i(db, ctxPayload, maxCount);

  app.model.Priority[] levels = app.model.Priority.values();
  for (app.model.Priority level : levels) {
    if (level != ctxPayload.c) {
      int sz = result.size();
      // remain is what is left of the limit. With b = 100 and 70 rows collected, the next priority
      // may add 30; once 100 are collected the loop stops before running another query.
      int remain = config.b - sz;
      if (remain <= 0) {
        break;
      }

      // The new query context copies the payload's a and b and sets this priority, so it differs
      // from the first query only in priority.
      y_2 builder = U0.j_2.a();
      builder.C(ctxPayload.a);
      if (level == null) {
        throw new NullPointerException("Null priority");
      } else {
        builder.g_2 = level;
        builder.h = ctxPayload.b;
        List<b1.b_2> eventsByContext = state.i(db, builder.j(), remain);
        result.addAll(eventsByContext);
      }
    }
  }

  // Groups the metadata rows into one set of name/value pairs per event id.
  Map<Long, Set<g>> metaMap = new HashMap();

  // Builds the WHERE clause from the collected ids: ids 5, 9 and 12 give event_id IN (5,9,12),
  // with a comma after every id but the last.
  StringBuilder query = new StringBuilder("event_id IN (");
  for (int i = 0; i < result.size(); i++) {
    b1.b_2 myobj = (b1.b_2) result.get(i);
    Object ids = myobj.a;
    query.append(ids);
    if (i < result.size() - 1) {
      query.append(',');
    }
  }
  query.append(')');

  Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, query.toString(), null, null, null, null);
  try {
    while (cursor.moveToNext()) {
      long id = cursor.getLong(0);
      Set<g> metaset = (Set) metaMap.get(id);
      if (metaset == null) {
        metaset = new HashSet();
        metaMap.put(id, metaset);
      }

      Set<g> finalMetaset = metaset;
      String key = cursor.getString(1);
      String value = cursor.getString(2);
      g pair = new g(key, value);
      finalMetaset.add(pair);
    }
  } finally {
    // The cursor is closed in finally so it is released even if reading a row throws.
    cursor.close();
  }

  // A ListIterator lets each event be replaced in place, keeping the list order; events with no
  // metadata rows stay as they were.
  ListIterator<b1.b_2> listIter = result.listIterator();
  while (listIter.hasNext()) {
    b1.b_2 target = listIter.next();
    long id = target.a;
    boolean containsKey = metaMap.containsKey(id);
    if (!containsKey) {
      continue;
    }

    // target.c is turned into a builder through c(), every name/value pair of this event is passed
    // to its a, and the rebuilt context goes into a new event with the same id and b.
    i_2 curCtx = target.c;
    U0.h_2 b = curCtx.c();
    // Holding the id as Object boxes it to a Long, so the lookup matches the map's Long keys.
    Object entryRef = target.a;
    Set<g> entries = metaMap.get(entryRef);
    Set<g> entries2 = entries;
    for (g entry : entries2) {
      String k = entry.a;
      String v = entry.b;
      b.a(k, v);
    }

    i_2 newContext = b.c();
    long eventId = target.a;
    b1.b_2 newTarget = new b1.b_2(eventId, target.b, newContext);
    listIter.set(newTarget);
  }

  return result;
  }

  @Override
  public final void g(z1.m_2 task) {
      // Kind 0 handles the result of an FCM registration token fetch for App; any other kind
      // forwards the payload Intent to the owner's a.
      switch (this.kind) {
          case 0:
              App app = (App) this.owner;
              P2.a_2 onFetched = (P2.a_2) this.payload;

              boolean success = task.h();
              // Both paths call onFetched.b after setting the token, so the follow-up runs whether
              // or not the fetch succeeded; on failure the stored token is cleared to null.
              if (!success) {
                  Exception exception = task.e();
                  Log.w("App", "Fetching FCM registration token failed", exception);
                  app.setFirebaseToken(null);
                  onFetched.b();
              } else {
                  String msgText = (String) task.f();
                  Log.i("App", "firebase token received");
                  app.setFirebaseToken(msgText);
                  onFetched.b();

              }

              return;
          default:
              Intent intent = (Intent) this.payload;
              w2.g handler = (w2.g) this.owner;
              handler.a(intent);
      }
  }

  /**
   * Kind 1 uploads the payload File as a multipart POST with the bearer token from builder.g_2;
   * any other kind fetches a visitor token and opens the websocket. Results and most failures go
   * to listener.a and listener.b, but a bad multipart type or protocol list throws instead.
   */
  public void startUploadOrConnect(final T2.a_2 listener) throws UnsupportedEncodingException {
      x3.p_2 filetype = null;
      switch (kind) {

          case 1:{
            y_2 builder = (y_2) this.owner;
            String uploadToken = (String) builder.g_2;
            // A missing token is reported to the listener rather than thrown, and nothing is sent.
            if (uploadToken == null) {
              IllegalStateException exc = new IllegalStateException("uploadFile called with null auth token");
              listener.b(exc);
            } else {
              Object tmpfile = this.payload;
              File tfile = (File) tmpfile;
              // The file name is URL-encoded as UTF-8 before it goes into the part header, and
              // each call uses a fresh random UUID as the multipart boundary.
              String encodeFilename = URLEncoder.encode(tfile.getName(), "UTF-8");
              String boundary = UUID.randomUUID().toString();
              ArrayList arrList = new ArrayList<>();
              J3.i_2 bound = J3.i_2.e(boundary);
              x3.p_2 type = x3.r_2.h;

              if (type == null) {
                  throw new NullPointerException("type == null");
              }

              boolean normal = type.b.equals("multipart");
              if (!normal) {
                  StringBuilder errBuilder = new StringBuilder();
                  String errMsg = errBuilder.append("multipart != ").append(type).toString();
                  IllegalArgumentException exc = new IllegalArgumentException(errMsg);
                  throw exc;
              }

              // If parsing text/plain fails, filetype stays null and the part body is built with
              // no type.
              try {
                  String plain = "text/plain";
                  x3.p_2 plainType = x3.p_2.a(plain);
                  filetype = plainType;
              } catch (IllegalArgumentException e) {
              }
              x3.y_2 body = new x3.y_2(filetype, tfile);

              // The header value is form-data; name= followed by fileUpload, then ; filename= and
              // the encoded name, each passed through x3.r_2.z.
              StringBuilder b = new StringBuilder();
              String m = "form-data; name=";
              StringBuilder sBuilder = b.append(m);
              String disposition = "fileUpload";
              x3.r_2.z(sBuilder, disposition);
              if (encodeFilename != null) {
                  StringBuilder fnameBuilder = b.append("; filename=");
                  x3.r_2.z(fnameBuilder, encodeFilename);
              }

              H0.d_2 fileDesc = new H0.d_2(4);
              l_2.a("Content-Disposition");
              fileDesc.a("Content-Disposition", b.toString());

              l_2 headers = new l_2(fileDesc);

              // The part's own headers must not carry Content-Type or Content-Length; only
              // Content-Disposition is set on them.
              boolean hasContentType = headers.c("Content-Type") != null;
              if (hasContentType) {
                  IllegalArgumentException exc = new IllegalArgumentException("Unexpected header: Content-Type");
                  throw exc;
              }

              boolean hasContentLength = headers.c("Content-Length") != null;
              if (hasContentLength) {
                  IllegalArgumentException exc = new IllegalArgumentException("Unexpected header: Content-Length");
                  throw exc;
              }

              q_2 part = new q_2(headers, body);
              arrList.add(part);

              boolean isEmptyArr = arrList.isEmpty();
              if (isEmptyArr) {
                  IllegalStateException exc = new IllegalStateException("Multipart body must have at least one part.");
                  throw exc;
              }

              x3.r_2 multipartBody = new x3.r_2(bound, type, arrList);

              K.e_2 requestBuilder = new K.e_2();
              // The token travels as an Authorization: Bearer header, and the request is a POST to
              // NetworkManager.instance.uploadUrl.
              String authValue = "Bearer " + uploadToken;

              H0.d_2 pairs = (H0.d_2) requestBuilder.i;
              l_2.a("Authorization");
              l_2.b(authValue, "Authorization");
              pairs.a("Authorization", authValue);

              requestBuilder.g(network.NetworkManager.instance.uploadUrl);
              requestBuilder.c("POST", multipartBody);

              x3.x_2 request = requestBuilder.a();

              // Any exception while starting the call goes to listener.b; the call's outcome goes
              // through the C0.b_2 callback built with builder and listener.
              try {
                  t_2 httpClient = (t_2) ((C0.b_2) builder.h).g;
                  w_2.d(httpClient, request, false).a(new C0.b_2(builder, listener, 14, false));
              } catch (Exception e) {
                  listener.b(e);
              }
            }
            break;
          }

          default: {
            // Check if CONNECTED or CONNECTING
            network.NetworkManager networkMgr = (network.NetworkManager) this.owner;
            C0.b_2 b2 = (C0.b_2) this.payload;
            // The connect parameters and the request flag are stored before the state check, so
            // they are kept even when this call is refused.
            networkMgr.connectParams = b2;
            networkMgr.connectRequested = true;
            b3.b_2 stateMachine = networkMgr.connectionState;

            // A connect made while one is in progress or open is refused through listener.b, and
            // the current state is left unchanged.
            if (stateMachine.c0() == network.ConnectionState.CONNECTING || stateMachine.c0() == network.ConnectionState.CONNECTED) {
              listener.b(new IllegalStateException("Trying to connect with incorrect state! " + stateMachine.c0()));
              return;
            }

            // The state moves to CONNECTING before the token fetch, so any call made after this
            // point is refused by the check above.
            stateMachine.h(network.ConnectionState.CONNECTING);

            String token;
            try {
              token = networkMgr.fetchVisitorToken(networkMgr.authUrl, (String) b2.g, networkMgr.authId, networkMgr.authType, (String) b2.h);
              networkMgr.visitorToken = token;
            } catch (Exception e) {
              stateMachine.h(network.ConnectionState.DISCONNECTED);
              listener.b(e);
              return;
            }

            // The token is stored even when it is null. A null token, or a websocket that already
            // exists, only logs, yet both paths still reach listener.a below with the stored
            // visitor token.
            networkMgr.tokenHolder.g_2 = token;
            if (token == null) {
              Log.e("NetworkManager", "Connect: visitor token is null");
              stateMachine.h(network.ConnectionState.DISCONNECTED);
            } else {
              if (networkMgr.webSocket != null) {
                Log.e("NetworkManager", "Connect: websocket is active!");
              } else {
                K.e_2 reqBuilder = new K.e_2();
                // The token replaces the {visitorToken} placeholder in the websocket URL template.
                reqBuilder.g(networkMgr.webSocketUrlTemplate.replace("{visitorToken}", token));
                x3.x_2 connectRequest = reqBuilder.a();

                // A second request is copied from the first one field by field: its a (checked
                // non-null), c through e(), and b with d.
                K.e_2 wsBuilder = new K.e_2();
                n_2 connectUrl = connectRequest.a;
                if (connectUrl == null) {
                  throw new NullPointerException("url == null");
                }

                wsBuilder.h = connectUrl;
                wsBuilder.i = connectRequest.c.e();

                wsBuilder.c(connectRequest.b, connectRequest.d);
                x3.x_2 wsRequest = wsBuilder.a();

                t_2 httpClient = (t_2) networkMgr.httpClientHolder.h;

                // init web socket
                H3.d_2 webSocket = new H3.d_2(wsRequest, networkMgr.socketListener, new Random(), httpClient.C);

                // client copy restricted to the websocket's protocols
                s_2 clientBuilder = new s_2(httpClient);
                clientBuilder.f = new x3.b_2();
                // The protocol list is copied from H3.d_2.u. It must either be h2_prior_knowledge
                // alone or include http/1.1, and it must never contain http/1.0 or null; SPDY_3 is
                // then dropped and the client is rebuilt with the unmodifiable result.
                ArrayList protArr = new ArrayList(H3.d_2.u);
                if (!protArr.contains(x3.u_2.H2_PRIOR_KNOWLEDGE) && !protArr.contains(x3.u_2.HTTP_1_1)) {
                  throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protArr);
                }

                if (protArr.contains(x3.u_2.H2_PRIOR_KNOWLEDGE) && protArr.size() > 1) {
                  throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protArr);
                }

                if (protArr.contains(x3.u_2.HTTP_1_0)) {
                  throw new IllegalArgumentException("protocols must not contain http/1.0: " + protArr);
                }

                if (protArr.contains(null)) {
                  throw new IllegalArgumentException("protocols must not contain null");
                }

                protArr.remove(x3.u_2.SPDY_3);

                clientBuilder.b = Collections.unmodifiableList(protArr);

                t_2 socketClient = new t_2(clientBuilder);

                // websocket upgrade request headers
                K.e_2 upgradeBuilder = webSocket.a.a();
                H0.d_2 headers = (H0.d_2) upgradeBuilder.i;
                // These are the fixed headers of a websocket opening handshake; Sec-WebSocket-Key
                // comes from the socket's e.
                headers.f("Upgrade", "websocket");
                headers.f("Connection", "Upgrade");
                headers.f("Sec-WebSocket-Key", webSocket.e);
                headers.f("Sec-WebSocket-Version", "13");

                x3.x_2 upgradeRequest = upgradeBuilder.a();

                // The call is kept in webSocket.f before it is enqueued. The socket is then stored
                // on the manager, so a later connect logs that one is active instead of opening
                // another.
                w_2 callback = w_2.d(socketClient, upgradeRequest, true);
                webSocket.f = callback;
                callback.a(new C0.b_2(webSocket, upgradeRequest, 5, false));

                networkMgr.webSocket = webSocket;
              }
            }

            String visitorId = networkMgr.visitorToken;
            listener.a(visitorId);
          }
      }
  }

  @Override
  public final Object l(z1.m_2 task) {
      w2.h_2 listener = (w2.h_2) this.owner;
      String name = (String) this.payload;
      // The removal happens while holding the lock of the listener whose b map changes; the task
      // itself is returned unchanged.
      synchronized (listener) {
          androidx.collection.ArrayMap map = (androidx.collection.ArrayMap) listener.b;
          map.remove(name);
          return task;
      }
  }

  @Override
  public final void run() {
    KeyboardEntity.Button btn = (KeyboardEntity.Button) this.payload;
    Intent self = new Intent(Intent.ACTION_VIEW);
    // startActivity throws ActivityNotFoundException when no installed app handles the VIEW intent
    // for this URL.
    self.setData(Uri.parse(btn.url));
    // A new task is needed when starting an activity from a non-activity context.
    self.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ((Context) this.owner).startActivity(self);
  }
}
