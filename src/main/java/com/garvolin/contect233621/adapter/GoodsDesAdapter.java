/*
 * Shows product detail images, one row per entry in goodsImg, each loaded into an ImageView
 * through Glide. There is no click handling, and the row count follows the list passed to the
 * constructor.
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

import java.util.ArrayList;

public class GoodsDesAdapter extends RecyclerView.Adapter<GoodsDesAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> goodsImg;

    public GoodsDesAdapter(Context context, ArrayList<String> goodsImg) {
        this.context=context;
        this.goodsImg=goodsImg;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view's layout_ attributes from the XML are not
        // applied.
        View view= LayoutInflater.from(context).inflate(R.layout.item_goods_des,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // AUTOMATIC lets Glide choose which cache layers to write for each image; a new into()
        // call on a recycled holder replaces the request previously made for that ImageView.
        Glide.with(context).load(goodsImg.get(position)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.imgGoodsDes);
    }

    @Override
    public int getItemCount() {
        return goodsImg.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgGoodsDes;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgGoodsDes=itemView.findViewById(R.id.imgGoodsDes);
        }
    }

}
