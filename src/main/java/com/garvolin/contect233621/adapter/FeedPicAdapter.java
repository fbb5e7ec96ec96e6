/*
 * Shows picked image files as a grid of square thumbnails, optionally ending with an add-picture
 * tile. setFooterView stores the tile view and appends a "-1" entry to picList so that the tile
 * takes the last position; getItemViewType then returns TYPE_FOOTER for that last position, and
 * onCreateViewHolder wraps the stored view in an AddPicHolder. Thumbnails load each path as a
 * local file through Glide, and taps go to DeletePicListener with the position or to
 * AddPicListener. The list is shared with the caller, who must keep the placeholder last and
 * notify after changing it.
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

import java.io.File;
import java.util.List;

public class FeedPicAdapter extends RecyclerView.Adapter {

    public static final  int TYPE_FOOTER=1;
    public static final  int TYPE_NORMAL=2;

    /**
     * Non-null only while the add tile is shown; getItemViewType and onCreateViewHolder both check
     * it.
     */
    private View footerView;
    private Context context;
    /**
     * Shared with the caller and changed here by setFooterView, so the caller's list holds the
     * "-1" entry too.
     */
    private List<String> picList;

    public FeedPicAdapter(Context context,List<String> picList){
        this.context=context;
        this.picList=picList;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // "-1" is a placeholder entry that occupies the footer position
        if (!picList.contains("-1")){
            picList.add("-1");
        }

        notifyDataSetChanged();
    }

    public void removeFooter(){
        // Clears only the view, after which getItemViewType returns TYPE_NORMAL for every
        // position.
        footerView=null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView==null){
            return TYPE_NORMAL;
        }else {
            // Only the last entry becomes the tile: with paths a, b and "-1", positions 0 and 1
            // are thumbnails and 2 is the tile.
            if (position==picList.size()-1){
                return TYPE_FOOTER;
            }else {
                return TYPE_NORMAL;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (footerView!=null&&viewType==TYPE_FOOTER){
            return new AddPicHolder(footerView);
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.item_feed_pic,null,false);
            return new FeedPicsHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Four cells share the screen width minus 50dp and 24dp, and the height copies the width
        // to make them square; with a 1080px screen and 1dp = 3px this is (1080 - 150 - 72) / 4 =
        // 214 after integer division.
        layoutParams.width=(DpUtil.getScreenW(context)-DpUtil.dp2px(context,50)-DpUtil.dp2px(context,24))/4;
        layoutParams.height=layoutParams.width;
        holder.itemView.setLayoutParams(layoutParams);
        if (holder instanceof FeedPicsHolder){
            final String imagePath=picList.get(position);
            FeedPicsHolder feedPicsHolder=(FeedPicsHolder)holder;
            feedPicsHolder.bindImageUri(imagePath,position);
            feedPicsHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deletePicListener!=null){
                        // Only reports the bound position; removing the path and notifying the
                        // adapter is up to the listener.
                        deletePicListener.delete(position);
                    }
                }
            });
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPicListener!=null){
                        addPicListener.addPic();
                    }
                }
            });
        }

    }

    private DeletePicListener deletePicListener;

    public void setDeletePicListener(DeletePicListener deletePicListener){
        this.deletePicListener=deletePicListener;
    }

    public interface DeletePicListener{
        public void delete(int position);
    }

    private AddPicListener addPicListener;
    public void setAddPicListener(AddPicListener addPicListener){
        this.addPicListener=addPicListener;
    }
    public interface AddPicListener{
        public void addPic();
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }

    class FeedPicsHolder extends RecyclerView.ViewHolder{

        public ImageView ivMainFeed;
        public ImageView ivDelete;
        public FeedPicsHolder(@NonNull View itemView) {
            super(itemView);
            ivMainFeed=itemView.findViewById(R.id.ivMainFeed);
            ivDelete=itemView.findViewById(R.id.ivDelete);
        }

        /**
         * CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image;
         * the radius of 20 is in pixels, so it does not scale with density.
         */
        public void bindImageUri(String path,int position){
            File file=new File(path);
            Glide.with(context).load(file).priority(Priority.HIGH)
                    .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(20)))
                    .into(ivMainFeed);
        }
    }

    class AddPicHolder extends RecyclerView.ViewHolder{

        public AddPicHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
