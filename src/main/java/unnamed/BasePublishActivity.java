package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetra.persistent.realm.Publish;
import com.elmetra.snowx.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.EmptyMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The publish screen: text, up to nine pictures, a place and topics. Publishing stores the post
 * as a draft for the background upload; the subclass supplies where pictures come from and
 * what happens around publishing.
 */
public abstract class BasePublishActivity extends BackHandlingActivity {
    private static final String ACTION_PICK = "com.elmetra.snowx.ACTION_PICK";
    private static final String ACTION_TOPIC_CHOOSER = "com.elmetra.snowx.ACTION_TOPIC_CHOOSER";
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_TOPICS = 3;
    private static final int MAX_IMAGES = 9;

    /** Asks again for the place once the location permissions are granted. */
    protected MultiplePermissionsListener permissionListener;

    private EditText contentView;
    private LinearLayout imagesView;
    private TextView locationView;
    private TextView topicsView;
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private List<TopicItem> topics = new ArrayList<>();
    private String address;
    private double latitude;
    private double longitude;
    /** The stored post this screen reopened (the "data" extra), kept under its id; 0 for a new one. */
    private long publishId;

    public abstract File getImageCacheDir();

    public abstract void loadInto(ImageView view, String path, int width, int height);

    public abstract void pickLocation(String address);

    /** The signed-in user's id. */
    protected abstract String getCurrentCharCount();

    protected abstract void onTopicsSelected(List<TopicItem> selectedTopics, int requestCode);

    protected abstract void onPublishClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initToolbar((Toolbar) findViewById(R.id.toolbar), "发布");
        contentView = (EditText) findViewById(R.id.content);
        imagesView = (LinearLayout) findViewById(R.id.photo_wall);
        locationView = (TextView) findViewById(R.id.address);
        topicsView = (TextView) findViewById(R.id.topic);
        permissionListener = new EmptyMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    pickLocation(address);
                }
            }
        };
        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePaths.size() < MAX_IMAGES) {
                    startActivityForResult(new Intent(ACTION_PICK), REQUEST_PICK);
                }
            }
        });
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickLocation(address);
            }
        });
        topicsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopicsSelected(topics, REQUEST_TOPICS);
            }
        });
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });
        Publish stored = getIntent().getParcelableExtra("data");
        if (stored != null) {
            publishId = stored.publishId;
            contentView.setText(stored.content);
            for (PictureItem picture : stored.images) {
                addImage(picture.path);
            }
            if (stored.tags != null) {
                showTopics(stored.tags);
            }
            if (!TextUtils.isEmpty(stored.position)) {
                setLocation(stored.position, stored.latitude, stored.longitude);
            }
        }
    }

    private void addImage(String path) {
        imagePaths.add(path);
        ImageView thumb = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.user_recommend_size);
        imagesView.addView(thumb, new LinearLayout.LayoutParams(size, size));
        loadInto(thumb, path, size, size);
    }

    private void showTopics(List<TopicItem> chosen) {
        topics = chosen;
        StringBuilder text = new StringBuilder();
        for (TopicItem topic : topics) {
            text.append('#').append(topic.name).append(' ');
        }
        topicsView.setText(text.toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            String path = data.getStringExtra(ACTION_PICK);
            if (path != null) {
                addImage(path);
            }
        } else if (requestCode == REQUEST_TOPICS) {
            List<TopicItem> chosen = data.getParcelableArrayListExtra(ACTION_TOPIC_CHOOSER);
            if (chosen != null) {
                showTopics(chosen);
            }
        }
    }

    /** A null address clears the place. */
    protected void setLocation(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        locationView.setText(address == null ? "" : address);
    }

    /**
     * Stores the post as a draft for the background upload. An empty post, with neither text nor
     * pictures, is refused.
     */
    protected void publish(boolean finish, PublishCallback callback) {
        String text = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(text) && imagePaths.isEmpty()) {
            ToastUtils.show(R.string.snow_not_input);
            return;
        }
        Publish publish = new Publish();
        publish.publishId = publishId != 0 ? publishId : System.currentTimeMillis();
        publish.userId = getCurrentCharCount();
        publish.content = text;
        publish.images = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            PictureItem picture = new PictureItem();
            picture.index = i;
            picture.path = imagePaths.get(i);
            publish.images.add(picture);
        }
        publish.tags = new ArrayList<>(topics);
        publish.position = address == null ? "" : address;
        publish.latitude = latitude;
        publish.longitude = longitude;
        publish._finish = finish;
        publish.timestamp = System.currentTimeMillis();
        PublishDao.getInstance().savePublish(publish);
        callback.onPublished();
    }

    /** Closes the screen the way it came in, downwards. */
    protected void exitPage() {
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
    }
}
