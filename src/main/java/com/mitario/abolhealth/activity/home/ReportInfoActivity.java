/*
 * Shows the details of one report by filling in the parts that BaseListActivity asks for: the URL,
 * the parameters, the reply handling and the row holders. The request sends "project_id". When the
 * reply succeeds, the reply's data list becomes the adapter header, drawn as ReportEntity rows,
 * and the reply itself becomes the one data row, drawn by ReportFootHolder. Any other reply code
 * shows the message and closes the screen.
 */
package com.mitario.abolhealth.activity.home;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.activity.base.BaseListActivity;
import com.mitario.abolhealth.entity.assess.ReportInfoEntity;
import com.mitario.abolhealth.holder.assess.ReportFootHolder;
import com.mitario.abolhealth.holder.assess.ReportInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoActivity extends BaseListActivity {

    @Override
    protected ParamsMap getParamsMap() {
        // With no "id" extra this is 0, and 0 is still sent as project_id.
        int id = getIntent().getIntExtra("id",0);
        paramsMap = new ParamsMap();
        paramsMap.put("project_id",id);
        return paramsMap;
    }

    @Override
    protected XCallback getCallBack() {
        return new XCallback.XCallbackEntity<ReportInfoEntity>() {
            @Override
            public void onSuccess(int code, String message,ReportInfoEntity entity) {
                // Code 0 is the only code treated as success.
                if (code == 0) {
                    // The header rows come from getData(), and the list below holds only the whole
                    // entity, drawn as the footer section.
                    adapter.setHeader(entity.getData());
                    List<ReportInfoEntity> list = new ArrayList<>();
                    list.add(entity);
                    adapter.setData(list);
                } else {
                    // On failure the server's message is shown and the screen closes.
                    XToastUtil.showToast(context,message);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                // Once the request finishes, whether it succeeded or not, the refresh indicator is
                // stopped.
                recyclerView.setRefreshing(false);
                recyclerView.setEnabled(false);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<ReportInfoEntity>>(){};
            }
        };
    }


    @Override
    protected String getUrl() {
        return "https://www.health-server.example/index.php/app/yymember/getuserphysical";
    }

    @Override
    protected boolean isOpenEvent() {
        return false;
    }

    @Override
    protected void setHolder() {
        // ReportEntity items, the header rows, use ReportInfoHolder, and the whole
        // ReportInfoEntity uses ReportFootHolder.
        adapter.bindHolder(ReportInfoEntity.ReportEntity.class, ReportInfoHolder.class);
        adapter.bindHolder(ReportInfoEntity.class, ReportFootHolder.class);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListener() {
    }
}
