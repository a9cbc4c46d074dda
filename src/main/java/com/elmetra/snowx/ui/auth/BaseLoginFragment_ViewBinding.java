/*
 * Connects a BaseLoginFragment to its inflated layout. The constructor looks up each bound id in
 * the source view, fails with an error naming the field or method when the id is missing, casts
 * the view to the field's type and stores it on the target. Eight clickable views get a debouncing
 * listener that forwards the tapped view to target.clicks, and each is kept in a field so unbind
 * can remove its listener. Construction happens when ButterKnife.bind runs in onCreateView, and
 * unbind reverses it once.
 */
package com.elmetra.snowx.ui.auth;

import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

/**
 * Generic in T so one binding can fill the fields declared in BaseLoginFragment for an instance of
 * any subclass.
 */
public class BaseLoginFragment_ViewBinding<T extends BaseLoginFragment> implements Unbinder{
    protected T target;
    /**
     * Kept so unbind can detach their click listeners; for five of these views (close, forget and
     * the three social buttons) this is the only reference, since the target has no field for
     * them.
     */
    private View viewGetVerifyCode;
    private View viewLogin;
    private View viewNext;
    private View viewClose;
    private View viewForget;
    private View viewLoginWx;
    private View viewLoginQq;
    private View viewLoginSina;

    public BaseLoginFragment_ViewBinding(final T target, View source){
        this.target = target;
        View view;
        // mHeader is declared as a plain View, so it is stored without a cast; each other field is
        // checked against its declared class by castView, which throws when the layout uses a
        // different type.
        view = Utils.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mHeader = view;
        view = Utils.findRequiredView(source, R.id.tab, "field 'mTabLayout'");
        target.mTabLayout = Utils.castView(view, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.switcher, "field 'mViewSwitcher'");
        target.mViewSwitcher = Utils.castView(view, R.id.switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
        view = Utils.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
        target.mPhoneLayout = Utils.castView(view, R.id.phone_layout, "field 'mPhoneLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout'");
        target.mPasswordLayout = Utils.castView(view, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.register_phone_layout, "field 'mRegisterPhoneLayout'");
        target.mRegisterPhoneLayout = Utils.castView(view, R.id.register_phone_layout, "field 'mRegisterPhoneLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.register_password_layout, "field 'mRegisterPasswordLayout'");
        target.mRegisterPasswordLayout = Utils.castView(view, R.id.register_password_layout, "field 'mRegisterPasswordLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.verify_code_layout, "field 'mVerifyCodeLayout'");
        target.mVerifyCodeLayout = Utils.castView(view, R.id.verify_code_layout, "field 'mVerifyCodeLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.phone, "field 'mLoginPhone'");
        target.mLoginPhone = Utils.castView(view, R.id.phone, "field 'mLoginPhone'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.password, "field 'mLoginPassword'");
        target.mLoginPassword = Utils.castView(view, R.id.password, "field 'mLoginPassword'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.register_phone, "field 'mRegisterPhone'");
        target.mRegisterPhone = Utils.castView(view, R.id.register_phone, "field 'mRegisterPhone'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.register_password, "field 'mRegisterPassword'");
        target.mRegisterPassword = Utils.castView(view, R.id.register_password, "field 'mRegisterPassword'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode'");
        target.mVerifyCode = Utils.castView(view, R.id.verify_code, "field 'mVerifyCode'", TextInputEditText.class);
        // The description names both the field and the click method, so a missing id reports both
        // uses; the same view is then cast for the field, saved for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'mGetVerifyCode' and method 'clicks'");
        target.mGetVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'mGetVerifyCode'", TextView.class);
        viewGetVerifyCode = view;
        // DebouncingOnClickListener drops a further click that arrives before the current one has
        // been handled on the main thread, so a quick double tap calls clicks once; clicks then
        // decides what the id does.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'clicks'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clicks'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        // From here on the views have no target field, only the click binding and the saved
        // reference.
        view = Utils.findRequiredView(source, R.id.close, "method 'clicks'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget, "method 'clicks'");
        viewForget = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wx, "method 'clicks'");
        viewLoginWx = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq, "method 'clicks'");
        viewLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_sina, "method 'clicks'");
        viewLoginSina = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView){
                target.clicks(clickedView);
            }
        });
    }

    @Override
    public void unbind(){
        T target = this.target;
        // A second unbind throws, because this.target is cleared at the end of the first.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields lets a target that outlives its views drop the old view tree.
        target.mHeader = null;
        target.mTabLayout = null;
        target.mViewSwitcher = null;
        target.mPhoneLayout = null;
        target.mPasswordLayout = null;
        target.mRegisterPhoneLayout = null;
        target.mRegisterPasswordLayout = null;
        target.mVerifyCodeLayout = null;
        target.mLoginPhone = null;
        target.mLoginPassword = null;
        target.mRegisterPhone = null;
        target.mRegisterPassword = null;
        target.mVerifyCode = null;
        target.mGetVerifyCode = null;
        target.login = null;
        target.next = null;
        // Each saved view loses its listener before its reference is dropped, because the listener
        // holds the target and would otherwise keep it reachable from the view.
        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewForget.setOnClickListener(null);
        viewForget = null;
        viewLoginWx.setOnClickListener(null);
        viewLoginWx = null;
        viewLoginQq.setOnClickListener(null);
        viewLoginQq = null;
        viewLoginSina.setOnClickListener(null);
        viewLoginSina = null;
        this.target = null;
    }
}
