/*
 * Shows a dialog that lists touch modes from the parcelable list argument "touchModes" in a
 * vertical RecyclerView. TouchModeAdapter renders the list and reports taps through an inner
 * listener, which forwards the chosen TouchModeBean to the listener set with
 * setModeSelectListener. Picking a mode leaves the dialog open, and only the close button
 * dismisses it.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.TouchModeAdapter;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.base.TouchModeItemSelectListener;
import com.garvolin.contect233621.network.TouchModeBean;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;

import java.util.HashMap;
import java.util.List;

public class FragmentZenProTouchMode extends BaseDialogFragment{
    private Context context;
    private RecyclerView ryTouchMode;
    private RelativeLayout closeTouchMode;
    private TextView tvTitle;
    private List<TouchModeBean> touchModeBeanList;
    private TouchModeItemSelectListener listener;

    public FragmentZenProTouchMode() {
    }

    /**
     * This context is used for inflation. It is null when the system re-creates the fragment
     * through the empty constructor, and onCreateDialog then falls back to the activity.
     */
    public FragmentZenProTouchMode(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is read here, before onCreateDialog builds the adapter from it. If the
        // arguments lack the key, the adapter receives null.
        touchModeBeanList = getArguments().getParcelableArrayList("touchModes");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context != null ? context : getActivity()).inflate(R.layout.dlg_touch_mode, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTouchModeDlg);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        closeTouchMode = (RelativeLayout) view.findViewById(R.id.closeTouchMode);
        ryTouchMode = (RecyclerView) view.findViewById(R.id.ryTouchMode);
        closeTouchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ryTouchMode.setLayoutManager(layoutManager);
        // Only a 20 dp top gap, converted to pixels, is given to the spacing decoration under the
        // key "top_decoration".
        HashMap<String, Integer> top = new HashMap<>();
        top.put("top_decoration", DpUtil.dp2px(getActivity(), 20));
        ryTouchMode.addItemDecoration(new RecyclerViewSpacesItemDecoration(top));
        TouchModeAdapter adapter = new TouchModeAdapter(getActivity(), touchModeBeanList);
        ryTouchMode.setAdapter(adapter);
        // Registered right after setAdapter. The inner listener reads the field on each tap, so a
        // listener set later still takes effect.
        adapter.setTouchModeItemSelectListener(new TouchModeItemSelectListener() {
            @Override
            public void selectTouchMode(TouchModeBean touchModeBean) {
                // The listener is not kept across re-creation, so a tap is ignored until
                // setModeSelectListener has run.
                if (listener != null) {
                    listener.selectTouchMode(touchModeBean);
                }
            }
        });
    }

    /**
     * Can be called before or after the dialog is shown, because taps read this field only when
     * they happen.
     */
    public void setModeSelectListener(TouchModeItemSelectListener listener) {
        this.listener = listener;
    }
}
