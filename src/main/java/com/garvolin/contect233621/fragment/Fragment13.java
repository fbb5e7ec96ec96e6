/*
 * Shows the manual_sense13_ch image when the "id" argument matches WAVE_SENSE_233621; all other
 * ids leave img1 as the layout sets it. onKeyDown returns false for every key.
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

public class Fragment13 extends BaseFragment<Fragmen1Binding> {
    /**
     * Keeps the arguments read in onViewCreated; this class does not read it anywhere else.
     */
    private Bundle bundle;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bundle = getArguments();

        // A null bundle or missing "id" makes the following equals call throw
        // NullPointerException.
        String product = bundle.getString("id");
        // Of these branches only the first sets a drawable; the rest are empty and match the
        // result of an unlisted id.
        if (product.equals(ProductId.WAVE_SENSE_233621.id)) {
            binding.img1.setImageResource(R.mipmap.manual_sense13_ch);
        } else if (product.equals(ProductId.ZEN_233621.id)) {

        } else if (product.equals(ProductId.ZEN_PRO_233621.id)) {

        } else if (product.equals(ProductId.ZEN_2_233621.id)) {

        } else if (product.equals(ProductId.HUSH_233621.id)) {

        } else if (product.equals(ProductId.HUSH_233621_CH_08.id)) {

        } else if (product.equals(ProductId.SHELL_233621.id)) {

        } else if (product.equals(ProductId.SEED_233621.id)) {

        } else if (product.equals(ProductId.AXEL_233621.id)) {

        }else if (product.equals(ProductId.PEARL_II_233621.id)) {

        }else if (product.equals(ProductId.LARK_233621.id)) {

        }else if (product.equals(ProductId.WAVE_FIT_233621.id)) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
