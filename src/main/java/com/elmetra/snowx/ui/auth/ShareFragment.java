/*
 * Presents a full-screen, cancelable dialog whose buttons all route through share(). That method
 * checks the network, records the chosen action on shareTracker and hands off to a WeChat, QQ or
 * Weibo sender. The tracker gets its page, label and start time in onViewCreated and its end time
 * when dismiss() sends it. The WeChat and Weibo senders first resolve an image from key_image and
 * fall back to the launcher icon when it is absent or fails to load. onDestroy releases the three
 * login managers.
 */
package com.elmetra.snowx.ui.auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetra.cauth.bean.LoginExRet;
import com.elmetra.network.SnowNetworkReceiver;
import com.elmetra.snow.base.BaseDialogFragment;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import android.support.v4.app.FragmentManager;
import unnamed.Analytics;
import unnamed.BitmapUtils;
import unnamed.DownloadCallback;
import unnamed.ExecutorHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import unnamed.ImageUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.Logger;
import unnamed.PromotionText;
import unnamed.QqLoginManager;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.SettingsStore;
import unnamed.CropSquareTransformation;
import unnamed.ToastUtils;
import unnamed.TrackEvent;
import unnamed.WeChatLoginManager;
import unnamed.WeiboLoginManager;
import rx.functions.Action0;

/**
 * Dialog that shares content to WeChat chat or timeline, QQ or Weibo. The content comes from the
 * arguments key_title, key_summary, key_image, snow_x_data (the link), key_page, label and share.
 * Paths that end the dialog call dismiss(), which records shareTracker.
 */
public class ShareFragment extends BaseDialogFragment {

    /**
     * Created per instance in the constructor and filled in across the lifecycle; Analytics
     * receives it only inside dismiss().
     */
    TrackEvent shareTracker;

    public ShareFragment() {
        super();
        shareTracker = new TrackEvent("分享");
    }

    /**
     * Private, so outside callers go through show(), which adds the tag lookup.
     */
    private static ShareFragment newInstance(Bundle args) {
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager manager, Bundle args) {
        // An existing fragment under the "share" tag is shown again as it is, and the args passed
        // to this call are then ignored.
        Fragment shareFragment = manager.findFragmentByTag("share");
        if (shareFragment == null) {
            newInstance(args).show(manager, "share");
        } else {
            manager.beginTransaction().show(shareFragment).commit();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog shareDialog = new Dialog(getActivity(), R.style.ShareTheme);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        return shareDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // Translucent status is set only above KitKat (API 19), i.e. from API 20 on; on every
            // version the window is stretched to fill the screen and the soft keyboard is kept
            // hidden.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through show()
        // with a bundle. Page, label and start time are set only when key_page is non-empty.
        String page = getArguments().getString("key_page");
        if (!TextUtils.isEmpty(page)) {
            shareTracker.setPage(page);
            String label = getArguments().getString("label");
            if (!TextUtils.isEmpty(label)) {
                shareTracker.setLabel(label);
            } else {
                shareTracker.setLabel("分享");
            }
            shareTracker.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getInstance() is called before the static release(); all three managers are released for
        // every destroyed instance, whichever target was used.
        QqLoginManager.getInstance();
        QqLoginManager.release();
        WeiboLoginManager.getInstance().release();
        WeChatLoginManager.getInstance().release();
    }

    @OnClick(R.id.container)
    public void close() {
        // A tap on the root container counts as closing; the action is recorded before dismiss()
        // sends the event.
        shareTracker.put("action", "关闭");
        dismiss();
    }

    @OnClick({R.id.share_wx, R.id.share_wx_timeline, R.id.share_qq, R.id.share_sina, R.id.cancel})
    public void share(View view) {
        int key = view.getId();
        // Cancel is allowed offline, but any share button without a network only shows a toast,
        // leaving the dialog open and no action recorded.
        if (key != R.id.cancel && !SnowNetworkReceiver.isNetworkAvailable()) {
            showToast(getString(R.string.check_network));
            return;
        }
        switch (key) {
            case R.id.share_wx:
                shareTracker.put("action", "微信");
                shareToWeChat(false);
                return;
            case R.id.share_wx_timeline:
                shareTracker.put("action", "朋友圈");
                shareToWeChat(true);
                return;
            case R.id.share_sina:
                shareTracker.put("action", "微博");
                Oauth2AccessToken token = SettingsStore.getSinaToken();
                // A missing or expired Weibo token triggers a login first. Both login callbacks
                // close the dialog themselves, so this branch returns before the dismiss() below.
                if (token == null || !token.isSessionValid()) {
                    WeiboLoginManager.getInstance().loginWithoutSso(getActivity(), new WeiboLoginManager.Callback() {
                        @Override
                        public void onSuccess(LoginExRet ret) {
                            Oauth2AccessToken token = SettingsStore.getSinaToken();
                            shareToWeibo(token);
                            dismiss();
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.show(error);
                            dismiss();
                        }
                    });
                    return;
                } else {
                    // With a valid token the upload is started and the dialog closes at once; the
                    // upload continues on the executor and reports through toasts.
                    shareToWeibo(token);
                }
                dismiss();
                return;
            case R.id.share_qq:
                shareTracker.put("action", "QQ");
                // No dismiss() here: the QQ listener closes the dialog on completion or cancel.
                shareToQQ();
                return;
            case R.id.cancel:
                shareTracker.put("action", "取消");
                dismiss();
                return;
            default:
                return;
        }
    }

    private void shareToWeibo(final Oauth2AccessToken token) {
        Bundle args = getArguments();
        final String imageUrl = args.getString("key_image");
        // The text comes from buildShareText, so the share flag chooses between the promotion text
        // and the title-plus-link text.
        final String text = buildShareText(args);
        // Without key_image the launcher icon is uploaded right away. Otherwise the download is
        // started from the main thread, and both its success and its failure end in an upload, the
        // failure with the launcher icon.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(SnowXApp.getInstance().getResources(),
                    R.mipmap.ic_launcher);
            uploadToWeibo(token, text, bitmap);
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    ImageUtils.getImageLoader().downloadImage(imageUrl, new DownloadCallback() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            uploadToWeibo(token, text, bitmap);
                        }

                        @Override
                        public void onFailure(String url) {
                            Bitmap bitmap = BitmapFactory.decodeResource(SnowXApp.getInstance().getResources(),
                                    R.mipmap.ic_launcher);
                            uploadToWeibo(token, text, bitmap);
                        }
                    });
                }
            });
        }
    }

    private void uploadToWeibo(final Oauth2AccessToken token, final String text, final Bitmap image) {
        ExecutorHolder.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Runs on a pooled thread from ExecutorHolder; the two "0.0" arguments are passed
                // as the post's location.
                StatusesAPI api = new StatusesAPI(SnowXApp.getInstance(), "YOUR_WEIBO_APP_KEY", token);
                api.upload(text, image, "0.0", "0.0", new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        ToastUtils.show("分享成功");
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        Logger.warn(e);
                        ToastUtils.show("分享失败");
                    }
                });
            }
        });
    }

    private void shareToQQ() {
        // onComplete and onCancel close the dialog, while onError only shows the message, so the
        // dialog stays open for another try.
        IUiListener uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("分享失败:" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };
        QqLoginManager.getInstance().login(getActivity(), getArguments(), uiListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void shareToWeChat(final boolean isTimeline) {
        // A new API object is created and registered on every call. If WeChat is not installed, a
        // toast is shown and the dialog closes without sending.
        final IWXAPI api = WXAPIFactory.createWXAPI(SnowXApp.getInstance(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("分享失败，未安装微信 App");
            dismiss();
            return;
        }
        Bundle args = getArguments();
        String title = args.getString("key_title");
        String url = args.getString("snow_x_data");
        String summary = args.getString("key_summary");
        String firstImage = args.getString("key_image");

        // The message is a web page pointing at snow_x_data, titled by buildTitle and described by
        // the raw summary.
        WXWebpageObject localWXMediaMessage = new WXWebpageObject();
        localWXMediaMessage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(localWXMediaMessage);
        msg.title = buildTitle(title, summary);
        msg.description = summary;
        // Without key_image the launcher icon becomes the thumbnail, and the request is sent
        // synchronously before the dialog closes.
        if (TextUtils.isEmpty(firstImage)) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            msg.thumbData = BitmapUtils.bitmapToBytes(bmp, true);
            final SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = buildTransaction("webpage");
            localReq.message = msg;
            // Timeline and one-to-one chat differ only in this scene value.
            localReq.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(localReq);
            dismiss();
        } else {
            // With an image, a loading dialog covers the wait while Glide loads it as a bitmap
            // through CropSquareTransformation. A success or a load failure reaches
            // onResourceReady, which sends the request and then closes both dialogs.
            final Loading loading = new Loading();
            loading.show(getChildFragmentManager());
            Glide.with(SnowXApp.getInstance())
                    .load(firstImage)
                    .asBitmap()
                    .transform(new Transformation[]{new CropSquareTransformation(SnowXApp.getInstance())}).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
                    ByteArrayOutputStream baos = null;
                    try {
                        // Scale the image down to at most 96px for the thumbnail.
                        int i = Math.min(Math.min(bitmap.getWidth(), bitmap.getHeight()), 96);
                        // For a 500x500 crop, i = min(500, 96) = 96 and the matrix scales by
                        // 96/500 = 0.192, giving 96x96; a 60x60 image keeps i = 60 and its size.
                        // For a non-square input such as 300x200, CENTER keeps the ratio: the
                        // scale is min(96/300, 96/200) = 0.32, giving 96x64.
                        Matrix matrix = new Matrix();
                        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, i, i), Matrix.ScaleToFit.CENTER);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        msg.thumbData = baos.toByteArray();
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        // When this callback runs on the main thread, the posted send happens
                        // after the method returns, and so after the finally block has closed the
                        // dialogs.
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                api.sendReq(req);
                            }
                        });
                    } catch (Exception e) {
                        // On any failure while scaling or compressing, the launcher icon replaces
                        // the thumbnail and the request is sent at once, without posting.
                        e.printStackTrace();
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        msg.thumbData = BitmapUtils.bitmapToBytes(bmp, true);
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    } finally {
                        // Runs on both paths: the stream is closed if it was created, and the
                        // loading dialog and this dialog are dismissed.
                        if (baos != null) {
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        loading.dismiss();
                        dismiss();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed download sends the app icon as the thumbnail, through the same path.
                    onResourceReady(BitmapFactory.decodeResource(SnowXApp.getInstance().getResources(), R.mipmap.ic_launcher), null);
                }
            });
        }
    }


    private String buildTransaction(final String type) {
        // Makes a per-call id from the type and the current time, e.g. type "webpage" at 1234 ms
        // gives "webpage1234"; a null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private String buildTitle(String title, String summary) {
        StringBuilder sb = new StringBuilder();
        // A title wins over the summary. Either one is cut to its first 20 chars plus "...", so a
        // 25-char title becomes 23 chars, while one of exactly 20 is kept whole. When both are
        // empty, the fixed attribution line is used instead.
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 20) {
                sb.append(title.substring(0, 20));
                sb.append("...");
            } else {
                sb.append(title);
            }
        } else if (!TextUtils.isEmpty(summary)) {
            if (summary.length() > 20) {
                sb.append(summary.substring(0, 20));
                sb.append("...");
            } else {
                sb.append(summary);
            }
        } else {
            sb.append(" 分享自 @示例应用");
        }
        return sb.toString();
    }

    private String buildShareText(Bundle args) {
        String title = args.getString("key_title");
        String summary = args.getString("key_summary");
        String url = args.getString("snow_x_data");
        // The share flag defaults to true when absent; false returns the promotion text alone,
        // with no title or link.
        boolean checked = args.getBoolean("share", true);
        StringBuilder sb = new StringBuilder();
        if (!checked) {
            return PromotionText.getText();
        } else {
            // Uses the same 20-character cut as buildTitle, but here the attribution and the link
            // always follow, separated by a space. If both title and summary are empty, the text
            // starts with the attribution. A null link is appended by StringBuilder as the text
            // "null".
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 20) {
                    sb.append(title.substring(0, 20));
                    sb.append("...");
                } else {
                    sb.append(title);
                }
            } else if (!TextUtils.isEmpty(summary)) {
                if (summary.length() > 20) {
                    sb.append(summary.substring(0, 20));
                    sb.append("...");
                } else {
                    sb.append(summary);
                }
            }
            sb.append(" 分享自 @示例应用");
            sb.append(" ");
            sb.append(url);
        }
        return sb.toString();
    }

    @Override
    public void dismiss() {
        // Each call stamps the end time and sends one tracking event before dismissAllowingStateLoss().
        shareTracker.setEndTime(System.currentTimeMillis());
        Analytics.getInstance().track(shareTracker);
        // Unlike dismiss(), this does not throw when the host has already saved its state, which
        // matters because many calls come from asynchronous callbacks.
        dismissAllowingStateLoss();
    }
}
