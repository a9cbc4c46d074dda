/*
 * Shows a full-screen, blocking loading dialog. Back and outside touches cannot cancel it, and the
 * fragment is retained across activity recreation. show(FragmentManager) reuses any fragment
 * already registered under the "loading" tag instead of adding a second one. Both dismiss paths
 * end in a guarded dismissAllowingStateLoss.
 */
package com.elmetra.snow.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import unnamed.Logger;
import com.elmetra.snowx.R;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;

public class Loading extends BaseDialogFragment {
    public Loading() {

    }

    public static Loading newInstance() {
        return new Loading();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built with the LoadingTheme style; its window is sized later in
        // onActivityCreated, once getDialog() returns it.
        AppCompatDialog dialog=new AppCompatDialog(getActivity(),R.style.LoadingTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps this instance across activity recreation, which is why onDestroyView
        // checks getRetainInstance().
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clear the dismiss message of a retained dialog before it is destroyed
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status is set only above API level 19, while the system-bar background
            // flag is added on every version.
            if (Build.VERSION.SDK_INT > 19)
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // MATCH_PARENT on both axes makes the dialog window cover the whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Both branches rely on the "loading" tag; a second show call while one is attached takes
        // the else branch and only un-hides the existing fragment.
        Fragment instance = fragmentManager.findFragmentByTag("loading");
        if (instance == null) {
            show(fragmentManager, "loading");
            // Runs the add at once, so a findFragmentByTag made right after this call already
            // finds the instance.
            fragmentManager.executePendingTransactions();
        } else {
            // Show the already added instance instead of adding a new one
            fragmentManager.beginTransaction().show(instance).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Sends this path through the guarded dismissAllowingStateLoss() below.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The call returns early in these states, and exceptions from super.dismissAllowingStateLoss() are logged, not
        // thrown, so dismissing never throws to the caller.
        if (isRemoving()||getFragmentManager()==null) return;
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger.warn(e);
        }
    }
}
