/*
 * Shows page 3 of a product's manual. When the view is created, the "id" argument is matched
 * against the id fields of twelve ProductId constants in an else-if chain, and the first match
 * sets a mipmap resource named for page 3 on binding.img1. AXEL_233621 matches but sets nothing,
 * and an unknown id falls through with no call.
 */
package com.garvolin.contect233621.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.databinding.Fragmen1Binding;
import com.midetor.spplibrary.ProductId;

/**
 * Shares the Fragmen1Binding type with the other numbered pages, so img1 is the one view filled
 * here.
 */
public class Fragment3 extends BaseFragment<Fragmen1Binding> {
    private Bundle bundle;

    /**
     * Returns false for any key code and event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null "id" string is required: missing arguments or a missing key throw
        // NullPointerException before any image is set.
        bundle = getArguments();
        String id = bundle.getString("id");
        // show this manual page's image for the given product; empty branches have no such page
        if (id.equals(ProductId.WAVE_SENSE_233621.id)){

            binding.img1.setImageResource(R.mipmap.manual_sense3_ch);
        }else if (id.equals(ProductId.ZEN_233621.id)){

            binding.img1.setImageResource(R.mipmap.manual_zen3_ch);
        }else if (id.equals(ProductId.ZEN_PRO_233621.id)){

            binding.img1.setImageResource(R.mipmap.manual_zenpro3_ch);
        }else if (id.equals(ProductId.ZEN_2_233621.id)){

            binding.img1.setImageResource(R.mipmap.manual_zenii3_ch);
        }else if (id.equals(ProductId.HUSH_233621.id)) {

            binding.img1.setImageResource(R.mipmap.manual_hush3_ch);
        } else if (id.equals(ProductId.HUSH_233621_CH_08.id)) {

            binding.img1.setImageResource(R.mipmap.manual_hush08_3_ch);
        }else if (id.equals(ProductId.SHELL_233621.id)){

            binding.img1.setImageResource(R.mipmap.manual_shell3_ch);
        }else if (id.equals(ProductId.SEED_233621.id)){

            // Example: an "id" equal to ProductId.AXEL_233621.id fails this test and matches the
            // next one, which is empty, so img1 gets no resource from this method.
            binding.img1.setImageResource(R.mipmap.manual_seed3_ch);
        }else if (id.equals(ProductId.AXEL_233621.id)){

        }else if (id.equals(ProductId.PEARL_II_233621.id)){

            // Reached only for PEARL_II_233621, because tests run in order and stop at the first
            // equals match.
            binding.img1.setImageResource(R.mipmap.manual_pearl3_ch);
        }else if (id.equals(ProductId.LARK_233621.id)){

            binding.img1.setImageResource(R.mipmap.manual_lark3_ch);
        }else if (id.equals(ProductId.WAVE_FIT_233621.id)){

            // Last test; no else follows, so any other id leaves img1 as it was.
            binding.img1.setImageResource(R.mipmap.manual_wave_fit3_ch);
        }
    }
}
