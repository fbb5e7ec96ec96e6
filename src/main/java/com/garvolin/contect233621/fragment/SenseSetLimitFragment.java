/*
 * Shows a titled dialog of limit options, taking the title from the "title" string argument and
 * the options from the parcelable list argument "limit". SenseLimitAdapter lists the options
 * vertically and reports a tap, which is forwarded to LimitSelectListener before the dialog
 * closes. Taps on the root layout or the close button close it without a selection.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.SenseLimitAdapter;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.network.LimitBean;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;

import java.util.HashMap;
import java.util.List;

public class SenseSetLimitFragment extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    private String title;
    private List<LimitBean> limitBeanList;
    private RelativeLayout rlLimitBase;
    private RecyclerView ryLimits;
    private RelativeLayout closeLimitDes;
    private TextView tvLimitTitle;

    public SenseSetLimitFragment() {
    }

    public SenseSetLimitFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the activity when the fragment is re-created through the empty
        // constructor. This context is then used for inflation, the layout manager and the
        // adapter.
        if (context == null) {
            context = getActivity();
        }
        // A missing title or list reads as null, and a null title leaves the text view empty.
        title = getArguments().getString("title");
        limitBeanList = getArguments().getParcelableArrayList("limit");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_sense_set, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        rlLimitBase = (RelativeLayout) view.findViewById(R.id.rlLimitBase);
        rlLimitBase.setOnClickListener(this);
        tvLimitTitle = (TextView) view.findViewById(R.id.tvLimitTitle);
        tvLimitTitle.setText(title);
        closeLimitDes = (RelativeLayout) view.findViewById(R.id.closeLimitDes);
        closeLimitDes.setOnClickListener(this);
        ryLimits = (RecyclerView) view.findViewById(R.id.ryLimits);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        ryLimits.setLayoutManager(manager);
        // A 20 dp top gap, converted with the activity's metrics, is passed under
        // "top_decoration".
        HashMap<String, Integer> top = new HashMap<>();
        top.put("top_decoration", DpUtil.dp2px(getActivity(), 20));
        ryLimits.addItemDecoration(new RecyclerViewSpacesItemDecoration(top));
        SenseLimitAdapter senseLimitAdapter = new SenseLimitAdapter(context, limitBeanList);
        ryLimits.setAdapter(senseLimitAdapter);
        senseLimitAdapter.setListener(new SenseLimitAdapter.LimitItemClickListener() {
            @Override
            public void onItemClick(LimitBean bean) {
                // Unlike a close tap, choosing an item reports it first. The dialog closes even
                // when no listener is set.
                if (selectListener != null) {
                    selectListener.selectLimit(bean);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Shared by the root layout and the close button, which are the only views registered with
        // this handler.
        switch (view.getId()) {
            case R.id.rlLimitBase:
            case R.id.closeLimitDes:
                dismiss();
                break;
        }
    }

    /**
     * Held in memory only, so a re-created dialog has no listener until the host sets one.
     */
    private LimitSelectListener selectListener;

    public void setSelectListener(LimitSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the LimitBean that was tapped, just before the dialog is dismissed.
     */
    public interface LimitSelectListener {
        void selectLimit(LimitBean bean);
    }
}
