package com.elmetra.snowx.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elmetra.snowx.DeviceImages;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import unnamed.AccountDao;
import java.util.ArrayList;

/** Editing one's profile: a photo picked from the gallery, cropped, uploaded; nickname rules. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private EditInfoActivity openEditor() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildAt(4).performClick();
        TestBackend.awaitText(main, "花滑小鹿");
        // The editor fills in from the account the Me tab stores once its details are in.
        TestBackend.await(() -> AccountDao.getInstance().findByUid(SnowXApp.getUid()) != null
                && AccountDao.getInstance().findByUid(SnowXApp.getUid()).city != null);
        main.findViewById(R.id.edit).performClick();
        Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
    }

    /** The save button takes one tap in 800 ms of real time. */
    private static void clickSave(EditInfoActivity editor) throws InterruptedException {
        Thread.sleep(850);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        editor.findViewById(R.id.toolbar).findViewsWithText(found, "完成", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndSavedWithTheBio() throws Exception {
        EditInfoActivity editor = openEditor();
        DeviceImages.addPhoto();
        editor.findViewById(R.id.avatar).performClick();
        DeviceImages.pickFromGallery(editor);

        // The crop screen (android-crop's) writes the square it cut to the output it was given.
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(cropped.getPath()));
        Shadows.shadowOf(editor).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        ((EditText) editor.findViewById(R.id.profile)).setText("双板三年，最爱夜滑");
        editor.findViewById(R.id.city).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView regions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        regions.performItemClick(regions.getAdapter().getView(3, null, regions), 3, 3);
        ((Spinner) editor.findViewById(R.id.sex)).setSelection(2);
        clickSave(editor);
        TestBackend.await(() -> TestBackend.get("my/user_info?uid=1003").contains("双板三年，最爱夜滑"));
        String saved = TestBackend.get("my/user_info?uid=1003");
        assertTrue(saved.contains("\"district\":\"崇礼区\"") && saved.contains("\"gender\":\"S\""));
        assertTrue(TestBackend.get("my/user_info?uid=1003").contains("_300_300.jpg"));
    }

    @Test
    public void emptyTooLongAndTakenNicknamesAreRefused() throws Exception {
        EditInfoActivity editor = openEditor();
        EditText nickname = editor.findViewById(R.id.nick_name);
        String[][] cases = {{"", "昵称不能为空"}, {"一二三四五六七八九十一二三四五六七八九十一", "昵称不能超过20个字"}, {"冰场阿北", "该昵称已被占用"}};
        for (String[] nickAndMessage : cases) {
            nickname.setText(nickAndMessage[0]);
            int shown = ShadowToast.shownToastCount();
            clickSave(editor);
            TestBackend.await(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(nickAndMessage[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(TestBackend.get("my/user_info?uid=1003").contains("花滑小鹿"));
    }
}
