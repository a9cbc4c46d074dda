package com.elmetra.snow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * An on/off switch that tells its listener which way it was turned.
 */
public class SwitchView extends Switch {

    public interface OnStateChangedListener {
        void onSwitchedOn(SwitchView view);

        void onSwitchedOff(SwitchView view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }

    public void setOnStateChangedListener(final OnStateChangedListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    listener.onSwitchedOn(SwitchView.this);
                } else {
                    listener.onSwitchedOff(SwitchView.this);
                }
            }
        });
    }

    /** Drops the listener, so a switch that outlives its screen calls nothing back. */
    public void release() {
        setOnCheckedChangeListener(null);
    }
}
