/*
 * Shows one team member row from a TeamEntity: nickname, real name, commission amount and
 * registration time. The holder adds no click handling of its own.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.TeamEntity;

public class HolderTeam extends XViewHolder<TeamEntity> {
    private TextView time;
    private TextView nickname;
    private TextView name;
    private TextView money;
    public HolderTeam(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_team_list, adapter);
        time=itemView.findViewById(R.id.time);
        nickname=itemView.findViewById(R.id.nickname);
        name=itemView.findViewById(R.id.name);
        money=itemView.findViewById(R.id.money);

    }

    @Override
    public void onBindViewHolder(TeamEntity itemData) {
        super.onBindViewHolder(itemData);
        nickname.setText(itemData.getNickname());
        name.setText(itemData.getReal_name());
        // A currency unit is appended to the commission amount as text. No number formatting or
        // rounding happens here.
        money.setText(itemData.getCommission_money()+"元");
        time.setText(itemData.getReg_time_format());
    }
}
