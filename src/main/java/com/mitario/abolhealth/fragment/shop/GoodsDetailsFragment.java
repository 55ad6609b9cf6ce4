/*
 * Renders a product's HTML description in a WebView and shares its scrolling with the enclosing
 * container through ScrollEvent messages on EventBus. setData may come before or after the view
 * exists. If the WebView already exists it loads at once; otherwise onCreateView loads once the
 * view is built. isTouch comes from ScrollEvent and decides whether the WebView keeps touches from
 * its parents.
 */
package com.mitario.abolhealth.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.utils.WebViewUtils;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.ScrollEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsFragment extends Fragment {

    protected WebView mWebView;
    private GoodInfoEntity data;
    private View rootView;
    /**
     * Passed to requestDisallowInterceptTouchEvent on every touch; true keeps parents from taking
     * the gesture, false lets them.
     */
    boolean isTouch = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doods_details, container, false);
        initView(rootView);
        WebViewUtils.setWebSettings(mWebView);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a downward drag that starts with the page at its top, parents may take the
                // gesture. Example: down at y 100 with scrollY 0, then a move to y 130 gives 30 >
                // 0 while scrollY is still 0. Returning false lets the WebView still handle the
                // touch.
                mWebView.requestDisallowInterceptTouchEvent(isTouch);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = mWebView.getScrollY();
                        touchy = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (y == 0 && event.getY() - touchy > 0 && mWebView.getScrollY() == 0) {
                            mWebView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });
        if (data != null) {
            load();
        }
        return rootView;
    }

    private void initView(View rootView) {
        mWebView = rootView.findViewById(R.id.mWebView);
    }

    public void setData(GoodInfoEntity data) {
        this.data = data;
        if (mWebView != null) {
            load();
        }
    }

    private void load() {
        // Requires data to be non-null. Wraps the content in a page whose CSS removes margins and
        // stretches images to full width. The host URL serves as the base, so relative links and
        // image paths resolve against it.
        mWebView.loadDataWithBaseURL(XMeatUrl.getHostUrl(), "<!DOCTYPE html><html>" +
                "<style>" +
                "*{margin:0; padding:0}img{width:100%;margin：0px;vertical-align:top;}" +
                "</style>" +
                "<body>" + data.getGoods_content() + "</body></html>", "text/html", "UTF-8",
                null);
    }

    float y = 0;
    public float touchy;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollEvent event) {
        isTouch = event.isScroll;
        // toTop resets the page to its start; mWebView must already exist when such an event
        // arrives.
        if (event.toTop) {
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
