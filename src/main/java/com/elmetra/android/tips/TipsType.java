/*
 * Maps each tips state (loading, loading failed, empty) to a layout resource and builds a TipsView
 * from that layout for a given context.
 */
package com.elmetra.android.tips;

import android.content.Context;

import com.elmetra.snowx.R;
import unnamed.TipsView;

public enum TipsType {

    LOADING(R.layout.tips_loading),
    LOADING_FAILED(R.layout.tips_loading_failed),
    EMPTY(R.layout.tips_empty);

    protected int mLayoutRes;

    TipsType(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public TipsView createTips(Context context) {
        return new TipsView(context, mLayoutRes);
    }
}
