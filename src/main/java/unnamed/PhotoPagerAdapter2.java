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
import com.elmetra.bowtie.photoview.PhotoView;

import java.util.List;

/**
 * Shows one page per ImageInfo. Taps are forwarded to the listener, which is dropped after its
 * first background tap.
 */
public class PhotoPagerAdapter2 extends PagerAdapter implements PhotoViewListeners.OnPhotoTapListener {

    private List<ImageInfo> photos;

    private PhotoActionListener listener;

    private View currentView;

    /**
     * The list is kept by reference, so changing it changes the page count. A null list makes b()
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
    public int b() {
        return photos.size();
    }

    // Whether the page view belongs to the given item object
    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    // Remembers the page that is currently shown
    @Override
    public void b(ViewGroup container, int position, Object object) {
        super.b(container, position, object);
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * currentView stays null until b(container, position, object) has run, so calling this earlier
     * throws.
     */
    public ImageView getCurrentImageView() {
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    // Creates the page for the given position
    @Override
    public Object a(final ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and then appended to container by hand. It
        // is returned as its own key, which matches a(View, Object).
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.bowtie_photoview, container,false);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.pb);
        PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
        final ImageInfo photo = photos.get(position);
        pv.setOnPhotoTapListener(this);
        pv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                Intent intent = new Intent();
                intent.putExtra("data",photo);
                contextMenu.add("保存图片").setIntent(intent);
            }
        });
        // The listener returns true, so the long press counts as handled even when no listener is
        // set.
        pv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p1) {
                if (listener !=null) {
                    listener.onLongPress(p1);
                }
                return true;
            }
        });
        // The progress bar is shown before loading starts. Each callback below hides it again, on
        // error and on success alike.
        progress.setVisibility(View.VISIBLE);
        String lossyUrl;
        Context context = BaseApplication2.getAppContext();
        // GIFs are loaded from the original URL, other images from a lossy URL as bitmaps
        if (ImageUtils.isGif(photo.url)) {
            // SOURCE caches the original download. The bitmap path below uses RESULT, which caches
            // the transformed output instead.
            Glide.b(context)
            .a(photo.url)
            .k().b(R.drawable.default_preview_holder)
            .c(R.drawable.default_preview_holder)
            .a(true)
            .a(DiskCacheStrategy.SOURCE)
            .a(new RequestListener<String, GifDrawable>() {
                @Override
                public boolean a(Exception e, String s, Target<GifDrawable> target, boolean b) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean a(GifDrawable drawable, String s, Target<GifDrawable> target, boolean b, boolean b1) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).a(pv);
            
        } else {
            lossyUrl = new ImageUrlBuilder(photo.url).buildLossyUrl();
            Glide.b(context)
            .a(lossyUrl)
            .f().b()
            .b(R.drawable.default_preview_holder)
            .c(R.drawable.default_preview_holder)
            .a(1.0f).b(0.8F)
            .a(true)
            .a(DiskCacheStrategy.RESULT)
            .a(new RequestListener<String, Bitmap>() {
                @Override
                public boolean a(Exception e, String s, Target<Bitmap> target, boolean b) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean a(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).a(pv);
        }

        view.setFitsSystemWindows(true);

        container.setFitsSystemWindows(true);

        container.addView(view, container.getChildCount());
        return view;
    }

    // Removes the page and releases its image
    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Objects that are not Views are ignored and are left in container.
        if (object instanceof View) {
            PhotoView pv = (PhotoView) ((View)object).findViewById(R.id.pv);
            pv.setOnSingleFlingListener(null);
            container.removeView((View) object);
            Glide.a(pv);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onViewTap(View p1, float p2, float p3) {

        Logger.warn("x:"+p2+"  y:"+p3);

        // Clearing the listener means only the first tap reaches it. Call setListener again to
        // receive later taps.
        if (listener !=null) {
            listener.onBackgroundTap();
            listener =null;
        }
    }

    @Override
    public void onBackgroundTap() {
        // This follows the same one-shot rule as onViewTap, so either path can notify the
        // listener, but only once.
        if (listener !=null) {
            listener.onBackgroundTap();
            listener =null;
        }
    }

}
