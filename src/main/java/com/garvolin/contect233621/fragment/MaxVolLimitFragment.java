/*
 * Shows a dialog that lists maximum volume limit options from the parcelable list argument
 * "maxVolLimit". MaxVolAdapter renders them in a vertical RecyclerView and reports an item tap,
 * which is handed to the MaxVolSelectListener set by the host. Choosing an item leaves the dialog
 * open. Taps on the root layout or the close button dismiss it through onClick.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.MaxVolAdapter;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.base.MaxVolSelectListener;
import com.garvolin.contect233621.network.MaxVolBean;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;

import java.util.HashMap;
import java.util.List;

public class MaxVolLimitFragment extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    private List<MaxVolBean> maxVolBeanList;
    private RelativeLayout rlMaxVolLimitBase;
    private RecyclerView ryMaxVolLimit;
    private RelativeLayout closeMaxVolLimitDes;
    private TextView tvMaxVolLimitTitle;

    public MaxVolLimitFragment() {
    }

    /**
     * Context used for inflation. It is filled in from the activity in onCreate when the fragment
     * was built with the empty constructor.
     */
    public MaxVolLimitFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the activity when the fragment was created through the empty constructor,
        // as happens on system re-creation. onCreate runs before onCreateDialog, so inflation gets
        // a context.
        if (context == null) {
            context = getActivity();
        }
        // A missing key yields null, which is then passed on to the adapter.
        maxVolBeanList = getArguments().getParcelableArrayList("maxVolLimit");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_tripii_max_vol, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        tvMaxVolLimitTitle = view.findViewById(R.id.tvMaxVolLimitTitle);
        tvMaxVolLimitTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The root layout and the close button share the handler in onClick, so a tap on the root
        // that no child takes closes the dialog.
        rlMaxVolLimitBase = (RelativeLayout) view.findViewById(R.id.rlMaxVolLimitBase);
        rlMaxVolLimitBase.setOnClickListener(this);
        closeMaxVolLimitDes = (RelativeLayout) view.findViewById(R.id.closeMaxVolLimitDes);
        closeMaxVolLimitDes.setOnClickListener(this);
        ryMaxVolLimit = (RecyclerView) view.findViewById(R.id.ryMaxVolLimit);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        ryMaxVolLimit.setLayoutManager(manager);
        // Only a 20 dp top gap, converted to pixels, is supplied to the spacing decoration under
        // the key "top_decoration".
        HashMap<String, Integer> top = new HashMap<>();
        top.put("top_decoration", DpUtil.dp2px(getActivity(), 20));
        ryMaxVolLimit.addItemDecoration(new RecyclerViewSpacesItemDecoration(top));
        MaxVolAdapter maxVolAdapter = new MaxVolAdapter(getActivity(), maxVolBeanList);
        ryMaxVolLimit.setAdapter(maxVolAdapter);
        // Forwards the tapped MaxVolBean unchanged and does not dismiss the dialog.
        maxVolAdapter.setListener(new MaxVolAdapter.MaxVolItemClickListener() {
            @Override
            public void onItemClick(MaxVolBean bean) {
                // A dialog recreated by the system has no listener.
                if (selectListener != null) {
                    selectListener.selectMaxVol(bean);
                }
            }
        });
    }

    private MaxVolSelectListener selectListener;

    public void setMaxVolSelectListener(MaxVolSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // Only the root and close views are registered with this handler, so no other ids arrive
        // here.
        switch (view.getId()) {
            case R.id.rlMaxVolLimitBase:
            case R.id.closeMaxVolLimitDes:
                dismiss();
                break;
        }
    }
}
