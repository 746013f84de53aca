package com.garmedor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds icon + title + message dialogs whose buttons report to a DialogActionListener. The
 * dialogs are only built; callers call show() themselves. They cannot be cancelled with Back or
 * an outside touch, so they close only through their buttons.
 */
public class DialogFactory {

    private final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    /**
     * Two buttons (e.g. Try again / Close). A titleResId of -1 means no title.
     */
    public Dialog createConfirmDialog(int titleResId, int messageResId, int positiveResId, int negativeResId,
                                      int iconResId, final DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(iconResId)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick((Dialog) dialog);
                    }
                })
                .setNegativeButton(negativeResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeClick((Dialog) dialog);
                    }
                });
        if (titleResId != -1) {
            builder.setTitle(titleResId);
        }
        return builder.create();
    }

    /**
     * One button, texts given as string resources.
     */
    public Dialog createInfoDialog(int titleResId, int messageResId, int positiveResId, int iconResId,
                                   DialogActionListener listener) {
        return createInfoDialog(context.getString(titleResId), context.getString(messageResId),
                context.getString(positiveResId), iconResId, listener);
    }

    /**
     * One button (e.g. a success message with OK).
     */
    public Dialog createInfoDialog(String title, String message, String positiveText, int iconResId,
                                   final DialogActionListener listener) {
        return new AlertDialog.Builder(context)
                .setIcon(iconResId)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick((Dialog) dialog);
                    }
                })
                .create();
    }
}
