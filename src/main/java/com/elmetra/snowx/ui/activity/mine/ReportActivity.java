/*
 * Lets the user report a feed or user by picking reasons from a list. onCreate builds the toolbar,
 * prepares an empty ReportAdapter and then fetches the reason list from UserService. The button
 * click collects the adapter's selected tags and posts them with the feed id, reported user id and
 * type taken from the launching intent. A successful post shows a toast and closes the screen.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.ui.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.MultipartBody;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Analytics;
import unnamed.BackHandlingActivity;
import unnamed.DividerDecoration;
import unnamed.ErrorMessages2;
import unnamed.KeyboardUtils;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.ToastUtils;
import unnamed.TrackEvent;

public class ReportActivity extends BackHandlingActivity {
    /**
     * These defaults match the intent fallbacks in setupList: 0 for the reported user and -1 when
     * no feed id was passed.
     */
    long beUid = 0, feedId = -1;
    String type = null;
    /**
     * Intent extra keys that a caller uses to pass the target of the report.
     */
    public static String EXTRA_FEED_ID = "feedid";
    public static String EXTRA_BE_UID = "beuid";
    public static String EXTRA_TYPE = "type";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ReportAdapter adapter = null;

    /**
     * The generated binding wires this to the button. It relies on setupList having created the
     * adapter in onCreate. The analytics event is tracked after submitReport returns, whether or
     * not a request was sent.
     */
    @OnClick(R.id.button)
    public void report(){
        LinkedList<String> selectedTags = adapter.getSelectedTags();
        submitReport(selectedTags.toArray(new String[selectedTags.size()]));
        TrackEvent clickTrendLoadMore = new TrackEvent("举报");
        clickTrendLoadMore.setLabel("举报");
        Analytics.getInstance().track(clickTrendLoadMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // A centered TextView stands in for the toolbar title. The action bar title is then set to
        // an empty string so only this view shows text.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xffffffff);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        tv.setSingleLine(true);
        tv.setText("举报");
        mToolBar.addView(tv,new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");;
        // The back arrow hides the soft keyboard before finishing, the same steps as a successful
        // submit.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(ReportActivity.this.getWindow().getDecorView());
                finish();
            }
        });
        // setupList must run first, because the reason callback writes into the adapter it
        // creates.
        setupList();
        loadReportReasons();

    }

    private void setupList() {
        // Intent values are read here and kept in fields so submitReport can put them in the form.
        beUid = getIntent().getLongExtra(EXTRA_BE_UID,0);
        feedId = getIntent().getLongExtra(EXTRA_FEED_ID,-1);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        //First, we prepare data
        DividerDecoration.Builder eventDecorationBuilder = new DividerDecoration.Builder(SnowXApp.getInstance())
                .setSizeResource(R.dimen.n_margin, R.dimen.n_margin)
                .colorResId(R.color.divider)
                .size(1);
        recyclerView.setBackgroundColor(0xffffffff);
        LinearLayoutManager eventLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(eventLayoutManager);
        eventLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ReportAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(eventDecorationBuilder.build());
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void submitReport(String[] strings) {
        // With no selected reasons, for example an empty list from the adapter, it only shows a
        // toast and sends nothing.
        if(strings == null || strings.length == 0 || "".equals(strings)){
            ToastUtils.show("您还未选中或者输入原因");
        }else {
            // The form parts carry the target ids as decimal strings, so a missing feed id goes
            // out as "-1". The selected reasons go to report as a separate argument.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("feedid",String.valueOf(feedId))
                    .addFormDataPart("beuid",String.valueOf(beUid))
                    .addFormDataPart("type",type);
            ApiFactory.createService(UserService.class)
                    .report(builder.build(), strings)
                    .subscribe(new ApiSubscriber<ApiResult<ApiResult.Status>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Passes the failure and its fallback text to ErrorMessages2, and the
                            // screen is left open.
                            ErrorMessages2.getErrorMessage(error, "举报失败");
                        }

                        // The screen closes only when a response arrives, so after an error the
                        // user can press the button again.
                        @Override
                        public void onNext(ApiResult<ApiResult.Status> response) {
                            ToastUtils.show("举报成功");
                            KeyboardUtils.hideKeyboard(ReportActivity.this.getWindow().getDecorView());
                            finish();
                        }
                    });
        }
    }

    private void loadReportReasons() {
        ApiFactory.createService(UserService.class)
                .reportReason().subscribe(new ApiSubscriber<ApiResult<ArrayList<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        ErrorMessages2.getErrorMessage(error, "获取失败");
                    }

                    @Override
                    public void onNext(ApiResult<ArrayList<String>> response) {
                        // The fixed extra option is appended last before the adapter gets the
                        // list: a server list of two reasons becomes three rows, with the new one
                        // at the end.
                        ArrayList<String> result = response.result;
                        result.add("其它");
                        adapter.setTags(result);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "举报";
    }
}
