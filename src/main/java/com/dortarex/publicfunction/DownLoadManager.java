/*
 * Finds, downloads and launches an app update. CheckVersion asks Versions for the server's Version
 * through an IRequest callback and compares its version code with the installed package's. When
 * the server's code is newer, offerUpdate shows a confirm dialog, and its positive button calls
 * download. download shows a progress dialog, copies the URL's body into update.apk on a worker
 * thread and posts each percentage to the main-thread handler. At the end it dismisses the dialog
 * and either opens the installer on the file or shows a failure toast.
 */
package com.dortarex.publicfunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.web.aplus100.Front.dao.Version;
import com.web.aplus100.Front.dao.Versions;
import com.web.aplus100.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app update: asks the server for its current version, offers a newer one, downloads the
 * package with a progress dialog and hands it to the installer.
 */
public class DownLoadManager {

    /**
     * The one shared instance, created lazily inside the synchronized Instance.
     */
    private static DownLoadManager instance;
    /**
     * Replaced on every Instance call, so dialogs and toasts follow whichever screen asked last.
     */
    private Context context;
    /**
     * Bound to the main looper so the worker thread can update views and start the installer
     * through post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The dialogs go to the context of the latest caller.
     */
    public static synchronized DownLoadManager Instance(Context context) {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        // Set on every call, not only on creation, so the instance always holds the latest
        // caller's context.
        instance.context = context;
        return instance;
    }

    /**
     * Offers the update when the server has a newer version code than the installed one.
     * showLatest: also say so when the app is up to date or the check fails (a manual check).
     */
    public void CheckVersion(final boolean showLatest) {
        // Read once into a local so a later Instance call from another screen can't redirect this
        // check's dialogs.
        final Context ctx = context;
        Versions.Instance(ctx).SynchQueryVersion(new IRequest<Version>() {
            @Override
            public void Success(Version version) {
                // A finishing activity can no longer show a dialog, so the result is dropped
                // silently.
                if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
                    return;
                }
                // A missing version or version code means no update. For example, server code 12
                // against installed 11 offers it, but 11 against 11 does not.
                if (version != null && version.getVersionCode() != null
                        && version.getVersionCode() > installedVersionCode(ctx)) {
                    offerUpdate(ctx, version);
                } else if (showLatest) {
                    ToastMeassage.MessageShort(ctx, "当前已是最新版本");
                }
            }

            @Override
            public void Failure(Version version) {
                // Failure is reported only on a manual check; an automatic one stays quiet.
                if (showLatest) {
                    ToastMeassage.MessageShort(ctx, "检查更新失败");
                }
            }
        });
    }

    /**
     * Returns 0 when the package is not found, so any server code above 0 then counts as newer.
     */
    private int installedVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    private void offerUpdate(final Context ctx, final Version version) {
        new AlertDialog.Builder(ctx)
                .setTitle("版本更新")
                .setMessage("发现新版本 " + version.getVersionName() + "，是否下载更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(ctx, version.getDownloadUrl());
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final Context ctx, final String url) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.update_progress, null);
        final ProgressBar bar = (ProgressBar) view.findViewById(R.id.update_progress);
        final TextView text = (TextView) view.findViewById(R.id.update_progress_text);
        final AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("正在下载")
                .setView(view)
                .setCancelable(false)
                .show();
        // Uses the external cache when there is one, else the internal cache; the same update.apk
        // is overwritten on every download.
        File dir = ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
        final File file = new File(dir, "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false unless the whole body was written, so a non-200 status or any
                // exception ends in the failure toast.
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and for waiting on data.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // Is -1 when the server sends no length; no progress is then posted
                            // and the bar stays where it started.
                            int length = conn.getContentLength();
                            InputStream in = conn.getInputStream();
                            OutputStream out = new FileOutputStream(file);
                            byte[] buf = new byte[8192];
                            int count = 0;
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                                count += n;
                                if (length > 0) {
                                    // The long multiply keeps count * 100 from overflowing int on
                                    // large files; 4096 bytes of 8192 gives 409600 / 8192 = 50.
                                    final int percent = (int) (count * 100L / length);
                                    // One post per chunk read, each chunk at most 8192 bytes.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            bar.setProgress(percent);
                                            text.setText(percent + "%");
                                        }
                                    });
                                }
                            }
                            out.close();
                            in.close();
                            done = true;
                        }
                    } finally {
                        // Runs whether or not the copy finished.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                }
                final boolean success = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed in both outcomes, because the dialog is not cancelable and the
                        // user can't close it.
                        dialog.dismiss();
                        if (success) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // NEW_TASK lets the start work even when ctx is not an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        } else {
                            ToastMeassage.MessageLong(ctx, "下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }
}
