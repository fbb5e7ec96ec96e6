/*
 * Shows ProductDevice entries as cards with a name and an image. The type chosen at construction
 * picks the horizontal layout (0) or the vertical layout (any other value). Both layouts share one
 * holder class, which for type 0 also forces the rlBase view to 150dp high. Taps go to the
 * optional ProductItemClickListener with the device at the tapped position, and the adapter keeps
 * no selection state.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.ProductDevice;
import com.garvolin.contect233621.base.ProductItemClickListener;
import com.garvolin.library.util.DpUtil;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ProductDevice> productDeviceList;
    /**
     * 0 selects the horizontal item layout plus the fixed 150dp rlBase height; any other value
     * selects the vertical layout with the height set in its XML.
     */
    private int type;
    public ProductItemClickListener listener;

    public ProductListAdapter(Context context, List<ProductDevice> productDeviceList,int type) {
        this.context = context;
        this.productDeviceList = productDeviceList;
        this.type = type;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(type == 0 ? R.layout.item_product_list_horizontal : R.layout.item_product_list_vertical, null, false);
        return new VListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VListHolder) {
            VListHolder vListHolder = (VListHolder) holder;
            vListHolder.bind(productDeviceList.get(position));
            // position is captured at bind time, so at click time the device is read from the list
            // at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(productDeviceList.get(position));
                }
            });
        }
    }

    public void setProductItemClickListener(ProductItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return productDeviceList.size();
    }

    class VListHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        ImageView imgProduct;

        public VListHolder(@NonNull View itemView) {
            super(itemView);
            // The replacement params carry only wrap_content width and a 150dp height, so any
            // margins or layout rules rlBase had in the XML are replaced.
            if (type == 0) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = DpUtil.dp2px(itemView.getContext(),150);
                itemView.findViewById(R.id.rlBase).setLayoutParams(layoutParams);
            }
            tvProductName = itemView.findViewById(R.id.tvProductName);
            imgProduct = itemView.findViewById(R.id.imgProduct);
        }

        private void bind(ProductDevice productDevice) {
            tvProductName.setText(productDevice.name);
            // imgId is used directly as a drawable resource id.
            imgProduct.setImageResource(productDevice.imgId);
            context.getAssets();
        }
    }
}
