/*
 * Builds a dialog from a layout resource, stretched to fill the window and placed by a gravity,
 * that closes on a touch outside. The single-argument constructor uses the built-in layout, looks
 * up its title, message, lines and two buttons, and gives both buttons a dismiss action; the
 * setters then fill in or show those views. With any other constructor those view fields stay
 * null, so the null-guarded setters do nothing.
 */
package com.garvolin.contect233621.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvolin.contect233621.R;

public class CustomDialog extends Dialog {
    private Context context;
    private TextView message;
    private TextView rightTextView;
    private TextView leftTextView;
    private TextView title;
    private View grayLine;
    private View titleLine;

    public CustomDialog(Context context) {
        // 17 is Gravity.CENTER; the views can be looked up only after the chained constructor has
        // set the content view.
        this(context, R.layout.dlg_custom_view, 17);
        this.title = (TextView)this.findViewById(R.id.title);
        this.title.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleLine=this.findViewById(R.id.titleLine);
        this.grayLine=this.findViewById(R.id.grayLine);
        this.message = (TextView)this.findViewById(R.id.message);
        this.leftTextView = (TextView)this.findViewById(R.id.leftTextView);
        this.rightTextView = (TextView)this.findViewById(R.id.rightTextView);
        // Passing null installs the default listener, so either button closes the dialog until the
        // caller replaces it.
        this.setLeftClick((android.view.View.OnClickListener)null);
        this.setRightClick((android.view.View.OnClickListener)null);
    }

    public CustomDialog(Context context, int contentLayoutRes) {
        this(context, contentLayoutRes, 17);
    }

    public CustomDialog(Context context, int contentLayoutRes, int gravity) {
        this(context, contentLayoutRes, R.style.DialogTransparent, gravity);
    }

    public CustomDialog(Context context, int contentLayoutRes, int theme, int gravity) {
        super(context, theme);
        this.setContentView(contentLayoutRes);
        Window window = this.getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);
        window.setGravity(gravity);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }

    /**
     * Either way the title is hidden; true also hides the grey line and the left button, leaving
     * one button, while false shows both again.
     */
    public void setButtonOne(Boolean isDelete) {
        if (isDelete.booleanValue()) {
            this.title.setVisibility(View.GONE);
            this.grayLine.setVisibility(View.GONE);
            this.leftTextView.setVisibility(View.GONE);
        } else {
            this.title.setVisibility(View.GONE);
            this.grayLine.setVisibility(View.VISIBLE);
            this.leftTextView.setVisibility(View.VISIBLE);
        }

    }

    public void setMessage(String msg) {
        if (this.message != null && msg != null) {
            this.message.setText(msg);
        }

    }

    public void setMessage(String msg, int gravity) {
        if (this.message != null && msg != null) {
            this.message.setText(msg);
            this.message.setGravity(gravity);
        }

    }

    public void setTitleText(String msg) {
        if (this.title != null && msg != null) {
            this.title.setText(msg);
            this.title.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Unlike setTitleText, this also shows the line under the title.
     */
    public void setTitleLineVisibility(String msg) {
        if (this.title != null && msg != null) {
            this.title.setVisibility(View.VISIBLE);
            this.title.setText(msg);
            this.titleLine.setVisibility(View.VISIBLE);
        }
    }
    public void setRightText(String text) {
        if (this.rightTextView != null && text != null) {
            this.rightTextView.setText(text);
        }

    }

    public void setRightTextColor(int color) {
        // A colour of 0 is treated as no change, so a fully transparent colour cannot be set
        // through here.
        if (this.rightTextView != null && color != 0) {
            this.rightTextView.setTextColor(color);
        }

    }

    public void setLeftText(String text) {
        if (this.leftTextView != null && text != null) {
            this.leftTextView.setText(text);
        }

    }

    public void setLeftTextColor(int color) {
        if (this.leftTextView != null && color != 0) {
            this.leftTextView.setTextColor(color);
        }

    }

    /**
     * A non-null listener replaces the dismiss action, so the dialog stays open unless the
     * listener dismisses it.
     */
    public void setLeftClick(android.view.View.OnClickListener listener) {
        if (listener == null) {
            this.leftTextView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    CustomDialog.this.dismiss();
                }
            });
        } else if (this.leftTextView != null) {
            this.leftTextView.setOnClickListener(listener);
        }

    }

    /**
     * Same rules as setLeftClick, for the right button.
     */
    public void setRightClick(android.view.View.OnClickListener listener) {
        if (listener == null) {
            this.rightTextView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    CustomDialog.this.dismiss();
                }
            });
        } else if (this.rightTextView != null) {
            this.rightTextView.setOnClickListener(listener);
        }

    }
}
