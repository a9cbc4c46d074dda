package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

/**
 * The first page of the training series: the ski course units (category 1).
 */
public class SkatingCourseVideoFragment extends CourseUnitListFragment {

    public static SkatingCourseVideoFragment newInstance() {
        SkatingCourseVideoFragment fragment = new SkatingCourseVideoFragment();
        Bundle args = new Bundle();
        args.putLong("key_id", 1);
        fragment.setArguments(args);
        return fragment;
    }
}
