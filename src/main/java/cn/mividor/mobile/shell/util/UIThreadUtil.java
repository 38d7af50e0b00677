/*
 * Helpers for work that must happen on the UI thread: a toast posted to the main looper from any
 * thread, a runnable handed to an Activity, and a confirmation dialog whose two buttons report to
 * a listener.
 */
package cn.mividor.mobile.shell.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.mividor.extension.common.GyyxListener;

public class UIThreadUtil {

    public static void showToast(final Context context, final String msg) {
        // Posting to a new main-looper Handler lets any thread call this, and the toast shows
        // later, once the post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void runRunable(Context context, Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Confirm calls listener.onComplete(null), cancel calls listener.onCancel().
     */
    public static void showExitDialog(Context context, final GyyxListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出游戏");
        builder.setMessage("是否退出游戏?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onComplete(null);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        // Nothing here switches threads, so the caller must already be on the UI thread.
        builder.show();
    }
}
