package com.elmetra.bowtie.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the gallery's fragments: keeps the host's context for the loaders and toasts.
 */
public class BowTieBaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
