package com.garmedor.util;

import android.app.Dialog;

/**
 * Button callbacks of the dialogs built by DialogFactory. Each receives the dialog, so the caller
 * can dismiss it.
 */
public interface DialogActionListener {

    void onPositiveClick(Dialog dialog);

    void onNegativeClick(Dialog dialog);
}
