/*
 * Editable row for a nutrient amount: it shows the name, a fixed "(g)" unit and the entity's
 * content in an EditText. Every change to the text is copied back into the bound NutrientEntity,
 * so the list's entities hold the values the user typed.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.NutrientEntity;

public class NutrientCountHolder extends XViewHolder<NutrientEntity> {
    protected TextView tvTitle;
    protected EditText etContent;
    private TextView tvDanwei;

    public NutrientCountHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_nutrient_count, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        etContent = itemView.findViewById(R.id.et_content);
        tvDanwei = itemView.findViewById(R.id.tv_danwei);


        // The watcher is added once, in the constructor, and writes to itemData rather than to a
        // captured entity, so it follows whatever entity the holder was last bound to.
        this.etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText call in onBindViewHolder also triggers this watcher, so this line
                // runs on every bind as well as on typing.
                itemData.setContent(etContent.getText().toString());
            }
        });

    }

    @Override
    public void onBindViewHolder(NutrientEntity nutrientEntity) {
        super.onBindViewHolder(nutrientEntity);
        tvTitle.setText(nutrientEntity.getName());
        // The unit label is fixed and not taken from the entity.
        tvDanwei.setText("(g)");
        etContent.setText(nutrientEntity.getContent());
    }
}
