package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

/**
 * Skating channel: the same page as the ice hockey channel, on channel "skating".
 */
public class SkatingFragment extends IceHockeyFragment {

    public static SkatingFragment loadMore() {
        SkatingFragment fragment = new SkatingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String channelName() {
        return "skating";
    }

    @Override
    protected long channelId() {
        return 4L;
    }
}
