/*
 * Shows the end-of-broadcast screen. After the layout is inflated, its views are looked up, the
 * finish button is wired and the emcee name line is filled with fixed text whose name part is
 * colored. The finish button only reports the click to the analytics agent and flushes the Logger.
 */
package com.elmetra.live.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetra.snow.base.BaseCoreV4Fragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.elmetra.snowx.R;
import unnamed.Logger;

public class LiveEndFragment extends BaseCoreV4Fragment {

    ImageView emceeAvatarView;
    TextView emceeNameView;
    TextView emceeTitleView;

    TextView timeView;
    TextView totalView;
    TextView commentView;
    TextView newFanView;
    TextView inlineView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.live_fragment_end, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before the span is built, because emceeNameView is read right after
        // it.
        findViews(view);
        setupFinishButton(view);

        String huHanSan = "胡汉三";
        String text = huHanSan + "的直播";
        SpannableString spannableString = new SpannableString(text);
        // The span covers indices 0 to huHanSan.length(), so for the six-character text only the
        // first three characters take the opaque color and "的直播" keeps the default.
        // EXCLUSIVE_INCLUSIVE means text later inserted at index 3 would also be colored, while
        // text inserted at index 0 would not.
        spannableString.setSpan(
                new ForegroundColorSpan(0xffffad00),
                0,
                huHanSan.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        emceeNameView.setText(spannableString);
    }

    private void setupFinishButton(View rootView) {
        rootView.findViewById(R.id.finish).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO agent before the fragment's own
                        // handling runs.
                        VdsAgent.onClick(this, v);
                        Logger.flush();
                    }
                }
        );
    }

    /**
     * Each cast assumes the layout id refers to that widget type; a mismatch throws
     * ClassCastException, and an id missing from the layout leaves the field null.
     */
    private void findViews(View view) {
        emceeAvatarView = (ImageView) view.findViewById(R.id.emcee_avatar);
        emceeNameView = (TextView) view.findViewById(R.id.emcee_name);
        emceeTitleView = (TextView) view.findViewById(R.id.emcee_title);
        timeView = (TextView) view.findViewById(R.id.time);
        totalView = (TextView) view.findViewById(R.id.total);
        commentView = (TextView) view.findViewById(R.id.comment);
        newFanView = (TextView) view.findViewById(R.id.new_fan);
        inlineView = (TextView) view.findViewById(R.id.inline);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
