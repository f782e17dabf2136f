/*
 * Shows a list of strings, one row each, and marks with a check image the row whose text equals
 * equalStr, but only while the flag set through setChecked is true. Rows reuse recycled views
 * through a ViewHolder kept in the view tag.
 */
package com.vallelia.hama.module.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.common.adapter.LuAdapter;

import java.util.List;

public class AutoDetectAdapter extends LuAdapter<String> {
    public AutoDetectAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);

    }

    /**
     * Text of the row to mark; it is compared with each item by equals, so the match is exact and
     * case-sensitive.
     */
    public String equalStr = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView auto_str;
        ImageView check;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auto_detect_item, null);
            auto_str = convertView.findViewById(R.id.auto_tv);
            check = convertView.findViewById(R.id.checked_iv);
            ViewHolder tag = new ViewHolder(auto_str, check);
            convertView.setTag(tag);

        } else {
            ViewHolder tag = (ViewHolder) convertView.getTag();
            auto_str = tag.auto_str;
            check = tag.check;

       }
        String item = getItem(position);
        auto_str.setText(item);
        // The check is hidden first because a recycled row may still show the check from the item
        // it held before.
        check.setVisibility(View.GONE);

        if (equalStr.equals(item)&&isChecked) {
            check.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    class ViewHolder {
        TextView auto_str;
        ImageView check;
        public ViewHolder(TextView auto_str, ImageView check) {
            this.check=check;
            this.auto_str=auto_str;
        }
    }

    private boolean isChecked;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
