/*
 * Template for titled screens. onCreate sets the layout from getLayout, and the overridden
 * setContentView then runs initViews, initData and initListener in that order, all before the base
 * onCreate runs. isOpenEvent decides whether the screen registers with EventBus, and onDestroy
 * unregisters it on the same condition.
 */
package com.mitario.abolhealth.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.mitario.abolhealth.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTitleActivity extends BaseActivity {

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, because the init hooks started by setContentView below, and the callbacks
        // they create, use context.
        context = this;

        setContentView(this.getLayout());
        super.onCreate(savedInstanceState);
        if(this.isOpenEvent()){
            EventBus.getDefault().register(this);// 注册EventBus
        }
    }

    protected abstract int getLayout();
    protected abstract boolean isOpenEvent();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        this.initViews();
        // An exception from initData is printed and swallowed, so initListener still runs even
        // when data setup fails part way.
        try {
            this.initData();// 初始化数据
        }catch (Exception e){
            e.printStackTrace();
        }
        this.initListener();
    }

    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListener();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isOpenEvent()){
            EventBus.getDefault().unregister(this);// 反注册EventBus
        }

    }
}
