/*
 * Robolectric tests that drive the app's "my" screens against the test server, checking what the
 * screens show and what the server stores. The first test covers the customers assigned to the
 * signed-in user: filtering by class, searching, and editing one customer through their hub. The
 * second covers the invite team by level, the invite page and the share links. The third covers a
 * system message raised by binding a bank card, and the manager shown in the task tab's messages.
 * Each test logs in first and keeps the user's record in `me`, which the customer helper needs.
 */
package com.mitario.abolhealth.my;

import static com.mitario.abolhealth.my.My.await;
import static com.mitario.abolhealth.my.My.awaitToast;
import static com.mitario.abolhealth.my.My.click;
import static com.mitario.abolhealth.my.My.open;
import static com.mitario.abolhealth.my.My.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.activity.home.WeightActivity;
import com.mitario.abolhealth.activity.my.AddTaskActivity;
import com.mitario.abolhealth.activity.my.CustomClassActivity;
import com.mitario.abolhealth.activity.my.CustomExtenActivity;
import com.mitario.abolhealth.activity.my.CustomInfoActivity;
import com.mitario.abolhealth.activity.my.CustomTotalActivity;
import com.mitario.abolhealth.activity.my.HealthTestActivity;
import com.mitario.abolhealth.activity.my.MsgActivity;
import com.mitario.abolhealth.activity.my.MyCustomActivity;
import com.mitario.abolhealth.activity.my.MyExtensionActivity;
import com.mitario.abolhealth.activity.my.NoticeActivity;
import com.mitario.abolhealth.activity.my.SearchCustomActivity;
import com.mitario.abolhealth.activity.my.ShareActivity;
import com.mitario.abolhealth.activity.my.TaskMageActivity;
import com.mitario.abolhealth.activity.user.SexActivity;
import com.mitario.abolhealth.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.ApiServer;

/** Issue 8: customers and their hub, the team, sharing, messages and the task tab's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class TeamTest {
    /**
     * The signed-in user's record as the server gave it, reset by each test's login; customer()
     * reads its key_id, so login has to come first.
     */
    private Map<String, Object> me;

    /** A new member whose manager is the signed-in user, with the nickname and customer class; gives its uid. */
    private String customer(String nickname, String classId) throws Exception {
        // A fresh number each time, so every customer is a new account with no earlier data.
        String number = My.newMobile();
        // The second argument is empty here; the team test passes an inviting user's uid there
        // instead.
        My.register(number, "");
        String id = String.valueOf(TestServer.start().userByMobile(number).get("key_id"));
        // A stub endpoint that makes the signed-in user this member's manager, which puts the
        // member in that user's customer list.
        TestServer.api(My.token, "stub/assign", "mid", id, "manager", String.valueOf(me.get("key_id")));
        TestServer.api(My.token, "yymember/updateuserinfo", "mid", id, "nickname", nickname, "class_id", classId);
        return id;
    }

    @Test
    public void customersByClassSearchAndTheirHub() throws Exception {
        me = My.login();
        String a = customer("张减脂", "11");
        customer("李血压", "21");
        MainActivity main = My.tab("我的");
        MyCustomActivity custom = open(main, R.id.bt_custom, MyCustomActivity.class);
        // Waiting for one name shows the list has loaded before its texts are read.
        await(custom, "李血压");
        assertTrue(My.texts(custom).contains("张减脂"));
        click(custom, "减脂客户");
        // The class tab reloads the list asynchronously, so the test waits until the other class's
        // customer is gone and this one remains.
        await(() -> !My.texts(custom).contains("李血压") && My.texts(custom).contains("张减脂"));
        shadowOf(custom).clickMenuItem(R.id.menu_sea);
        SearchCustomActivity search = My.next(custom, SearchCustomActivity.class);
        // An empty keyword is refused with a toast and sends no search.
        click(search, R.id.btn_right);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // The keyword matches only part of a nickname, and the other customer must not match.
        type(search, R.id.et_search, "血压");
        click(search, R.id.btn_right);
        await(search, "李血压");
        assertFalse(My.texts(search).contains("张减脂"));

        // The tap goes to the customer list itself, which stays under the search screen.
        click(custom, "张减脂");
        CustomTotalActivity hub = My.next(custom, CustomTotalActivity.class);
        CustomInfoActivity info = open(hub, R.id.bt_custom_info, CustomInfoActivity.class);
        // This text comes from the customer's loaded data, so the screen is filled before it is
        // edited.
        await(info, "轻度肥胖");
        // The first tap of the right title button comes before the fields are typed; the later tap
        // brings the success toast.
        click(info, R.id.btn_right);
        type(info, R.id.et_nation, "汉族");
        click(info, R.id.et_brith);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March and the server stores 1968-03-09.
        picker.updateDate(1968, 2, 9); // before 1970: negative milliseconds
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SexActivity sex = open(info, R.id.et_sex, SexActivity.class);
        // With no sex chosen, confirming leaves the screen open.
        click(sex, R.id.btn_right);
        assertFalse(sex.isFinishing());
        click(sex, R.id.bt_nv);
        click(sex, R.id.btn_right);
        assertTrue(sex.isFinishing());
        // Picking a class takes two levels: a group first, then the class inside it, which closes
        // the picker.
        CustomClassActivity cls = open(info, R.id.bt_class, CustomClassActivity.class);
        await(cls, "慢病客户");
        click(cls, "慢病客户");
        await(cls, "糖尿病");
        click(cls, "糖尿病");
        assertTrue(cls.isFinishing());
        // The info screen is resumed by hand so it shows the class chosen on the closed picker.
        My.resume(info);
        await(info, "糖尿病");
        click(info, R.id.btn_right);
        awaitToast("修改成功");
        Map<String, Object> user = TestServer.start().user(a);
        // The await polls the same map the server handed out, so it passes once the saved class
        // shows up there.
        await(() -> "22".equals(user.get("class_id")));
        assertEquals("汉族", user.get("nation"));
        assertEquals("1968-03-09", user.get("birthday"));
        assertEquals("女", user.get("sex_msg"));

        // An empty title is refused, and a title with points is saved; the task list is resumed to
        // reload and show it.
        TaskMageActivity tasks = open(hub, R.id.bt_plan, TaskMageActivity.class);
        AddTaskActivity add = open(tasks, R.id.btn_add, AddTaskActivity.class);
        click(add, R.id.bt_sure);
        awaitToast("请输入任务标题");
        type(add, R.id.et_title, "每天走一万步");
        type(add, R.id.et_integral, "10");
        click(add, R.id.bt_sure);
        awaitToast("保存成功");
        My.resume(tasks);
        await(tasks, "每天走一万步");
        HealthTestActivity health = open(hub, R.id.bt_helath, HealthTestActivity.class);
        click(health, R.id.bt_weight);
        // The weight screen is started for the customer, with their uid as mid.
        assertEquals(a, My.started(health, WeightActivity.class).getStringExtra("mid"));
    }

    @Test
    public void teamCountsSearchAndSharing() throws Exception {
        me = My.login();
        String uid = String.valueOf(me.get("key_id"));
        String first = My.newMobile(), other = My.newMobile(), second = My.newMobile();
        // The signed-in user invites first and other directly, and first in turn invites second.
        My.register(first, uid);
        My.register(other, uid);
        My.register(second, String.valueOf(TestServer.start().userByMobile(first).get("key_id")));
        MainActivity main = My.tab("我的");
        MyExtensionActivity team = open(main, R.id.bt_extension, MyExtensionActivity.class);
        // The default page lists direct invitees only, so first and other make a total of 2.
        await(team, "总人数：2人");
        await(team, first);
        // second, invited by first, is alone on the third-level page.
        click(team, "三级成员");
        await(team, "总人数：1人");
        await(team, second);
        click(team, "二级成员");
        await(team, other);
        // Searching on part of first's number keeps first and drops other.
        type(team, R.id.et_search, first.substring(5));
        click(team, R.id.bt_search);
        await(() -> !My.texts(team).contains(other) && My.texts(team).contains(first));

        CustomExtenActivity invite = open(team, R.id.bt_tui, CustomExtenActivity.class);
        assertTrue(My.texts(invite).contains("推荐人ID：" + uid));
        click(invite, R.id.bt_share);
        click(My.dialog(), "微信");
        // The invite link with the user's uid may be in either url or titleUrl, so both are
        // searched; titleUrl is the failure message.
        assertTrue(OnekeyShare.lastShown.titleUrl + "", (OnekeyShare.lastShown.url + OnekeyShare.lastShown.titleUrl).contains("Yyapp/down?uid=" + uid));
        ShareActivity share = open(main, R.id.bt_share, ShareActivity.class);
        click(share, R.id.bt_wechat);
        assertEquals(Wechat.NAME, OnekeyShare.lastShown.platform);
        // The share screen's WeChat button shares to that platform with the download link for this
        // uid.
        assertTrue(OnekeyShare.lastShown.titleUrl, OnekeyShare.lastShown.titleUrl.endsWith("Yyapp/down?uid=" + uid));
    }

    @Test
    public void systemMessagesNoticeAndTheTaskTabMessages() throws Exception {
        me = My.login();
        // The code is requested first so the stub server records one, which lastCode then reads
        // back for the verification.
        TestServer.api(My.token, "yymember/getbankcode", "number", My.mobile);
        TestServer.api(My.token, "yymember/bankcodeverify", "real_name", "张三", "bankNum", "6217000012341234", "number", My.mobile,
                "code", ApiServer.lastCode(My.mobile));
        MainActivity main = My.tab("我的");
        // The bank binding creates one unread message, which the badge shows once the tab has
        // loaded.
        await(() -> My.texts(main.findViewById(R.id.tv_msg_num)).equals("1|"));
        MsgActivity msg = open(main, R.id.bt_msg, MsgActivity.class);
        await(msg, "银行卡绑定成功");
        assertTrue(My.texts(msg).contains("未读"));
        click(msg, "银行卡绑定成功");
        NoticeActivity notice = My.next(msg, NoticeActivity.class);
        await(notice, "中国建设银行尾号1234已绑定。");
        // Opening the notice marks it read, which the user's record reflects.
        assertEquals(0, me.get("message_num"));
        // the notice comes back after the process was killed, with no sticky message left
        Bundle saved = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(notice, saved);
        // With the sticky events gone, the rebuilt notice has only its intent and the saved bundle
        // to show its text from.
        EventBus.getDefault().removeAllStickyEvents();
        await(Robolectric.buildActivity(NoticeActivity.class, notice.getIntent()).setup(saved).get(), "中国建设银行尾号1234已绑定。");

        String manager = My.newMobile();
        My.register(manager, "");
        Map<String, Object> m = TestServer.start().userByMobile(manager);
        // The reverse of the customer helper: here the new account becomes the signed-in user's
        // manager.
        TestServer.api(My.token, "stub/assign", "mid", String.valueOf(me.get("key_id")), "manager", String.valueOf(m.get("key_id")));
        click(main, "任务");
        click(main, R.id.rb_msg);
        // The task tab's message list shows the manager under their mobile number.
        await(main, manager);
        click(main, manager);
        // Tapping the manager opens a chat whose userId is the manager's uid.
        assertEquals(String.valueOf(m.get("key_id")), My.started(main, ChatActivity.class).getStringExtra("userId"));
    }
}
