package unnamed;

import rx.Subscriber;

/**
 * Subscriber of the app's API calls: an error shows its message to the user unless the
 * subscriber handles it itself.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorMessages2.getErrorMessage(e, "请求失败");
    }
}
