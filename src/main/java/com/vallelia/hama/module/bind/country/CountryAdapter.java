/*
 * Backs a RecyclerView of country rows and section headers (type 16) held in one list.
 * chooseCountry or a tap sets the chosen country, which is drawn selected; a tap also reports the
 * country to the listener. Every list change redraws the whole list with notifyDataSetChanged.
 */
package com.vallelia.hama.module.bind.country;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallelia.hama.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The country rows and section headers; a tap on a country chooses it, then tells the listener.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {

    public interface OnClickItemListener {
        void onClickItem(View view, CountryInfo info);
    }

    private final List<CountryInfo> mList = new ArrayList<>();
    private OnClickItemListener mListener;
    /**
     * The chosen row, compared by identity when rows are bound. It stays null until a code matches
     * or a country is tapped, and removeAll does not reset it.
     */
    private CountryInfo mChoose;

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addItem(CountryInfo info) {
        mList.add(info);
        notifyDataSetChanged();
    }

    public void addAll(List<CountryInfo> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<CountryInfo> getAll() {
        // Returns the live list, so changes made through it skip the notify calls here.
        return mList;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public CountryInfo getChooseCountryInfo() {
        return mChoose;
    }

    /** Marks the country of this code as chosen. */
    public void chooseCountry(String countryCode) {
        for (CountryInfo info : mList) {
            // Headers never match, even with an equal code. The first matching country wins, and
            // an unknown code leaves the earlier choice in place.
            if (info.type != 16 && TextUtils.equals(countryCode, info.countryCode)) {
                mChoose = info;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CountryInfo info = mList.get(position);
        boolean header = info.type == 16;
        holder.name.setText(header ? info.session : info.countryName);
        holder.code.setText(header ? "" : "+" + info.countryCode);
        // Only the very object held in mChoose shows as selected; an equal clone does not.
        holder.itemView.setSelected(!header && info == mChoose);
        // Headers get a null listener, so a recycled row does not keep a country's click handler.
        holder.itemView.setOnClickListener(header ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap sets mChoose without redrawing, so the highlight moves only at the next
                // bind or notify.
                mChoose = info;
                if (mListener != null) {
                    mListener.onClickItem(v, info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_country_name);
            code = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
