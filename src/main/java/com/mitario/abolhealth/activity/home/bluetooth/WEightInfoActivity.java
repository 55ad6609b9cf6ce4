/*
 * Turns the comma-separated "data" extra into twelve list rows: ten value rows of types 0 to 9,
 * then a note row of type 10 and a date row of type 11. initView binds WightInfoEntity to
 * WightInfoHolder and creates the empty list, and setData fills it and hands it to the adapter.
 * The "issz" extra picks how values map to rows, and the sex and age extras are copied onto each
 * value row. When "data" is empty, nothing is added and the adapter is never given data.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.os.Bundle;
import android.text.TextUtils;

import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.WightInfoEntity;
import com.mitario.abolhealth.holder.WightInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class WEightInfoActivity extends BaseActivity {
    protected XRecyclerView recycleView;
    private XRecyclerViewAdapter adapter;
    private List<WightInfoEntity> list;
    /**
     * val is the raw "data" string and issz selects the mapping; only "1" gives the special
     * mapping below.
     */
    private String val, issz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight_info);
        super.onCreate(savedInstanceState);
        initView();
        setData();

    }


    private void initView() {
        recycleView = findViewById(R.id.recycle_view);
        adapter = recycleView.getXRecyclerViewAdapter();
        adapter.bindHolder(WightInfoEntity.class, WightInfoHolder.class);
        recycleView.setEnabled(false);
        list = new ArrayList<>();

    }

    private void setData() {
        val = getIntent().getStringExtra("data");
        issz = getIntent().getStringExtra("issz");
        String nianLin = getIntent().getStringExtra("age");
        // Age falls back to 18 when the extra is missing or not an integer; for example "abc"
        // throws, the exception is caught and 18 is kept.
        int age = 18;
        if (!TextUtils.isEmpty(nianLin)) {
            try {
                age = Integer.valueOf(nianLin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(val)) {
            // split drops trailing empty strings, so "70,,5," gives ["70", "", "5"], and the
            // length checks below work on three values.
            String[] vals = val.split(",");

            // In this mode, empty or missing fields become "0". Row 8 shows vals[1], "0" when the
            // height is missing (a weight of "70," splits to one value).
            if (!TextUtils.isEmpty(issz) && TextUtils.equals("1", issz)) {
                for (int i = 0; i < 10; i++) {
                    WightInfoEntity wightInfoEntity = new WightInfoEntity();
                    wightInfoEntity.setType(i);
                    // For an index past the array, row 8 still takes vals[1]; every other index
                    // makes vals[i] throw, and the catch sets "0".
                    if (i > vals.length - 1) {
                        if (i == 8) {
                            wightInfoEntity.setValue(vals.length > 1 ? vals[1] : "0");
                        } else {
                            try {
                                if (TextUtils.isEmpty(vals[i])) {
                                    wightInfoEntity.setValue("0");
                                } else {
                                    wightInfoEntity.setValue(vals[i]);
                                }
                            } catch (Exception e) {
                                wightInfoEntity.setValue("0");
                            }

                        }

                    } else {
                        // Inside the array, row 1 is always "0" whatever its value. For example
                        // "70,172,20" gives row 0 = 70, row 1 = 0, row 2 = 20, and row 8 = 172
                        // through the branch above.
                        if (i == 0) {
                            wightInfoEntity.setValue(vals[0]);
                        } else if (i == 8) {
                            // Reached only when vals has at least nine entries, so row 8 shows
                            // vals[1] rather than vals[8].
                            wightInfoEntity.setValue(vals[1]);
                        } else if (i == 1) {
                            wightInfoEntity.setValue("0");
                        } else {
                            try {
                                if (TextUtils.isEmpty(vals[i])) {
                                    wightInfoEntity.setValue("0");
                                } else {
                                    wightInfoEntity.setValue(vals[i]);
                                }
                            } catch (Exception e) {
                                wightInfoEntity.setValue("0");
                            }
                        }
                    }

                    // The sex extra defaults to 0 when it is absent.
                    wightInfoEntity.setSex(getIntent().getIntExtra("sex", 0));
                    wightInfoEntity.setAge(age);
                    list.add(wightInfoEntity);
                }
            } else {
                // Values are copied by position with no remapping: empty entries in the middle
                // stay "", so "70,,5" gives row 1 = "", and rows past the end become "0".
                for (int i = 0; i < 10; i++) {
                    WightInfoEntity wightInfoEntity = new WightInfoEntity();
                    wightInfoEntity.setType(i);
                    if (i > vals.length - 1) {
                        wightInfoEntity.setValue("0");
                    } else {
                        wightInfoEntity.setValue(vals[i]);
                    }

                    wightInfoEntity.setSex(getIntent().getIntExtra("sex", 0));
                    wightInfoEntity.setAge(age);
                    list.add(wightInfoEntity);
                }
            }
            // The note and date rows always follow the ten value rows; their values are null when
            // those extras are missing.
            WightInfoEntity noteRow = new WightInfoEntity();
            noteRow.setType(10);
            noteRow.setValue(getIntent().getStringExtra("note"));
            WightInfoEntity dateRow = new WightInfoEntity();
            dateRow.setType(11);
            dateRow.setValue(getIntent().getStringExtra("date"));
            list.add(noteRow);
            list.add(dateRow);
            adapter.setData(list);
        }
    }
}
