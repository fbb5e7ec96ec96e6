/*
 * Edit text that hands the clipboard text to a callback when the user picks paste from the text
 * context menu. The callback runs before the superclass performs the paste, and other menu items
 * pass straight through.
 */
package com.garvolin.contect233621.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    private Context mContext;

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Uses the context stored by the constructors.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (id == android.R.id.paste) {
            if (onPaste!=null) {
                onPaste.onPaste(clipboard.getText().toString());
            }
        }
        // The superclass still performs the actual paste after the callback.
        return super.onTextContextMenuItem(id);
    }

    public onPasteCallBack onPaste;

    public void setOnPaste(onPasteCallBack onPaste) {
        this.onPaste = onPaste;
    }

    public interface onPasteCallBack {
        void onPaste(String content);
    }
}
