// Stand-in for the Sinocare BLE glucose-meter SDK: one connection per app; once its service is started, each reading a run hands to send() reaches the listener on the main thread, as the meter's would.
package com.sinocare.bluetoothle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SN_BluetoothLeConnection {
    /** A reading as the meter sends it: glucose (mmol/L), temperature (°C), sample kind (0 blood, 1 control solution). */
    public interface OnReadingListener {
        void onReading(float glucose, float temperature, int sampleKind);
    }

    private static SN_BluetoothLeConnection connection;
    private boolean started;
    private OnReadingListener listener;

    public static synchronized SN_BluetoothLeConnection getBlueToothBleConnection(Context context) {
        if (connection == null) {
            connection = new SN_BluetoothLeConnection();
        }
        return connection;
    }

    public void initBleApplicationService() {
        started = true;
    }

    public void setOnReadingListener(OnReadingListener listener) {
        this.listener = listener;
    }

    /** The device side: a run hands a reading; it is delivered only while the service runs and someone listens. */
    public void send(final float glucose, final float temperature, final int sampleKind) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onReading(glucose, temperature, sampleKind);
                }
            }
        });
    }
}
