/*
 * Tests the home tab's daily features against the local API server: step counting, sleep sign-ins
 * with their points and ranking, and the task tab. The step test adds an accelerometer to
 * Robolectric's sensor manager, starts StepService through Home and feeds it sensor events, then
 * reads the counts back from the home tab and the steps screen. The other tests drive sign-ins and
 * task completion in the app. They compare what the screens show with what the server holds, read
 * through TestServer.api or the server's user map.
 */
package com.mitario.abolhealth.home;

import static com.mitario.abolhealth.home.Home.await;
import static com.mitario.abolhealth.home.Home.awaitDialog;
import static com.mitario.abolhealth.home.Home.click;
import static com.mitario.abolhealth.home.Home.next;
import static com.mitario.abolhealth.home.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvatra.step.service.StepDetector;
import com.elvatra.step.service.StepService;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.home.IntegralRanActivity;
import com.mitario.abolhealth.activity.home.SleepRecordActivity;
import com.mitario.abolhealth.activity.home.StepsSSActivity;
import com.mitario.abolhealth.activity.home.TaskInfoActivity;
import com.mitario.abolhealth.fragment.main.TaskFragment;
import com.mitario.abolhealth.view.XBottomTabView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

/** Issue 14, jobs 5-8: steps, the sleep sign-ins, the points ranking and the task tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class DailyTest {
    /**
     * The user record that Home.login returns for this test; only its key_id is read, to own the
     * added tasks and to work out the expected rank.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        me = Home.login();
    }

    /** The phone goes up and down, half a second apart: a step each swing but the very first. */
    private static void walk(SensorManager sensors, Sensor accelerometer, int swings) throws Exception {
        // Each swing is two events, 0 and then 20 on all three axes, with a 510 ms sleep before
        // the 20 so successive peaks are just over half a second apart; 4 swings send 8 events.
        for (int i = 0; i < swings * 2; i++) {
            float a = i % 2 == 0 ? 0 : 20;
            if (i % 2 == 1) Thread.sleep(510);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{a, a, a}).build());
        }
    }

    @Test
    public void stepsCountedFromTheAccelerometerAreShownAndUploadedAsTheDaysRecord() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // StepService.running is a static flag, and it is cleared here before the home tab starts
        // the service.
        StepService.running = false;
        MainActivity main = Home.tab("首页");
        Home.service(main, StepService.class);
        walk(sensors, accelerometer, 4);
        // Four swings give 3 steps.
        await(main, "今日步数|3|");
        // the home tab uploads the day's count when it shows again
        MainActivity again = Home.tab("首页");
        click(again, "今日步数");
        StepsSSActivity steps = next(again, StepsSSActivity.class);
        // The steps screen shows the count, the 8000 goal and today's date in yyyy-MM-dd format as
        // adjacent text views.
        await(steps, "3步|目标步数8000步|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // A nonzero width shows that the count's text view was laid out, not only filled in.
        assertTrue(Home.find(steps.getWindow().getDecorView(), "3步").getWidth() > 0);
        walk(sensors, accelerometer, 2);
        // 3 + 2 = 5, so both new swings count; a fresh home tab then opens a new steps screen that
        // shows the 5.
        await(again, "今日步数|5|");
        MainActivity later = Home.tab("首页");
        click(later, "今日步数");
        await(next(later, StepsSSActivity.class), "5步|");
        // the step counter's sensitivity
        click(steps, "灵敏度");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(8);
        // Setting the seek bar to 8 must change both the static StepDetector.SENSITIVITY and the
        // dialog's label at once.
        assertEquals(8f, StepDetector.SENSITIVITY, 0);
        assertEquals("灵敏度调节8", ((TextView) dialog.findViewById(R.id.tv_lmd)).getText().toString());
    }

    @Test
    public void sleepSignInsEarnTheDaysPointsThatRankTheUser() throws Exception {
        MainActivity main = Home.tab("首页");
        click(main, "睡眠签到");
        SleepRecordActivity sleep = next(main, SleepRecordActivity.class);
        click(sleep, "起床");
        awaitDialog("起床签到成功，获得5积分");
        click(sleep, "睡觉");
        awaitDialog("睡觉签到成功");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's date appears once for each listed sign-in, so two sign-ins split the text into 3
        // pieces.
        await(() -> texts(sleep).split(today).length == 3);
        await(() -> sleep.findViewById(R.id.nodata).getVisibility() == View.GONE);
        // opened again, the chart plots today's sign-in times to the minute
        click(main, "睡眠签到");
        SleepRecordActivity again = next(main, SleepRecordActivity.class);
        await(() -> again.findViewById(R.id.nodata).getVisibility() == View.GONE);
        // The seventh entry of the server's sleep list is compared with the seventh point of each
        // chart line, with bmi1 for the first line and bmi for the second; a time such as "07:30"
        // is plotted as 7 + 30/60 = 7.5.
        JSONObject day = TestServer.api(Home.token, "yymember/getsleeplist").getJSONArray("data").getJSONObject(6);
        List<Line> lines = ((LineChartView) again.findViewById(R.id.chart)).getLineChartData().getLines();
        for (int i = 0; i < 2; i++) {
            String[] at = day.getString(i == 0 ? "bmi1" : "bmi").split(":");
            assertEquals(Integer.parseInt(at[0]) + Integer.parseInt(at[1]) / 60f, lines.get(i).getValues().get(6).getY(), 0.001);
        }
        click(main, "积分排行");
        IntegralRanActivity rank = next(main, IntegralRanActivity.class);
        await(rank, "当前积分：5");
        // The expected rank counts every server user with more than 5 points, or with exactly 5
        // and a smaller key_id, so ties go to the lower key_id; two such users would give "第3名".
        int above = 0;
        for (Map<String, Object> u : TestServer.start().users.values()) {
            // String.valueOf followed by parseDouble accepts pay_points as either a number or a
            // numeric string, and the cast then truncates it.
            int points = (int) Double.parseDouble(String.valueOf(u.get("pay_points")));
            if (points > 5 || points == 5 && (Integer) u.get("key_id") < (Integer) me.get("key_id")) above++;
        }
        await(rank, "排名：第" + (above + 1) + "名");
    }

    @Test
    public void finishingATaskPaysItsPointsAndLowersTheBadge() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Two tasks for today, worth 10 and 5 points, are added for this user, so the badge should
        // go from 2 to 1 to hidden, and the user should end with 15 points.
        TestServer.api(Home.token, "yymember/addtask", "mid", String.valueOf(me.get("key_id")), "title", "每天步行8000步", "integral", "10",
                "content", "<p>饭后散步</p>", "start_time", today, "end_time", today);
        TestServer.api(Home.token, "yymember/addtask", "mid", String.valueOf(me.get("key_id")), "title", "早睡早起", "integral", "5",
                "content", "<p>十一点前睡觉</p>", "start_time", today, "end_time", today);
        MainActivity main = Home.tab("任务");
        ViewPager pager = ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).getViewPager();
        // The badge lives in the task fragment's view, which is reached through the pager's
        // current page.
        TaskFragment tasks = (TaskFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        final TextView badge = tasks.getView().findViewById(R.id.tv_num);
        await(main, "每天步行8000步");
        await(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
        click(main, "完成");
        awaitDialog("完成任务成功领取10积分");
        assertEquals("完成任务成功", ShadowToast.getTextOfLatestToast());
        await(() -> "1".contentEquals(badge.getText()));
        click(main, "完成");
        awaitDialog("完成任务成功领取5积分");
        await(() -> badge.getVisibility() == View.GONE);
        click(main, "详情");
        await(next(main, TaskInfoActivity.class), "每天步行8000步|");
        // pay_points comes back as the string "15", the sum of both tasks' points.
        assertTrue(TestServer.api(Home.token, "yymember/getuserranking", "page", "1").toString().contains("\"pay_points\":\"15\""));
    }
}
