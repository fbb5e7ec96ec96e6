/*
 * Shows the first manual image for the product whose id arrives in the arguments under "id".
 * onViewCreated compares that id with each ProductId constant in turn and sets img1 to the
 * matching drawable. An id matching none of them leaves img1 as the layout sets it, and onKeyDown
 * returns false for every key.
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

public class Fragment1 extends BaseFragment<Fragmen1Binding> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must be set with a non-null "id": a missing bundle or key makes the equals
        // call below throw NullPointerException.
        Bundle bundle = getArguments();

        String product = bundle.getString("id");
        // The chain stops at the first match; each product, including HUSH_233621 and
        // HUSH_233621_CH_08, gets its own drawable.
        if (product.equals(ProductId.WAVE_SENSE_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_sense1_ch);
        } else if (product.equals(ProductId.ZEN_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_zen1_ch);
        } else if (product.equals(ProductId.ZEN_PRO_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_zenpro1_ch);
        } else if (product.equals(ProductId.ZEN_2_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_zenii1_ch);
        } else if (product.equals(ProductId.HUSH_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_hush1_ch);
        } else if (product.equals(ProductId.HUSH_233621_CH_08.id)) {
            binding.img1.setImageResource(R.mipmap.manual_hush08_1_ch);
        } else if (product.equals(ProductId.SHELL_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_shell1_ch);
        } else if (product.equals(ProductId.SEED_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_seed1_ch);
        } else if (product.equals(ProductId.AXEL_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_axel1_ch);
        }else if (product.equals(ProductId.PEARL_II_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_pearl1_ch);
        }else if (product.equals(ProductId.LARK_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_lark1_ch);
        }else if (product.equals(ProductId.WAVE_FIT_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_wave_fit1_ch);
        }
    }

    /**
     * Returns false whatever the key, so no key press is handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
