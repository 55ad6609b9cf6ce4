/*
 * Lists the questionnaire classes for one type. The type comes from the intent (default 1); it
 * picks the title and is sent as a request field. Each AnswerClassEntity row is drawn by
 * AnswerClassHolder.
 */
package com.mitario.abolhealth.activity.home;

import com.elvatra.framework.http.XResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.activity.base.BaseListDataActivity;
import com.mitario.abolhealth.entity.assess.AnswerClassEntity;
import com.mitario.abolhealth.holder.assess.AnswerClassHolder;

import java.util.List;

public class AnswerSelectActivity extends BaseListDataActivity {
    private int type = 1;

    @Override
    protected void initViews() {
        // Read here because initViews runs before initData, so setHolder below already sees the
        // intent's value when it adds the type field.
        type = getIntent().getIntExtra("type", 1);
        if(type == 1){
            setTitle("中医问卷调查");
        }else {
            setTitle("问卷评估");
        }
    }

    @Override
    protected void setHolder() {
        // The response is parsed as a result that wraps a list of AnswerClassEntity.
        recyclerView.setTypeReference(new TypeReference<XResult<List<AnswerClassEntity>>>(){});
        recyclerView.put("type", type);
        adapter.bindHolder(AnswerClassEntity.class, AnswerClassHolder.class);
    }

    @Override
    protected boolean isOpenEvent() {
        return false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String getUrl() {
        return "http://www.app-server.example/index.php/app/yymember/getassessmentclass";
    }
}
