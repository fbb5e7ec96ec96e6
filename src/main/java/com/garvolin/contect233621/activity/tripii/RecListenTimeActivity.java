/*
 * Shows a fixed table of levels paired with recommended listening durations as a vertical list. On
 * init it sets the title and makes the left button close the screen. It then builds eight entries
 * in memory and hands that list to an adapter on a RecyclerView with a linear layout manager.
 */
package com.garvolin.contect233621.activity.tripii;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.ListenTimeAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityRecListenTimeBinding;
import com.garvolin.contect233621.network.ListenTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  recommended listening time
 */

public class RecListenTimeActivity extends BaseActivityNew<ActivityRecListenTimeBinding> {


    private ListenTimeAdapter listenTimeAdapter;
    /**
     * Holds the eight rows built by initListenData; the same list is handed to the adapter when it
     * is created.
     */
    private List<ListenTimeBean> hashMapList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rec_listen_time;
    }

    @Override
    public void init() {
        binding.tvTitle.setText(getString(R.string.RecListenTime));
        binding.ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the adapter is constructed below, or hashMapList would still be null
        // when passed in.
        initListenData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerListenTime.setLayoutManager(linearLayoutManager);
        listenTimeAdapter=new ListenTimeAdapter(this,hashMapList);
        binding.recyclerListenTime.setAdapter(listenTimeAdapter);
    }

    /**
     * Each step of 3 down in level doubles the time. For example, 91 gives 30 minutes, 88 gives 1
     * hour and 85 gives 2 hours, continuing to 70 with 64 hours. Level and time are kept as
     * strings. The unit text comes from string resources: minutes for the first row and hours for
     * the rest.
     */
    private void initListenData() {
        hashMapList = new ArrayList<>();
        ListenTimeBean listenTimeBean = new ListenTimeBean();
        listenTimeBean.level = "91";
        listenTimeBean.time = "30";
        listenTimeBean.unit = getString(R.string.MinUnit);
        ListenTimeBean listenTimeBean1 = new ListenTimeBean();
        listenTimeBean1.level = "88";
        listenTimeBean1.time = "1";
        listenTimeBean1.unit = getString(R.string.HourUnit);
        ListenTimeBean listenTimeBean2 = new ListenTimeBean();
        listenTimeBean2.level = "85";
        listenTimeBean2.time = "2";
        listenTimeBean2.unit = getString(R.string.HourUnit);
        ListenTimeBean listenTimeBean3 = new ListenTimeBean();
        listenTimeBean3.level = "82";
        listenTimeBean3.time = "4";
        listenTimeBean3.unit = getString(R.string.HourUnit);
        ListenTimeBean listenTimeBean4 = new ListenTimeBean();
        listenTimeBean4.level = "79";
        listenTimeBean4.time = "8";
        listenTimeBean4.unit = getString(R.string.HourUnit);
        ListenTimeBean listenTimeBean5 = new ListenTimeBean();
        listenTimeBean5.level = "76";
        listenTimeBean5.time = "16";
        listenTimeBean5.unit = getString(R.string.HourUnit);
        ListenTimeBean listenTimeBean6 = new ListenTimeBean();
        listenTimeBean6.level = "73";
        listenTimeBean6.time = "32";
        listenTimeBean6.unit = getString(R.string.HourUnit);
        ListenTimeBean listenTimeBean7 = new ListenTimeBean();
        listenTimeBean7.level = "70";
        listenTimeBean7.time = "64";
        listenTimeBean7.unit = getString(R.string.HourUnit);
        // Insertion order is the order the rows appear, highest level and shortest time first.
        hashMapList.add(listenTimeBean);
        hashMapList.add(listenTimeBean1);
        hashMapList.add(listenTimeBean2);
        hashMapList.add(listenTimeBean3);
        hashMapList.add(listenTimeBean4);
        hashMapList.add(listenTimeBean5);
        hashMapList.add(listenTimeBean6);
        hashMapList.add(listenTimeBean7);

    }
}
