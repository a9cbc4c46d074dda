package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;

import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * Hosts a web page's fullscreen view over the window content, rotated to landscape, and logs page
 * console output.
 */
public class CustomViewChromeClient extends WebChromeClient {

  FrameLayout container;
  Window window;

  WebChromeClient.CustomViewCallback customViewCallback;
  View customView;

  /**
   * The container is set only when the content root is a FrameLayout; otherwise the previous value
   * is kept, and with no container onShowCustomView falls back to the default handling.
   */
  public void attachWindow (Window window) {
    this.window = window;
    View rootView;
    View contentView = window.getDecorView();
    if (contentView != null) {
      rootView = contentView.findViewById(android.R.id.content);
    } else {
      rootView = null;
    }
    if (rootView instanceof FrameLayout) {
      container = (FrameLayout) rootView;
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    CrashReporter.enableJsMonitor(view, true);
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    // Each console line is logged as the message followed by its line number and source.
    String messageBuilder = String.format(Locale.ENGLISH, "%s--(line:%d of %s )", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
    switch (consoleMessage.messageLevel()) {
      case DEBUG:
        Logger.detail(messageBuilder);
        break;
      case ERROR:
        Logger.warn(messageBuilder);
        break;
      case LOG:
        Logger.verbose(messageBuilder);
        break;
      case TIP:
        Logger.info(messageBuilder);
        break;
      case WARNING:
        Logger.debug(messageBuilder);
        break;
    }
    return super.onConsoleMessage(consoleMessage);
  }

  @Override
  public void onHideCustomView() {
    // The finally block clears both fields even if hiding throws, so a later show request is never
    // refused for a view that is already gone.
    try {
      if (customViewCallback != null) {
        customViewCallback.onCustomViewHidden();
      }
      if (container != null) {
    if (customView != null) {
          // the field is cleared below before the animation ends
          final View hiddenView = customView;
          ViewCompat.animate(customView).rotation(-90.0F).alpha(0.0F).setInterpolator(new AccelerateInterpolator()).setListener(new ViewPropertyAnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd (View view) {
        super.onAnimationEnd(view);
        container.removeView(hiddenView);
      }
      }).setDuration(100L).start();
      } else {
      container.removeView(customView);
    }
      }
    } catch (Exception e) {
      Logger.warnExecute();
    } finally {
      customView = null;
      customViewCallback = null;
    }
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    // Only one custom view at a time: a second request is refused by telling its callback straight
    // away that it is hidden.
    if (customView != null) {
      try {
        callback.onCustomViewHidden();
      } catch (Exception e) {
        Logger.warnExecute();
      }
    } else if(container != null && view != null){
      DisplayMetrics metrics = view.getResources().getDisplayMetrics();
      // Width and height are swapped because the view is turned 90 degrees to fill the portrait
      // screen in landscape.
      int width = metrics.heightPixels;
      int height = metrics.widthPixels;
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
      view.setLayoutParams(layoutParams);
      // The translations move the rotated view's centre to the screen's centre. On 1080x1920 the
      // view is 1920x1080, so the shift is x -420, y +420.
      ViewCompat.animate(view).rotation(90.0F).translationX((float) ((height - width) / 2)).translationY((width - height) / 2).alpha(1.0F).setInterpolator(new Interpolator() {
        @Override
        public float getInterpolation(float v) {
          //ease in ease out
          return v* v*(3.0f - 2.0f*v);
        }
      }).setDuration(200L).start();
      customView = view;
      container.addView(customView, layoutParams);
      customView.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.warnExecute();
          }
          // Returning false leaves the back key unconsumed, so it still reaches other handlers.
          return false;
        }
      });
      customView.bringToFront();
      customViewCallback = callback;
    } else {
      super.onShowCustomView(view,callback);
    }
  }

  /**
   * Returns true only if a custom view was showing and a hide was started, so the caller can treat
   * back as handled.
   */
  public boolean exitCustomView () {
    Logger.warnExecute();
    boolean customViewVisible;
    if (customView != null) {
      onHideCustomView();
      customViewVisible = true;
    } else {
      customViewVisible = false;
    }
    return customViewVisible;
  }
}
