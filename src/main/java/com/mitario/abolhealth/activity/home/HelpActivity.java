/*
 * Shows one of three fixed usage texts, chosen by an int "type" extra from the launching intent;
 * the title and body are set once in onCreate.
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;

/**
 * 帮助信息
 */
public class HelpActivity extends BaseActivity {

    private TextView textView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        setTitle("使用说明");
        super.onCreate(savedInstanceState);
        textView = findViewById(R.id.text_content);
        // Missing extra defaults to 0, the first text; HeartActivity sends 2. A value other than
        // 0, 1 or 2 leaves the layout's own text as it is.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                textView.setText("1 通过打开手机“设置”中的“蓝牙”开关”\n" +
                        "2 点击手机上录入数据按钮，录入你的标准数据\n" +
                        "3 需要脚鞋袜脱掉，踩在体重计上点亮体重计\n" +
                        "4 点击链接设备，如果没有录入数据会先录入数据，然后保存成功后，再次链接链接设备");
                break;
            case 1:
                textView.setText("1 开启血糖仪，通过打开手机“设置”中的“蓝牙”开关\n" +
                        "2 正确佩戴血糖仪，手机点击链接设备，手机同步显示血压仪测量结果");
                break;
            case 2:
                textView.setText("1 开启血压仪，通过打开手机“设置”中的“蓝牙”开关”\n" +
                        "2 正确佩戴血压仪，手机点击链接设备，手机同步显示血压仪测量结果");
                break;
        }
    }
}
