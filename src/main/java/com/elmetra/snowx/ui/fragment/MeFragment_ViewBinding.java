/*
 * Connects `MeFragment`'s bound fields and its `clickViews` handler to an inflated layout. The
 * constructor looks up each required view by id, casts it where a type is needed, assigns it to
 * the fragment, and for clickable views installs a debouncing listener that forwards to
 * `clickViews` while keeping a private reference. `unbind` reverses this: it nulls every fragment
 * field, detaches each stored listener and drops the target. Because of that last step, a second
 * `unbind` call throws.
 */
package com.elmetra.snowx.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * Fragment being bound; null after `unbind`, which is how a repeated `unbind` is detected.
     */
    protected T target;

    /**
     * Private references kept only so `unbind` can remove click listeners; the setting view needs
     * one because it has no field on the fragment.
     */
    private View viewName;
    private View viewAvatar;
    private View viewRole;
    private View viewLocation;
    private View viewProfile;
    private View viewEdit;
    private View viewWatchRecord;
    private View viewLikeRecord;
    private View viewLiveRecord;
    private View viewMessage;
    private View viewTrend;
    private View viewFollow;
    private View viewFans;
    private View viewSetting;

    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw when the id is absent, naming the quoted field in
        // the message, so a layout missing any of these ids fails at bind time.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.me_header = Utils.findRequiredView(source, R.id.me_header, "field 'me_header'");

        View view;
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'name' and method 'clickViews'");
        // `castView` checks the view's class, so a layout view of another type fails here with the
        // field description.
        target.name = Utils.castView(view, R.id.tv_name, "field 'name'", TextView.class);
        viewName = view;
        // ButterKnife's debouncing listener ignores further clicks, on any view using it, until a
        // posted reset runs, so a fast double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so `clickViews` can switch on its id.
                target.clickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatar' and method 'clickViews'");
        target.avatar = Utils.castView(view, R.id.iv_avatar, "field 'avatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_role, "field 'role' and method 'clickViews'");
        target.role = Utils.castView(view, R.id.iv_role, "field 'role'", ImageView.class);
        viewRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'location' and method 'clickViews'");
        target.location = Utils.castView(view, R.id.tv_location, "field 'location'", TextView.class);
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_profile, "field 'profile' and method 'clickViews'");
        target.profile = Utils.castView(view, R.id.tv_profile, "field 'profile'", TextView.class);
        viewProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit, "field 'mine_edit' and method 'clickViews'");
        target.mine_edit = Utils.castView(view, R.id.edit, "field 'mine_edit'", TextView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });
        // Counts and labels get no listener; they are only found and cast.
        target.pubs = Utils.findRequiredViewAsType(source, R.id.tv_pubs, "field 'pubs'", TextView.class);
        target.follows = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'follows'", TextView.class);
        target.fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'fans'", TextView.class);
        target.pubs_desc = Utils.findRequiredViewAsType(source, R.id.pubs_desc, "field 'pubs_desc'", TextView.class);
        target.follows_desc = Utils.findRequiredViewAsType(source, R.id.follows_desc, "field 'follows_desc'", TextView.class);
        target.fans_desc = Utils.findRequiredViewAsType(source, R.id.fans_desc, "field 'fans_desc'", TextView.class);

        view = Utils.findRequiredView(source, R.id.watch_record, "field 'watch_record' and method 'clickViews'");
        target.watch_record = Utils.castView(view, R.id.watch_record, "field 'watch_record'", AppCompatTextView.class);
        viewWatchRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.like_record, "field 'like_record' and method 'clickViews'");
        target.like_record = Utils.castView(view, R.id.like_record, "field 'like_record'", AppCompatTextView.class);
        viewLikeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.live_record, "field 'live_record' and method 'clickViews'");
        target.live_record = Utils.castView(view, R.id.live_record, "field 'live_record'", AppCompatTextView.class);
        viewLiveRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'clickViews'");
        // Message, trend, follow and fans are stored as plain `View`, so no cast is needed.
        target.message = view;
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.trend, "field 'trend' and method 'clickViews'");
        target.trend = view;
        viewTrend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'clickViews'");
        target.follow = view;
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        // The `R.id.fans` container goes to field `fan`, while the `tv_fans` count text went to
        // field `fans`.
        view = Utils.findRequiredView(source, R.id.fans, "field 'fan' and method 'clickViews'");
        target.fan = view;
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });

        // Setting is bound only for clicks; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.setting, "method 'clickViews'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViews(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second call finds `target` already null and throws instead of touching cleared
        // references.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's fields drops its hold on views of the destroyed layout.
        t.scrollView = null;
        t.me_header = null;
        t.name = null;
        t.avatar = null;
        t.role = null;
        t.location = null;
        t.profile = null;
        t.mine_edit = null;
        t.pubs = null;
        t.follows = null;
        t.fans = null;
        t.pubs_desc = null;
        t.follows_desc = null;
        t.fans_desc = null;
        t.watch_record = null;
        t.like_record = null;
        t.live_record = null;
        t.message = null;
        t.trend = null;
        t.follow = null;
        t.fan = null;

        // Each listener is detached before its reference is dropped; all 14 references were set in
        // the constructor, so none is null on the first call.
        viewName.setOnClickListener(null);
        viewName = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewRole.setOnClickListener(null);
        viewRole = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewProfile.setOnClickListener(null);
        viewProfile = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewWatchRecord.setOnClickListener(null);
        viewWatchRecord = null;
        viewLikeRecord.setOnClickListener(null);
        viewLikeRecord = null;
        viewLiveRecord.setOnClickListener(null);
        viewLiveRecord = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewTrend.setOnClickListener(null);
        viewTrend = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewFans.setOnClickListener(null);
        viewFans = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;

        // Cleared last, so a later call fails the check at the top.
        this.target = null;
    }
}
