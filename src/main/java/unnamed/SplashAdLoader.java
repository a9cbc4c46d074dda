/*
 * Fetches splash-ad changes from the server, stores them, downloads missing ad images and, for
 * actions starting with "app", looks up a linked feed article. In load, onNext merges pushed and
 * cancelled splashes and hands them to processAds, which saves them through SplashDao and then
 * walks the stored push splashes. downloadAdImage and handleAdUrl each start their own request and
 * write back to SplashDao when it completes, so an ad's path and article fill in asynchronously
 * and independently. Errors from the change feed and from image downloads are ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.elmetra.persistent.api.service.SplashService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

public class SplashAdLoader {
    public void load() {
        SplashService splashService = ApiFactory.getRetrofit().create(SplashService.class);
        // The response passes through ApiResultFunc before reaching onNext. Both subscribeOn and
        // observeOn use io, so onNext and the DAO writes it triggers run off the main thread.
        splashService.fetchAD()
                .filter(new ApiResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ApiResult<PushChanges>>() {
                    @Override
                    public void onNext(ApiResult<PushChanges> adFeedResult) {
                        // Pushes and cancels go into one list, so a single saveSplashes call
                        // stores both kinds.
                        ArrayList<Splash> changedSplashes = new ArrayList<>();
                        changedSplashes.addAll(adFeedResult.result.pushes);
                        changedSplashes.addAll(adFeedResult.result.cancels);
                        processAds(changedSplashes);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void processAds(ArrayList<Splash> changedSplashes) {
        SplashDao.getInstance().saveSplashes(changedSplashes);
        // The loop runs over the push splashes SplashDao reports after the save, not over the raw
        // list just received.
        List<Splash> needDownloadAds = SplashDao.getInstance().getPushSplashes();
        for (final Splash ad : needDownloadAds) {
            // A download is needed when no path is stored or when the file at the stored path no
            // longer exists.
            boolean needDownload = TextUtils.isEmpty(ad.path) || !(new File(ad.path).exists());
            if (needDownload) {
                downloadAdImage(ad);
            }
            // Only actions that start with "app" are parsed for an id query parameter.
            if (!TextUtils.isEmpty(ad.action) && ad.action.startsWith("app")) {
                handleAdUrl(ad);
            }
        }
    }

    /**
     * Splits a "key=value" pair at '='. A pair with no '=' leaves keyV with one element, so
     * keyV[1] throws and handleAdUrl's catch absorbs it. For "a=b=c", only "b" is stored under
     * "a".
     */
    void parseQueryPair(HashMap<String, String> adsMap, String queryPair) {
        String[] keyV = queryPair.split("=");
        adsMap.put(keyV[0], keyV[1]);
    }

    private void handleAdUrl(final Splash ad) {
        try {
            String adAction = ad.action;
            String adParams = adAction.substring(adAction.indexOf("?") + 1, adAction.length());
            final HashMap<String, String> adsMap = new HashMap<>();
            // Several pairs are split on '&'. A single pair is parsed only if it contains '=';
            // otherwise the map stays empty and the method returns.
            if (adParams.contains("&")) {
                String[] qMap = adParams.split("&");
                for (String pair : qMap) {
                    parseQueryPair(adsMap, pair);
                }
            } else if (adParams.contains("=")) {
                parseQueryPair(adsMap, adParams);
            }
            if (adsMap.isEmpty()) {// no query parameters
                return;
            } else {
                // A missing "id" makes Long.parseLong(null) throw, and a non-numeric value throws
                // NumberFormatException. Both land in the catch and no request is sent. In the
                // example above, feedId is 42.
                final long feedId = Long.parseLong(adsMap.get("id"));
                SplashService splashService = ApiFactory.getRetrofit().create(SplashService.class);
                splashService.feedDetail(feedId)
                        .filter(new ApiResultFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new ApiSubscriber<ApiResult<FeedResponse>>() {
                            @Override
                            public void onNext(ApiResult<FeedResponse> feedResponseApiResult) {
                                // The article is serialized to JSON text as a Feed and saved
                                // through updateSplashArticle.
                                String articleJson = GsonProvider.getGson().toJson(feedResponseApiResult.result.article, Feed.class);
                                ad.article = articleJson;
                                SplashDao.getInstance().updateSplashArticle(ad);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.warn(e);
                                // Connection, DNS and timeout failures leave the ad's article as
                                // it was. Any other error stores an empty article through the DAO.
                                boolean isError = e instanceof ConnectException
                                        || e instanceof UnknownHostException
                                        || e instanceof SocketTimeoutException;
                                if (!isError) {
                                    ad.article = "";
                                    SplashDao.getInstance().updateSplashArticle(ad);
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadAdImage(final Splash ad) {        //download image
        String fxImgUrl = new ImageUrlBuilder(ad.image).buildLossyUrl();
        if (!TextUtils.isEmpty(ad.image)) {
            File parent = CacheDirs.getResourceDir(BaseApplication2.getAppContext());
            // The local file is named after the last path segment of ad.image, so two images with
            // the same file name map to the same cache file.
            final File target = new File(parent, new File(ad.image).getName());
            // An existing file counts as already downloaded; the else branch only records its
            // path.
            if (!target.exists()) {
                SplashService splashService = ApiFactory.getRetrofit().create(SplashService.class);
                splashService.downloadImage(fxImgUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new ApiSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                InputStream inputStream = null;
                                OutputStream outputStream = null;
                                try {
                                    byte[] fileReader = new byte[4096];

                                    // contentLength can be -1 when the length is unknown. It is
                                    // used only in the progress log.
                                    long fileSize = responseBody.contentLength();
                                    long fileSizeDownloaded = 0;

                                    inputStream = responseBody.byteStream();
                                    outputStream = new FileOutputStream(target);

                                    // Copies in 4096-byte chunks until read returns -1, adding
                                    // each count to the running total.
                                    while (true) {
                                        int read = inputStream.read(fileReader);

                                        if (read == -1) {
                                            break;
                                        }

                                        outputStream.write(fileReader, 0, read);

                                        fileSizeDownloaded += read;

                                        Logger.detail("file download: " + fileSizeDownloaded + " of " + fileSize);
                                    }

                                    outputStream.flush();
                                    // The path is recorded only after the whole body has been
                                    // written and flushed, so a copy that throws never has its
                                    // path saved.
                                    ad.path = target.getAbsolutePath();
                                    SplashDao.getInstance().updateSplashPath(ad);


                                } catch (IOException e) {
                                    Logger.warn(e);
                                    // A failed copy deletes the partial file, so a truncated image
                                    // is not left at the target.
                                    target.delete();
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
            } else {
                ad.path = target.getAbsolutePath();
                SplashDao.getInstance().updateSplashPath(ad);
            }
        }
    }
}
