/*
 * Presents a dialog of touch actions for one side, left or right, under one touch mode, choosing
 * among eight lists read from the arguments. onCreate reads the mode (default 1), the side
 * (default 0) and the mode-row flag. onCreateDialog inflates the layout, and initView wires the
 * controls, then calls changeSide to fill the list. The left and right tabs switch the side; each
 * switch is reported to the side listener before the list is rebuilt for the current mode. Mode
 * taps, reset, confirm and item taps go out through optional listeners. The dialog never changes
 * touchMode after onCreate, so the lists shown always follow the mode from the arguments.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.TouchActionCheckAdapter;
import com.garvolin.contect233621.base.ActionItemClickListener;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.network.ActionBean;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTouchActionsTws extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set by the one-argument constructor and replaced in onAttach by the attached context.
     * Inflation, colors and adapters all use it.
     */
    private Context context;
    private RelativeLayout rlActionsBase;
    private RelativeLayout closeTouchControlAction;
    private RelativeLayout rlReset;
    private RelativeLayout rlEnsure;
    private RelativeLayout rlTouchModeLayout;
    private TextView tvTouchModeValue;
    private TextView tvTouchLeft;
    private TextView tvTouchRight;
    private RecyclerView ryTouchActions;

    private SendTouchDataListener sendTouchDataListener;
    private SelectActionListener selectActionListener;
    private SelectTouchModeListener selectTouchModeListener;
    private SelectSideListener selectSideListener;

    /**
     * Selects which pair of lists changeSide shows: 1 picks the DefaultMode lists, 2 the LeftMode
     * lists, 3 the RightMode lists and 4 the CustomMode lists. Only mode 4 shows the reset button.
     */
    private int touchMode = 1 ;
    private int currentSide = 0;//0为左边  1为右边

    /**
     * Decides whether the mode row is shown, and is read from the changeMode argument.
     */
    private boolean hasModeChange;

    /**
     * Eight lists, one per mode and side, read from the arguments under touchAFsDML through
     * touchAFsCMR. Any list not supplied stays null.
     */
    private List<ActionBean> actionBeanListDefaultModeLeft;
    private List<ActionBean> actionBeanListDefaultModeRight;
    private List<ActionBean> actionBeanListLeftModeLeft;
    private List<ActionBean> actionBeanListLeftModeRight;
    private List<ActionBean> actionBeanListRightModeLeft;
    private List<ActionBean> actionBeanListRightModeRight;
    private List<ActionBean> actionBeanListCustomModeLeft;
    private List<ActionBean> actionBeanListCustomModeRight;

    public FragmentTouchActionsTws(){
    }

    public FragmentTouchActionsTws(Context context){
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If getArguments() is null or a read throws, the exception is caught and printed.
            // Fields not yet assigned keep their defaults: mode 1, side 0, mode row hidden and
            // lists null.
            touchMode = getArguments().getInt("touchMode", 1);
            currentSide = getArguments().getInt("currentSide", 0);
            hasModeChange = getArguments().getBoolean("changeMode", false);
            actionBeanListDefaultModeLeft = getArguments().getParcelableArrayList("touchAFsDML");
            actionBeanListDefaultModeRight = getArguments().getParcelableArrayList("touchAFsDMR");
            actionBeanListLeftModeLeft = getArguments().getParcelableArrayList("touchAFsLML");
            actionBeanListLeftModeRight = getArguments().getParcelableArrayList("touchAFsLMR");
            actionBeanListRightModeLeft = getArguments().getParcelableArrayList("touchAFsRML");
            actionBeanListRightModeRight = getArguments().getParcelableArrayList("touchAFsRMR");
            actionBeanListCustomModeLeft = getArguments().getParcelableArrayList("touchAFsCML");
            actionBeanListCustomModeRight = getArguments().getParcelableArrayList("touchAFsCMR");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_touch_actions_tws, null);
        dialog.setContentView(contentView);
        initView(contentView);
        return dialog;
    }

    private void initView(View contentView){
        rlActionsBase = contentView.findViewById(R.id.rlActionsBase);
        rlActionsBase.setOnClickListener(this);
        closeTouchControlAction = contentView.findViewById(R.id.closeTouchControlAction);
        closeTouchControlAction.setOnClickListener(this);
        rlReset = contentView.findViewById(R.id.rlReset);
        rlReset.setOnClickListener(this);
        rlEnsure = contentView.findViewById(R.id.rlEnsure);
        rlEnsure.setOnClickListener(this);
        rlTouchModeLayout = contentView.findViewById(R.id.rlTouchModeLayout);
        rlTouchModeLayout.setVisibility(hasModeChange ? View.VISIBLE : View.GONE);
        rlTouchModeLayout.setOnClickListener(this);
        tvTouchModeValue = contentView.findViewById(R.id.tvTouchModeValue);
        // The mode label is set only here, since touchMode does not change within this dialog.
        tvTouchModeValue.setText(CApplication.zenProTouchModes.get(touchMode));
        tvTouchLeft = contentView.findViewById(R.id.tvTouchLeft);
        tvTouchRight = contentView.findViewById(R.id.tvTouchRight);
        tvTouchLeft.setOnClickListener(this);
        tvTouchRight.setOnClickListener(this);

        ryTouchActions = contentView.findViewById(R.id.ryTouchActions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ryTouchActions.setLayoutManager(layoutManager);

        Map<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("top_decoration", DpUtil.dp2px(getActivity(), 20.0F));
        ryTouchActions.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));

        // Confirm is hidden when the product id held by BLManager matches ZEN_233621, and shown
        // for any other product.
        if(ProductId.ZEN_233621.id.equals(BLManager.getInstance().productId)){
            rlEnsure.setVisibility(View.GONE);
        }else {
            rlEnsure.setVisibility(View.VISIBLE);
        }

        // Fills the list for the starting side. This also reports that side to the side listener
        // if one is already set.
        changeSide(currentSide);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlActionsBase:
            case R.id.closeTouchControlAction:
                dismiss();
                break;
            case R.id.rlTouchModeLayout:
                if(selectTouchModeListener != null){
                    // Passes the current mode out. The listener decides what follows, since this
                    // dialog does not change touchMode itself.
                    selectTouchModeListener.changeTouchMode(touchMode);
                }
                break;
            case R.id.rlReset://重置
                // Reset switches back to the left side, then sends -2 to the mode listener instead
                // of the current mode. It does not dismiss the dialog.
                changeSide(0);
                if(selectTouchModeListener != null){
                    selectTouchModeListener.changeTouchMode(-2);
                }
                break;
            case R.id.rlEnsure:
                if(sendTouchDataListener != null){
                    sendTouchDataListener.sendData();
                }
                // Confirm calls the send listener, then closes the dialog.
                dismiss();
                break;
            case R.id.tvTouchLeft:
            case R.id.tvTouchRight:
                // Both tabs share one branch: the left tab gives side 0 and the right tab gives
                // side 1.
                changeSide(view.getId() == R.id.tvTouchLeft ? 0 : 1);
                break;
        }
    }

    /**
     * The side listener is told first, then the tabs are restyled and the list is rebuilt. This
     * method also stores the side in the currentSide field.
     */
    private void changeSide(int side){
        currentSide = side;
        if(selectSideListener != null){
            selectSideListener.changeSide(side);
        }
        // For side 0 the left tab gets color_003D4E text on solid white, and the right tab gets
        // white text on a white stroke. Side 1 swaps the two.
        tvTouchLeft.setTextColor(context.getResources().getColor(side == 0 ? R.color.color_003D4E : R.color.white));
        tvTouchRight.setTextColor(context.getResources().getColor(side != 1 ? R.color.white : R.color.color_003D4E));
        tvTouchLeft.setBackground(context.getResources().getDrawable(side == 0 ? R.drawable.round_solid_white : R.drawable.round_stroke_white));
        tvTouchRight.setBackground(context.getResources().getDrawable(side == 1 ? R.drawable.round_solid_white : R.drawable.round_stroke_white));

        rlReset.setVisibility(touchMode == 4 ? View.VISIBLE : View.GONE);

        List<ActionBean> actionBeanList = new ArrayList<>();
        // For example, touchMode 3 with side 1 picks actionBeanListRightModeRight. A mode outside
        // 1 to 4 keeps the empty ArrayList, which is passed on as is.
        switch (touchMode) {
            case 1:
                actionBeanList = side == 0 ? actionBeanListDefaultModeLeft : actionBeanListDefaultModeRight;
                break;
            case 2:
                actionBeanList = side == 0 ? actionBeanListLeftModeLeft : actionBeanListLeftModeRight;
                break;
            case 3:
                actionBeanList = side == 0 ? actionBeanListRightModeLeft : actionBeanListRightModeRight;
                break;
            case 4:
                actionBeanList = side == 0 ? actionBeanListCustomModeLeft : actionBeanListCustomModeRight;
                break;
        }

        // A fresh adapter is built on every side change instead of updating the old one. Item taps
        // are forwarded to the select listener if one is set.
        TouchActionCheckAdapter touchActionCheckAdapter = new TouchActionCheckAdapter(context, actionBeanList);
        ryTouchActions.setAdapter(touchActionCheckAdapter);
        touchActionCheckAdapter.setActionItemClickListener(new ActionItemClickListener() {
            @Override
            public void clickActionItem(ActionBean actionBean, int pos) {
                if(selectActionListener != null){
                    selectActionListener.selectAction(actionBean);
                }
            }
        });
    }

    /**
     * Replaces the shown list with one of the two given lists without checking touchMode.
     * ryTouchActions is set in initView, so this must be called after the dialog has been created.
     */
    public void notifyCustomData(List<ActionBean> actionBeanLeftList, List<ActionBean> actionBeanRightList){
        // The side is chosen by the currentSide field, which is set from the arguments and by changeSide.
        List<ActionBean> actionBeanList = currentSide == 0 ? actionBeanLeftList : actionBeanRightList;
        TouchActionCheckAdapter touchActionCheckAdapter = new TouchActionCheckAdapter(context, actionBeanList);
        ryTouchActions.setAdapter(touchActionCheckAdapter);
        touchActionCheckAdapter.setActionItemClickListener(new ActionItemClickListener() {
            @Override
            public void clickActionItem(ActionBean actionBean, int pos) {
                if(selectActionListener != null){
                    selectActionListener.selectAction(actionBean);
                }
            }
        });
    }

    public void setSendTouchDataListener(SendTouchDataListener sendTouchDataListener){
        this.sendTouchDataListener = sendTouchDataListener;
    }

    public void setSelectActionListener(SelectActionListener selectActionListener){
        this.selectActionListener = selectActionListener;
    }

    public void setSelectTouchModeListener(SelectTouchModeListener listener){
        this.selectTouchModeListener = listener;
    }

    public void setSelectSideListener(SelectSideListener listener){
        this.selectSideListener = listener;
    }

    /**
     * Receives the current mode from the mode row, or -2 from reset.
     */
    public interface SelectTouchModeListener{
        void changeTouchMode(int touchMode);
    }

    /**
     * Told the new side, 0 or 1, each time changeSide runs, including the first fill in initView.
     */
    public interface SelectSideListener{
        void changeSide(int side);
    }

    /**
     * Called by confirm just before the dialog closes.
     */
    public interface SendTouchDataListener{
        void sendData();
    }

    /**
     * Receives the ActionBean of a tapped list item.
     */
    public interface SelectActionListener{
        void selectAction(ActionBean actionBean);
    }
}
