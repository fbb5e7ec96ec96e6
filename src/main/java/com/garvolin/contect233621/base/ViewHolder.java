/*
 * Holder pattern for adapter rows. A new holder inflates the row layout and stores itself as the
 * root's tag. get returns that stored holder when a recycled view is passed in, and child lookups
 * are cached by id.
 */
package com.garvolin.contect233621.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public class ViewHolder {

    //存放item所有控件view的集合
    private SparseArray<View> views = new SparseArray<>();

    private View convertView;

    public ViewHolder(Context context, int layoutId) {
        // Inflated without a parent, so the layout params declared on the root are not applied.
        convertView = LayoutInflater.from(context).inflate(layoutId, null);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must come from this class, since its tag is cast to ViewHolder;
     * layoutId is ignored on reuse, so one adapter should use a single row layout.
     */
    public static ViewHolder get(Context context, View convertView, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    //通过view的R文件id获取对应控件并返回
    public <T extends View> T findViewById(int viewId) {
        // Caches each view it finds by id so repeated calls skip the tree search; the cast to T is
        // unchecked.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    //返回item对应的布局对象
    public View getConvertView() {
        return convertView;
    }
}
