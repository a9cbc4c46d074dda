package com.elmetra.snow.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.AppStateChecker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here is paired with removal in onDetach(); keep both in these matching lifecycle
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        try {
            // Clears Fragment's mChildFragmentManager by reflection. If it is absent or inaccessible, the
            // error is rethrown as a RuntimeException.
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected void showToast(String message) {
        // Uses the same visibility check as page tracking; if it fails, no toast is shown.
        boolean visible = !isHidden() && getUserVisibleHint();
        if (!visible)
            return;
        Logger.warnExecute();
        AppStateChecker.showToast(message, Toast.LENGTH_SHORT, 2000);
    }
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
    // Accepts events that have no other subscriber; nothing is done with them.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noSubscriber(NoSubscriberEvent s) {
    }
}
