/*
 * Implements the image-loading interface on Glide. Most loading methods first rewrite the URL with
 * ImageUrlBuilder, asking for WebP and sometimes a thumbnail size, and then branch on
 * ImageUtils.isGif. The GIF branches cache only source data, while the other branches mostly cache
 * everything and may add crop, rounding or circle transforms. The display, load and loadAvatar
 * overloads only forward to those methods. Saving runs on a background executor, pulls the file
 * through Glide's disk cache, moves it into a pictures folder and tells the media scanner.
 */
package unnamed;

import com.elmetra.snowx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elmetra.persistent.glide.transformation.RoundedCornersTransformation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class GlideImageLoader implements ImageLoader {

    /**
     * Static so that the static showSaveFailure and the saving task can reach it. Every
     * constructor call overwrites it, and it must be set before any load.
     */
    private static Context appContext;

    /**
     * Converts the dp radius passed to the rounded loaders into pixels; for example, 8 dp at
     * density 2.0 gives 16 px.
     */
    private static DisplayMetrics displayMetrics;

    GlideImageLoader(Context context) {
        appContext = context;
        displayMetrics = appContext.getResources().getDisplayMetrics();
    }

    @Override
    public void loadImage(ImageView virtualImage, String url) {
        // GIFs stay animated through asGif and cache only the source bytes; other images also
        // cache the decoded, transformed result. One drawable serves as both placeholder and error
        // image.
        if (ImageUtils.isGif(url)) {
            Glide.with(appContext).load(buildImageUrl(url)).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .dontAnimate()
                    .into(virtualImage);
        } else {
            Glide.with(appContext).load(buildImageUrl(url))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .dontAnimate()
                    .into(virtualImage);
        }
    }

    @Override
    public void loadSizedImage(ImageView target, String url, int width, int height) {
        // Both branches decode a still bitmap, so a GIF shows one frame fitted whole inside the
        // view, while other images are cropped to fill it.
        if (ImageUtils.isGif(url)) {
            Glide.with(appContext).load(buildSizedUrl(url, width, height)).asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .fitCenter()
                    .into(target);
        } else {
            Glide.with(appContext).load(buildSizedUrl(url, width, height)).asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .centerCrop()
                    .into(target);
        }
    }

    @Override
    public void loadSizedRoundedImage(ImageView target, String url, int width, int height,
                                      int radius) {
        // The GIF branch matches loadSizedImage and adds no rounding. For other images, CenterCrop
        // runs before the rounded-corner transform, so the corners are cut on the already filled
        // frame, with the radius converted from dp to pixels.
        if (ImageUtils.isGif(url)) {
            Glide.with(appContext).load(buildSizedUrl(url, width, height)).asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .fitCenter()
                    .into(target);
        } else {
            Glide.with(appContext).load(buildSizedUrl(url, width, height)).asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .transform(new Transformation[]{new CenterCrop(appContext), new RoundedCornersTransformation(appContext,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, displayMetrics), 0)})
                    .into(target);
        }
    }

    @Override
    public void loadRoundedImage(ImageView target, String url, int radius) {
        if (ImageUtils.isGif(url)) {
            // Passing -1 for both sizes adds no thumbnail segment, because the builder needs a
            // positive width or height. GIFs are not rounded here.
            Glide.with(appContext).load(buildSizedUrl(url, -1, -1)).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .dontAnimate()
                    .into(target);
        } else {
            Glide.with(appContext).load(buildSizedUrl(url, -1, -1))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_holder_image)
                    .error(R.drawable.default_holder_image)
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(appContext,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, displayMetrics), 0)})
                    .into(target);
        }
    }

    @Override
    public void loadCircleImage(ImageView target, String url, int defaultImageResId) {
        // A negative id means no default was given and selects the default circle drawable. With
        // no URL, the fallback drawable itself is loaded, circle-cropped and not disk-cached. GIF
        // URLs are loaded as given, with no URL builder and no circle crop.
        if (defaultImageResId < 0) {
            defaultImageResId = R.drawable.default_circle;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(appContext).load(Integer.valueOf(defaultImageResId))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .bitmapTransform(new Transformation[]{new CenterCrop(appContext), new CropCircleTransformation(appContext)})
                    .into(target);
        } else if (ImageUtils.isGif(url)) {
            Glide.with(appContext).load(url).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defaultImageResId)
                    .error(defaultImageResId)
                    .into(target);
        } else {
            // Other images are center-cropped to the view, and then CropCircleTransformation cuts
            // a centered circle from the result.
            Glide.with(appContext).load(buildDefaultUrl(url))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultImageResId)
                    .error(defaultImageResId)
                    .fitCenter()
                    .bitmapTransform(new Transformation[]{new CenterCrop(appContext), new CropCircleTransformation(appContext)})
                    .into(target);
        }
    }

    @Override
    public void downloadImage(final String url, final DownloadCallback callback) {
        if (callback != null) {
            // onStart receives the rewritten URL, but onSuccess and onFailure receive the caller's
            // original url, so callers that match requests across callbacks must allow for the
            // difference.
            callback.onStart(buildImageUrl(url));
        }
        // Skipping both the memory cache and disk caching makes every call go to the network;
        // dontTransform leaves the bitmap with no crop or fit.
        Glide.with(appContext).load(buildImageUrl(url)).asBitmap().dontTransform()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>(){

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        Logger.debugExecute();
                        if (callback != null) {
                            callback.onFailure(url);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Logger.debugExecute();
                        if (callback != null) {
                            callback.onSuccess(url, resource);
                        }
                    }
                });
    }

    @Override
    public void saveImage(String url, String destPath) {

        // A null or empty url fails at once with the toast and starts no background work.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(appContext, "保存图片失败", Toast.LENGTH_SHORT).show();
            return;
        }

        saveImageToFile(url, destPath);
    }

    private void saveImageToFile(final String url, final String destPath) {
        // Runs on the shared executor because the Glide future's get() below blocks until the
        // download finishes.
        ExecutorHolder.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Context context = appContext;
                File destFile;
                try {
                    // The destination is the caller's path if given; otherwise
                    // CacheDirs.getPicturesDir(), and when that is null an images folder from
                    // CacheDirs.getDir.
                    if (destPath == null) {
                        destFile = CacheDirs.getPicturesDir();
                        if (destFile == null) {
                            destFile = CacheDirs.getDir(context, "images");
                        }
                    } else {
                        destFile = new File(destPath);
                    }

                    if (!destFile.exists()) {
                        destFile.mkdirs();
                    }

                    File imageFile = new File(url);
                    imageFile.renameTo(new File(imageFile.getName()));
                    // The file keeps the last path segment of the url as its name, so a url ending
                    // in /a/b.jpg is saved as b.jpg.
                    File targetFile = new File(destFile, imageFile.getName());

                    // On a name clash, the file is named by the SHA-1 hex of the url plus the
                    // current time, which has no extension.
                    if (targetFile.exists()) {
                        targetFile = new File(destFile, DigestUtils.sha1Hex(url + System.currentTimeMillis()));
                    }
                    // downloadOnly with Integer.MIN_VALUE, Glide's original-size marker, fetches
                    // the unmodified file into Glide's disk cache; get() blocks and returns that
                    // cache file.
                    File tempImageFile = (File) Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // Renaming moves the cache file itself. When the rename fails, for example
                    // across storage volumes, the bytes are copied instead.
                    if (!tempImageFile.renameTo(targetFile)) {
                        copyFile(tempImageFile, targetFile);
                    }
                    // Asks the media scanner to index the new file so that gallery apps can list
                    // it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + targetFile.getAbsolutePath())));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    showSaveFailure();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    showSaveFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailure();
                }

            }
        });
    }

    private static void copyFile(File src, File dst) throws IOException {
        // try-with-resources closes both the buffered sink, which flushes it, and the source, even
        // when writeAll throws.
        try (BufferedSink sink = Okio.buffer(Okio.sink(dst)); Source source = Okio.source(src)) {
            sink.writeAll(source);
        }
    }

    private static void showSaveFailure() {
        // Posts to the main looper because a Toast must be shown from a thread with a looper, not
        // from the executor thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, "保存图片失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void display(ImageView target, String url) {
        loadImage(target, url);
    }

    @Override
    public void display(ImageView target, String url, int placeholderOrRadius) {
        // Resource ids have a package byte in their top bits; radii are small numbers.
        if (placeholderOrRadius >= 0x01000000) {
            // Any app resource id takes this path, while a small radius such as 8 takes the
            // rounded one.
            loadImage(target, url, placeholderOrRadius);
        } else {
            loadRoundedImage(target, url, placeholderOrRadius);
        }
    }

    @Override
    public void display(ImageView target, String url, int width, int height) {
        loadSizedImage(target, url, width, height);
    }

    @Override
    public void display(ImageView target, String url, int width, int height, int radius) {
        loadSizedRoundedImage(target, url, width, height, radius);
    }

    @Override
    public void load(ImageView target, String url) {
        loadImage(target, url);
    }

    @Override
    public void load(ImageView target, String url, int placeholderOrRadius) {
        // Forwards to display, so the same split between resource id and radius applies.
        display(target, url, placeholderOrRadius);
    }

    @Override
    public void loadImage(ImageView target, String url, int placeholder) {
        // Unlike the two-argument loadImage, this has no GIF branch: every URL gets full disk
        // caching and the caller's drawable as placeholder and error image.
        Glide.with(appContext).load(buildImageUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
                .into(target);
    }

    @Override
    public void loadAvatar(ImageView target, String url) {
        loadCircleImage(target, url, R.drawable.default_avatar);
    }

    private String buildImageUrl(String originalUrl) {
        // Produces the same string as buildDefaultUrl.
        return new ImageUrlBuilder(originalUrl)
                .enableWebp()
                .build();
    }

    private String buildSizedUrl(String originalUrl, int width, int height) {
        // A width and height of -1 leave the size out, as in loadRoundedImage.
        return new ImageUrlBuilder(originalUrl)
                .enableWebp()
                .setThumbnailSize(width, height)
                .build();
    }

    private String buildDefaultUrl(String originalUrl) {
        return new ImageUrlBuilder(originalUrl)
                .enableWebp()
                .build();
    }

}
