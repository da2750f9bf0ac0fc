/*
 * Shows a two-button confirm dialog through a lazily created singleton. The positive button is
 * forwarded to the listener's confirm and the negative button to its cancel, each with the dialog
 * and the button id. The dialog is built and shown at once, so the caller must be on the main
 * thread with a context that can host a window.
 */
package com.norvidor.app.wcc.hybrid.wecymall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public class DialogUtils {

    private static DialogUtils instance;

    /**
     * synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    private DialogUtils() {
    }

    public interface AlertConfirmListener {
        void confirm(DialogInterface dia, int whichButton);

        void cancel(DialogInterface dia, int whichButton);
    }

    /** 显示确认/取消对话框 **/
    public void showAlertDialog(Context context, String title, String message,
                                final AlertConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is not checked for null, so a null listener fails only when a
                        // button is pressed.
                        listener.confirm(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel(dialog, which);
                    }
                })
                .show();
    }
}
