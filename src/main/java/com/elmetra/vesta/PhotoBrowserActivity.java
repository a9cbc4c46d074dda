/*
 * Full-screen pager that shows the photos passed in the launching intent, one PhotoFragment per
 * page, starting at a chosen index. onCreate copies the intent's list into a static list that the
 * pager adapter reads. It then builds a back transition that uses the ViewPager as the shared
 * view. Pressing back plays that transition's exit, or finishes without animation when no
 * transition was built.
 */
package com.elmetra.vesta;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elmetra.snowx.ui.fragment.PhotoFragment;

import java.util.ArrayList;

import unnamed.BackTransition;
import unnamed.PhotoItem;
import com.elmetra.snowx.R;
import unnamed.TransitionBuilder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

public class PhotoBrowserActivity extends AppCompatActivity {
    private PhotoBrowserActivity.PhotoPagerAdapter pagerAdapter;
    private BackTransition backTransition;
    /**
     * Static, so it is shared by every instance; each onCreate clears and refills it, and the
     * adapter takes its page count and pages from it.
     */
    private static final ArrayList<PhotoItem> photos = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set, and this one is requested
        // only on API 21 and above.
        if(Build.VERSION.SDK_INT >= 21) {
            this.getWindow().requestFeature(12);
        }

        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 19) {
            this.getWindow().setFlags(67108864, 67108864);
        }

        this.setContentView(R.layout.vesta_photo_browser);
        final ViewPager viewPager = (ViewPager)this.findViewById(R.id.viewPager);
        ArrayList photos = this.getIntent().getParcelableArrayListExtra("vesta_photo");
        // The position extra is a whole PhotoItem; only its position field is used, to choose the
        // starting page.
        final PhotoItem position = (PhotoItem)this.getIntent().getParcelableExtra("vesta_position");
        this.photos.clear();
        this.photos.addAll(photos);
        this.pagerAdapter = new PhotoBrowserActivity.PhotoPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setCurrentItem(position.position);
        // The shared view is registered under the name vesta_image, and the resulting transition
        // is kept for onBackPressed.
        this.backTransition = TransitionBuilder.from(this.getIntent()).addSharedView(viewPager, "vesta_image").build(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if(this.backTransition != null) {
            this.backTransition.exit(this);
        } else {
            this.finish();
            // Passing 0 for both animations closes the screen with no transition.
            this.overridePendingTransition(0, 0);
        }

    }

    class PhotoPagerAdapter extends FragmentPagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PhotoItem photoItem = (PhotoItem)PhotoBrowserActivity.this.photos.get(position);
            Bundle bundle = new Bundle();
            // Each page gets the photo's full path, thumbnail path and index as fragment
            // arguments.
            bundle.putString("photo_image_path", photoItem.path);
            bundle.putString("photo_image_thumb_path", photoItem.thumbPath);
            bundle.putInt("photo_image_position", position);
            return PhotoFragment.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return PhotoBrowserActivity.this.photos.size();
        }
    }
}
