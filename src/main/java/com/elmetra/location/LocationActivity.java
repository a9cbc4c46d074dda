/*
 * Lets the user pick a nearby address: it locates the device, reverse-geocodes the fix into a list
 * of addresses and shows them below a placeholder row. The loader, the adapter and returnResult
 * share the locations list and the mSelectedName/mSelectedlocation pair, which starts from the
 * intent's "data" extra. Tapping a row, pressing back or pressing Up each finish with RESULT_OK
 * and the current selection, so back and Up never cancel.
 */
package com.elmetra.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetra.android.search.MaterialSearchView;
import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.snow.widget.MaterialCheckBox;

import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityInitializer;
import unnamed.BaseApplication;
import android.support.v4.content.ContextCompat;
import unnamed.GeocodeCallback;
import unnamed.LocationCallback;
import unnamed.LocationHelper;
import unnamed.LocationInfo;
import unnamed.LocationService;
import unnamed.Logger;
import com.elmetra.snowx.R;
import unnamed.ToastUtils;
import unnamed.ToolbarActivity;

public class LocationActivity extends ToolbarActivity implements RecyclerRefreshLayout.OnRefreshListener {

    /**
     * The pull-to-refresh container, not the list; the RecyclerView itself is only a local in
     * initViews.
     */
    RecyclerRefreshLayout recycler;
    /**
     * Empty-state view with a retry button, shown only when offline with nothing loaded.
     */
    LinearLayout ll1;
    private MaterialSearchView searchView;
    /**
     * After each geocode result the first element is a placeholder LocationInfo and the rest are
     * the found addresses; the adapter indexes this list directly.
     */
    LinkedList<LocationInfo> locations = new LinkedList<LocationInfo>();
    AddressAdapter adapter = new AddressAdapter();
    /**
     * Address text of the selected row; a row is drawn checked when its address equals this, and
     * it is returned to the caller.
     */
    private String mSelectedName = null;
    /**
     * Set by taps, by the first-result default, and by binding a row whose address matches
     * mSelectedName; when null, the "location" extra returned is null.
     */
    private LocationInfo mSelectedlocation = null;

    @Override
    protected void onCreate(Bundle saves) {
        ActivityInitializer.init(this);
        super.onCreate(saves);
        setContentView(R.layout.activity_location);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.snow_close);
        TextView tv = createTitleView();
        tv.setText("\u9009\u62e9\u5730\u5740");
        tv.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_999));
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        toolbar.addView(tv, layoutParams);
        // May be null, in which case the first geocoded address becomes the default selection.
        mSelectedName = getIntent().getStringExtra("data");
        // onCreate already runs on the UI thread, so runOnUiThread runs initViews at once instead
        // of queuing it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                initViews();
            }
        });
    }

    private void loadLocations() {
        // Offline: stop any refresh spinner, then show the empty view if nothing is loaded, or
        // keep the old list and show a toast.
        if (!isNetworkAvailable()) {
            if (recycler != null && recycler.isRefreshing()) {
                recycler.setRefreshing(false);
            }
            if (locations == null || locations.size() < 1) {
                ll1.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(R.string.snow_network);
            }
        } else {
            ll1.setVisibility(View.GONE);
            final LocationService service = LocationHelper.getService(getApplicationContext());

            service.startLocation(new LocationCallback() {
                @Override
                public void onLocated(LocationInfo location) {
                    // The located coordinates are reverse-geocoded with argument 2000; the list is
                    // changed only inside the nested callback.
                    service.regeocode(location.latitude, location.longitude, 2000, new GeocodeCallback() {
                        @Override
                        public void onAddressesFound(List<LocationInfo> locs) {
                            // The list is replaced wholesale; a null result leaves only the
                            // placeholder added below.
                            locations.clear();
                            if (locs != null) {
                                locations.addAll(locs);
                            }
                            Logger.w(locations.size());
                            if (recycler != null && recycler.isRefreshing()) {
                                recycler.setRefreshing(false);
                            }
                            // Defaults the selection to the first result only when nothing is
                            // selected, so a name from the intent is kept; example: with no "data"
                            // extra and results A, B, A becomes selected and its row is drawn
                            // checked.
                            if (mSelectedName == null && locs != null && locs.size() > 0) {
                                mSelectedName = locs.get(0).address;

                                mSelectedlocation = locs.get(0);
                            }
                            // 首项为“不显示位置”
                            locations.addFirst(new LocationInfo());
                            // The default above reads locs rather than locations, so it never
                            // picks the placeholder prepended just before this redraw.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }

    }

    private void initViews() {
        RecyclerView rec = (RecyclerView) findViewById(R.id.recycler);
        rec.setLayoutManager(new LinearLayoutManager(this));
        recycler = (RecyclerRefreshLayout) findViewById(R.id.refresh);
        recycler.setOnRefreshListener(this);
        // The spinner is shown before the first load and is turned off by the offline branch or by
        // the geocode callback.
        recycler.setRefreshing(true);
        rec.setAdapter(adapter);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                }
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
        // Looked up before the loadLocations call below, which uses it in both branches.
        ll1 = (LinearLayout) findViewById(R.id.ll_empty);
        ll1.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLocations();
            }
        });
        loadLocations();

    }

    @Override
    public void onRefresh() {
        loadLocations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.release();
    }

    private void returnResult() {
        // The result always uses RESULT_OK; the name goes under the action-like key and the
        // location, possibly null, under "location" as a Parcelable.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("location", mSelectedlocation);
        data.putExtra("com.elmetra.snowx.ACTION_LOCATION", mSelectedName);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed, so it also returns the current selection.
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public String getPageName() {
        return "\u5b9a\u4f4d";
    }

    public class AddressAdapter extends RecyclerView.Adapter {

        /**
         * List position of the checked row, or -1 when there is none; updated both by binding and
         * by taps.
         */
        int selectedPosition = -1;

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_content, parent, false);
            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AddressViewHolder vh = (AddressViewHolder) holder;
            final LocationInfo item = locations.get(position);
            if (item.isPlaceholder()) {
                vh.addressView.setText("\u4e0d\u663e\u793a\u4f4d\u7f6e");
                vh.detailView.setVisibility(View.GONE);
                vh.addressView.setTextColor(0xFF558BD9);
                vh.checkBox.setVisibility(View.INVISIBLE);
                vh.checkBox.setChecked(false);
            } else {
                // Binding a matching row also records it as mSelectedlocation, so a name from the
                // intent gets its LocationInfo only once its row is bound; if several rows share
                // the address, the last one bound wins.
                if (item.address != null && item.address.equals(mSelectedName)) {
                    vh.checkBox.setVisibility(View.VISIBLE);
                    vh.checkBox.setCheckedAnimated(true, true);
                    selectedPosition = position;
                    mSelectedlocation = item;
                } else {
                    vh.checkBox.setVisibility(View.INVISIBLE);
                    vh.checkBox.setChecked(false);
                }
                vh.addressView.setText(item.address);
                vh.addressView.setTextColor(0xFF080607);
                vh.detailView.setVisibility(View.VISIBLE);
                vh.detailView.setText(item.detail);
            }
            vh.addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old row is rebound after mSelectedName changes below, so it is drawn
                    // unchecked because its address no longer matches.
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition); // clear last selection
                    }

                    // Tapping the placeholder clears the selection, so the caller receives a null
                    // name and a null location.
                    if (item.isPlaceholder()) {

                        mSelectedName = null;
                        mSelectedlocation = null;
                        selectedPosition = -1;
                    } else {
                        vh.checkBox.setVisibility(View.VISIBLE);
                        vh.checkBox.setCheckedAnimated(true, true);
                        mSelectedlocation = item;
                        mSelectedName = item.address;
                        selectedPosition = position;
                    }
                    // Every tap finishes the activity right away with the new selection.
                    returnResult();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder row too, so this is 0 only before the first geocode result
            // arrives.
            return locations.size();
        }

        public class AddressViewHolder extends RecyclerView.ViewHolder {
            final TextView addressView;
            final TextView detailView;
            final MaterialCheckBox checkBox;

            public AddressViewHolder(View view) {
                super(view);
                addressView = (TextView) view.findViewById(R.id.address);
                detailView = (TextView) view.findViewById(R.id.detail);
                checkBox = (MaterialCheckBox) view.findViewById(R.id.check);
            }
        }
    }

}
