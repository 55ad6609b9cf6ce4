/*
 * Hosts the app's five-tab main screen and keeps background work going while it is visible.
 * onCreate builds the tabs, positions a count badge, fetches the user profile, and sets how chat
 * notifications look and where tapping one leads. Each onResume registers the push alias, starts
 * the step and talk services, and starts a polling loop. In that loop the handler calls getNum,
 * and each finished request queues the next until onPause or a server code of 5 sets isPaues. Back
 * is caught so that two presses within two seconds finish every activity in MyApp.
 */
package com.mitario.abolhealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.autoupdate.AutoUpdate;
import com.autoupdate.UICheckUpdateCallback;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.x;
import com.elvatra.step.service.StepService;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.mitario.abolhealth.MyApp;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TalkService;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.entity.shop.UserEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.fragment.main.AssessFragment;
import com.mitario.abolhealth.fragment.main.HomeFragment;
import com.mitario.abolhealth.fragment.main.MyFragment;
import com.mitario.abolhealth.fragment.main.ShopFragment;
import com.mitario.abolhealth.fragment.main.TaskFragment;
import com.mitario.abolhealth.utils.EaseHelper;
import com.mitario.abolhealth.view.XBottomTabView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private XBottomTabView mBottomTabView;
    /**
     * Static, so it outlives this instance; mHandler clears it two seconds after the first back
     * press.
     */
    private static boolean isExit = false;        //定义一个变量，来标识是否退出
    private ArrayList<Fragment> xFragment = new ArrayList<>();
    private ArrayList<String> tabTexts = new ArrayList<>();
    private UserEntity entity;
    private boolean isSend = true;
    private TextView textView;
    /**
     * Stops the polling loop when true; set by onPause or a code-5 reply, and cleared only in
     * onResume.
     */
    private boolean isPaues = false;
    private boolean isLoading = false; // a getNum request is in flight
    /**
     * Only message 0 does anything; each one runs a single getNum request.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                getNum();
            }
        }
    };
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        mBottomTabView = findViewById(R.id.mBottomTabView);
        textView = findViewById(R.id.tv_num);

        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Places the badge two fifths of the way across the screen, less 15 converted by dip2px.
        // Multiplying before dividing keeps precision: a 1080-pixel width gives 2160 / 5 = 432
        // before the subtraction.
        params.leftMargin=screenWidth*2/5-XViewUtil.dip2px(this,15);
        textView.setLayoutParams(params);

        setTab();

        // entity stays null until this reply arrives with code 0, so getEntity can return null for
        // callers that run earlier.
        OrderFactory.getUserInfo(this, new CallBack<UserEntity>() {
            @Override
            public void onSuccess(int code, String message, UserEntity data) {
                if (code == 0) {
                    entity = data;
                }
            }

            @Override
            public void onFinished() {

            }
        });

        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isSpeakerOpened() {
                return true;
            }
        });
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage message) {
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, getApplicationContext());
                if (message.getType() == EMMessage.Type.TXT) {
                    // Swaps any bracketed token of two or three characters for a fixed label, so
                    // "hi [abc]" is shown as "hi [表情]".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // Falls back to the raw sender id when there is no profile for the sender.
                if (EaseUserUtils.getUserInfo(message.getFrom()) != null) {
                    return EaseUserUtils.getUserInfo(message.getFrom()).getNick() + ": " + ticker;
                } else {
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // fromUsersNum and messageNum are ignored. A lookup failure, such as a missing
                // profile making getNick throw, drops to the same fixed summary used when isSend
                // is false.
                if (isSend) {
                    try {
                        return EaseUserUtils.getUserInfo(message.getFrom()).getNick() + ": " + EaseCommonUtils.getMessageDigest(message, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "1个好友，发来了1条消息";
                    }
                } else {
                    return "1个好友，发来了1条消息";
                }
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                // 如果是单聊类型的消息，那么跳到聊天页面
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    // Only one-to-one chats get a userId extra; other chat types open ChatActivity
                    // without one.
                    intent.putExtra("userId", message.getFrom());
                }
                return intent;
            }
        });
    }

    private void handleAction(int action, String name) {
        // Empty or null names are logged and skipped, so JPush is never given an empty alias.
        if (TextUtils.isEmpty(name)) {
            Log.w(TAG, "name was null");
            return;
        }
        // The user id string is registered as the alias, with 99 passed as the action argument.
        JPushInterface.setAlias(getApplicationContext(), action, name);
    }

    private String TAG = "推送";

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.getRegistrationID(getApplicationContext());//得到RegistrationID
        EaseHelper.getInstance().addListener();
        // A uid of 0 means no signed-in user, and no alias is set.
        if (x.user().getUserInfo().uid != 0) {
            handleAction(99, x.user().getUserInfo().uid + "");
        }
        // The step service is started only when its static flag says it is not running, while
        // TalkService is started again on every resume.
        if (!StepService.running) {
            Intent intent = new Intent(this, StepService.class);
            startService(intent);
        }
        startService(new Intent(this, TalkService.class));
        isPaues = false;
        // This starts the polling loop: each getNum request queues the next one when it finishes,
        // until isPaues is set. A request still in flight from before a pause goes on with it.
        if (!isLoading) handler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaues = true;
        // Drops a queued poll that has not run yet; a request already sent is stopped by the
        // isPaues check in its onFinished.
        handler.removeMessages(0);
    }

    /**
     * 设置底部按钮
     */
    private void setTab() {
        // These five fragments, the five labels and the ten drawables are matched by position, so
        // a tab added to one list must be added to all three in the same order.
        xFragment.add(new HomeFragment());
        xFragment.add(new TaskFragment());
        xFragment.add(new AssessFragment());
        xFragment.add(new ShopFragment());
        myFragment = new MyFragment();
        xFragment.add(myFragment);

        tabTexts.add("首页");
        tabTexts.add("任务");
        tabTexts.add("评估");
        tabTexts.add("商城");
        tabTexts.add("我的");

        mBottomTabView.setTabTextColor(getResources().getColor(R.color.colorCommonDark));// 字体颜色
        mBottomTabView.setTabSelectColor(getResources().getColor(R.color.colorPrimary));//选中时字体颜色
        mBottomTabView.setTabBackgroundResource(0);// 选中时背景
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.bottom_bar_bg);// TabLayout背景
        mBottomTabView.setTabSlidingColor(0);//下划线颜色
        mBottomTabView.setTabTextSize(23);//字体大小

        ArrayList<Drawable> draws = new ArrayList<>();
        // Two drawables per tab, in tab order.
        draws.add(getResources().getDrawable(R.drawable.ssy_wu));
        draws.add(getResources().getDrawable(R.drawable.ssy_you));
        draws.add(getResources().getDrawable(R.drawable.srw_wu));
        draws.add(getResources().getDrawable(R.drawable.srw_you));
        draws.add(getResources().getDrawable(R.drawable.spguo_wu));
        draws.add(getResources().getDrawable(R.drawable.spguo_you));
        draws.add(getResources().getDrawable(R.drawable.ssc_wu));
        draws.add(getResources().getDrawable(R.drawable.ssc_you));
        draws.add(getResources().getDrawable(R.drawable.swd_wu));
        draws.add(getResources().getDrawable(R.drawable.swd_you));
        mBottomTabView.setTabCompoundDrawablesBounds(0, 2, 50, 50);// 图标大小
        mBottomTabView.addItemViews(tabTexts, xFragment, draws);
        mBottomTabView.setTabPadding(10, 16, 10, 8);
        mBottomTabView.setSlidingEnabled(false);// 滑动

        // A limit of 4 keeps the four pages next to the current one, so all five tabs stay alive.
        mBottomTabView.getViewPager().setOffscreenPageLimit(4);
        // ViewPager item 的数量，保证底部导航栏的fragment不被系统回收掉

        AutoUpdate.uiUpdateAction(this, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {
            }
        });
    }

    /**
     * Static and never reset here, so the alert sound plays at most once per process, on the first
     * nonzero count.
     */
    private static boolean remind = false;

    private void getNum() {
        isLoading = true;
        // Sets isLoading before the request so onResume will not start a second chain while this
        // one is pending.
        x.http().get(this, "http://health.example/index.php/app/yyassessment/task_num.html", new ParamsMap(), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 0) {
                    try {
                        String num = jsonObject.getJSONObject("data").optString("num");
                        // Any value other than "0" shows the badge. A missing field gives
                        // optString's empty string, so the badge is shown with no text.
                        if (!TextUtils.equals("0", num)) {
                            if (!remind) {
                                remind = true;
                                // A new SoundPool is made for this one alert and plays the sound
                                // once it has loaded.
                                SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
                                soundPool.load(getApplicationContext(),R.raw.remind,1);
                                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                    @Override
                                    public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                                        soundPool.play(1,1,1,0,0,1);
                                    }
                                });
                            }
                            textView.setText(num);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(jsonObject.optInt("code")==5){
                        // Code 5 stops polling until the next onResume clears isPaues.
                        isPaues = true;
                        handler.removeMessages(0);
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure. When not paused it sends the next poll right away
                // with no delay, so requests run back to back.
                isLoading = false;
                if (!isPaues) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning without calling super keeps the default back handling from running, so
            // only exit() reacts.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出应用
    private void exit() {
        if (!isExit) {
            isExit = true;
            XToastUtil.showToast(this, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);// 两秒后发送handle消息
        } else {
            // The second press within two seconds finishes every activity MyApp tracks, not just
            // this one.
            for (Activity activity : MyApp.getActivities()) {
                activity.finish();
            }
        }
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the "my" tab fragment, which setTab created during onCreate.
        myFragment.onActivityResult(requestCode, resultCode, data);
    }

    public UserEntity getEntity() {
        return entity;
    }
}
