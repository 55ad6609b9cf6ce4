package com.elvatra.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.elvatra.step.Step;
import com.elvatra.step.db.PedometerDB;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts steps from the accelerometer while it runs: StepDetector stores each day's count.
 */
public class StepService extends Service {
    public static boolean running = false;
    private SensorManager sensorManager;
    private StepDetector detector;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        if (getSharedPreferences("linmingdu", MODE_PRIVATE).contains("linmingdu")) {
            StepDetector.SENSITIVITY = getSharedPreferences("linmingdu", MODE_PRIVATE).getInt("linmingdu", 0);
        }
        Step today = PedometerDB.getInstance(this).loadSteps("1", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        StepDetector.CURRENT_STEP = today == null ? 0 : today.getNumber();
        detector = new StepDetector(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(detector);
        running = false;
    }
}
