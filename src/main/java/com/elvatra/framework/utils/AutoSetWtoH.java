/*
 * Makes a view square by setting its height to its width just before it first draws.
 */
package com.elvatra.framework.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 1：1设置view高宽（以宽度为标准比设置高度）
 */
public class AutoSetWtoH implements ViewTreeObserver.OnPreDrawListener {

    private View view;
    public boolean isReadWidth;//测量后重复调用方法 只在viewe第一次绘制前进行宽高一样处理

    public AutoSetWtoH(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // The listener stays registered, so this flag limits the change to the first pre-draw;
        // returning true lets that frame go on.
        if (!isReadWidth){
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = view.getWidth();
            view.setLayoutParams(params);
            isReadWidth = true;
        }
        return true;
    }
}
