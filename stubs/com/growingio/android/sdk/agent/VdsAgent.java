/*
 * Stand-in for the GrowingIO analytics SDK, which no registry serves. Its build plugin had
 * inserted these calls; clicks are not recorded, and the dialogs are still shown.
 */
package com.growingio.android.sdk.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAlertDialogBuilder(AlertDialog.Builder builder) {
        builder.show();
    }
}
