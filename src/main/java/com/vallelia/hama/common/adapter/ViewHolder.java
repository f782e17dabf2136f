/*
 * Inflates a list-item layout once, stores the holder as the root view's tag, and caches child
 * views by id so a ListView or GridView adapter can reuse both the row and its lookups. An adapter
 * passes its recycled convertView to get: a null one gets a new holder, and any other has its
 * holder read back from the tag. getView finds each child once, and the setters cast that cached
 * child to TextView or ImageView before setting text or images.
 */
package com.vallelia.hama.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: ListView、GridView等Adapter的viewHolder
 */
public class ViewHolder {
    /**
     * Child views keyed by view id, filled lazily by getView.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mViews = new SparseArray<View>();
        // attachToRoot is false so the parent's layout params apply while the adapter adds the
        // row; the tag set next lets get recover this holder from a recycled row.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * Later getView calls look children up again with findViewById.
     */
    public void clear() {
        mViews.clear();
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }

        // The convertView must have been inflated here: a tag of another type makes this cast
        // throw ClassCastException, and a missing tag returns null.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, so later calls for it search again.
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) view;
    }

    public View getConverView() {
        return mConvertView;
    }

    /**
     * 设置string
     *
     * @param viewId
     * @param str
     */
    public void setString(int viewId, String str) {
        ((TextView) getView(viewId)).setText(str);
    }

    /**
     * 设置String
     *
     * @param viewId
     * @param strId
     */
    public void setString(int viewId, int strId) {
        ((TextView) getView(viewId)).setText(strId);
    }

    /**
     * 设置背景
     *
     * @param viewId
     * @param resId
     */
    public void setBackgroundResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setBackgroundResource(resId);
    }

    /**
     * 设置图片
     *
     * @param imgId
     * @param bitmap
     */
    public void setImageBitmap(int imgId, Bitmap bitmap) {
        ((ImageView) getView(imgId)).setImageBitmap(bitmap);
    }

    /**
     * 设置背景
     *
     * @param imgId
     * @param drawable
     */
    public void setBackground(int imgId, Drawable drawable) {
        ((ImageView) getView(imgId)).setBackground(drawable);
    }

    /**
     * 设置图片
     *
     * @param imgId
     * @param resId
     */
    public void setImageResource(int imgId, int resId) {
        ((ImageView) getView(imgId)).setImageResource(resId);
    }

}
