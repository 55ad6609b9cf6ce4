/*
 * Counts steps from accelerometer events: the three axes are scaled and averaged into one value,
 * reversals of that value mark peaks and troughs, and a step is counted when the latest swing
 * passes SENSITIVITY, matches the previous swing in size, keeps the alternation and comes over 500
 * ms after the last step. Each step bumps the static CURRENT_STEP, and save writes today's
 * PedometerDB record and posts the Step on EventBus.
 */
package com.elvatra.step.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.elvatra.step.Step;
import com.elvatra.step.db.PedometerDB;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class StepDetector implements SensorEventListener {

    private final PedometerDB pedometerDB;

    private float mLastValues[] = new float[3 * 2];

    private float mScale[] = new float[2];

    private float mYOffset;

    private float mLastDirections[] = new float[3 * 2];

    private float mLastExtremes[][] = { new float[3 * 2], new float[3 * 2] };

    private float mLastDiff[] = new float[3 * 2];

    private int mLastMatch = -1;

    // 计步灵敏度
    public static float SENSITIVITY = 30;

    private static long end = 0;

    private static long start = 0;

    public static int CURRENT_STEP = 0;

    public StepDetector(Context context) {
        pedometerDB = PedometerDB.getInstance(context);
        mYOffset = 480 * 0.5f;
        // 缩放系数：1除以两倍标准重力，以及1除以60
        // 既然这是一个抖动算法，就不需要太精确太高的计算，就用这两个值也可以了
        mScale[0] = -(mYOffset * 0.05098581f);
        // mYOffset is 240 and this scale is -4, so each axis becomes 240 - 4a; a phone lying flat
        // with gravity on z (0, 0, 9.81) averages to (240 + 240 + 200.76) / 3 = 226.92.
        mScale[1] = -(mYOffset * (1.0f / 60.0f));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // 三轴加速度的平均值
                float vSum = 0;
                for (int i = 0; i < 3; i++) {
                    final float v = mYOffset + event.values[i] * mScale[1];
                    vSum += v;
                }
                final int k = 0;
                float v = vSum / 3;

                float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : 0));

                // A reversal; two flat readings in a row also pass, since -0 equals 0, and are
                // stored as a maximum.
                if (direction == -mLastDirections[k]) {
                    // Direction changed
                    int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
                    mLastExtremes[extType][k] = mLastValues[k];

                    float diff = Math.abs(mLastExtremes[extType][k] - mLastExtremes[1 - extType][k]);
                    if (diff > SENSITIVITY) {
                        // Example: previous swing 45, new swing 40; 40 exceeds SENSITIVITY 30 and
                        // two thirds of 45 (30), and 45 exceeds a third of 40, so both size checks
                        // pass.
                        boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k] * 2 / 3);
                        boolean isPreviousLargeEnough = mLastDiff[k] > (diff / 3);
                        boolean isNotContra = (mLastMatch != 1 - extType);

                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {  //3种判断都为true
                            end = System.currentTimeMillis();
                            if (end - start > 500) {
                                CURRENT_STEP++;
                                save();
                                mLastMatch = extType;
                                start = end;
                            }
                        } else {
                            mLastMatch = -1;
                        }
                    }
                    // Stored at every reversal, even when the swing is below SENSITIVITY, so the
                    // next comparison uses the latest swing.
                    mLastDiff[k] = diff;

                }
                mLastDirections[k] = direction;
                mLastValues[k] = v;
            }
        }
    }


    private void save() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(calendar.getTime());
        Step step = pedometerDB.loadSteps("1", time);
        if (step == null) {
            //表明不存在历史记录
            CURRENT_STEP = 1; // a new day starts from this step
            step = new Step();
            step.setDate(time);
            step.setNumber(0);
            step.setUserId("1");
            // An empty row is saved first so updateStep below has a row for today to update.
            pedometerDB.saveStep(step);
        }
        step.setNumber(CURRENT_STEP);
        pedometerDB.updateStep(step);
        EventBus.getDefault().post(step);
    }
}
