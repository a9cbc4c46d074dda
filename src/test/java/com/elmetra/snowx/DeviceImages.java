package com.elmetra.snowx;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.elmetra.bowtie.ExploreActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The device's media store: the images table, queried as the platform's provider wraps a selection. */
public class DeviceImages extends ContentProvider {
    private SQLiteDatabase db;

    /** Puts one photo of the camera folder on the device and lets the app read it. */
    public static void addPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/slope.jpg");
        photo.getParentFile().mkdirs();
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        ContentValues row = new ContentValues();
        row.put("_data", photo.getPath());
        row.put("bucket_display_name", "Camera");
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the picker the caller started, taps the camera folder and hands the result back. */
    public static void pickFromGallery(Activity caller) throws Exception {
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        ActivityController<ExploreActivity> gallery = Robolectric.buildActivity(ExploreActivity.class, new Intent(pick.intent));
        Shadows.shadowOf(gallery.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
        ExploreActivity explore = gallery.setup().get();
        String camera = caller.getString(R.string.bowtie_my_pic);
        TestBackend.awaitText(explore, camera);
        ArrayList<View> folder = new ArrayList<>();
        explore.getWindow().getDecorView().findViewsWithText(folder, camera, View.FIND_VIEWS_WITH_TEXT);
        View row = folder.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Shadows.shadowOf(caller).receiveResult(pick.intent, Shadows.shadowOf(explore).getResultCode(),
                Shadows.shadowOf(explore).getResultIntent());
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.rawQuery("SELECT " + TextUtils.join(",", projection) + " FROM images WHERE (" + selection + ")", args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
