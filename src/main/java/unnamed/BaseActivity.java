package unnamed;

import com.elmetra.snowx.R;

import butterknife.ButterKnife;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of the app's screens: window setup before the content, a toolbar with a back arrow, and
 * the page name analytics track the screen under.
 */
public class BaseActivity extends AppCompatActivity implements PageTracked {

    /** Screens that must not close on a swipe from the edge return false. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Runs before super.onCreate: the content draws under a translucent status bar. */
    protected void initWindow() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Binds the screen's annotated views once its layout is in. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isTrackEnabled() {
        return true;
    }
}
