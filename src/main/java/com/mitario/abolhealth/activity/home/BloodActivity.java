package com.mitario.abolhealth.activity.home;

import com.mitario.abolhealth.activity.home.bluetooth.EnteringBloodActivity;
import com.mitario.abolhealth.holder.shop.HolderBlood;
import com.mitario.abolhealth.service.BluetoothService;

/**
 * 血糖: the blood-sugar records, as the weight screen shows the weight ones, entered by hand or
 * from the meter.
 */
public class BloodActivity extends WeightActivity {
    {
        type = "4";
        title = "血糖";
        helpType = 1;
        holder = HolderBlood.class;
        manualEntry = EnteringBloodActivity.class;
        connectAction = BluetoothService.ACTION_CONNECT_SUGAR;
        openType = "";
    }
}
