/*
 * Runs a questionnaire one question at a time, then scores it. setHolder fetches the questions
 * once, using type and class_id from the intent. setData shows the question at position as a
 * header title above its options, and an EventBus ItemEvent toggles one option. The next button
 * moves on only when an option is chosen. Past the last question, getResult sums the chosen
 * scores, posts them and swaps to the result view. The again button clears every choice and starts
 * again at question zero.
 */
package com.mitario.abolhealth.activity.home;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.base.BaseListActivity;
import com.mitario.abolhealth.entity.assess.AnswerEntity;
import com.mitario.abolhealth.entity.assess.AnswerListEntity;
import com.mitario.abolhealth.entity.assess.AnswerResultEntity;
import com.mitario.abolhealth.event.ItemEvent;
import com.mitario.abolhealth.holder.assess.AnswerHolder;
import com.mitario.abolhealth.holder.assess.AnswerTopHolder;
import com.mitario.abolhealth.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerTestActivity extends BaseListActivity {
    /**
     * Questions from the last successful fetch, null until then; each one's content holds the
     * option rows with their selected flags and scores.
     */
    private List<AnswerEntity> answerEntities;
    /**
     * Index of the question on screen; once it equals the list size, setData asks for the result
     * instead of showing a question.
     */
    private int position;

    private Button mBtnNext;
    private Button mBtnAgain;
    private int type, classId;
    private ViewGroup mViewQuestion;
    private ViewGroup mViewResult;
    private ImageView mImageIcon;
    private TextView mTextTitle;
    private TextView tvFenshu;
    private WebView webView;


    @Override
    protected void initViews() {
        mImageIcon = findViewById(R.id.img_icon);
        mTextTitle = findViewById(R.id.text_title);
        tvFenshu = findViewById(R.id.tv_fenshu);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnAgain = findViewById(R.id.btn_again);
        mViewQuestion = findViewById(R.id.view_question);
        mViewResult = findViewById(R.id.view_result);
        webView = findViewById(R.id.web_view);
        mBtnNext.setOnClickListener(this);
        mBtnAgain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected ParamsMap getParamsMap() {
        // type defaults to 2 and class_id to 0 when the extras are missing; a non-empty title
        // extra replaces the title chosen by type.
        type = getIntent().getIntExtra("type", 2);
        classId = getIntent().getIntExtra("class_id", 0);
        if(type == 2){
            setTitle("心理评估");
        } else {
            setTitle("中医辨识");
        }
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        paramsMap = new ParamsMap();
        paramsMap.put("type", type);
        paramsMap.put("class_id", classId);
        return paramsMap;
    }

    @Override
    protected XCallback getCallBack() {
        return new XCallback.XCallbackEntity<List<AnswerEntity>>(){
            @Override
            public void onSuccess(int code, String message, List<AnswerEntity> data) {
                // Code 0 counts as success; any other code shows the server message and closes the
                // screen.
                if(code == 0){
                    answerEntities = data;
                    // setData shows the question at position, or goes straight to scoring when
                    // position is already past the end, as with an empty list where 0 >= 0.
                    setData();
                }else{
                    XToastUtil.showToast(context, message);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                // Stops the pull-down spinner when the request ends.
                recyclerView.setRefreshing(false);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<AnswerEntity>>>(){};
            }
        };
    }

    @Override
    protected void setHolder() {
        // Header items are plain strings (the question title) and body items are option entities,
        // each drawn by its own holder.
        adapter.bindHolder(String.class, AnswerTopHolder.class);
        adapter.bindHolder(AnswerListEntity.class, AnswerHolder.class);
        // Swiping to refresh is turned off on the list, and the first fetch is started here
        // directly.
        recyclerView.setEnabled(false);
        getData();
    }

    @Override
    protected void initListener() {
        mBtnNext.setOnClickListener(this);
        mBtnAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // No questions yet (the request has not answered or failed): nothing to go on with.
        if (answerEntities == null) return;
        switch (view.getId()){
            case R.id.btn_next:
                {
                    // A question counts as answered when any option is selected: options [false,
                    // true, false] let it advance, while [false, false] shows a toast asking for a
                    // choice and keeps position.
                    boolean selected = false;
                    AnswerEntity entity = answerEntities.get(position);
                    List<AnswerListEntity> data = entity.getContent();
                    for(int i = 0; i < data.size(); i++){
                        if(data.get(i).isSelect()){
                            selected = true;
                            break;
                        }
                    }

                    if(selected){
                        position++;
                        setData();
                    }else{
                        XToastUtil.showToast(context, "您还未选择答案");
                    }
                }
                break;
            case R.id.btn_again:
                // Goes from the result view back to the questions, clearing every option of every
                // question so old answers cannot reach the next score; setData then shows question
                // zero.
                mViewResult.setVisibility(View.GONE);
                mViewQuestion.setVisibility(View.VISIBLE);
                position = 0;
                for(int i = 0; i < answerEntities.size(); i++){
                    List<AnswerListEntity> data = answerEntities.get(i).getContent();
                    for(int j = 0; j < data.size(); j++) {
                        data.get(j).setSelect(false);
                    }
                }
                setData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent event){
        // Only events with activity 1 and action 2 are handled. The tapped option flips its flag
        // and every other option of the current question is cleared, so at most one stays
        // selected, and tapping a selected option clears it. Example: [true, false, false] with
        // event position 1 becomes [false, true, false].
        if(event.getActivity() == 1 && event.getAction() == 2){
            AnswerEntity entity = answerEntities.get(position);
            for(int i = 0; i < entity.getContent().size(); i++){
                if(i != event.getPosition()){
                    entity.getContent().get(i).setSelect(false);
                }else{
                    entity.getContent().get(i).setSelect(!entity.getContent().get(i).isSelect());
                }
            }
            // Redraws every row so the holders show the new selected flags.
            adapter.notifyDataSetChanged();
        }
    }

    private void setData(){
        if(answerEntities.size() <= position){
            getResult();
        }else{
            AnswerEntity entity = answerEntities.get(position);
            List<String> list = new ArrayList<>();
            list.add(entity.getTitle());
            adapter.setHeader(list);
            adapter.setData(entity.getContent());
        }
    }

    private void getResult(){
        // Each question adds the score of its first selected option only, and a question with none
        // adds nothing: picks scored 2, 0 and 3 give a fraction of 5.
        int fraction = 0;

        for(int i = 0; i < answerEntities.size(); i++){
            AnswerEntity entity = answerEntities.get(i);
            for(int j = 0; j < entity.getContent().size(); j++){
                AnswerListEntity result = entity.getContent().get(j);
                if(result.isSelect()){
                    fraction = fraction + result.getNum();
                    break;
                }
            }
        }
        ParamsMap paramsMap = new ParamsMap();
        // num is the number of questions and is sent as a string, like the total and type;
        // class_id is sent as the int taken from the intent.
        paramsMap.put("num", "" + answerEntities.size());
        paramsMap.put("fraction", "" + fraction);
        paramsMap.put("type", "" + type);
        paramsMap.put("class_id", classId);

        x.http().post(context, "http://www.app-server.example/index.php/app/yymember/getassessmentnum",
                paramsMap, CustomDialogUtil.showLoadDialog(context, getString(R.string.dialog_commit)),
                new XCallback.XCallbackEntity<AnswerResultEntity>(){
                    @Override
                    public void onSuccess(int code, String message, AnswerResultEntity data) {
                        // On success the result view replaces the question view and shows the
                        // image, the title parsed as HTML in the text view and loaded into the web
                        // view, and the returned score text. On failure the questions stay on
                        // screen and the server message shows as a toast.
                        if(code == 0){
                            mViewResult.setVisibility(View.VISIBLE);
                            mViewQuestion.setVisibility(View.GONE);
                            ImageUtil.getInstance().loadUriImageNoCrop(context, data.getImg(), mImageIcon);
                            mTextTitle.setText(Html.fromHtml(data.getTitle()));
                            webView.loadData(data.getTitle(),"text/html; charset=UTF-8", null);
                            tvFenshu.setText(data.getFraction());
                        }else{
                            XToastUtil.showToast(context, message);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<AnswerResultEntity>>(){};
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_answer_test;
    }

    @Override
    protected boolean isOpenEvent() {
        // Returns true so the base class registers this screen with EventBus, which onEvent needs.
        return true;
    }

    @Override
    protected String getUrl() {
        return "http://www.app-server.example/index.php/app/yymember/getassessmentlist";
    }
}
