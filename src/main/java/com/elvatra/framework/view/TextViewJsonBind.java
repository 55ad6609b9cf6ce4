/*
 * Binds the fields of a JSON object to text views by their id names. The constructor walks the
 * view tree once and maps each TextView's resource entry name to that view. setData then writes
 * data.optString(name) into every mapped view, so a view whose key is missing from the object is
 * set to an empty string.
 */
package com.elvatra.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TextViewJsonBind {
    View rootView;
    Context context;
    /**
     * Keyed by id entry name. A later view with the same name replaces the earlier one.
     */
    Map<String, TextView> map = new HashMap<>();

    public TextViewJsonBind(View rootView) {
        this.rootView = rootView;
        this.context = this.rootView.getContext();
        if (this.rootView instanceof ViewGroup) {
            getTextViews((ViewGroup) this.rootView);
        }
    }

    public void setData(JSONObject data){
        for (Map.Entry<String, TextView> entry : map.entrySet()) {
            String key = entry.getKey();
            TextView view = entry.getValue();
            view.setText(data.optString(key));
        }
    }

    private void getTextViews(ViewGroup rootView) {
        if (null == rootView) {
            return;
        }
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rootView.getChildAt(i);
            // This is checked before ViewGroup, so any TextView subclass, such as a Button, is
            // bound too.
            if (child instanceof TextView) {
                TextView view = (TextView) child;
                // The entry name is the id without package or type, so the id title gives the key
                // title.
                String key = context.getResources().getResourceEntryName(view.getId());
                map.put(key, view);
            } else if (child instanceof ViewGroup) {
                getTextViews((ViewGroup) child);
            }
        }
    }

}
