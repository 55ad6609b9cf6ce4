/*
 * Two-pane screen where a ListView of categories on the left filters a paged list of
 * CustomListEntity rows on the right. onCreateView sets up the right list without loading it.
 * loadLeft then fetches the categories through CustomFactory, puts an extra entry with key "0"
 * first, selects it and calls load. Each click on a category sets parent_id from its key and loads
 * again. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so it gets UserInfoEntity events on the main thread in between.
 */
package com.mitario.abolhealth.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.CategoryEntity;
import com.mitario.abolhealth.entity.CustomListEntity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.holder.ClassfiyAdapter;
import com.mitario.abolhealth.holder.HolderClassifyRight2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgTask2Fragment extends Fragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private XRecyclerViewAdapter rightListAdapter;
    protected XRecyclerEntityView mXRecyclerEntityView;
    protected ListView mXRecyclerView;
    private ClassfiyAdapter catListAdapter;
    /**
     * Sent as class_id on every load. It is "0" for the first, added entry and otherwise the key
     * of the clicked category. It stays null until the categories arrive.
     */
    public String parent_id;
    /**
     * Rows behind the left adapter. The added entry sits at index 0 ahead of the server's
     * categories, so ListView positions match list indexes one to one.
     */
    private List<CategoryEntity> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg_task, null);
        initView();
        loadLeft();
        return rootView;
    }

    /**
     * The right list gets its parser, layout manager, holder and url here, but no class_id yet.
     * Its first request waits for the categories.
     */
    private void initView(){
        mXRecyclerView = rootView.findViewById(R.id.mXRecyclerView);
        mXRecyclerEntityView = rootView.findViewById(R.id.mXRecyclerEntityView);
        mXRecyclerView.setOnItemClickListener(this);
        rightListAdapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<CustomListEntity>>>() {
        });
        mXRecyclerEntityView.setEnabled(false);
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        rightListAdapter.bindHolder(CustomListEntity.class, HolderClassifyRight2.class);
        rightListAdapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());
        mXRecyclerEntityView.setUrl("index.php/app/yymember/getclientlist.html");
    }

    /**
     * list is recreated on each call. The right list only loads from inside this callback, so if
     * the reply has null data, neither pane is filled.
     */
    private void loadLeft(){
        list = new ArrayList<>();
        CustomFactory.getCustomClass(getActivity(), "", new XCallback.XCallbackEntity<List<CategoryEntity>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(int code, String msg, List<CategoryEntity> data) {
                if(data != null){
                    // The added entry with key "0" heads the list and is selected, and its key
                    // becomes the first class_id sent.
                    CategoryEntity entity = new CategoryEntity();
                    entity.setKey_id("0");
                    entity.setName("全部");
                    list.add(entity);
                    list.addAll(data);
                    catListAdapter = new ClassfiyAdapter(getActivity(), list);
                    mXRecyclerView.setAdapter(catListAdapter);
                    catListAdapter.setSelect(0);
                    parent_id = "0";
                    load();
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }

    /**
     * Puts the current parent_id as class_id and clears the old rows, so the previous category's
     * items don't linger. It then shows the spinner and refreshes. Example: a click on position 2
     * sends list.get(2)'s key.
     */
    public void load(){
        mXRecyclerEntityView.put("class_id", parent_id);
        mXRecyclerEntityView.getXRecyclerViewAdapter().setData(null);
        mXRecyclerEntityView.setRefreshing(true);
        mXRecyclerEntityView.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * position indexes the adapter directly, so position 0 always means the added "0" entry.
     * Clicks can only happen once loadLeft has set an adapter, so catListAdapter is non-null here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        catListAdapter.setSelect(position);
        parent_id = catListAdapter.getItem(position).getKey_id();
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity entity) {
        if(entity.event_type == UserInfoEntity.Event.EVENT_UPDATE){
        }
    }
}
