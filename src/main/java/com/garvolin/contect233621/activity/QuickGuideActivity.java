/*
 * Shows a two-page quick guide, pairing first and connecting second, for the product whose id
 * comes in the launching intent. init reads the intent extras, picks text and image resources for
 * that product, and packs them into one Bundle that both page fragments receive. It also builds
 * the indicator dots and wires a ViewPager2 whose page changes update the dots and the bottom
 * button label. The bottom button moves one page forward and closes the screen on the last page,
 * while the title-bar back button closes it at once. The fragment list sets the page count, the
 * adapter items and every last-page check.
 */
package com.garvolin.contect233621.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityQuickGuideBinding;
import com.garvolin.contect233621.fragment.FragmentGuideConnect;
import com.garvolin.contect233621.fragment.FragmentGuidePair;
import com.midetor.spplibrary.ProductId;

import java.util.ArrayList;
import java.util.List;

public class QuickGuideActivity extends BaseActivityNew<ActivityQuickGuideBinding> {

    /**
     * Product id from the "id" extra; it is compared against the ProductId entries to choose the
     * guide content.
     */
    private String id;
    private FragmentGuidePair fragmentGuidePair;
    private FragmentGuideConnect fragmentGuideConnect;
    /**
     * One indicator dot per page, indexed by page position in setImageBackground.
     */
    private ImageView[] tips;
    /**
     * Value of the "come" extra, 0 when absent; it is forwarded to the fragments and decides the
     * last-page button label.
     */
    private int comeType;
    /**
     * Pages in display order, pairing at index 0 and connecting at index 1; the adapter and the
     * last-page checks read its size.
     */
    private List<Fragment> list;


    @Override
    public void init() {
        // If reading the extras throws, the trace is printed and the fields keep their defaults
        // (comeType 0, id null).
        try {
            comeType = getIntent().getIntExtra("come", 0);
            id = getIntent().getStringExtra("id");
        }catch (Exception e){
            e.printStackTrace();
        }

        binding.tvTitle.setText(getString(R.string.QuickGuide));
        binding.ibLeft.setOnClickListener(this);

        list = new ArrayList<>();
        fragmentGuidePair = new FragmentGuidePair();
        fragmentGuideConnect = new FragmentGuideConnect();
        list.add(fragmentGuidePair);
        list.add(fragmentGuideConnect);

        // Every branch of the chain below assigns all nine of these locals, so they are definitely
        // assigned before the Bundle is filled.
        String guidePair;
        String guideState;
        String guideState2;
        String guidePair2;
        String guideConnectState;
        String guideConnect;
        String guideTitle;
        int pairImgId;
        int connectImgId;
        // Ids are tested in order and the first match wins; Sense, Axel, Lark and Wave Fit give
        // single-step pairing text with guideState2 and guidePair2 set to "", while the rest fill
        // both steps.
        if(id.equals(ProductId.WAVE_SENSE_233621.id)){
            guideTitle = ProductId.WAVE_SENSE_233621.brandName;
            guideState = getString(R.string.GuidePairState);
            guideState2 = "";
            guidePair = getString(R.string.GuideSensePair);
            guidePair2 = "";
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideSenseConnect);
            pairImgId = R.mipmap.img_guide_pair_sense;
            // The connect image depends on CApplication.languageTag: the value 2 selects the _en_
            // image, and any other value selects the _ch_ one; the same rule holds in every
            // branch.
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_sense : R.mipmap.img_guide_connect_ch_sense;
        }else if(id.equals(ProductId.ZEN_233621.id)){
            guideTitle = ProductId.ZEN_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideZenPair);
            guidePair2 = getString(R.string.GuideZenPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideZenConnect);
            pairImgId = R.mipmap.img_guide_pair_zen;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_zen : R.mipmap.img_guide_connect_ch_zen;
        }else if(id.equals(ProductId.ZEN_PRO_233621.id)){
            guideTitle = ProductId.ZEN_PRO_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideZenProPair);
            guidePair2 = getString(R.string.GuideZenProPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideZenProConnect);
            pairImgId = R.mipmap.img_guide_pair_zen_pro;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_zen_pro : R.mipmap.img_guide_connect_ch_zen_pro;
        }else if(id.equals(ProductId.ZEN_2_233621.id)){
            guideTitle = ProductId.ZEN_2_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideZenIIPair);
            guidePair2 = getString(R.string.GuideZenIIPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideZenIIConnect);
            pairImgId = R.mipmap.img_guide_pair_zenii;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_zenii : R.mipmap.img_guide_connect_ch_zenii;
        }else if(id.equals(ProductId.HUSH_233621.id)){
            guideTitle = ProductId.HUSH_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideHushPair);
            guidePair2 = getString(R.string.GuideHushPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideHushConnect);
            pairImgId = R.mipmap.img_guide_pair_hush;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_hush : R.mipmap.img_guide_connect_ch_hush;
        }else if(id.equals(ProductId.HUSH_233621_CH_08.id)){
            guideTitle = ProductId.HUSH_233621_CH_08.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideHushPair);
            guidePair2 = getString(R.string.GuideHushPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideHushConnect);
            pairImgId = R.mipmap.img_guide_pair_hush;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_hush : R.mipmap.img_guide_connect_ch_hush;
        }else if(id.equals(ProductId.SHELL_233621.id)){
            guideTitle = ProductId.SHELL_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideShellPair);
            guidePair2 = getString(R.string.GuideShellPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideShellConnect);
            pairImgId = R.mipmap.img_guide_pair_shell;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_shell : R.mipmap.img_guide_connect_ch_shell;
        }else if(id.equals(ProductId.SEED_233621.id)){
            guideTitle = ProductId.SEED_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideSeedPair);
            guidePair2 = getString(R.string.GuideSeedPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideSeedConnect);
            pairImgId = R.mipmap.img_guide_pair_seed;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_seed : R.mipmap.img_guide_connect_ch_seed;
        }else if(id.equals(ProductId.AXEL_233621.id)){
            guideTitle = ProductId.AXEL_233621.brandName;
            guideState = getString(R.string.GuidePairState);
            guideState2 = "";
            guidePair = getString(R.string.GuideAxelPair);
            guidePair2 = "";
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideAxelConnect);
            pairImgId = R.mipmap.img_guide_pair_axel;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_axel : R.mipmap.img_guide_connect_ch_axel;
        }else if(id.equals(ProductId.PEARL_II_233621.id)){
            guideTitle = ProductId.PEARL_II_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuidePearlIIProPair);
            guidePair2 = getString(R.string.GuidePearlIIProPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuidePearlIIProConnect);
            pairImgId = R.mipmap.img_guide_pair_pearl_ii_pro;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_pearl_ii_pro : R.mipmap.img_guide_connect_ch_pearl_ii_pro;
        } else if(id.equals(ProductId.LARK_233621.id)){
            guideTitle = ProductId.LARK_233621.brandName ;
            guideState = getString(R.string.GuideUseLark);
            guideState2 = "";
            guidePair = getString(R.string.GuideLarkPair);
            guidePair2 = "";
            guideConnectState = getString(R.string.GuideUseLark);
            guideConnect = getString(R.string.GuideLarkConnect);
            pairImgId = R.mipmap.img_guide_pair_lark;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_lark : R.mipmap.img_guide_connect_ch_lark;
        }else if(id.equals(ProductId.WAVE_FIT_233621.id)){
            guideTitle = ProductId.WAVE_FIT_233621.brandName ;
            guideState = getString(R.string.GuidePairState);
            guideState2 = "";
            guidePair = getString(R.string.GuideSensePair);
            guidePair2 = "";
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideSenseConnect);
            pairImgId = R.mipmap.img_guide_pair_sense;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_sense : R.mipmap.img_guide_connect_ch_sense;
        } else if(id.equals(ProductId.TRIP_II_233621.id)){
            guideTitle = ProductId.TRIP_II_233621.brandName;
            guideState = getString(R.string.GuidePairState1);
            guideState2 = getString(R.string.GuidePairState2);
            guidePair = getString(R.string.GuideTripIIPair);
            guidePair2 = getString(R.string.GuideTripIIPair2);
            guideConnectState = getString(R.string.GuideConnectState);
            guideConnect = getString(R.string.GuideTripIIConnect);
            pairImgId = R.mipmap.img_guide_pair_tripii;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_tripii : R.mipmap.img_guide_connect_ch_tripii;
        }else {
            guideTitle = "";
            guideState = "";
            guideState2 = "";
            guidePair = "";
            guidePair2 = "";
            guideConnectState = "";
            guideConnect = "";
            pairImgId = R.mipmap.img_guide_pair_axel;
            connectImgId = CApplication.languageTag == 2 ? R.mipmap.img_guide_connect_en_axel : R.mipmap.img_guide_connect_ch_axel;
        }

        // The same Bundle object is set as arguments on both fragments, so each page receives
        // every key, including the come value.
        Bundle bundle = new Bundle();
        bundle.putInt("come", comeType);
        bundle.putInt("pairImgId", pairImgId);
        bundle.putInt("connectImgId", connectImgId);
        bundle.putString("guideTitle",guideTitle);
        bundle.putString("guidePair",guidePair);
        bundle.putString("guideState",guideState);
        bundle.putString("guideState2",guideState2);
        bundle.putString("guidePair2",guidePair2);
        bundle.putString("guideConnectState",guideConnectState);
        bundle.putString("guideConnect",guideConnect);
        // Arguments are set here, before the adapter is attached, while the fragments are still
        // new and not added.
        for (Fragment f :list){
            f.setArguments(bundle);
        }

        // The dot count is fixed at 2 rather than taken from list.size(); a page added to list
        // would need another dot here to be highlighted.
        tips = new ImageView[2];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(10, 10);
            imageView.setLayoutParams(linearParams);
            // The first dot starts selected to match page 0, which the pager shows at first.
            if(i == 0){
                imageView.setBackgroundResource(R.mipmap.tip_select);
            }else {
                imageView.setBackgroundResource(R.mipmap.tip_normal);
            }
            tips[i] = imageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // 5 px on each side puts 10 px between neighbouring dots.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            binding.llGroup.addView(imageView, layoutParams);
        }

        // The adapter serves the fragments already built in list, so the arguments set above are
        // the ones the pages show.
        PagerAdapter pagerAdapter = new PagerAdapter(this);
        binding.viewPager2.setAdapter(pagerAdapter);
        binding.viewPager2.setCurrentItem(0);
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setImageBackground(position);
                // With two pages the last index is 1; there the label depends on comeType (0 gives
                // GoToConnect, any other value gives GotIt), and earlier pages show NextStep. Both
                // last-page labels close the screen in onClick.
                if(position == list.size() - 1){
                    if(comeType == 0){
                        binding.tvGuideBottomInfo.setText(getString(R.string.GoToConnect));
                    }else {
                        binding.tvGuideBottomInfo.setText(getString(R.string.GotIt));
                    }
                }else {
                    binding.tvGuideBottomInfo.setText(getString(R.string.NextStep));
                }
            }
        });
        binding.llGuideBottomInfo.setOnClickListener(this);
    }

    /**
     * Marks the dot at position as selected and all others as normal; a position outside
     * 0..tips.length-1 leaves every dot normal.
     */
    private void setImageBackground(int position){
        for(int i = 0; i < tips.length; i++){
            if(i == position){
                tips[i].setBackgroundResource(R.mipmap.tip_select);
            }else {
                tips[i].setBackgroundResource(R.mipmap.tip_normal);
            }
        }
    }

    /**
     * Returns the prebuilt fragments from list by position instead of creating new instances, and
     * reports list.size() as the page count.
     */
    private class PagerAdapter extends FragmentStateAdapter{
        public PagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The ids in this switch come from the two listeners registered in init (ibLeft and
        // llGuideBottomInfo).
        switch (v.getId()){
            case R.id.ibLeft:
                finish();
                break;
            case R.id.llGuideBottomInfo:
                // Before the last page a click moves one page forward; on the last page it
                // finishes. With two pages, page 0 goes to page 1, and page 1 closes the screen.
                if(binding.viewPager2.getCurrentItem() != list.size() - 1){
                    binding.viewPager2.setCurrentItem(binding.viewPager2.getCurrentItem() + 1);
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_guide;
    }
}
