/*
 * Checks the assessment tab end to end against the local API server, logging in through Home
 * before each test. Screens are opened from the tab's grid. Each next screen is started from the
 * intent the previous one asked for, and the waits run the main looper until the server's replies
 * show up as text. Some server state is set up directly through TestServer.api with the session
 * token, so the app only has to read it and report on it.
 */
package com.mitario.abolhealth.home;

import static com.mitario.abolhealth.home.Home.await;
import static com.mitario.abolhealth.home.Home.click;
import static com.mitario.abolhealth.home.Home.item;
import static com.mitario.abolhealth.home.Home.next;
import static com.mitario.abolhealth.home.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.home.AnswerSelectActivity;
import com.mitario.abolhealth.activity.home.AnswerTestActivity;
import com.mitario.abolhealth.activity.home.ExaminMsgActivity;
import com.mitario.abolhealth.activity.home.InputBaseInfoActivity;
import com.mitario.abolhealth.activity.home.ReportActivity;
import com.mitario.abolhealth.activity.home.ReportInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Issue 13, jobs 1-4: the assessment tab's questionnaires, exam information, basic profile and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class AssessTest {

    @Before
    public void setUp() throws Exception {
        Home.login();
    }

    /**
     * Picks each option in turn and moves on with "下一题", so the number of options given is the
     * number of questions answered.
     */
    private static void answer(AnswerTestActivity test, String... options) throws Exception {
        for (String option : options) {
            click(test, option);
            click(test, "下一题");
        }
    }

    @Test
    public void aQuestionnaireIsScoredByTheServerAndAnUnansweredQuestionIsRefused() throws Exception {
        MainActivity main = Home.tab("评估");
        item(main, R.id.mGridView, 2);
        AnswerSelectActivity select = next(main, AnswerSelectActivity.class);
        await(select, "焦虑自评");
        // with the server out of reach no questions come, and 下一题 does nothing
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Binding port 0 and then closing the socket leaves a free local port with nothing
        // listening on it, so the app's next request cannot connect.
        System.setProperty("abolhealth.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        click(select, "焦虑自评");
        AnswerTestActivity none = next(select, AnswerTestActivity.class);
        Home.awaitToast("网络连接失败");
        click(none, "下一题");
        // start() points abolhealth.server back at the running server's port, so later requests
        // reach it again.
        TestServer.start();
        click(select, "焦虑自评");
        AnswerTestActivity test = next(select, AnswerTestActivity.class);
        await(test, "1. 感到紧张、焦虑或急切");
        // Pressing "下一题" with no option chosen must only raise the toast and not move on.
        click(test, "下一题");
        assertEquals("您还未选择答案", ShadowToast.getTextOfLatestToast());
        answer(test, "有几天", "几乎每天", "一半以上时间");
        await(test, "中重度焦虑，建议咨询专业医生");
        // The three chosen answers are expected to total 6, and the score appears as a text view
        // of its own, hence the "6|" match.
        assertTrue(texts(test).contains("6|"));
        // the last question too needs an answer
        click(test, "重新测试");
        // After a restart, two answers followed by "下一题" on the third question with nothing chosen
        // must be refused as well.
        answer(test, "完全没有", "完全没有");
        click(test, "下一题");
        assertEquals("您还未选择答案", ShadowToast.getTextOfLatestToast());
        answer(test, "完全没有");
        await(test, "无明显焦虑");
        // the constitution test lists its own classes
        item(main, R.id.mGridView, 3);
        await(next(main, AnswerSelectActivity.class), "气虚质");
    }

    @Test
    public void theBasicProfileIsLoadedAndSavedWhole() throws Exception {
        MainActivity main = Home.tab("评估");
        item(main, R.id.mGridView, 0);
        ExaminMsgActivity exam = next(main, ExaminMsgActivity.class);
        click(exam, "基本信息  >");
        InputBaseInfoActivity info = next(exam, InputBaseInfoActivity.class);
        // Runs pending main-thread work so the screen's own load is handled before the fields are
        // typed over.
        ShadowLooper.idleMainLooper();
        ((EditText) info.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) info.findViewById(R.id.edit_education)).setText("本科");
        ((EditText) info.findViewById(R.id.edit_height)).setText("170");
        click(info, "保存");
        await(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        click(exam, "基本信息  >");
        InputBaseInfoActivity again = next(exam, InputBaseInfoActivity.class);
        // Waits for one reloaded field, then checks the other two from the same reload.
        await(() -> "本科".equals(((EditText) again.findViewById(R.id.edit_education)).getText().toString()));
        assertEquals("170", ((EditText) again.findViewById(R.id.edit_height)).getText().toString());
        assertEquals("张三", ((EditText) again.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void theExamInformationBecomesAReportOfTheHistory() throws Exception {
        // The height of 170 is stored once, and each pass adds a weight, so the report's BMI is
        // the weight over 1.70 squared: 80 / 2.89 ≈ 27.7 is flagged as high, and 60 / 2.89 ≈ 20.8
        // is within range.
        TestServer.api(Home.token, "yymember/adduserbasic", "type", "2", "height", "170");
        MainActivity main = Home.tab("评估");
        for (String weight : new String[]{"80", "60"}) {
            TestServer.api(Home.token, "yymember/adduserhealthy", "type", "2", "is_sz", "1", "value1", weight);
            item(main, R.id.mGridView, 0);
            ExaminMsgActivity exam = next(main, ExaminMsgActivity.class);
            click(exam, "提交");
            ReportActivity reports = next(exam, ReportActivity.class);
            await(reports, "查看");
            click(reports, "查看");
            ReportInfoActivity report = next(reports, ReportInfoActivity.class);
            if (weight.equals("80")) {
                await(report, "异常项目：BMI偏高");
                assertTrue(texts(report), texts(report).contains("BMI|27.7|"));
            } else {
                await(report, "各项指标均在正常范围内。");
                assertTrue(texts(report), texts(report).contains("BMI|20.8|"));
            }
        }
    }
}
