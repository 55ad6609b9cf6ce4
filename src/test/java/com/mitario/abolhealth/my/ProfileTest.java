/*
 * Exercises the profile screens: editing the nickname, height, sex, birthday and introduction,
 * taking and uploading an avatar, applying as an expert, and viewing another member's profile.
 * Each test signs in with My.login and checks the info screen together with the server's user
 * record, which reflects the edits once they are saved. A camera capture is simulated by answering
 * the camera intent, through Robolectric, with a 40 by 30 bitmap in the data extra.
 */
package com.mitario.abolhealth.my;

import static com.mitario.abolhealth.my.My.await;
import static com.mitario.abolhealth.my.My.awaitToast;
import static com.mitario.abolhealth.my.My.click;
import static com.mitario.abolhealth.my.My.open;
import static com.mitario.abolhealth.my.My.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.elvatra.framework.view.EditTitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.my.ApplyExpertActivity;
import com.mitario.abolhealth.activity.my.IntroduceActivity;
import com.mitario.abolhealth.activity.user.EditActivity;
import com.mitario.abolhealth.activity.user.SexActivity;
import com.mitario.abolhealth.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Issue 6, jobs 5-7: the own profile and its edits, the avatar, another member's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ProfileTest {

    /**
     * Sets the EditTitleView field on the edit screen, then taps the title bar's right button,
     * which submits it.
     */
    private static void save(EditActivity edit, int field, String text) {
        ((EditTitleView) edit.findViewById(field)).setText(text);
        click(edit, R.id.btn_right);
    }

    @Test
    public void editNicknameHeightSexBirthdayAndIntroduction() throws Exception {
        Map<String, Object> me = My.login();
        UserInfoActivity info = open(My.tab("我的"), R.id.bt_user, UserInfoActivity.class);
        // The info screen shows the mobile once the profile has loaded.
        await(info, My.mobile);
        EditActivity edit = open(info, R.id.bt_name, EditActivity.class);
        save(edit, R.id.et_name, "小明");
        awaitToast("修改成功");
        await(info, "小明");
        edit = open(info, R.id.bt_height, EditActivity.class);
        save(edit, R.id.et_hight, "abc");
        // A non-numeric height is refused with a toast, and the same edit screen is reused for the
        // valid value.
        awaitToast("请输入正确的身高");
        save(edit, R.id.et_hight, "175");
        // The saved height is shown with a cm suffix.
        await(info, "175cm");
        SexActivity sex = open(info, R.id.bt_sex, SexActivity.class);
        click(sex, R.id.bt_nv);
        click(sex, R.id.btn_right);
        await(info, "女");
        // Choosing bt_nv is stored on the server as sex "2".
        assertEquals("2", me.get("sex"));
        click(info, R.id.bt_time);
        click(My.dialog(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Confirming the date picker unchanged saves today's date, compared in yyyy-MM-dd form.
        await(() -> today.equals(me.get("birthday")));
        IntroduceActivity intro = open(info, R.id.bt_face, IntroduceActivity.class);
        type(intro, R.id.et_content, "爱跑步");
        click(intro, R.id.btn_right);
        await(info, "爱跑步");
    }

    @Test
    public void avatarFromTheCameraCroppedAndUploaded() throws Exception {
        Map<String, Object> me = My.login();
        UserInfoActivity info = open(My.tab("我的"), R.id.bt_user, UserInfoActivity.class);
        click(info, R.id.bt_user);
        click(My.dialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // The camera choice starts an image-capture intent that expects a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Polls until the server has stored head_pic under /upload/.
        await(() -> String.valueOf(me.get("head_pic")).startsWith("/upload/"));
        InputStream in = new URL("http://127.0.0.1:" + TestServer.start().port() + me.get("head_pic")).openStream();
        Bitmap stored = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(30, stored.getWidth());
        // The file downloaded from the server is 30 by 30, so the 40 by 30 capture was cropped to
        // a square of its shorter side before upload.
        assertEquals(30, stored.getHeight());
    }

    @Test
    public void applyToBecomeAnExpertWithCertificateNumberAndPhoto() throws Exception {
        Map<String, Object> me = My.login();
        ApplyExpertActivity apply = open(My.tab("我的"), R.id.bt_expert, ApplyExpertActivity.class);
        click(apply, R.id.bt_sure);
        awaitToast("请输入专家证书编号");
        type(apply, R.id.et_num, "ZJ-2026-001");
        click(apply, R.id.bt_sure);
        // The certificate number is checked before the photo, so each missing field gets its own
        // toast in turn.
        awaitToast("请上传证书照片");
        click(apply, R.id.bt_img);
        click(My.dialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(apply).getNextStartedActivityForResult();
        shadowOf(apply).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The photo counts as loaded once the image view has a controller set.
        await(() -> ((SimpleDraweeView) apply.findViewById(R.id.iv_img)).getController() != null);
        click(apply, R.id.bt_sure);
        await(apply::isFinishing);
        assertEquals("ZJ-2026-001", me.get("expert_num"));
        // Submitting stores the number and an uploaded image path for the member.
        assertTrue(String.valueOf(me.get("expert_img")).startsWith("/upload/"));
        ApplyExpertActivity again = open(My.tab("我的"), R.id.bt_expert, ApplyExpertActivity.class);
        type(again, R.id.et_num, "ZJ-2026-002");
        click(again, R.id.bt_sure);
        // A second application made while the first is pending is refused with this toast.
        awaitToast("您的申请正在审核中，请勿重复提交");
    }

    @Test
    public void anotherMembersProfileIsReadOnly() throws Exception {
        Map<String, Object> me = My.login();
        String other = My.newMobile();
        String token = My.register(other, "");
        // The other member's nickname and height are set with that member's own token.
        TestServer.api(token, "yymember/updateuserinfo", "nickname", "老王", "stature", "180");
        Object otherId = TestServer.start().userByMobile(other).get("key_id");
        // The uid extra makes the info screen load that member rather than the signed-in one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", String.valueOf(otherId));
        // Links the other member to the signed-in user as manager on the server before the screen
        // opens.
        TestServer.api(My.token, "stub/assign", "mid", String.valueOf(otherId), "manager", String.valueOf(me.get("key_id")));
        UserInfoActivity customer = My.start(UserInfoActivity.class, intent);
        await(customer, "老王");
        await(customer, "180cm");
        click(customer, R.id.bt_name);
        // Tapping the name starts no edit screen, because the profile is read only.
        assertNull(shadowOf(customer).getNextStartedActivity());
    }
}
