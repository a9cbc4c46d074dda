/*
 * Shows the bundled license text as a dialog. onCreateDialog builds a cancelable AppCompatDialog
 * titled from R.string.license, and onCreateView supplies its content: a MarkdownView that renders
 * the license.md asset with the paperwhite stylesheet.
 */
package com.elmetra.snowx.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snow.base.BaseDialogFragment;
import com.elmetra.snowx.R;

import unnamed.ViewHelper;
import us.feras.mdv.MarkdownView;
import android.support.v7.app.AppCompatDialog;

public class DialogLicense extends BaseDialogFragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MarkdownView markdownView = new MarkdownView(getActivity());
    // View.setMinimumHeight takes pixels, so 240 is not scaled by screen density.
    markdownView.setMinimumHeight(240);
    markdownView.loadMarkdownFile("file:///android_asset/license.md",
        "file:///android_asset/markdown_css_themes/paperwhite.css");
    ViewHelper.disableEdgeEffects(markdownView);
    return markdownView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * No arguments are set, and nothing in this class reads any.
   */
  public static DialogLicense newInstance() {
    DialogLicense fragment = new DialogLicense();
    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The user can dismiss the dialog with back or by touching outside it. The dialog title comes
    // from R.string.license, separate from getPageName.
    AppCompatDialog alert = new AppCompatDialog(getActivity(), R.style.Theme_AppCompat_Light_DialogWhenLarge);
    alert.setCanceledOnTouchOutside(true);
    alert.setCancelable(true);
    alert.setTitle(R.string.license);
    return alert;
  }

  public String getPageName() {
    return "开源许可";
  }
}
