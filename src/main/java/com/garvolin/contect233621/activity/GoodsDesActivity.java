/*
 * Shows a product detail page. It reads a product id and two text extras from the launching intent
 * and fetches the product's details over the network. The detail images are listed in a vertical
 * RecyclerView. The same response supplies the mini-program path kept in wxPath, which the buy
 * button later hands to the WeChat SDK to open a mini program. init starts the fetch and registers
 * the WeChat API. onClick reports button taps, and onPause reports the page view through the base
 * class.
 */
package com.garvolin.contect233621.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.GoodsDesAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityGoodsDesBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.GoodsDesBean;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.StatusBarColorUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONArray;

public class GoodsDesActivity extends BaseActivityNew<ActivityGoodsDesBinding> {

    /**
     * Holds the "img" values parsed from the detail response, in array order. It is rebuilt on
     * every successful fetch.
     */
    private ArrayList<String> goodsImgList;

    private GoodsDesAdapter goodsDesAdapter;

    private IWXAPI api;
    /**
     * Holds the page path of the mini program, copied from the detail response. It stays null
     * until a fetch succeeds.
     */
    private String wxPath;
    private String title,name;
    private int id;

    @Override
    public void init() {
        StatusBarColorUtil.setColor(GoodsDesActivity.this, Color.parseColor("#ffffff"));

        try {
            // If the intent has no "id" extra, id is -1, and getGoodsDes still sends it as the
            // string "-1".
            id = getIntent().getIntExtra("id", -1);
            title = getIntent().getStringExtra("proName");
            name = getIntent().getStringExtra("proTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.tvTitle.setText(title);
        binding.tvGoodsTitle.setText(name);
        binding.btnBuy.setOnClickListener(this);
        binding.ibLeft.setOnClickListener(this);

        // The fetch result arrives later through the observer, so registering with WeChat after
        // starting the request does not delay it.
        getGoodsDes(id);
        regToWx();

    }

    /**
     * Creates an API handle with signature checking on and registers the app id with it. The app
     * id is registered again whenever the refresh broadcast arrives; RECEIVER_EXPORTED lets that
     * broadcast come from another app.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
    }


    private void getGoodsDes(int id) {
        // The id is sent as a string. Passing bindToLifecycle() ties the request to this
        // activity's lifecycle.
        NetWorkUtil.getShowGoodsDes(String.valueOf(id), new DefaultObserver<BaseResult<GoodsDesBean>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsDesBean> response) {
                super.onSuccess(response);
                goodsImgList = new ArrayList<>();
                try {
                    // prodDetailImg is parsed as a JSON array of objects. For example,
                    // [{"img":"a.jpg"},{"img":"b.jpg"}] gives ["a.jpg","b.jpg"]. If parsing throws
                    // partway, the entries added so far remain and are still shown.
                    JSONArray jsonArray = new JSONArray(response.data.prodDetailImg);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        goodsImgList.add(String.valueOf(jsonArray.getJSONObject(i).get("img")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                wxPath = response.data.wechatMiniParam;

                // Each successful response sets a new adapter and layout manager, replacing any
                // earlier ones.
                goodsDesAdapter = new GoodsDesAdapter(GoodsDesActivity.this, goodsImgList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsDesActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerGoodsDes.setLayoutManager(layoutManager);
                binding.recyclerGoodsDes.setAdapter(goodsDesAdapter);

            }

            @Override
            protected void onFailed(int tag, String message) {
                super.onFailed(tag, message);
            }
        }, bindToLifecycle());
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The page code is set just before uploadPageInfo so that the base class reports this page
        // when the activity leaves the foreground.
        currentPage = "PAGE_233621_SHOP_DES_CN";
        uploadPageInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.btnBuy) {
            // Copies the four tracking codes of the buy button into the shared buttonsBean, which
            // uploadButtonInfo then sends.
            buttonsBean.pageCode = AppButtonCode.WIDGET_GO_GOODS_SHOP_TOBUY.pageCode;
            buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_GOODS_SHOP_TOBUY.widgetCode;
            buttonsBean.actionCode = AppButtonCode.WIDGET_GO_GOODS_SHOP_TOBUY.actionCode;
            buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_GOODS_SHOP_TOBUY.actionDesc;
            uploadButtonInfo();

            // A separate handle, created without the signature flag, is used only to send this
            // launch request.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //拉起的小程序的AppId（小程序的原始Id）
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
            // Uses the path from the most recent successful detail fetch.
            req.path = wxPath;
            //拉起小程序的类型
            req.miniprogramType = 0;
            api.sendReq(req);
        } else if (viewId == R.id.ibLeft) {
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_des;
    }
}
