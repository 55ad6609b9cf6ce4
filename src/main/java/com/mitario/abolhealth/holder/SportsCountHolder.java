/*
 * Binds a SportEntity to a row with a title and an editable field, and pushes each text change
 * back into the item and out over EventBus. Which event goes out depends on the pdtz value cached
 * at bind time.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.SportEntity;

import org.greenrobot.eventbus.EventBus;

public class SportsCountHolder extends XViewHolder<SportEntity> {


    protected TextView tvTitle = itemView.findViewById(R.id.tv_title);
    protected EditText etContent = itemView.findViewById(R.id.et_content);


    /**
     * Copied from the bound item in onBindViewHolder; the text listener reads it to choose the
     * event, so it follows whichever item was bound last.
     */
    private String pdtz;

    public SportsCountHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_sport_edit, adapter);

        // Attached once per holder, not per bind, so it writes to whichever item is bound when the
        // text changes. The setText in onBindViewHolder also fires it.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                itemData.setContent(etContent.getText().toString());

                // An empty pdtz posts TX_SJ with the whole item; otherwise NH_JS_TZ carries only
                // the typed string.
                if (TextUtils.isEmpty(pdtz)) {
                    EventBus.getDefault().post(new EventEntity(EventEntity.TX_SJ, itemData));
                } else {
                    EventBus.getDefault().post(new EventEntity(EventEntity.NH_JS_TZ, etContent.getText().toString()));
                }

            }
        });

    }

    @Override
    public void onBindViewHolder(SportEntity itemData) {
        super.onBindViewHolder(itemData);

        // Set before the setText below, because that setText fires the listener, which reads pdtz.
        pdtz = itemData.getPdtz();

        tvTitle.setText(itemData.getName());

        if (!TextUtils.isEmpty(pdtz)) {
            etContent.setHint("输入多少kg");
        }

        // The field shows the bound item's own text, not the one typed for an earlier row.
        etContent.setText(itemData.getContent());
    }
}
