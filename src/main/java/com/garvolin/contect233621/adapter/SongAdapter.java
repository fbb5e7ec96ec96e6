/*
 * Shows a checkable list of SongInfo entries and marks each song whose name contains the string
 * given to setNewName. Tapping a row flips both its check box and the SongInfo's checked flag, so
 * callers read the selection back from the list that getSongInfoList returns. setSongInfoList and
 * removeSong change the list under mLock and then refresh the whole list. Binding, counting and
 * getItem read the list without taking the lock.
 */
package com.garvolin.contect233621.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;
import com.garvolin.library.util.StringUtil;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private Context context;
    /**
     * Guards only the reference swap and the removal; binding and counting read the list outside
     * it.
     */
    private final Object mLock = new Object();
    private List<SongInfo> songInfoList;
    public ItemLongClick itemLongClick;
    /**
     * Matched as a substring against each song name; null or empty hides every marker.
     */
    private String newName;

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public List<SongInfo> getSongInfoList() {
        return songInfoList;
    }

    public void setSongInfoList(List<SongInfo> songInfoList) {
        synchronized (mLock) {
            this.songInfoList = songInfoList;
        }
        notifyDataSetChanged();
    }

    public void removeSong(SongInfo songInfo) {
        synchronized (mLock) {
            if (songInfoList != null) {
                // Removes by equals, so only the first matching entry goes; a null list is left as
                // it is.
                songInfoList.remove(songInfo);
            }
        }
        notifyDataSetChanged();
    }

    public SongAdapter(Context context, List<SongInfo> songInfoList) {
        this.context = context;
        this.songInfoList = songInfoList;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's XML layout params are not applied;
        // onBindViewHolder sets them instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_song, null, false);
        return new SongViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, final int position) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height, and
        // the 15dp top gap is converted to pixels for this screen.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        linearLayoutParams.setMargins(0, DpUtil.dp2px(context, 15.0F), 0, 0);
        holder.itemView.setLayoutParams(linearLayoutParams);
        final SongInfo songInfo = songInfoList.get(position);
        // With newName "rec", a song named "rec_01" shows the marker; an empty newName skips the
        // contains check.
        if (!StringUtil.isEmpty(newName) && songInfo.getSongName().contains(newName)) {
            holder.tvSongNewDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvSongNewDate.setVisibility(View.GONE);
        }
        holder.tvSongName.setText(songInfo.getSongName());
        // The box mirrors the model on every bind, so a recycled row never keeps another song's
        // state.
        holder.cbSelectItem.setChecked(songInfo.isChecked());
        holder.cbSelectItem.setOnCheckedChangeListener(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position and songInfo captured at this bind; the next full refresh
                // rebinds them.
                refreshItemData(holder, position, songInfo);
            }
        });


    }

    private void refreshItemData(SongViewHolder holder, int position, SongInfo music) {
        Log.e("wsz", "执行这里--改变状态" + music.isChecked());
        // Both the view and the model are set from the old flag, so the two stay equal after the
        // toggle.
        holder.cbSelectItem.setChecked(!music.isChecked());
        music.setChecked(!music.isChecked());
    }

    public Object getItem(int position) {
        if (songInfoList != null) {
            // Unlike getItemCount, this returns null instead of throwing when no list is set; an
            // out-of-range position still throws.
            return songInfoList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return songInfoList.size();
    }

    public void setItemLongClick(ItemLongClick itemLongClick) {
        this.itemLongClick = itemLongClick;
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSongName, tvSongNewDate;
        public CheckBox cbSelectItem;
        public RelativeLayout rlSongItem;

        public SongViewHolder(View view) {
            super(view);
            tvSongName = view.findViewById(R.id.tvSongName);
            tvSongNewDate = view.findViewById(R.id.tvSongNewDate);
            cbSelectItem = view.findViewById(R.id.cbSelectItem);
            rlSongItem = view.findViewById(R.id.rlSongItem);
        }
    }

    public interface ItemLongClick {
        void longCLick(SongInfo musicBean, int position);
    }
}
