/*
 * Shows a dialog listing equalizer presets that arrive as a parcelable list under "eq". onCreate
 * reads the list, onCreateDialog inflates the layout, and initView sets up a vertical RecyclerView
 * with an EqAdapter over that list. Tapping an item passes its EqBean to the EqItemSelectListener
 * without closing the dialog; the close and background views dismiss it.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.EqAdapter;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.network.EqBean;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EqsFragment extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    private RecyclerView ryEqs;
    private List<EqBean> eqList;
    private EqItemSelectListener selectListener;

    public EqsFragment() {
    }

    public EqsFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            // The no-argument constructor leaves context null, so the activity inflates the layout
            // instead.
            context = getActivity();
        }
        Bundle bundle = getArguments();//得到传递过来的数据源
        // The list is handed to the adapter as read; a missing key gives null.
        eqList = bundle.getParcelableArrayList("eq");


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_hush_eq, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;

    }

    /**
     * Assigned in initView from the inflated layout, so they stay null until onCreateDialog runs.
     */
    private RelativeLayout rlEqBase,closeEqDes;
    private TextView tvEqTitle;

    private void initView(View view) {
        tvEqTitle = view.findViewById(R.id.tvEqTitle);
        tvEqTitle.setTypeface(Typeface.DEFAULT_BOLD);
        rlEqBase = view.findViewById(R.id.rlEqBase);
        rlEqBase.setOnClickListener(this);
        closeEqDes = view.findViewById(R.id.closeEqDes);
        closeEqDes.setOnClickListener(this);
        ryEqs = view.findViewById(R.id.ryEqs);
        // The layout manager, spacing and adapter use the activity, while the dialog view is
        // inflated with context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ryEqs.setLayoutManager(mLayoutManager);
        // The decoration gets its spacing from this map; only the top spacing is set, 20 dp
        // converted to pixels by DpUtil.
        Map<String, Integer> spaceMap = new HashMap<>();
        int top = DpUtil.dp2px(getActivity(), 20.0F);
        spaceMap.put("top_decoration", top);//上间距
        ryEqs.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        EqAdapter adapter = new EqAdapter(getActivity(), eqList);
        ryEqs.setAdapter(adapter);
        adapter.setListener(new EqAdapter.EqItemClickListener() {
            @Override
            public void onItemClick(EqBean eq) {
                // A dialog recreated by the system has no listener.
                if (selectListener != null) {
                    selectListener.selectEq(eq);
                }
            }
        });

    }

    /**
     * Must be called after creation for taps to be reported; the field is not saved with the
     * fragment.
     */
    public void setEqSelectListener(EqItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Adds nothing to the inherited dismiss handling.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeEqDes:
            // Both views close the dialog without notifying selectListener.
            case R.id.rlEqBase:
                dismiss();
                break;
        }
    }
}
