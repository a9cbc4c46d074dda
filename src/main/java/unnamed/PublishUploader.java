/*
 * Publishes the logged-in user's queued posts. Each publish has its images compressed and uploaded
 * to storage with a shared upload token, and then its text, location, image keys and topic ids are
 * sent to the server. Per-publish state is kept in two maps keyed by publishId: pendingCounts
 * holds uploads still outstanding and progressMap holds a 0 to 100 progress value. Upload
 * callbacks decrement the pending counter and call publishToServer when it reaches zero.
 * updateProgressNotification averages progressMap into one notification, and failures either
 * delete the publish on account errors or save it with type 3.
 */
package unnamed;

import com.elmetra.snowx.R;
import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;

import com.elmetra.persistent.api.exception.AccountException;
import com.elmetra.persistent.api.service.PublishService;
import com.elmetra.persistent.realm.Publish;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class PublishUploader {
    /**
     * Per-publish progress scale: 10 after compression, image uploads add shares up to about 81
     * more, and 100 marks a publish as sent.
     */
    private static final int PROGRESS_START = 10;
    private static final int PROGRESS_END = 90;
    private static final int PROGRESS_SUCCESS = 100;

    /**
     * Value 0, used to reset errorCode, which handlePublishError counts as its network resend
     * budget.
     */
    private static final int UPLOAD_IMAGE_TIMEOUT = 0;
    private static final String UPLOAD_MIX_KEY = "snowx";
    private static final String UPLOAD_FILE_TYPE = "image";
    private static final String WHITE_SPACE = " ";
    
    /**
     * Static, so it is shared by every uploader instance. It is fetched on first need and replaced
     * after an upload is rejected with status 401.
     */
    private static String token = null; 
    
    TimeTracker logger = TimeTracker.create();
    
    /**
     * One UploadManager per uploader; its requests go through the host converter
     * ApiUrls.UPLOAD_HOST.
     */
    UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(Zone.zone1)
            .urlConverter(ApiUrls.UPLOAD_HOST)
                .build());

    /**
     * Per publishId, the number of image uploads not yet finished, counting retries as the same
     * upload. publishToServer does nothing while this is above zero.
     */
    ConcurrentHashMap<Long, AtomicInteger> pendingCounts = new ConcurrentHashMap<Long, AtomicInteger>();
    /**
     * Progress per publish. Its size sets the denominator in updateProgressNotification, so adding
     * or removing an entry changes the overall percentage.
     */
    ConcurrentHashMap<Long, Integer> progressMap = new ConcurrentHashMap<Long, Integer>();
    /**
     * Publishes not yet finished. It is set to the batch size and decremented on success or final
     * failure.
     */
    AtomicInteger activeCount = new AtomicInteger();

    /**
     * Loads this user's publishes through getPublishes(true, uid) and starts each one in turn on
     * the calling thread. As a result, image compression and any blocking token fetch also run
     * there.
     */
    public void publishAll() {
        logger.start("发布文章");
        List<Publish> results = PublishDao.getInstance()
                .getPublishes(true, AuthDao.getInstance().getLoginUid());
        logger.logLap(results.size() + " 文章需要更新" + " " + "SQLite query time");
        if (results.size() == 0) {
            return;
        }

        // The count is set rather than added to, so it covers only this batch.
        activeCount.set(results.size());
        final int size = results.size();
        for (int i = 0; i < size; i++) {
            Publish publishResult = results.get(i);
            progressMap.put(publishResult.publishId, 0);
            pendingCounts.put(publishResult.publishId, new AtomicInteger(0));
            // Each publish starts with a fresh resend budget and type 1, the in-progress type,
            // while failures later set type 3.
            publishResult.errorCode = UPLOAD_IMAGE_TIMEOUT;
            publishResult.type = 1;

            uploadPublish(publishResult);
        }
    }

    /**
     * Compresses any images not yet compressed, makes sure a token exists and drops images whose
     * file is gone. The remaining images are counted as pending. The post is then either sent at
     * once, when nothing is pending, or one upload is started per unsent image. A publish without
     * images skips straight to publishToServer at progress 91.
     */
    private void uploadPublish(Publish publishResult) {
        if (publishResult == null) {
            Logger.warn("No Publish Result");
            return;
        }

        if (publishResult.images != null && publishResult.images.size() > 0) {
            final int imageNum = publishResult.images.size();
            // Share of the 10 to 90 band each image is worth, truncated. Three images give
            // (int)(81/3f) = 27 each and end at 10 + 81 = 91; two images give 40 each and end at
            // 90.
            final int uploadProgress = (int) ((PROGRESS_END - PROGRESS_START + 1) / (float) imageNum);
            for (int i = 0; i < imageNum; i++) {
                PictureItem uploadImage = publishResult.images.get(i);
                // The compress flag prevents recompressing an image from an earlier run.
                // compressImage can return null, and the existence check below removes such an
                // image if it is not yet uploaded.
                if (!uploadImage.compress) {
                    uploadImage.path =
                            ImageCompressor.compressImage(uploadImage.path, true);
                    uploadImage.compress = true;
                }
            }
            // Compression is done, so this publish shows 10 before any uploads finish.
            progressMap.put(publishResult.publishId, PROGRESS_START);
            updateProgressNotification();

            logger.logLap(publishResult.publishId + " compress ");

            // On an AccountException the publish is deleted and processing stops. Any other error
            // marks the publish as failed, and processing also stops.
            if (token == null) {
                try {
                    token = fetchUploadToken();
                } catch (Exception e) {
                    e.printStackTrace();
                    NotificationManager manager = (NotificationManager) BaseApplication.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // 775 is the single progress notification id used by every publish in this
                    // class.
                    manager.cancel(775);
                    if(e instanceof AccountException) {
                        EventBus.getDefault().post(new StringHolder(e.getMessage()));
                        PublishDao.getInstance().deletePublish(publishResult);
                        return;
                    }
                    publishResult.timestamp = System.currentTimeMillis();
                    publishResult.type = 3;
                    publishResult.errorCode = UPLOAD_IMAGE_TIMEOUT;
                    PublishDao.getInstance().savePublish(publishResult);
                    EventBus.getDefault().post(new RandomSeed());
                    activeCount.decrementAndGet();
                    return;
                }
            }

            // An iterator is used because images with missing files are removed during the walk.
            // Already uploaded images and removed images both add their share now, so only pending
            // images move the progress later.
            Iterator<PictureItem> iterator = publishResult.images.iterator();
            while (iterator.hasNext()) {
                PictureItem item = iterator.next();
                if (item.success) {
                    progressMap.put(publishResult.publishId, progressMap.get(publishResult.publishId) + uploadProgress);
                    continue;
                }
                final String path = item.path;
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    iterator.remove();
                    progressMap.put(publishResult.publishId, progressMap.get(publishResult.publishId) + uploadProgress);
                } else {
                    // Counted once here; the upload callback decrements once, either on success or
                    // after the final failed retry.
                    pendingCounts.get(publishResult.publishId).incrementAndGet();
                }
            }
            // Saves the pruned image list before any upload starts.
            PublishDao.getInstance().savePublish(publishResult);
            updateProgressNotification();

            Logger.warn(publishResult.toString());
            
            // When every image was already uploaded or dropped, the counter is 0 and the post is
            // sent now; the loop below then finds no unsent image.
            if (pendingCounts.get(publishResult.publishId).get() == 0) {
                publishToServer(publishResult);
            }
            for (int i = 0; i < publishResult.images.size(); i++) {
                PictureItem picture = publishResult.images.get(i);
                if (!picture.success) {
                    uploadImage(uploadProgress, publishResult, picture);
                }
            }

            logger.logLap(publishResult.publishId + " dispatch upload");
        } else {
            // PROGRESS_END + 1 gives 91, the same end point a publish with three images reaches.
            progressMap.put(publishResult.publishId, PROGRESS_END + 1);
            updateProgressNotification();
            publishToServer(publishResult);
        }

    }

    /**
     * Uploads one image under a generated key with the shared token. On success the callback
     * stores the key as the image path, marks the image done and adds its progress share. On
     * failure it refetches the token after a 401 and retries until fallenCount reaches 3. After
     * either outcome it checks whether the publish can be sent.
     */
    private void uploadImage(final int finalUploadProgress,
                             final Publish finalPublish,
                             final PictureItem uploadImage) {
    	// Captured before the call, so the callback and every retry decrement the same counter
    	// object even if the map is later cleared.
    	final AtomicInteger counter = pendingCounts.get(finalPublish.publishId);
    	uploadManager.put(uploadImage.path,
                          buildImageName(uploadImage.path),
                          token,
                          new UpCompletionHandler() {
                              @Override
                              public void complete(String key, ResponseInfo info, JSONObject response) {
                                  logger.logLap(key);
                                  Logger.warn(counter.get() + "===" + info.toString());
                                  if (info.isOK()) {
                                      counter.decrementAndGet();
                                      uploadImage.fallenCount = 0;
                                      uploadImage.success = true;
                                      // From here on, the path holds the storage key rather than a
                                      // local file, and publishToServer sends these keys as the
                                      // image urls.
                                      uploadImage.path = key;
                                      PublishDao.getInstance().savePublish(finalPublish);
                                      final int progress =
                                              progressMap.get(finalPublish.publishId) + finalUploadProgress;
                                      progressMap.put(finalPublish.publishId,
                                              progress);

                                      updateProgressNotification();

                                  } else {
                                      // A 401 refetches the shared token synchronously inside the
                                      // callback before the retry below. An AccountException
                                      // deletes the publish and ends the callback there.
                                      if (info.statusCode == 401) {
                                          //token has been invalid
                                          try {
                                              token = fetchUploadToken();
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                              e.printStackTrace();
                                              NotificationManager manager = (NotificationManager) BaseApplication.getAppContext()
                                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                              manager.cancel(775);
                                              if(e instanceof AccountException) {
                                                  EventBus.getDefault().post(new StringHolder(e.getMessage()));
                                                  PublishDao.getInstance().deletePublish(finalPublish);
                                                  return;
                                              }
                                              finalPublish.timestamp = System.currentTimeMillis();
                                              finalPublish.type = 3;
                                              finalPublish.errorCode = UPLOAD_IMAGE_TIMEOUT;
                                              PublishDao.getInstance().savePublish(finalPublish);
                                              EventBus.getDefault().post(new RandomSeed());
                                          }

                                      }
                                      uploadImage.fallenCount++;
                                      // Example with fallenCount starting at 0: the first two
                                      // failures retry at 1 and 2, and the third makes it 3, which
                                      // decrements the counter and leaves the image unsent. Once
                                      // no uploads remain, the check below then takes the failure
                                      // branch.
                                      if (uploadImage.fallenCount < 3) {
                                          uploadImage(finalUploadProgress, finalPublish, uploadImage);
                                      } else {
                                          counter.decrementAndGet();
                                          PublishDao.getInstance().savePublish(finalPublish);
                                      }
                                  }
                                  // This check runs after every callback. A callback that
                                  // scheduled a retry still sees the counter above zero. At zero,
                                  // the publish goes ahead only if every image has been uploaded.
                                  // Otherwise it is marked failed.
                                  if (counter.get() < 1) {
                                      if (allImagesUploaded(finalPublish)) {
                                          publishToServer(finalPublish);
                                      } else {
                                          NotificationManager manager = (NotificationManager) BaseApplication.getAppContext()
                                                .getSystemService(Context.NOTIFICATION_SERVICE);
                                          manager.cancel(775);
                                          finalPublish.timestamp = System.currentTimeMillis();
                                          // Type 3 with a new timestamp records the publish as
                                          // failed, and errorCode returns to 0.
                                          finalPublish.type = 3;
                                          finalPublish.errorCode = UPLOAD_IMAGE_TIMEOUT;
                                          PublishDao.getInstance().savePublish(finalPublish);
                                          EventBus.getDefault().post(new RandomSeed());
                                          activeCount.decrementAndGet();
                                          // Removing the publish drops it from the average, so the
                                          // notification reflects only the remaining publishes;
                                          // when none remain, no notification is posted.
                                          progressMap.remove(finalPublish.publishId);
                                          if (!progressMap.isEmpty()) {
                                              updateProgressNotification();
                                          }
                                      }
                                  }
                              }
                          }, new UploadOptions(null, null, true, null, null));

    }

    /**
     * Returns while any upload for this publish is pending, so the call sites can reach it in any
     * order. Once the counter is zero, it builds MediaInfo from the content, position,
     * coordinates, image keys and topic ids. It calls the publish API on the io scheduler and
     * handles the result on the main thread.
     */
    private void publishToServer(final Publish publishResult) {
        AtomicInteger counter = pendingCounts.get(publishResult.publishId);
        if (counter.get() > 0) {
            return;
        }
        MediaInfo info = new MediaInfo();
        info.text = publishResult.content;
        info.longitude = publishResult.longitude;
        info.latitude = publishResult.latitude;
        info.address = publishResult.position;

        List<PictureItem> uploadImages = publishResult.images;
        // urls and ids stay null, rather than empty lists, when there are no images or topics.
        if (uploadImages != null && uploadImages.size() > 0) {
            info.urls = new ArrayList<String>();

            for (PictureItem image : uploadImages) {
                String urlKey = image.path;
                info.urls.add(urlKey);
            }
        }
        List<TopicItem> topics = publishResult.tags;
        if (topics != null && topics.size() > 0) {
            info.ids = new ArrayList<Long>();
            for (TopicItem topic : topics) {
                info.ids.add(topic.id);
            }
        }
        
        PublishService service = 
        		ApiFactory.getRetrofit().create(PublishService.class);
        service
                .publish(info.text, info.address, info.longitude, info.latitude, info.urls, info.ids)
                .filter(new ApiResultFunc<Article>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ApiResult<Article>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handlePublishError(publishResult, e);
                    }

                    @Override
                    public void onNext(final ApiResult<Article> article) {
                        // Sharing errors are caught so they cannot stop the success steps below.
                        if (publishResult.sinaShared) {
                            try {
                                shareToWeibo(article.result, publishResult.latitude, publishResult.longitude);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        activeCount.decrementAndGet();
                        InboxDao.getInstance().deleteInboxByPublishId(publishResult.publishId);
                        logger.logLap("同步发送" + publishResult.publishId + "动态耗时");
                        logger.finish();
                        // Marks the publish complete, then deletes its stored record and its inbox
                        // entry. Once every entry in progressMap is at 100, the notification shows
                        // success and the delayed cleanup runs.
                        progressMap.put(publishResult.publishId, PROGRESS_SUCCESS);
                        PublishDao.getInstance().deletePublish(publishResult);
                        updateProgressNotification();
                    }
                });

    }

    /**
     * Connect, unknown-host and socket-timeout errors resend while errorCode is below 3. Starting
     * from 0, errorCode becomes 1, 2 and 3 over three resends, and the fourth failure falls
     * through. Other errors fail at once.
     */
    private void handlePublishError(final Publish finalPublish, Throwable e) {
        boolean resend = e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException;

        if (resend) {
            if(finalPublish.errorCode < 3) {
                finalPublish.errorCode++;
                publishToServer(finalPublish);
                return;
            }
        }

        NotificationManager manager = (NotificationManager) BaseApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // remain is the count after this publish, so the RandomSeed event is posted only when this
        // was the last active one.
        final int remain = activeCount.decrementAndGet();
        manager.cancel(775);
        if (e instanceof AccountException) {
            EventBus.getDefault().post(new StringHolder(e.getMessage()));
            PublishDao.getInstance().deletePublish(finalPublish);
        } else {
            finalPublish.timestamp = System.currentTimeMillis();
            finalPublish.type = 3;
            // Resets the resend budget used above.
            finalPublish.errorCode = UPLOAD_IMAGE_TIMEOUT;
            PublishDao.getInstance().savePublish(finalPublish);
            if (remain < 1) {
                EventBus.getDefault().post(new RandomSeed());
            }
        }
    }

    /**
     * Averages all progress values with integer division. For example, two publishes at 91 and 10
     * give (101 * 100) / 200 = 50. No entry exceeds 100, so the result reaches 100 only when every
     * entry is 100.
     */
    private void updateProgressNotification() {
        final int allProcess = (progressMap.size()) * 100;
        int currentProcess = 0;

        Set<Map.Entry<Long, Integer>> entrySet = progressMap.entrySet();

            for (Map.Entry<Long, Integer> entry : entrySet) {
                currentProcess += entry.getValue();
            }

        final int curProgress = (currentProcess * 100) / allProcess;

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
        		BaseApplication.getAppContext());

        final String contentTitle = "动态发送中";
        builder.setContentTitle(curProgress == 100 ? "发送成功" : contentTitle);
        builder.setSmallIcon(R.drawable.mipush_small_notification);
        builder.setContentText("发送中");
        builder.setProgress(100, curProgress, false);
        final Notification notification = builder.build();
        final NotificationManager manager = (NotificationManager)
                BaseApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        manager.notify(775, notification);

        // At 100 the success notification stays for two seconds. Then it is cancelled, both
        // per-publish maps are cleared and PublishDoneEvent is posted, all from a posted Runnable.
        if (curProgress == 100) {
            BackgroundThreadHolder.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.cancel(775);
                    progressMap.clear();
                    pendingCounts.clear();
                    EventBus.getDefault().post(new PublishDoneEvent());
                }
            }, 2000);
        }

    }


    /**
     * Blocks the calling thread until the first token response arrives, then reads resp.token from
     * the JSON body. It throws on network or parse errors, and callers handle AccountException
     * separately.
     */
    private String fetchUploadToken() throws IOException, JSONException {
    	PublishService service = 
        		ApiFactory.getRetrofit().create(PublishService.class);
        ResponseBody body = service.token(UPLOAD_FILE_TYPE).toBlocking().first();
        JSONObject object = new JSONObject(body.string());
        Logger.json(object);
        String token = 
        		object.getJSONObject("resp").getString("token");
        
        return token;
    }

    /**
     * Posts only when the stored access token is present and its session is valid. An article
     * without images is posted with the bundled app icon bitmap. Otherwise the first article image
     * is downloaded and posted from an executor thread, and a failed download posts nothing.
     */
    private void shareToWeibo(final Article article, final double lat, final double lng) {
        Oauth2AccessToken token = SettingsStore.getSinaToken();
        if (token != null && token.isSessionValid()) {
            final StatusesAPI api =
                    new StatusesAPI(BaseApplication.getAppContext(),
                            "WEIBO_APP_KEY",
                                    token
                    );
            if(article.images == null || article.images.size()==0){
                Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(),
                        R.drawable.share_appicon);
                api.upload(buildShareText(article.title, article.summary, article.detailUrl),
                        bitmap, String.valueOf(lat), String.valueOf(lng), new RequestListener() {
                            @Override
                            public void onComplete(String s) {
                                Logger.warn(s);
                            }

                            @Override
                            public void onWeiboException(WeiboException e) {
                                Logger.warn(e);
                            }
                        });
            } else {
                ImageUtils.getImageLoader().downloadImage(article.images.get(0), new DownloadCallback() {
                    @Override
                    public void onStart(String key) {

                    }

                    @Override
                    public void onSuccess(String key, final Bitmap bitmap) {
                        ExecutorHolder.getExecutor().submit(new Runnable() {
                            @Override
                            public void run() {
                                api.upload(buildShareText(article.title, article.summary, article.detailUrl),
                                        bitmap, String.valueOf(lat), String.valueOf(lng), new RequestListener() {
                                            @Override
                                            public void onComplete(String s) {
                                                Logger.warn(s);
                                            }

                                            @Override
                                            public void onWeiboException(WeiboException e) {
                                                Logger.warn(e);
                                            }
                                        });
                            }
                        });

                    }

                    @Override
                    public void onFailure(String key) {

                    }
                });

            }
        }
    }

    /**
     * Uses the title, or the summary when the title is empty, cut to 20 characters plus "..." when
     * longer. Then it appends the fixed attribution, a space and the url. For example, a
     * 25-character title contributes its first 20 characters and "...".
     */
    private String buildShareText(String title,
                                  String summary,
                                  String url){
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(title)){
            if(title.length() > 20){
                sb.append(title.substring(0, 20));
                sb.append("...");
            } else {
                sb.append(title);
            }
        } else if(!TextUtils.isEmpty(summary)){
            if(summary.length() > 20){
                sb.append(summary.substring(0, 20));
                sb.append("...");
            } else {
                sb.append(summary);
            }
        }
        sb.append("分享自 @示例应用");
        sb.append(WHITE_SPACE);
        sb.append(url);

        return sb.toString();

    }

    /**
     * An empty image list counts as all uploaded.
     */
    private boolean allImagesUploaded(Publish publish) {
        for (PictureItem image : publish.images) {
            if (!image.success) {
                return false;
            }
        }
        return true;
    }

    /**
     * The key is randomSuffix, then "_", width, "_" and height, then the path's extension
     * including the dot; for example, a 1280x960 ".jpg" file ends in "_1280_960.jpg".
     */
    private String buildImageName(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        StringBuilder builder = new StringBuilder();
        String suffix = path.substring(path.lastIndexOf("."));
        builder.append(randomSuffix()).append("_").
                append(imageWidth).append("_").
                append(imageHeight).append(suffix);

        return builder.toString();
    }

    /**
     * MD5 hex of a random UUID, the current time and the fixed mix string, giving 32 hex
     * characters that keep keys distinct.
     */
    private String randomSuffix() {
        String mix = UPLOAD_MIX_KEY;
        String tmp = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();

        return DigestUtils.md5Hex(tmp + timestamp + mix);

    }

}
