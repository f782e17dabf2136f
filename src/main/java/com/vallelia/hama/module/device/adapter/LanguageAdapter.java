/*
 * Feeds a list of language names to a list view and shows a selected mark on the one row whose
 * position matches the stored selection. The first row shows the full-width line and every other
 * row shows the short line. setSelectedPosition changes the mark and asks the list to redraw.
 */
package com.vallelia.hama.module.device.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.hama.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> langList;
    /**
     * Position of the marked row; it starts at 0, so the first row is marked until
     * setSelectedPosition is called.
     */
    private int selected;

    public LanguageAdapter(Activity activity, List<String> langList) {
        this.activity = activity;
        this.langList = langList;
    }

    @Override
    public int getCount() {
        return langList.size();
    }

    @Override
    public Object getItem(int position) {
        return langList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_list_language, null);
            holder.mLanguage = (TextView) convertView.findViewById(R.id.langage);
            holder.mSelected = (ImageView) convertView.findViewById(R.id.selected);
            holder.mLine = (ImageView) convertView.findViewById(R.id.line);
            holder.smallLine = (ImageView) convertView.findViewById(R.id.small_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both lines are set on every call because a recycled view may come from any position; a
        // view moved from position 0 to position 3 would otherwise keep the full line.
        if (position == 0) {
            holder.mLine.setVisibility(View.VISIBLE);
            holder.smallLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.GONE);
            holder.smallLine.setVisibility(View.VISIBLE);
        }
        holder.mLanguage.setText(langList.get(position));
        holder.mSelected.setVisibility(selected == position ? View.VISIBLE : View.GONE);


        return convertView;
    }

    public class ViewHolder {
        TextView mLanguage;
        ImageView mSelected, mLine, smallLine;

    }

    public void setSelectedPosition(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
