/*
 * Shows the app's about screen with the app name, a version line and two account rows. Clicks on
 * the rows go through click, which either copies a fixed account name to the clipboard or opens an
 * external app's profile page. Each of these two actions then records an analytics event built
 * from getPageName and its own label. The app_name and version fields must be bound by bindViews
 * in onCreateView before onViewCreated writes to them.
 */
package com.elmetra.snowx.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.base.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.TrackEvent;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.version)
    TextView version;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View layout = inflater.inflate(R.layout.fragment_about, container, false);
        // swallow touches so they do not reach views underneath
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        bindViews(layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String appName = getString(R.string.app_name);
        app_name.setText(appName);
        // Debug builds show a numeric build code after the name and other builds show a dotted
        // version string. Both use the same format pattern, where %s turns the int into its
        // decimal text.
        if (Logger.isDebug()) {
            version.setText(String.format("%s Android 版 %s", appName, 10102));
        } else {
            version.setText(String.format("%s Android 版 %s", appName, "1.0.2"));
        }
    }

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    @OnClick({R.id.rl_wechat_official_accounts, R.id.rl_sina_official_accounts})
    void click(final View view) {
        if (view.getId() == R.id.rl_wechat_official_accounts) {
            copyWechatAccount();
        } else if (view.getId() == R.id.rl_sina_official_accounts) {
            openSinaWeibo();
        }
    }

    private void openSinaWeibo() {
        String uri = "sinaweibo://userinfo?uid=1000000000";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an ACTION_VIEW intent that no activity can handle would throw
        // ActivityNotFoundException, so the package manager is asked first. With no handler the
        // click opens nothing, but it is still tracked below.
        boolean appInstalled = !getActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty();

        if (appInstalled) {
            startActivity(intent);
        }
        TrackEvent event = new TrackEvent(getPageName());
        event.setLabel("微博官方账号");
        Analytics.getInstance().track(event);
    }

    private void copyWechatAccount() {
        // The clipboard service is taken from the application context rather than from the
        // fragment's activity.
        ClipboardManager clipboardManager = (ClipboardManager) SnowXApp.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        String wxid = "示例公众号";
        ClipData clip = ClipData.newPlainText("text", wxid);
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.show("公共号已复制到剪切板");

        TrackEvent event = new TrackEvent(getPageName());
        event.setLabel("微信公众号");
        Analytics.getInstance().track(event);
    }

    @Override
    public String getPageName() {
        return "关于";
    }

}
