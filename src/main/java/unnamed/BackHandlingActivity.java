/*
 * Sends the system back press through a chain of handlers before falling back to the default
 * activity behaviour, and binds ButterKnife views whenever a layout resource is set. On back,
 * attached BaseFragment instances get the first chance, then the support fragment back stack is
 * popped, then VideoProgressReporter.isReady() and the overridable shouldInterceptBack hook are
 * checked. Each step that returns true stops the rest. The lifecycle overrides only delegate to
 * the superclass.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.auth.LoginFragment;

import java.util.List;

public class BackHandlingActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the superclass has inflated the layout, so the views ButterKnife
        // looks up already exist.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // The && chain short-circuits, so a later step runs only if every earlier one returned
        // false. Popping the back stack is itself a side effect, so it happens only when no
        // fragment took the press.
        if (!hasBackHandlingFragment()
                && !getSupportFragmentManager().popBackStackImmediate()
                && !VideoProgressReporter.isReady()
                && !shouldInterceptBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Subclass hook checked last; returning true keeps super.onBackPressed from running. The
     * default never intercepts.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Any BaseFragment whose handleBackPressed takes the press blocks the default back action. A null
     * list counts as no fragments.
     */
    public boolean hasBackHandlingFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment
                        && ((BaseFragment) fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onShown() {
        // Hands the support fragment manager to LoginFragment.show2 each time the superclass calls
        // onShown.
        LoginFragment.show2(getSupportFragmentManager());
    }
}
