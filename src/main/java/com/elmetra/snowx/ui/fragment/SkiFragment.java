package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

/**
 * Ski channel: the same page as the ice hockey channel, on channel "ski".
 */
public class SkiFragment extends IceHockeyFragment {

    public static SkiFragment loadMore() {
        SkiFragment fragment = new SkiFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String channelName() {
        return "ski";
    }

    @Override
    protected long channelId() {
        return 3L;
    }
}
