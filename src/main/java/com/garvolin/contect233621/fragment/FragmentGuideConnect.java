/*
 * Fills the shared guide layout for the connect step from its arguments: image "connectImgId",
 * title "guideTitle", state "guideConnectState" and info "guideConnect". Any exception, such as
 * absent arguments, is caught and printed, leaving the views as inflated.
 */
package com.garvolin.contect233621.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.databinding.FragmentGuidePairBinding;

public class FragmentGuideConnect extends BaseFragment<FragmentGuidePairBinding> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setSemiBoldPro(binding.tvProductNameType);
            setSemiBoldPro(binding.tvGuideState);
            binding.imgGuideView.setImageResource(getArguments().getInt("connectImgId"));
            binding.tvProductNameType.setText(getArguments().getString("guideTitle"));
            binding.tvGuideState.setText(getArguments().getString("guideConnectState"));
            binding.tvGuideInfo.setText(getArguments().getString("guideConnect"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
