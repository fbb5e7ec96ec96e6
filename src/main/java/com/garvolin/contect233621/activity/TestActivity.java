/*
 * Sets up a screen that shows a "测试" label, sets ancLayoutVertical to receive mode 0 and enables
 * it, and hides the radar view.
 */
package com.garvolin.contect233621.activity;

import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityTestBinding;

public class TestActivity extends BaseActivityNew<ActivityTestBinding> {
    @Override
    public void init() {
        binding.tv.setVisibility(View.VISIBLE);
        binding.tv.setText("测试");

        binding.ancLayoutVertical.setReceiveMode(0);
        binding.ancLayoutVertical.setEnable(true);
        // Each tap on the label calls setInvisibleItem(1) on ancLayoutVertical.
        binding.tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                binding.ancLayoutVertical.setInvisibleItem(1);
            }
        });

        binding.radarConnecting.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
