package com.garvolin.contect233621.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.garvolin.contect233621.databinding.ItemAlertbuttonBinding;
import com.garvolin.contect233621.databinding.LayoutAlertviewActionsheetBinding;
import com.garvolin.contect233621.databinding.LayoutAlertviewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * iOS-style action sheet laid over the activity: an optional title and message, the destructive
 * buttons (in red) then the other buttons, and a separate cancel button. The listener gets the
 * button's position in that list, or CANCEL_POSITION for cancel; a tap outside dismisses it.
 */
public class AlertView {
    /**
     * Never a valid row index, since rows start at 0.
     */
    public static final int CANCEL_POSITION = -1;
    private static final int DESTRUCTIVE_COLOR = Color.parseColor("#FF3B30");

    public enum Style {
        ActionSheet
    }

    public interface OnItemClickListener {
        void onItemClick(Object alertView, int position);
    }

    private final Context context;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive;
    private final List<String> buttons = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;
    private ViewGroup decorView;
    private LayoutAlertviewBinding rootBinding;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        // Arrays.asList is a fixed-size list backed by the caller's array; it is only read here.
        this.destructive = destructive == null ? new ArrayList<>() : Arrays.asList(destructive);
        // Destructive buttons go first, so getView can tell them apart by position <
        // destructive.size().
        this.buttons.addAll(this.destructive);
        if (others != null) {
            this.buttons.addAll(Arrays.asList(others));
        }
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        // Calling show while already showing does nothing.
        if (rootBinding != null) {
            return;
        }
        // The context must be an Activity; any other context fails this cast.
        decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Not attached yet; the root is added to the content view last, after all wiring.
        rootBinding = LayoutAlertviewBinding.inflate(inflater, decorView, false);
        LayoutAlertviewActionsheetBinding sheet = LayoutAlertviewActionsheetBinding.inflate(inflater, rootBinding.contentContainer, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootBinding.contentContainer.addView(sheet.getRoot(), params);

        sheet.tvAlertTitle.setText(title);
        sheet.tvAlertTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        sheet.tvAlertMsg.setText(msg);
        sheet.tvAlertMsg.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        // The header is hidden only when both title and message are null.
        sheet.loAlertHeader.setVisibility(title == null && msg == null ? View.GONE : View.VISIBLE);
        sheet.tvAlertCancel.setText(cancel);
        // With cancel null there is no cancel button; the sheet closes only by a row or a tap
        // outside.
        sheet.tvAlertCancel.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        sheet.tvAlertCancel.setOnClickListener(v -> choose(CANCEL_POSITION));
        sheet.alertButtonListView.setAdapter(new ButtonAdapter());
        // Positions index the combined list: destructive buttons first, then the others.
        sheet.alertButtonListView.setOnItemClickListener((parent, view, position, id) -> choose(position));
        // Dismissing by an outside tap does not call the listener.
        rootBinding.outmostContainer.setOnClickListener(v -> dismiss());
        // The clickable sheet takes taps on its own area, so they do not reach outmostContainer
        // and close the sheet.
        sheet.getRoot().setClickable(true);
        decorView.addView(rootBinding.getRoot());
    }

    public void dismiss() {
        if (rootBinding != null) {
            decorView.removeView(rootBinding.getRoot());
            rootBinding = null;
        }
    }

    private void choose(int position) {
        // Closed before the listener runs, so the listener may call show again.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    private class ButtonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return buttons.size();
        }

        @Override
        public Object getItem(int position) {
            return buttons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // a handful of rows: each is inflated fresh, so no colour carries over
            ItemAlertbuttonBinding item = ItemAlertbuttonBinding.inflate(LayoutInflater.from(context), parent, false);
            item.tvAlert.setText(buttons.get(position));
            // Valid only because the constructor put the destructive buttons at the start of the
            // list.
            if (position < destructive.size()) {
                item.tvAlert.setTextColor(DESTRUCTIVE_COLOR);
            }
            // item.view is hidden on the first row only.
            item.view.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return item.getRoot();
        }
    }
}
