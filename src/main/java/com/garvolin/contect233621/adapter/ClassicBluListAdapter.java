/*
 * Lists classic Bluetooth devices, one row each, with one button that passes the chosen device to
 * the click listener and another that switches the row back to its device layout. The row name
 * comes from the device, but the productId given at construction can replace it with a fixed
 * label. The device list is the caller's own, held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.garvolin.contect233621.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.ClickUtils;
import com.midetor.spplibrary.ProductId;

import java.util.List;

public class ClassicBluListAdapter extends RecyclerView.Adapter<ClassicBluListAdapter.ViewHolder> {
    private Context context;
    private List<BluetoothDevice> deviceInfoList;
    /**
     * Must not be null, because binding calls productId.equals on it.
     */
    private String productId;
    private int currentP = -1;
    private OnItemClickListener onItemClickListener = null;

    public ClassicBluListAdapter(Context context, List<BluetoothDevice> deviceInfoList, String productId) {
        this.context = context;
        this.deviceInfoList = deviceInfoList;
        this.productId = productId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classic_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BluetoothDevice deviceInfo = deviceInfoList.get(position);
        // Starts with the device's own name; the two checks below overwrite it with a fixed label
        // for the matching ProductId values, and any other id keeps the device name.
        holder.tvName1.setText(deviceInfo.getName());
        if (productId.equals(ProductId.ZEN_233621.id) || productId.equals(ProductId.DEFAULT_DEVICE.id)) {
            holder.tvName1.setText("Zen");
        } else if (productId.equals(ProductId.ZEN_PRO_233621.id)) {
            holder.tvName1.setText("Zen Pro");
        }

        holder.btnGoOta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only when a listener is set and ClickUtils.isNormalClick() returns true;
                // the position passed is the one captured when the row was bound.
                if (onItemClickListener != null && ClickUtils.isNormalClick()) {
                    onItemClickListener.onItemClick(deviceInfo, position);
                 }
            }
        });

        holder.btnCancelOta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the device layout and hides rlDeviceIsNew without calling the listener.
                holder.rlDeviceItem.setVisibility(View.VISIBLE);
                holder.rlDeviceIsNew.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceInfoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlDeviceItem,rlDeviceIsNew;
        ImageView ivPic1;
        TextView tvName1;
        Button btnGoOta,btnCancelOta;

        public ViewHolder(View itemView) {
            super(itemView);
            rlDeviceItem = itemView.findViewById(R.id.rlDeviceItem);
            rlDeviceIsNew = itemView.findViewById(R.id.rlDeviceIsNew);
            ivPic1 = itemView.findViewById(R.id.ivPic);
            tvName1 = itemView.findViewById(R.id.tvName);
            btnGoOta = itemView.findViewById(R.id.btnGoOta);
            btnCancelOta = itemView.findViewById(R.id.btnCancelOta);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BluetoothDevice deviceInfo, int position);
    }

    /**
     * The listener is read on each tap, so it can be set after rows are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
