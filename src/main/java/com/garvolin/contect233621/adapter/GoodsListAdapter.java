/*
 * Shows the product images of a GoodsListBean, one row per entry in its results list, and forwards
 * taps to a GoodsItemClick callback. Each row loads the entry's prodImg through Glide. The bean
 * and its results list must be non-null, since both the count and the binding read them directly.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.responseBean.GoodsListBean;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.MyViewHolder> {

    private Context context;
    private GoodsListBean goodsListBean;

    public GoodsListAdapter(Context context, GoodsListBean goodsListBean){
        this.context=context;
        this.goodsListBean=goodsListBean;
    }

    @NonNull
    @Override
    public GoodsListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_goods_list,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsListAdapter.MyViewHolder holder, final int position) {
        // When the image fails to load, the goods_empty_pic drawable is shown instead.
        Glide.with(context).load(goodsListBean.results.get(position).prodImg).error(context.getResources().getDrawable(R.mipmap.goods_empty_pic)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.imgGoodsMain);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsItemClick!=null){
                    // The callback gets the whole bean plus the index, so it reads the tapped
                    // entry itself as results.get(position).
                    goodsItemClick.goodsClick(goodsListBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsListBean.results.size();
    }

    /**
     * Public, so it can be set directly as well as through setGoodsItemClick; while null, taps are
     * ignored.
     */
    public GoodsItemClick goodsItemClick;
    public void setGoodsItemClick(GoodsItemClick goodsItemClick){
        this.goodsItemClick=goodsItemClick;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgGoodsMain;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgGoodsMain=itemView.findViewById(R.id.imgGoodsMain);
        }
    }

    public interface GoodsItemClick{

        public void goodsClick(GoodsListBean goodsListBean, int position);

    }

}
