/*
 * Runs one of two background jobs chosen by the type given at construction, with the parcelable
 * cast to match that job. Type 0 resolves a local path for a URI through the activity. For content
 * URIs it replaces that path with the path of a copy written into the app's external "Temp"
 * folder, named after the provider's display name or the last segment of the URI path. Every other
 * type treats the parcelable as an intent and queues it on the shared service host. It then
 * resolves the messaging service class once, caching it under the host's lock, and starts that
 * service, reporting the outcome as an integer code.
 */
package app.chat.callbacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.bumptech.glide.e_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import messaging.ServiceHost;
import messaging.WakefulStarter;
import ru.livetex.sdkui.chat.ChatActivity;

/**
 * For type 0, copies a content URI into the app's "Temp" folder and returns a path, or throws when
 * the copy fails. For any other type, queues a messaging intent and starts the service, returning a
 * status code.
 */
public final class BackgroundTask implements Callable {
    /**
     * Must be a ChatActivity for type 0; any context works for the other types.
     */
    public final Context context;
    /**
     * A Uri for type 0 and an Intent for every other type; the casts in call fail on anything
     * else.
     */
    public final Parcelable data;
    /**
     * 0 selects the file copy; any other value selects the service start.
     */
    public final int type;

    public BackgroundTask(Context context, Parcelable parcelable, int i) {
        this.type = i;
        this.context = context;
        this.data = parcelable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0: {
                ChatActivity context = (ChatActivity) this.context;
                context.getClass();
                Uri uri = (Uri) this.data;
                // This value is returned unchanged for any URI whose scheme is not content.
                String path = e_2.F(context, uri);
                // Content URIs are copied into the app's "Temp" folder and the copy's path is returned.
                if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                    // The Temp directory is resolved once, and its string form prefixes the target
                    // path built below.
                    File tempDir = context.getExternalFilesDir("Temp");
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    InputStream input;
                    try {
                        // A missing source is only logged here; reading from the null stream then
                        // fails during the copy, and that failure is rethrown below.
                        input = context.getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        Log.e("CopyFileTask", "openInputStream", e);
                        input = null;
                    }
                    File file = null;
                    // The provider's stream is closed however the copy ends.
                    try (InputStream opened = input) {
                        try {
                            // Errors in the size lookup are only logged, and the cursor is closed
                            // either way, so a failing size check never stops the copy.
                            if (cursor != null && cursor.moveToFirst() && uri.getScheme() != null) {
                                if (uri.getScheme().equals("content")) {
                                    cursor.getLong(cursor.getColumnIndex("_size"));
                                } else if (uri.getScheme().equals("file")) {
                                    new File(uri.getPath()).length();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("CopyFileTask", "size checker", e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // The builder holds "<Temp>/" and is reused: its contents first give the
                        // base directory, and then the name is appended to form the target.
                        StringBuilder builder = new StringBuilder().append(tempDir).append("/");
                        String name;
                        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                            // A second query reads the display name from the first row; with no
                            // row the name stays null.
                            Cursor nameCursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (nameCursor != null && nameCursor.moveToFirst()) {
                                name = nameCursor.getString(nameCursor.getColumnIndex("_display_name"));
                            } else {
                                name = null;
                            }
                            if (nameCursor != null) {
                                nameCursor.close();
                            }
                        } else {
                            name = null;
                        }
                        // Without a display name the URI path is used, e.g. "/docs/report.pdf"
                        // becomes "report.pdf" after the slash cut below.
                        if (name == null) {
                            name = uri.getPath();
                        }
                        // 47 is the code of '/', so only the text after the last slash remains.
                        int lastSlash = name.lastIndexOf(47);
                        if (lastSlash != -1) {
                            name = name.substring(lastSlash + 1);
                        }
                        // Both paths are canonicalized so that "." and ".." are resolved before
                        // the comparison; a name of ".." resolves to Temp's parent, fails the
                        // prefix check and throws.
                        String baseDir = new File(builder.toString()).getCanonicalPath();
                        File target = new File(builder.append(name).toString());
                        if (!target.getCanonicalPath().startsWith(baseDir + File.separator)) {
                            throw new IOException("Invalid file name: " + name);
                        }
                        // The file is assigned only after the check, so a rejected name never
                        // reaches the output stream.
                        file = target;
                        InputStream buffered = new BufferedInputStream(input);
                        try (FileOutputStream output = new FileOutputStream(file)) {
                            // Copies in 16 KiB chunks until read returns -1 at end of stream; an
                            // empty source produces an empty file.
                            byte[] buffer = new byte[16384];
                            while (true) {
                                int read = buffered.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                        }
                    } catch (Exception e) {
                        // Any failure in naming, the directory check or the copy lands here,
                        // including the IOException for a rejected name.
                        Log.e("CopyFileTask", "task failed with", e);
                        // A failed copy is the caller's error, not a path to an empty or partial file.
                        throw new RuntimeException(e);
                    }
                    // Reached only after a complete copy, so file is set here.
                    path = file.getAbsolutePath();
                }
                return path;
            }
            default: {
                Context context2 = this.context;
                Intent intent = (Intent) this.data;
                // The host is a singleton, so its pending queue and cached class name are shared
                // with every other delivery.
                ServiceHost host = ServiceHost.getInstance();
                host.getClass();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) host.pendingIntents).offer(intent);
                Intent intent2 = new Intent("com.google.firebase.MESSAGING_EVENT");
                intent2.setPackage(context2.getPackageName());
                String str = null;
                // The lock ensures the class name is resolved and cached once, and later calls
                // reuse it. A name starting with "." is relative and gets the package prefixed,
                // e.g. ".MsgService" in package "app.pkg" becomes "app.pkg.MsgService".
                synchronized (host) {
                    if (((String) host.serviceClassName) != null) {
                        str = (String) host.serviceClassName;
                    } else {
                        ResolveInfo resolveService = context2.getPackageManager().resolveService(intent2, 0);
                        if (resolveService == null || resolveService.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = resolveService.serviceInfo;
                            // A service from another package, or one without a name, is not
                            // cached, so resolution is tried again on the next call.
                            if (context2.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                                if (serviceInfo.name.startsWith(".")) {
                                    host.serviceClassName = context2.getPackageName() + serviceInfo.name;
                                } else {
                                    host.serviceClassName = serviceInfo.name;
                                }
                                str = (String) host.serviceClassName;
                            } else {
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                            }
                        }
                    }
                }
                // With no resolved class the intent is restricted only by package.
                if (str != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(str));
                    }
                    intent2.setClassName(context2.getPackageName(), str);
                }
                ComponentName componentName;
                try {
                    // With the wake-lock permission the start goes through the wakeful starter;
                    // otherwise a plain start is used and only a note is logged.
                    if (host.hasWakeLockPermission(context2)) {
                        componentName = WakefulStarter.startService(context2, intent2);
                    } else {
                        componentName = context2.startService(intent2);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    // Result codes: -1 means started, 404 means no matching service, 401 a
                    // SecurityException, and 402 an IllegalStateException from a background start;
                    // RatingSendTask.then retries on 402.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        return 404;
                    }
                    return -1;
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e2) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e2);
                    return 402;
                }
            }
        }
    }
}
