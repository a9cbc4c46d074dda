/*
 * Hosts the account screens in one container and switches between them with ItemOption values.
 * onCreate sets up the toolbar with a centered title TextView and back navigation, then shows the
 * screen for the key_id extra. changePage receives ItemOption events from EventBus on the main
 * thread and switches pages. showFragment hides every attached fragment, then either shows the one
 * already tagged for the option or creates a new one and sets the title.
 */
package com.elmetra.snowx.ui.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BackHandlingActivity;
import unnamed.ItemOption;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class AccountActivity extends BackHandlingActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TextView titleView2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The action bar title is emptied and this single-line white 18dp TextView, centered in
        // the toolbar, shows each screen's title instead.
        titleView2 = new TextView(this);
        titleView2.setGravity(Gravity.CENTER);
        titleView2.setTextColor(Color.WHITE);
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView2.setSingleLine(true);
        titleView2.setText("");
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        toolbar.addView(titleView2, lp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A missing key_id gives -1, which is passed to ItemOption unchanged.
        int id = getIntent().getIntExtra("key_id", -1);
        showFragment(new ItemOption(id));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(ItemOption option) {
        // Events whose type is not 0, 1 or 2 are ignored.
        if (option.type == 0 || option.type == 1 || option.type == 2)
            showFragment(option);
    }

    private void showFragment(ItemOption option) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        List<Fragment> fs = fm.getFragments();
        // getFragments can be null, and its list can hold null entries, so both are checked before
        // hiding.
        if (fs != null) {
            for (Fragment f : fs)
                if (f != null) trans.hide(f);
        }
        // The tag is the option's string form, so two options that print the same string share one
        // fragment.
        String tag = String.valueOf(option);
        Fragment f = fm.findFragmentByTag(tag);
        if (f == null) {
            BaseFragment fragment;
            // default covers type 2 as well as any other type that comes in from onCreate.
            switch (option.type) {
                case 0:
                    titleView2.setText("找回密码");
                    fragment = ForgetPasswordFragment.newInstance();
                    break;
                case 1:
                    titleView2.setText("设置新密码");
                    fragment = ResetPasswordFragment.newInstance(option.label, option.value);
                    break;

                default:
                    titleView2.setText("填写资料");
                    fragment = SetNickNameFragment.newInstance();
                    break;

            }

            trans.add(R.id.container, fragment, tag);
        } else {
            // A reused fragment is only shown again; the title stays as whatever was set last,
            // since titles are set only when a fragment is created.
            trans.show(f);
        }

        trans.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "账号设置";
    }
}
