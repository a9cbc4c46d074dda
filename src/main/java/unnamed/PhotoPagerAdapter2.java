/*
 * ViewPager adapter that shows one zoomable photo per ImageInfo, loading each through Glide and
 * keeping a progress bar visible until the load either succeeds or fails. Each page is a plain
 * View that serves as its own key, and setPrimaryItem records the visible page so
 * getCurrentImageView can reach its image. Taps and long presses go to an optional
 * PhotoActionListener. A tap is delivered once per setListener call because the listener is
 * cleared right after it fires. destroyItem removes the page and clears its Glide request.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elmetra.snowx.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.List;

public class PhotoPagerAdapter2 extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

    private List<ImageInfo> photos;

    /**
     * Cleared after the first tap, so it must be set again to receive further tap events; long
     * presses do not clear it.
     */
    private PhotoActionListener listener;

    private View currentView;

    /**
     * The list is kept by reference, so changing it changes the page count. A null list makes getCount()
     * throw.
     */
    public PhotoPagerAdapter2(List<ImageInfo> photos) {
        this.photos = photos;
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    // Number of pages
    @Override
    public int getCount() {
        return photos.size();
    }

    // Whether the page view belongs to the given item object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Remembers the page that is currently shown
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager may call this repeatedly for the same page. The cast holds because
        // instantiateItem returns the page View itself.
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * currentView stays null until setPrimaryItem has run, so calling this earlier
     * throws.
     */
    public ImageView getCurrentImageView() {
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    // Creates the page for the given position
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and then appended to container by hand. It
        // is returned as its own key, which matches isViewFromObject.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.bowtie_photoview, container,false);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.pb);
        PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
        // The ImageInfo is captured here, so the context menu and the image load below use the
        // item held at creation time.
        final ImageInfo photo = photos.get(position);
        pv.setOnViewTapListener(this);
        // The menu has one entry whose Intent carries the ImageInfo under the key data, where the
        // code handling the selection can read it.
        pv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                Intent intent = new Intent();
                intent.putExtra("data",photo);
                contextMenu.add("保存图片").setIntent(intent);
            }
        });
        // Returning true marks the long press as handled by this listener whether or not a
        // PhotoActionListener is set.
        pv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p1) {
                if (listener !=null) {
                    listener.onLongPress(p1);
                }
                return true;
            }
        });
        // Shown before the request starts; both listener callbacks hide it again, on success and
        // on failure.
        progress.setVisibility(View.VISIBLE);
        String lossyUrl;
        // The application context ties Glide's requests to the app rather than to an Activity, so
        // destroyItem clears them explicitly.
        Context context = BaseApplication2.getAppContext();
        // GIFs are loaded from the original URL, other images from a lossy URL as bitmaps
        if (ImageUtils.isGif(photo.url)) {
            // GIFs skip the memory cache and keep their source bytes in the disk cache, so
            // revisiting a page decodes the cached original.
            Glide.with(context)
            .load(photo.url)
            .asGif().placeholder(R.drawable.default_preview_holder)
            .error(R.drawable.default_preview_holder)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .listener(new RequestListener<String, GifDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean b) {
                    progress.setVisibility(View.GONE);
                    // Returning false lets Glide go on to put the error drawable or the loaded
                    // resource into the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable drawable, String s, Target<GifDrawable> target, boolean b, boolean b1) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(pv);
            
        } else {
            lossyUrl = new ImageUrlBuilder(photo.url).buildLossyUrl();
            // sizeMultiplier(0.8F) scales the requested size, so a 1000 by 1000 pixel target loads
            // at 800 by 800. The transformed result is what gets cached on disk, and dontAnimate
            // shows the image without a fade.
            Glide.with(context)
            .load(lossyUrl)
            .asBitmap().dontAnimate()
            .placeholder(R.drawable.default_preview_holder)
            .error(R.drawable.default_preview_holder)
            .thumbnail(1.0f).sizeMultiplier(0.8F)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(pv);
        }

        // Both the page and the pager are set to fit system windows, so insets are applied as
        // padding when the page is laid out.
        view.setFitsSystemWindows(true);

        container.setFitsSystemWindows(true);

        // Adding at getChildCount() appends the page after the existing children.
        container.addView(view, container.getChildCount());
        return view;
    }

    // Removes the page and releases its image
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem. Glide.clear cancels any pending load
        // for the PhotoView and releases its resource once the page is detached.
        if (object instanceof View) {
            PhotoView pv = (PhotoView) ((View)object).findViewById(R.id.pv);
            container.removeView((View) object);
            Glide.clear(pv);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onViewTap(View p1, float p2, float p3) {

        // p2 and p3 are the x and y position of the tap.
        Logger.warn("x:"+p2+"  y:"+p3);

        // The listener is nulled after one delivery, so repeated taps produce a single
        // onBackgroundTap until setListener is called again.
        if (listener !=null) {
            listener.onBackgroundTap();
            listener =null;
        }
    }

    /**
     * Same as a view tap, for callers outside the pager; it shares the one-shot clearing, so
     * whichever runs first delivers the event.
     */
    public void onBackgroundTap() {
        if (listener !=null) {
            listener.onBackgroundTap();
            listener =null;
        }
    }

}
