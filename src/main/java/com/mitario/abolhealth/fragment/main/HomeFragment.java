/*
 * Builds the home dashboard. On every resume it reads today's step count from the local pedometer
 * store and uploads it when above zero. It then reloads the server summary for today and, when a
 * city is known, asks for that city's weather. Bus events update the step label live and reload
 * the summary on a sleep update, and a fixed set of buttons opens the health screens. The fragment
 * registers on the event bus in onCreate and unregisters in onDestroy, so it receives events for
 * its whole life.
 */
package com.mitario.abolhealth.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.SystemBarTintManager;
import com.elvatra.step.Step;
import com.elvatra.step.db.PedometerDB;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.MyApp;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.BloodActivity;
import com.mitario.abolhealth.activity.home.FoodMapActivity;
import com.mitario.abolhealth.activity.home.HeartActivity;
import com.mitario.abolhealth.activity.home.IntegralRanActivity;
import com.mitario.abolhealth.activity.home.SleepRecordActivity;
import com.mitario.abolhealth.activity.home.StepsSSActivity;
import com.mitario.abolhealth.activity.home.WeightActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.HomeEntity;
import com.mitario.abolhealth.factory.HomeFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the day's dashboard from the server, the weather of the located city, the steps counted on
 * the phone (uploaded as the day's record), and the entries into the health screens.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView tvCity, tvRain, tvSport, tvSteps, tvTarget, tvPressure, tvSugar, tvWeight, tvSleep, tvPoints;
    private SimpleDraweeView ivSun;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy; without the unregister the bus would keep
        // this fragment and call it after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null);
        // The cast needs the statusBar view's parent to be a LinearLayout, or a ClassCastException
        // is thrown. Its height is then set to the system status bar height so the content starts
        // below the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.statusBar).getLayoutParams();
        layoutParams.height = new SystemBarTintManager(getActivity()).getConfig().getStatusBarHeight();
        tvCity = rootView.findViewById(R.id.tv_city);
        tvRain = rootView.findViewById(R.id.tv_rain);
        tvSport = rootView.findViewById(R.id.tv_sport);
        ivSun = rootView.findViewById(R.id.iv_sun);
        tvSteps = rootView.findViewById(R.id.tv_steps);
        tvTarget = rootView.findViewById(R.id.tv_target);
        tvPressure = rootView.findViewById(R.id.tv_pressure);
        tvSugar = rootView.findViewById(R.id.tv_sugar);
        tvWeight = rootView.findViewById(R.id.tv_weight);
        tvSleep = rootView.findViewById(R.id.tv_sleep);
        tvPoints = rootView.findViewById(R.id.tv_points);
        // Each of these seven ids goes to onClick below, which has a case for every one; an id
        // added here without a case does nothing when tapped.
        for (int id : new int[]{R.id.bt_steps, R.id.bt_heart, R.id.bt_blood, R.id.bt_weight, R.id.bt_sleep, R.id.bt_rank, R.id.bt_food}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The day key is yyyyMMdd with no separators, while loadHome sends yyyy-MM-dd; the two
        // formats must not be swapped.
        Step step = PedometerDB.getInstance(getActivity()).loadSteps("1", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // When no record is stored for today, the count is 0 steps.
        int steps = step == null ? 0 : step.getNumber();
        tvSteps.setText(String.valueOf(steps));
        // A zero count is shown but not uploaded, and any positive count is sent again on every
        // resume.
        if (steps > 0) {
            HomeFactory.uploadSteps(getActivity(), String.valueOf(steps));
        }
        loadHome();
        // isEmpty covers both a null and an empty city; in that case the city label and the
        // weather views keep whatever they showed before.
        String city = ((MyApp) getActivity().getApplication()).locationService.getCity();
        if (!TextUtils.isEmpty(city)) {
            tvCity.setText(city);
            HomeFactory.getWeather(getActivity(), city, tvRain, ivSun, tvSport);
        }
    }

    private void loadHome() {
        // Runs on each resume and on each sleep update event; every call sends a fresh request for
        // today and rewrites the labels when it answers.
        HomeFactory.getHome(getActivity(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new XCallback.XCallbackEntity<HomeEntity>() {
            @Override
            public void onSuccess(int code, String message, HomeEntity home) {
                // For a target of 8000 the label reads "目标 8000 步".
                tvTarget.setText("目标 " + home.getTarget() + " 步");
                tvPressure.setText(home.getPressure());
                tvSugar.setText(home.getSugar());
                tvWeight.setText(home.getWeight());
                tvSleep.setText(home.getSleep());
                // Points and rank share one label; for example, 120 points and rank 5 give "120 积分
                // 第5名".
                tvPoints.setText(home.getPay_points() + " 积分  第" + home.getRanking() + "名");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }

    /** A step counted by StepService. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Step step) {
        // Only the label changes here; the new count is uploaded on the next onResume, not on each
        // event.
        tvSteps.setText(String.valueOf(step.getNumber()));
    }

    /** A sign-in (code 123) changes the sleep marks and the points. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity entity) {
        // Events with any other code are ignored.
        if (entity.code == EventEntity.UPDATE_SLEEP) {
            loadHome();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id with no case, so nothing is started.
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.bt_steps:
                screen = StepsSSActivity.class;
                break;
            case R.id.bt_heart:
                screen = HeartActivity.class;
                break;
            case R.id.bt_blood:
                screen = BloodActivity.class;
                break;
            case R.id.bt_weight:
                screen = WeightActivity.class;
                break;
            case R.id.bt_sleep:
                screen = SleepRecordActivity.class;
                break;
            case R.id.bt_rank:
                screen = IntegralRanActivity.class;
                break;
            case R.id.bt_food:
                screen = FoodMapActivity.class;
                break;
        }
        if (screen != null) {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
