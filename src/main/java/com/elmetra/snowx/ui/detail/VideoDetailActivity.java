/*
 * Plays one article's video and hosts its comment list, comment input, like, share and
 * more-actions controls. onCreate reads the article from the "key_article" intent extra, fills
 * whichever of articleId and itemId is -1 from the other, starts or resumes playback, and adds or
 * reuses the tagged VideoDetailFragment. Keyboard visibility swaps the send button against the
 * share and like buttons and feeds setVideoPlaying. The article is shared state: a like and the
 * report action write it back into the intent extra, and shouldInterceptBack posts an updated copy
 * as a FeedItemWrapper on the default EventBus before finishing.
 */
package com.elmetra.snowx.ui.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.elmetra.curtain.widget.VideoView;
import com.elmetra.persistent.realm.Account;
import com.elmetra.snow.base.Loading;
import com.elmetra.snow.widget.ActionSheet;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.mine.ReportActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.auth.ShareFragment;
import com.elmetra.snowx.ui.fragment.VideoDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.AccountDao;
import unnamed.ActionDialog;
import unnamed.Article2;
import unnamed.BackHandlingActivity;
import unnamed.BaseMultiTypeAdapter;
import unnamed.ChannelHelper;
import rx.functions.Action1;
import unnamed.ErrorMessages2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedItemWrapper;
import unnamed.ImageUtils;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.TrackEvent;
import unnamed.VideoProgressReporter;
import com.jakewharton.rxbinding.view.RxView;

/**
 * Back presses go through shouldInterceptBack, which finishes this screen and returns true every
 * time.
 */
public class VideoDetailActivity extends BackHandlingActivity implements View.OnClickListener {

	@BindView(R.id.video_view)
	VideoView live_video;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.input_editor)
	AppCompatEditText input_editor;
	@BindView(R.id.footer)
	View footer;
	@BindView(R.id.iv_like)
	ImageView like;
	@BindView(R.id.input_likes)
	FrameLayout likes;
	@BindView(R.id.input_send)
	TextView send;
	@BindView(R.id.input_share)
	FrameLayout share;

	/**
	 * Shown once a comment passes validation, and dismissed on both the success and the error
	 * path.
	 */
	Loading loading = Loading.newInstance();
	/**
	 * Set in onCreate from a new or reused fragment; sendComment inserts posted comments into its
	 * adapter and bumps its load count.
	 */
	VideoDetailFragment detailFragment;

	/**
	 * Working copy read in onCreate; likeArticle and the report action write it back to the intent
	 * so later reads of the extra see the new state.
	 */
	Article2 article;

	/**
	 * Returned by KeyboardUtils.attach in setupInput and handed back to detach in onDestroy.
	 */
	ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

	/**
	 * A single instance so the Runnable posted in setupInput can be removed by identity in
	 * onPause, shouldInterceptBack and stopAndHide.
	 */
	KeyboardShowTask keyboardTask = new KeyboardShowTask();

	/**
	 * Read by onPrepareOptionsMenu; while true the more action is both hidden and disabled.
	 */
	boolean menuHidden = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindow();
		super.onCreate(savedInstanceState);
		// The bound views are used right after this call, so they must be bound by the time it
		// returns.
		setContentView(R.layout.activity_video_detail);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		// Touching the video takes focus from the comment input; returning false leaves the touch
		// for the video view to handle too.
		live_video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				input_editor.clearFocus();
				return false;
			}
		});

		// Precondition: the extra must be present, since a null here fails at the first field
		// access below.
		article = getIntent().getParcelableExtra("key_article");

		setupInput();
		// Example: articleId -1 and itemId 42 both end as 42; articleId 7 and itemId -1 both end
		// as 7. If both are -1 or both are set, neither changes.
		if (article.articleId == -1 && article.itemId != -1) {
			article.articleId = article.itemId;
		} else if (article.articleId != -1 && article.itemId == -1) {
			article.itemId = article.articleId;
		}

		loadCover(live_video.thumbImageView, article);

		// Falls back to article.url when videoUrl is null or empty.
		String url = article.videoUrl;
		if (TextUtils.isEmpty(url)) {
			url = article.url;
		}
		live_video.setVideoInfo(article.itemId, url, 0, "");

		// A positive progress, such as one stored by shouldInterceptBack or the report action,
		// resumes there; zero or less starts from the beginning.
		if (article.progress > 0) {
			Logger.WARN(article.progress);
			live_video.seekAndPlay(article.progress);
		} else {
			live_video.startPlayback();
		}

		like.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);

		// Looking up by tag first avoids adding a second fragment when the fragment manager
		// already holds one after recreation.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("VideoDetailFragment");
		if (fragment == null) {
			detailFragment = VideoDetailFragment.newInstance(article);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment, "VideoDetailFragment").commit();
		} else {
			detailFragment = (VideoDetailFragment) fragment;
			getSupportFragmentManager().beginTransaction().show(detailFragment).commit();
		}

	}

	private void setupInput() {
		// throttleFirst lets only the first tap in each 800 ms window reach sendComment, so a
		// quick double tap posts one comment.
		RxView
.clicks(this.send)
				.throttleFirst(800, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void click) {
						sendComment();
					}
				});

		// While the keyboard shows, only send is visible; once it hides, share and likes return
		// and send is hidden, and the visibility flag is passed to setVideoPlaying.
		keyboardListener = KeyboardUtils.attach(this, (KPSwitchPanelFrameLayout) findViewById(R.id.rootPanel), new KeyboardUtils.KeyboardVisibilityListener() {
			@Override
			public void onVisibilityChanged(boolean visible) {
				if (visible) {
					send.setVisibility(View.VISIBLE);
					share.setVisibility(View.GONE);
					likes.setVisibility(View.GONE);
				} else {
					share.setVisibility(View.VISIBLE);
					likes.setVisibility(View.VISIBLE);
					send.setVisibility(View.GONE);
				}
				setVideoPlaying(visible);
			}
		});
		// When logged out the editor cannot take focus, so a tap reaches onClick, which opens the
		// login sheet.
		if (!SnowXApp.refreshAuthStatus()) {
			input_editor.setFocusable(false);
			input_editor.setOnClickListener(this);
			send.setVisibility(View.GONE);
		} else {
			// With "is_show_keyboard" set, the send layout is applied now and keyboardTask runs
			// 2000 ms later; it opens the keyboard only if the article has no remarks, and leaving
			// the screen first cancels it.
			boolean show = getIntent().getBooleanExtra("is_show_keyboard", false);
			if (show && SnowXApp.refreshAuthStatus()) {
				share.setVisibility(View.GONE);
				likes.setVisibility(View.GONE);
				send.setVisibility(View.VISIBLE);
				ChannelHelper.getMainHandler().postDelayed(keyboardTask, 2000);
			} else {
				send.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Branches on live_video.currentState: with true, state 2 calls togglePlay and any other state
	 * resets the progress reporter; with false, state 5 calls clickPause and any other state calls
	 * startPlayback.
	 */
	private void setVideoPlaying(boolean playing) {
		if (playing) {
			if (live_video.currentState == 2) {
				live_video.togglePlay();
			} else {
				VideoProgressReporter.resetState();
			}
		} else if (!playing) {
			if (live_video.currentState == 5) {
				live_video.clickPause();
			} else {
				live_video.startPlayback();
			}
		}
	}

	/**
	 * Uses the first image as the cover; a null or empty list gives a plain black drawable.
	 */
	void loadCover(ImageView cover, Article2 article) {
		if (article.images != null && article.images.size() > 0) {
			ImageUtils.getImageLoader().display(cover, article.images.get(0));
		} else {
			cover.setImageDrawable(new ColorDrawable(Color.BLACK));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with reset in onPause, so the reporter is initialised on each return to the
		// foreground.
		VideoProgressReporter.init();
	}

	@Override
	public void onPause() {
		super.onPause();
		VideoProgressReporter.reset();
		// Cancels a pending keyboardTask so the keyboard is not requested while the screen is
		// paused.
		ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
	}

	@Override
	public boolean shouldInterceptBack() {
		// Only when the fragment exists and its adapter is set: a fresh copy of the intent's
		// article (which carries like changes) gets the fragment's remark count, the player's
		// position and the fragment argument's like and follow fields, and is posted. The rest
		// runs in every case.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("VideoDetailFragment");
		if (fragment instanceof VideoDetailFragment && ((VideoDetailFragment) fragment).getAdapter() != null) {
			Article2 article = getIntent().getParcelableExtra("key_article");
			article.remarkCount = ((VideoDetailFragment) fragment).getLoadConfig().count;
			article.progress = live_video.getSeekProgress();
			Article2 update = fragment.getArguments().getParcelable("key_article");
			if (update != null) {
				article.liked = update.liked; article.likeCount = update.likeCount; article.followedAuthor = update.followedAuthor;
			}
			EventBus.getDefault().post(new FeedItemWrapper(article));
		}
		ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
		KeyboardUtils.hideKeyboard(input_editor);
		// With "key_go_main" set, MainActivity is started before this screen finishes.
		if (getIntent().getBooleanExtra("key_go_main", false)) {
			Intent intent = new Intent(VideoDetailActivity.this, MainActivity.class);
			startActivity(intent);
		}
		finish();
		return true;
	}

	/**
	 * The caller picks the endpoint from the current liked flag. Only onNext changes state: liked
	 * flips and likeCount moves by one, e.g. liked false with 10 likes becomes liked true with 11.
	 * On error the UI is left as it was and only the analytics event is sent.
	 */
	private void likeArticle(final long articleId, final ImageView likeView, String api) {
		final TrackEvent event = new TrackEvent(getPageName());

		event.put("id", String.valueOf(articleId));
		event.setLabel("点赞");

		FindService service = ApiFactory.createService(FindService.class);
		service.LikeAction(api, articleId).subscribe(new ApiSubscriber<ApiResult<ApiResult.Status>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onError(Throwable e) {
				String msg = ErrorMessages2.getErrorMessage(e, "点赞失败");
				// liked is unchanged on failure, so this label reflects the action that was
				// attempted.
				event.put("status", article.liked ? "取消点赞失败:" + msg : "点赞失败:" + msg);
				Analytics.getInstance().track(event);
			}

			@Override
			public void onNext(ApiResult<ApiResult.Status> statusApiResult) {
				article.liked = !article.liked;
				likeView.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
				if (article.liked) {
					article.likeCount = article.likeCount + 1;
				} else {
					article.likeCount = article.likeCount - 1;
				}
				// Writes the result back so share and shouldInterceptBack, which read the extra,
				// see the new like state.
				getIntent().putExtra("key_article", article);
				event.put("status", article.liked ? "点赞成功" : "取消点赞");
				Analytics.getInstance().track(event);
			}
		});

	}

	/**
	 * Empty input and input longer than 200 characters are rejected with a toast before any
	 * request; exactly 200 passes.
	 */
	public void sendComment() {
		String content = input_editor.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show("您还未输入内容", Toast.LENGTH_SHORT, 2000);
			return;
		} else if (content.length() > 200) {
			ToastUtils.show("评论字数应小于200字", Toast.LENGTH_SHORT, 2000);
			return;
		}
		loading.show(getSupportFragmentManager());

		final TrackEvent event = new TrackEvent(getPageName());
		event.put("id", String.valueOf(article.articleId));

		FindService service = ApiFactory.createService(FindService.class);
		service.addRemarks(article.articleId, content).subscribe(new ApiSubscriber<ApiResult>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onError(Throwable e) {
				KeyboardUtils.hideKeyboard(input_editor);
				String msg = ErrorMessages2.getErrorMessage(e, "评论失败", false);
				ToastUtils.show(msg, Toast.LENGTH_SHORT, 2000);
				loading.dismiss();
				event.setLabel(msg);
				Analytics.getInstance().track(event);
			}

			@Override
			public void onNext(ApiResult data) {
				// If no account matches the auth token, no local comment is inserted, but the
				// input is still cleared and the loading dialog dismissed below.
				Account account = AccountDao.getInstance().findByUid(SnowXApp.getAuthToken());
				if (account != null) {
					Article2 remark = new Article2();
					// The new comment's id is parsed from the response's status message, and its
					// uid from the auth token.
					remark.itemId = Long.valueOf(data.status.message);
					remark.uid = Long.valueOf(SnowXApp.getAuthToken());
					remark.displayName = account.nickname;
					remark.avatar = account.avatar;
					remark.time = "刚刚";
					// Read before setText("") below, so it still holds the text that was sent.
					remark.content = input_editor.getText().toString();
					remark.layoutType = R.layout.item_comment;

					BaseMultiTypeAdapter adapter = detailFragment.getAdapter();
					// Inserted at position 1, after whatever item sits at position 0; the load
					// count is raised so shouldInterceptBack reports the new remark total.
					adapter.insert(1, remark);
					detailFragment.getLoadConfig().count += 1;

					// drop the "no comments" placeholder now that a comment exists
					List<Article2> articles = adapter.getItems();
					for (Article2 a : articles) {
						if (a.layoutType == R.layout.item_no_comment) {
							adapter.remove(a);
						}
					}
				}

				input_editor.setText("");
				KeyboardUtils.hideKeyboard(input_editor);
				loading.dismiss();
				event.setLabel("评论成功");
				Analytics.getInstance().track(event);
			}
		});
	}

	@OnClick(R.id.input_share)
	void share() {
		// Reads the intent's copy rather than the field; the image key is null when the article
		// has no images.
		Article2 article = getIntent().getParcelableExtra("key_article");
		if (article != null) {
			Bundle bundle = new Bundle();
			bundle.putString("key_title", article.title);
			bundle.putString("snow_x_data", article.detailUrl);
			bundle.putString("key_summary", article.summary);
			List<String> images = article.images;
			bundle.putString("key_image", images != null && images.size() > 0 ? images.get(0) : null);
			bundle.putString("key_page", "视频详情");
			ShareFragment.show(getSupportFragmentManager(), bundle);
		}
	}

	@OnClick(R.id.input_likes)
	void like(View likeView) {
		// A logged-out tap is tracked and opens login without any request.
		if (!SnowXApp.refreshAuthStatus()) {
			TrackEvent event = new TrackEvent(getPageName());
			event.setLabel("未登录点赞");
			Analytics.getInstance().track(event);
			LoginFragment.show2(getSupportFragmentManager());
			return;
		}
		// A currently liked article sends the cancel endpoint, otherwise the like endpoint.
		likeArticle(article.articleId, like, article.liked ? "find/cancel_like" : "find/like");
	}

	@Override
	protected void onDestroy() {
		// The listener is attached at setup. It is detached before
		// super.onDestroy.
		if (keyboardListener != null) {
			// A null check guards the case where setup never ran far enough to attach it.
			KeyboardUtils.detach(this, keyboardListener);
		}
		super.onDestroy();
		VideoProgressReporter.resetState();
		KeyboardUtils.hideKeyboard(input_editor);
	}

	@Override
	public void onClick(View v) {
		// This listener is only set on the editor when the user was logged out at setup; if they
		// have logged in since, the editor becomes focusable and the keyboard opens, otherwise
		// login is shown.
		if (SnowXApp.refreshAuthStatus()) {
			input_editor.setFocusable(true);
			input_editor.setFocusableInTouchMode(true);
			input_editor.requestFocus();
			KeyboardUtils.showKeyboard(input_editor);
		} else {
			TrackEvent event = new TrackEvent(getPageName());
			event.setLabel("未登录评论");
			Analytics.getInstance().track(event);
			LoginFragment.show2(getSupportFragmentManager());
		}
	}

	public void stopAndHide() {
		// Does nothing once the screen is finishing; otherwise hides the footer, resets the player
		// and hides its controls and thumbnail, and cancels the keyboard task.
		if (isFinishing()) {
			return;
		}
		footer.setVisibility(View.GONE);
		VideoProgressReporter.resetState();
		live_video.resetVideo("xxxxx", 0, "");
		live_video.bottomContainer.setVisibility(View.GONE);
		live_video.thumbImageView.setVisibility(View.GONE);
		ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
		KeyboardUtils.hideKeyboard(input_editor);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_more, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility and enabled state both follow menuHidden.
		menu.findItem(R.id.action_more).setEnabled(!menuHidden);
		menu.findItem(R.id.action_more).setVisible(!menuHidden);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home: {
				onBackPressed();
				break;
			}
			case R.id.action_more:
				showMoreMenu();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	public void showMoreMenu() {
		// The theme is set before the sheet is built so the sheet can use it.
		setTheme(R.style.ActionSheetStyleiOS7);
		if (article != null) {
			final ArrayList<String> menuItems = new ArrayList<>();
			// authorId is turned into a string and compared with the auth token: a match offers
			// only the delete item, anything else only the report item.
			if ((article.authorId + "").equals(SnowXApp.getAuthToken())) {
				menuItems.add("删除");
			} else {
				menuItems.add("举报");
			}
			// Called with true before the sheet opens; a cancelled dismiss calls it with false.
			setVideoPlaying(true);
			final TrackEvent event = new TrackEvent("更多菜单");
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles(menuItems.toArray(new String[menuItems.size()]))
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
							if (isCancle) {
								setVideoPlaying(false);
								event.setLabel("取消");
								Analytics.getInstance().track(event);
							}
						}

						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							setVideoPlaying(true);

							if (menuItems.get(index).equals("删除")) {
								confirmDelete();
								event.setLabel("删除");
								Analytics.getInstance().track(event);
							} else if (menuItems.get(index).equals("举报")) {
								// The current position is saved to the intent extra before the
								// report screen opens with request code 17; onActivityResult only
								// passes results to the superclass.
								article.progress = live_video.getSeekProgress();
								getIntent().putExtra("key_article", article);
								Intent reportIntent = new Intent(VideoDetailActivity.this, ReportActivity.class);
								reportIntent.putExtra(ReportActivity.EXTRA_BE_UID, article.authorId);
								reportIntent.putExtra(ReportActivity.EXTRA_FEED_ID, article.articleId);
								reportIntent.putExtra(ReportActivity.EXTRA_TYPE, "article");
								startActivityForResult(reportIntent, 17);
								event.setLabel("举报");
								Analytics.getInstance().track(event);
							}
						}
					})
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void confirmDelete() {
		new ActionDialog.ActionDialogBuilder()
				.setFirstText("取消")
				.setSecondText("删除")
				.setMessage("是否删除该动态?")
				.setCallback(new ActionDialog.ActionDialogCallback() {
					@Override
					public boolean onAction(final int which, String tag) {
						final TrackEvent event = new TrackEvent("删除对话框");
						event.put("id", String.valueOf(VideoDetailActivity.this.article.articleId));
						// 2 is the delete button
						if (which == 2) {
							event.setLabel("确认");
							Analytics.getInstance().track(event);
							deleteArticle();
						} else {
							event.setLabel("取消");
							Analytics.getInstance().track(event);
						}
						return false;
					}
				}).show(VideoDetailActivity.this);
	}

	/**
	 * On success shows a toast and finishes this screen.
	 */
	protected void deleteArticle() {
		FindService findService = ApiFactory.createService(FindService.class);
		findService.delete(article.articleId).subscribe(new ApiSubscriber<ApiResult<ApiResult.Status>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable e) {
				ErrorMessages2.getErrorMessage(e, "删除失败！");
			}

			@Override
			public void onNext(ApiResult<ApiResult.Status> apiResult) {
				ToastUtils.show("删除成功！");
				finish();
			}
		});
	}

	@Override
	public String getPageName() {
		return "视频详情";
	}

	/**
	 * Non-static so it can read the activity's article and editor when it runs on the main
	 * handler.
	 */
	public class KeyboardShowTask implements Runnable {

		@Override
		public void run() {
			if (article != null && article.remarkCount < 1) {
				KeyboardUtils.showKeyboard(input_editor);
			}
		}

	}

}
