/*
 * Shows MusicPlayData entries as rows with each entry's icon and name. Each row also has a
 * selection image: the selected drawable on the row matching selectItem and the unselected
 * drawable on the others. Row views are reused through a ViewHolder stored in the view tag.
 */
package com.vallelia.hama.module.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.MusicPlayData;

import java.util.List;

public class MusicControlAdapter extends BaseAdapter {

    private Context context;
    private List<MusicPlayData> musicPlayDatas;
    /**
     * Index of the selected row; -1 matches no position, so every row shows the unselected image
     * until setSelectItem is called.
     */
    private int selectItem = -1;

    public MusicControlAdapter(Context context, List<MusicPlayData> musicPlayDatas) {
        this.context = context;
        this.musicPlayDatas = musicPlayDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return musicPlayDatas == null ? 0 : musicPlayDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return musicPlayDatas.get(position);
    }

    /**
     * Only stores the index; rows already on screen change when they are next bound in getView.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.music_control_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.music_play_item_iv);
            holder.playName = (TextView) convertView.findViewById(R.id.music_play_item_tv);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.select_music_play_item_iv);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        MusicPlayData musicPlayData = (MusicPlayData) getItem(position);
        holder.image.setImageDrawable(musicPlayData.getPlayIcon());
        holder.playName.setText(musicPlayData.getPlayName());
        // Both branches set an image, so a recycled row never keeps the selection image of its
        // earlier item.
        if (selectItem == position) {
            holder.selectImg.setImageResource(R.drawable.music_control_sel);
        } else {
            holder.selectImg.setImageResource(R.drawable.music_control_unsel);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView playName;
        ImageView selectImg;
    }

}
