/*
 * Supplies the publishing screen's platform pieces: a cache directory, image loading, a location
 * picker and persistence of a draft through baz. Picking a location starts LocationActivity with
 * request code 1, and the matching result puts the returned address into the location text.
 * savePublish fills one PublishRecord from the draft inside the work passed to baz, then reports
 * the outcome to the given PublishCallback.
 */
package com.elmetra.snowx.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elmetra.location.LocationActivity;

import java.io.File;

import unnamed.FileUtils;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.LocationInfo;
import unnamed.PublishBaseActivity;
import unnamed.PublishCallback;
import unnamed.PublishDraft;
import unnamed.PublishRecord;
import unnamed.TagItem;
import unnamed.baz;

public class PublishActivity extends PublishBaseActivity {

    @Override
    public File getCacheDirectory() {
        return FileUtils.getCacheDir(getApplicationContext());
    }

    @Override
    public void loadImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().load(imageView, uri, 12);
    }

    @Override
    public void openLocationPicker() {
        // Request code 1 must match the check in onActivityResult, or the picked location is never
        // read.
        startActivityForResult(new Intent(PublishActivity.this, LocationActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is read, so a cancelled picker leaves the
        // location text as it was; a RESULT_OK result is expected to carry a "location" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            LocationInfo locationInfo = data.getParcelableExtra("location");
            setLocationText(locationInfo.address);
        }
    }

    @Override
    protected void savePublish(final PublishDraft draft, final String publishId, final PublishCallback callback) {
        // Stores the draft asynchronously, reusing the saved record with the same publishId if there is one
        baz.n().a(new baz.a() {
            @Override
            public void a(baz realm) {
                PublishRecord publishRecord = null;
                // A null or empty publishId skips the lookup, so such a draft always gets a newly
                // created record.
                if (!TextUtils.isEmpty(publishId)) {
                    publishRecord = realm.b(PublishRecord.class).a("publishId", publishId).b();
                }
                // A record is also created when a publishId is given but no saved record matches
                // it.
                if (publishRecord == null) publishRecord = realm.a(PublishRecord.class);

                // Each image URI and tag id becomes its own object, appended in draft order to the
                // record's lists, which are emptied first so a reused record keeps no old entries.
                publishRecord.getImages().clear();
                publishRecord.getTags().clear();
                for (String imageUri : draft.images) {
                    ImageItem imageItem = realm.a(ImageItem.class);
                    imageItem.setUri(imageUri);
                    publishRecord.getImages().a(imageItem);
                }
                for (long tagId : draft.tagIds) {
                    TagItem tagItem = realm.a(TagItem.class);
                    tagItem.setTagId(tagId);
                    publishRecord.getTags().a(tagItem);
                }
                // The scalar fields are overwritten on every save, so a reused record takes all
                // its values from this draft.
                publishRecord.setContent(draft.content);
                publishRecord.setLocation(draft.location);
                publishRecord.setType(draft.type);
                publishRecord.setTime(draft.time);
            }
        }, new baz.a.b() {
            @Override
            public void a() {
                // On success the callback's onSuccess runs; on failure the Throwable goes to
                // onError instead.
                callback.onSuccess();
            }
        }, new baz.a.a_2() {
            @Override
            public void a(Throwable error) {
                callback.onError(error);
            }
        });
    }
}
