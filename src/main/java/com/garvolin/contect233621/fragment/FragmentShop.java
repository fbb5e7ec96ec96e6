/*
 * Shows a titled goods list. When the view is created it hides the right header button, sets the
 * title and requests the goods list over the network. The success callback builds the RecyclerView
 * from the response and installs a tap handler. That handler first records a button event through
 * the inherited buttonsBean, then opens GoodsDesActivity for the tapped item. Pausing the fragment
 * reports this page through uploadPageInfo.
 */
package com.garvolin.contect233621.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.activity.GoodsDesActivity;
import com.garvolin.contect233621.adapter.GoodsListAdapter;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.databinding.FragmentShopBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.GoodsListBean;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;

public class FragmentShop extends BaseFragment<FragmentShopBinding> {

    private GoodsListAdapter goodsListAdapter;

    /**
     * Returns false for every key code, so this fragment never claims a key event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ibRight.setVisibility(View.GONE);
        binding.tvTitle.setText("233621商城");
        getGoodsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The right header button is hidden here as well as in onViewCreated, so it is gone again
        // each time the fragment comes back to the foreground.
        binding.ibRight.setVisibility(View.GONE);
    }

    private void getGoodsList() {
        NetWorkUtil.getShowGoodsList(new DefaultObserver<BaseResult<GoodsListBean>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsListBean> data) {
                super.onSuccess(data);

                // The adapter, layout manager and tap handler are set only once data arrives.
                // Until then, or if the request fails, the RecyclerView has no adapter.
                goodsListAdapter = new GoodsListAdapter(getActivity(), data.data);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                binding.recyclerGoodsList.setLayoutManager(linearLayoutManager);
                binding.recyclerGoodsList.setAdapter(goodsListAdapter);

                goodsListAdapter.setGoodsItemClick(new GoodsListAdapter.GoodsItemClick() {
                    @Override
                    public void goodsClick(GoodsListBean goodsListBean, int pos) {
                        //跳转详情页  需要传入商品名称，商品详情id，商品副标题
                        buttonsBean.pageCode = AppButtonCode.WIDGET_GO_GOODS_DES.pageCode;
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_GOODS_DES.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_GO_GOODS_DES.actionCode;
                        buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_GOODS_DES.actionDesc;
                        uploadButtonInfo();

                        Intent intent = new Intent(getActivity(), GoodsDesActivity.class);
                        // The adapter hands back the whole bean plus a position, so the tapped
                        // item is results.get(pos) and pos must be a valid index. Its id, name and
                        // title go to the detail page as the extras id, proName and proTitle.
                        intent.putExtra("id", goodsListBean.results.get(pos).id);
                        intent.putExtra("proName", goodsListBean.results.get(pos).prodName);
                        intent.putExtra("proTitle", goodsListBean.results.get(pos).prodTitle);
                        getActivity().startActivity(intent);
                    }
                });
            }

            @Override
            protected void onFailed(int code, String msg) {
                // A failure gets only the base observer's handling, and nothing is shown here.
                super.onFailed(code, msg);

            }
        } , bindToLifecycle());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is set just before uploadPageInfo, so each pause reports this page.
        currentPage = "PAGE_233621_SHOP_CN";
        uploadPageInfo();
    }
}
