/*
 * Feeds a ViewPager with one zoomable PhotoView page per cached file, copying the given list at
 * construction. instantiateItem inflates a page, loads the file with Glide and adds the page to
 * the container. It returns that page as its key, so isViewFromObject can compare by identity, and
 * destroyItem removes the page again. Page taps arrive at onViewTap.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import com.bumptech.glide.Glide;
import com.elmetra.snowx.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

	private List<CachedFile> photos = new ArrayList<>();

	public PhotoPagerAdapter(List<CachedFile> photos) {
		this.photos.clear();
		this.photos.addAll(photos);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view == o;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View ret = LayoutInflater
				.from(container.getContext())
				.inflate(R.layout.bowtie_photoview, container, false);
		final ProgressBar pb = (ProgressBar) ret.findViewById(R.id.pb);
        PhotoView pv = (PhotoView) ret.findViewById(R.id.pv);
        
        pv.setOnViewTapListener(this);
		String path = photos.get(position).file.getAbsolutePath();
		// Hidden straight away, before any load starts.
		pb.setVisibility(View.GONE);
        // Only a lowercase .gif ending selects animated GIF loading; everything else loads as a
        // still image with a cross-fade.
        if (path.endsWith(".gif")) {
        	Glide
        	.with(container.getContext())
        	.load(path)
        	.asGif()
        	.animate(android.R.anim.fade_in)
        	.fitCenter()
        	.into(pv);
        } else {
        	Glide
        	.with(container.getContext())
        	.load(path)
        	.fitCenter()
        	.crossFade()
        	.into(pv);
        }
        
        ret.setFitsSystemWindows(true);
        container.setFitsSystemWindows(true);
        container.addView(ret);
        return ret;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Keys come from instantiateItem as page views; the check guards the cast.
		if (object instanceof View) {
			View view = (View) object;
			PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
			// PhotoView 1.2.4 has no fling listener to clear.
			container.removeView(view);
		}
	}

	@Override
	public void onViewTap(View view, float x, float y) {
	}
	
	public void onOutsidePhotoTap() {
	}

}
