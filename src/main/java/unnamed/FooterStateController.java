/*
 * Implements LoadingFooter for a list screen by driving two views. A StateViewContainer overlays
 * empty, error or loading layouts on the given container, and a load-more footer is inflated once
 * in the constructor and handed to the ArticleFragmentHost to show or hide. showEmpty and
 * showLoading first hide whatever state is showing, while showError does not. Retry clicks on the
 * inline error go to callback.onRetryClick, and clicks on the empty-state description go to a
 * listener that can be set at any time.
 */
package unnamed;

import com.elmetra.snowx.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetra.android.indicator.AVLoadingIndicatorView;
import com.elmetra.snowx.R;

public class FooterStateController implements LoadingFooter {

    /**
     * Receives retry clicks and is given the footer view to show or hide through showMore and
     * hideMore.
     */
    private final ArticleFragmentHost callback;

    private StateViewContainer stateView;

    private final View footerView;

    private final View container;

    private View.OnClickListener descriptionClickListener;

    private boolean isShowingState = false;

    private int emptyLayoutType = LoadingFooter.EMPTY_LAYOUT;

    private int errorLayoutType = LoadingFooter.ERROR_LAYOUT;

    public FooterStateController(ArticleFragmentHost callback, View container) {
        this.callback = callback;
        this.container = container;
        Context c = this.container.getContext();
        this.stateView = new StateViewContainer(c);
        // Inflated with stateView as parent only for layout params (not attached), and the same
        // view is reused by every showFooter and hideFooter call.
        this.footerView = LayoutInflater.from(c).inflate(LoadingFooter.LOADING_LAYOUT, this.stateView, false);
    }

    @Override
    public void showEmpty(int icon, String label) {
        hideEmpty();
        View view = this.stateView.showState(container, emptyLayoutType);
        if (view != null) {
            View iconView = view.findViewById(R.id.icon);
            // An icon of 0 or less keeps the layout's own image; an empty label keeps its own
            // text.
            if (icon > 0 && iconView instanceof ImageView) {
                ((ImageView) iconView).setImageResource(icon);
            }

            View labelView = view.findViewById(com.elmetra.snowx.R.id.description);
            if (!TextUtils.isEmpty(label)
                    && labelView instanceof TextView) {
                ((TextView) labelView).setText(label);
            }

            if (labelView != null) {
                // The listener field is read at click time, so one set after showEmpty still takes
                // effect, and a null listener makes clicks do nothing.
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (descriptionClickListener != null) {
                            descriptionClickListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void clearState() {
        hideStateView();
    }

    private void hideStateView() {
        isShowingState = false;
        stateView.hideState(container);
    }

    @Override
    public void showLoading(boolean showIndicator) {
        isShowingState = true;
        clearState();
        hideError();

        // With showIndicator false, no state view is left visible at all.
        if (showIndicator) {
            stateView.showState(container, LoadingFooter.LOADING_LAYOUT);
        }
    }

    @Override
    public void hideEmpty() {
        hideStateView();
    }

    @Override
    public void showError(boolean isInline, String error) {
        // An inline error replaces the state view's content, and an empty error text keeps the
        // layout's default description. A non-inline error only shows a toast and leaves the
        // current state view in place.
        if (isInline) {
            View view = stateView.showState(container, errorLayoutType);
            if (view != null) {
                View emptyView = view.findViewById(com.elmetra.snowx.R.id.retry_btn);
                if (emptyView != null) {
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onRetryClick();
                        }
                    });
                }

                if (!TextUtils.isEmpty(error)) {
                    TextView errorTextView = (TextView) view.findViewById(
                            com.elmetra.snowx.R.id.description);
                    if (errorTextView != null) {
                        errorTextView.setText(error);
                    }
                }
            }
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void hideError() {
        hideStateView();
    }

    @Override
    public void showFooter(boolean hasMore) {
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) footerView.findViewById(
                com.elmetra.snowx.R.id.has_more);
        View theEnd = footerView.findViewById(com.elmetra.snowx.R.id.no_more);

        // The two are exclusive: hasMore true shows and starts the progress indicator and hides
        // the end marker; false does the reverse.
        progressBar.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        theEnd.setVisibility(hasMore ? View.GONE : View.VISIBLE);

        if (hasMore) {
            progressBar.show();
        }

        // The host receives the same footer instance on every call and decides how to add it.
        callback.showMore(footerView);
    }

    @Override
    public void hideFooter() {
        callback.hideMore(footerView);
    }

    @Override
    public void setEmptyLayoutType(int emptyLayoutType) {
        this.emptyLayoutType = emptyLayoutType;
    }

    public void setDescriptionClickListener(View.OnClickListener descriptionClickListener) {
        this.descriptionClickListener = descriptionClickListener;
    }

    @Override
    public void reset() {
        // hideError, clearState and hideEmpty all end in hideStateView, so after the footer is
        // hidden the state view is cleared three times.
        hideFooter();
        hideError();
        clearState();
        hideEmpty();
    }
}
