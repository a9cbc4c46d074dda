/*
 * Shows the device's image folders as a two-column grid, one entry per bucket with a sample image
 * path and an image count. Creating the view sets up the grid, then checks storage read permission
 * on API 23 and up; it either requests the permission or starts loading, and
 * onRequestPermissionsResult resumes loading once it is granted. Loading runs a grouped MediaStore
 * query off the main thread, drops rows whose path ends in .gif, maps each remaining row to a
 * MediaFolder and gives the whole list to the adapter on the main thread. Clicking a folder posts
 * an ImagePreviewEvent with its path. The kept subscription lets onStop cancel a load that is
 * still running.
 */
package com.elmetra.bowtie.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import rx.schedulers.Schedulers;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import com.elmetra.snowx.R;
import android.support.v4.content.ContextCompat;
import rx.functions.Func1;
import unnamed.ListAdapter;
import unnamed.MediaFolder;
import unnamed.ImagePreviewEvent;
import rx.Observable;
import unnamed.OnItemClickListener;
import unnamed.GridSpacingItemDecoration;
import rx.Subscriber;
import rx.Subscription;
import org.greenrobot.eventbus.EventBus;

public class ExploreFragmentBowTie extends BowTieBaseFragment {

    private RecyclerView recyclerView;

    private ListAdapter adapter;

    private Subscription subscription;

    public static ExploreFragmentBowTie newInstance() {
        return new ExploreFragmentBowTie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        initViews(view);
        checkPermissionAndLoad();
        return view;
    }

    /**
     * The check is for READ_EXTERNAL_STORAGE. Below API 23 the permission comes with the install,
     * so loading starts at once. Request code 123 must match the one tested in
     * onRequestPermissionsResult.
     */
    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        123);
            } else {
                loadImageBuckets();
            }
        } else {
            loadImageBuckets();
        }
    }

    private void initViews(View view) {
        //init RecyclerView
        recyclerView = ((RecyclerView)view.findViewById(R.id.recycler));
        // The second argument gives two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        adapter = new ListAdapter(context, this);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(24, 24, true));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaFolder item = adapter.getItem(position);
                // hands the clicked bucket's image path on as an event
                EventBus.getDefault().post(new ImagePreviewEvent(item.path));
            }
        });
    }

    /**
     * toList emits one list, and only after the cursor completes, so the adapter gets a single
     * update. An empty query gives an empty list. Any error skips setItems and goes to showError
     * instead.
     */
    private void loadImageBuckets() {
        subscription = createCursorObservable()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<Cursor, Boolean>() {
                    @Override
                    public Boolean call(Cursor cursor) {
                        String url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // One row stands for a whole bucket after grouping, so a bucket whose
                        // chosen path is a GIF is left out of the grid entirely. The match is
                        // case-sensitive: "a.gif" is dropped but "a.GIF" passes.
                        if (url.endsWith(".gif")) {
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Func1<Cursor, MediaFolder>() {
                    @Override
                    public MediaFolder call(Cursor cursor) {
                        String url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.
                                BUCKET_DISPLAY_NAME));
                        // "v_count" is the alias given to COUNT(*) in queryImages' projection, so
                        // it holds the number of images in that bucket.
                        int count = cursor.getInt(cursor.getColumnIndex("v_count"));
                        MediaFolder imageBucket = new MediaFolder(name, count, url);
                        return imageBucket;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MediaFolder>>() {
                    @Override
                    public void call(List<MediaFolder> result) {
                        setImages(result);
                    }

                    private void setImages(List<MediaFolder> imageItems) {
                        adapter.setItems(imageItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showError(e);
                    }

                    private void showError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.yo_find_exception, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The same Cursor object is emitted for every row, moved forward between emissions. Filter and
     * map read it synchronously before the next moveToNext. The cursor is closed in finally after
     * completion or error, so nothing downstream may keep it. A null query result makes moveToNext
     * throw, and that reaches onError.
     */
    private Observable<Cursor> createCursorObservable() {
        return Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Cursor cursor = null;
                    try {
                        cursor = queryImages();
                        // The per-row isUnsubscribed check lets onStop's unsubscribe end the loop
                        // early.
                        while (cursor.moveToNext() && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(cursor);
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        });
    }

    /**
     * The selection text closes the parenthesis the provider puts around the selection and adds a
     * GROUP BY on the bucket name. Each result row is therefore one bucket: its name, one image
     * path from it, and COUNT(*) as v_count.
     */
    private Cursor queryImages() {
        final String[] IMAGE_PROJECTION = new String[]{
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                "COUNT(*) AS v_count"
        };//图片显示字段
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                " 1=1 ) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, null, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is cancelled, counts as a denial and shows
        // the toast.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageBuckets();
            } else {
                Toast.makeText(context, R.string.yo_denied_permission, Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing stops the cursor loop and keeps a late result from reaching the adapter
        // after the fragment stops.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
