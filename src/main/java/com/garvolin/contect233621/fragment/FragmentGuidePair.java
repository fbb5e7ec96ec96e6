/*
 * Fills the guide layout for the pairing step from its arguments: image "pairImgId", title
 * "guideTitle", info "guidePair" and state "guideState". A second state and info pair is shown
 * only when "guideState2" is present. Any exception, such as absent arguments, is caught and
 * printed, leaving the views as inflated.
 */
package com.garvolin.contect233621.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.databinding.FragmentGuidePairBinding;
import com.garvolin.library.util.StringUtil;

public class FragmentGuidePair extends BaseFragment<FragmentGuidePairBinding> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setSemiBoldPro(binding.tvProductNameType);
            setSemiBoldPro(binding.tvGuideState);
            setSemiBoldPro(binding.tvGuideState2);
            binding.imgGuideView.setImageResource(getArguments().getInt("pairImgId"));
            binding.tvProductNameType.setText(getArguments().getString("guideTitle"));
            binding.tvGuideInfo.setText(getArguments().getString("guidePair"));
            binding.tvGuideState.setText(getArguments().getString("guideState"));
            // When "guideState2" is empty, both second lines are hidden and "guidePair2" is not
            // read. Otherwise both become visible with their texts.
            binding.tvGuideState2.setVisibility(StringUtil.isEmpty(getArguments().getString("guideState2")) ? View.GONE : View.VISIBLE);
            if (binding.tvGuideState2.getVisibility() == View.GONE) {
                binding.tvGuideInfo2.setVisibility(View.GONE);
            } else {
                binding.tvGuideState2.setText(getArguments().getString("guideState2"));
                binding.tvGuideInfo2.setVisibility(View.VISIBLE);
                binding.tvGuideInfo2.setText(getArguments().getString("guidePair2"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
