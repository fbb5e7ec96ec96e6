/*
 * Shows a dialog listing the functions that can be chosen for one touch action. The title, action
 * id, current function id and TouchBean list all come from the arguments bundle. onCreate reads
 * those arguments, and onCreateDialog inflates the layout and passes it to initView, which fills a
 * vertical RecyclerView through TouchAdapter. Every exit reports back through the
 * TouchItemSelectListener given to setTouchItemSelect, which must be set before the user can tap
 * anything. Tapping the background or close returns the unchanged function id with false, while
 * tapping an item maps its functionValue to a function id for the connected product and returns it
 * with true.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.TouchAdapter;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.base.TouchItemSelectListener;
import com.garvolin.contect233621.network.TouchBean;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;
import com.garvolin.library.util.StringUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能： 触控设置中 选中动作的 功能子列表选择界面
 *
 */
public class TouchControlDesGSFragment extends BaseDialogFragment {

    /**
     * Used only to inflate the layout; it stays null with the no-argument constructor, and the
     * hosting activity is used instead.
     */
    private Context context;
    private RelativeLayout rlTouchDesBase;
    private RelativeLayout closeTouchDes;
    private TextView tvTitle;
    private RecyclerView ryTouch;
    private String titleValue;
    private List<TouchBean> touchBeanList;
    public TouchItemSelectListener touchItemSelect;
    /**
     * actionId comes from the "titleIndex" argument and is passed back unchanged, while functionId
     * starts as the "function" argument and is overwritten when an item is tapped.
     */
    private String actionId;
    private String functionId;

    public TouchControlDesGSFragment() {
    }

    public TouchControlDesGSFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is expected to carry the keys title, titleIndex, function and touchList, and
        // any missing key leaves its field null.
        titleValue = getArguments().getString("title");
        actionId = getArguments().getString("titleIndex");
        functionId = getArguments().getString("function");
        touchBeanList = getArguments().getParcelableArrayList("touchList");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context != null ? context : getActivity()).inflate(R.layout.dlg_gs_touch_control_des, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        rlTouchDesBase = view.findViewById(R.id.rlTouchDesBase);
        // The background and the close button both report the original functionId with false, so
        // no new selection is signalled.
        rlTouchDesBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchItemSelect.selectFunction(actionId, functionId, false);
            }
        });
        closeTouchDes = view.findViewById(R.id.closeTouchDes);
        closeTouchDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchItemSelect.selectFunction(actionId, functionId, false);
            }
        });
        tvTitle = view.findViewById(R.id.tvTouchAction);
        tvTitle.setText(titleValue);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        ryTouch = view.findViewById(R.id.ryTouch);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ryTouch.setLayoutManager(linearLayoutManager);
        // Gives each row 15 dp of top spacing through the decoration's "top_decoration" key, and
        // the cast holds because maps is created as a HashMap.
        Map<String, Integer> maps = new HashMap<>();
        maps.put("top_decoration", DpUtil.dp2px(getActivity(), 15f));
        ryTouch.addItemDecoration(new RecyclerViewSpacesItemDecoration((HashMap<String, Integer>) maps));
        TouchAdapter touchAdapter = new TouchAdapter(getActivity(), touchBeanList);
        ryTouch.setAdapter(touchAdapter);
        touchAdapter.setTouchListener(new TouchAdapter.TouchItemClickListener() {
            @Override
            public void touchItem(TouchBean touchBean) {
                // The mapping depends on the connected product id. The first two branches find
                // functionValue in a value array and take the id at the same position in a
                // parallel id array, and Constants.IS_HUSH_MORE_TOUCH picks which pair of arrays
                // the first product uses. For example, a value at position 2 yields the third
                // entry of the id array.
                if (BLManager.getInstance().productId.equals(ProductId.HUSH_233621.id)) {
                    if (Constants.IS_HUSH_MORE_TOUCH) {
                        int index = StringUtil.getStringArrayIndex(CApplication.hush08TouchValues, touchBean.functionValue);
                        functionId = String.valueOf(CApplication.hush08TouchIds[index]);
                    } else {
                        int index = StringUtil.getStringArrayIndex(CApplication.hushTouchValues, touchBean.functionValue);
                        functionId = String.valueOf(CApplication.hushTouchIds[index]);
                    }
                } else if (BLManager.getInstance().productId.equals(ProductId.SHELL_233621.id)) {
                    int index = StringUtil.getStringArrayIndex(CApplication.shellTouchValues, touchBean.functionValue);
                    functionId = String.valueOf(CApplication.shellTouchIds[index]);
                } else if (BLManager.getInstance().productId.equals(ProductId.ZEN_PRO_233621.id)) {
                    // For this product and the next, the position in the value array is itself the
                    // function id, so position 4 becomes "4".
                    int index = StringUtil.getStringArrayIndex(CApplication.zenProTouchAllValues, touchBean.functionValue);
                    functionId = String.valueOf(index);
                } else if (BLManager.getInstance().productId.equals(ProductId.PEARL_II_233621.id)) {
                    int index = StringUtil.getStringArrayIndex(CApplication.pearlIIProAllTouchValues, touchBean.functionValue);
                    functionId = String.valueOf(index);
                }
                // For any other product no branch runs, so functionId keeps its previous value and
                // is still returned with true.
                touchItemSelect.selectFunction(actionId, functionId, true);
            }
        });
    }

    public void setTouchItemSelect(TouchItemSelectListener touchItemSelect) {
        this.touchItemSelect = touchItemSelect;
    }
}
