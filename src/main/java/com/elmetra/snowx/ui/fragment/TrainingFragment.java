/*
 * Inflates the training layout and adds nothing more: no views bound, no arguments read, and no
 * work in onViewCreated beyond the base class.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

public class TrainingFragment extends BaseFragment {

  public static TrainingFragment newInstance() {
    return new TrainingFragment();
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Passing false leaves attaching the inflated view to the container to the fragment manager.
    return inflater.inflate(R.layout.fragment_training, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
