/*
 * Presents a dialog listing the touch actions passed in through the arguments under touchAFs, and
 * reports the user's choices through three optional listeners. onCreate reads the list and falls
 * back to the host activity as context when the constructor was given none. onCreateDialog then
 * inflates the layout, and initView wires the buttons and the list. Tapping an item forwards its
 * ActionBean to the select listener. Reset calls the reset listener without closing, while confirm
 * calls the send listener and then closes. notifyCustomData swaps in a new list once the dialog
 * exists.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.TouchActionCheckAdapter;
import com.garvolin.contect233621.base.ActionItemClickListener;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.network.ActionBean;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTouchActionsHP extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Used for inflating and for building adapters. It is set by the one-argument constructor or,
     * failing that, in onCreate.
     */
    private Context context;
    private RelativeLayout rlActionsBase;
    private RelativeLayout closeTouchControlAction;
    private RelativeLayout rlReset;
    private RelativeLayout rlEnsure;
    private RecyclerView ryTouchActions;

    private ResetDataListener resetDataListener;
    private SendTouchDataListener sendTouchDataListener;
    private SelectActionListener selectActionListener;

    /**
     * Read from the arguments in onCreate and shown when the dialog view is first built.
     */
    private List<ActionBean> actionBeanList;

    public FragmentTouchActionsHP(Context context){
        this.context = context;
    }

    public FragmentTouchActionsHP(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        // getArguments() must be non-null here, so the fragment needs an arguments bundle before
        // it is created. A missing key leaves the list null.
        actionBeanList = getArguments().getParcelableArrayList("touchAFs");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The view is set as the dialog content before initView, which looks up its children by
        // id.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_touch_actions, null);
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
        ryTouchActions = contentView.findViewById(R.id.ryTouchActions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ryTouchActions.setLayoutManager(layoutManager);

        Map<String, Integer> spaceMap = new HashMap<>();
        // A 20 dp gap, converted to pixels, is passed to the spacing decoration under the key
        // top_decoration.
        spaceMap.put("top_decoration", DpUtil.dp2px(getActivity(), 20.0F));
        ryTouchActions.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));

        TouchActionCheckAdapter touchActionCheckAdapter = new TouchActionCheckAdapter(context, actionBeanList);
        ryTouchActions.setAdapter(touchActionCheckAdapter);
        touchActionCheckAdapter.setActionItemClickListener(new ActionItemClickListener() {
            @Override
            public void clickActionItem(ActionBean actionBean, int pos) {
                // Item taps are dropped while no select listener is set.
                if(selectActionListener != null){
                    selectActionListener.selectAction(actionBean);
                }
            }
        });
    }

    /**
     * Replaces the adapter with one for actionList and keeps the same tap forwarding as initView.
     * ryTouchActions is set only in initView, so this must be called after the dialog has been
     * created.
     */
    public void notifyCustomData(List<ActionBean> actionList){
        TouchActionCheckAdapter touchActionCheckAdapter = new TouchActionCheckAdapter(context, actionList);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // A tap on the outer layout or on the close control dismisses the dialog without
            // calling any listener.
            case R.id.rlActionsBase:
            case R.id.closeTouchControlAction:
                dismiss();
                break;
            case R.id.rlReset:
                if(resetDataListener != null){
                    // Reset leaves the dialog open.
                    resetDataListener.reset();
                }
                break;
            case R.id.rlEnsure:
                if(sendTouchDataListener != null){
                    // The send listener runs before dismiss, while the dialog is still showing.
                    sendTouchDataListener.sendData();
                }
                dismiss();
                break;
        }
    }

    public void setResetDataListener(ResetDataListener resetDataListener){
        this.resetDataListener = resetDataListener;
    }

    public void setSendTouchDataListener(SendTouchDataListener sendTouchDataListener){
        this.sendTouchDataListener = sendTouchDataListener;
    }

    public void setSelectActionListener(SelectActionListener selectActionListener){
        this.selectActionListener = selectActionListener;
    }

    public interface ResetDataListener{
        void reset();
    }

    public interface SendTouchDataListener{
        void sendData();
    }

    public interface SelectActionListener{
        void selectAction(ActionBean actionBean);
    }
}
