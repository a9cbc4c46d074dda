package com.elmetra.snowx.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snow.base.BaseDialogFragment;
import com.elmetra.snowx.R;

import unnamed.ake;
import unnamed.alm;
import android.support.v7.app.AppCompatDialog;

/**
 * Shows the license markdown from app assets, styled by a CSS file that is also in assets.
 */
public class DialogLicense extends BaseDialogFragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    alm markdownView = new alm(getActivity());
    markdownView.setMinimumHeight(240);
    markdownView.a("file:///android_asset/license.md",
        "file:///android_asset/markdown_css_themes/paperwhite.css");
    ake.a(markdownView);
    return markdownView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * No arguments are set, so getArguments() is null for this fragment.
   */
  public static DialogLicense newInstance() {
    DialogLicense fragment = new DialogLicense();
    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The user can dismiss the dialog with back or by touching outside it. The dialog title comes
    // from R.string.license, separate from getTitle.
    AppCompatDialog alert = new kb(getActivity(), R.style.Theme_AppCompat_Light_DialogWhenLarge);
    alert.setCanceledOnTouchOutside(true);
    alert.setCancelable(true);
    alert.setTitle(R.string.license);
    return alert;
  }

  @Override public String getPageName() {
    return "开源许可";
  }
}
