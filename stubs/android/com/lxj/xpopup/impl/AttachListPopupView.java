// Stand-in for XPopup's AttachListPopupView (library not served): a menu next to atView, one row per
// entry with its icon (iconIds[i], if given) and the contentGravity; a tap calls the listener
// with the row, then the popup closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;
    private final int contentGravity;

    public AttachListPopupView(@NonNull Context context, String[] data, int[] iconIds, OnSelectListener selectListener,
                               int contentGravity) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
        this.contentGravity = contentGravity;
    }

    /** Adds the rows of data to list; shared with CenterListPopupView. */
    static void addRows(BasePopupView popup, LinearLayout list, String[] data, int[] iconIds, int gravity,
                        OnSelectListener listener) {
        int pad = (int) (12 * popup.getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            TextView row = new TextView(popup.getContext());
            row.setText(data[i]);
            row.setTextColor(Color.DKGRAY);
            row.setGravity(gravity);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setCompoundDrawablePadding(pad);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
                // The stub always closes the popup after a tap; XPopup closes it only when the
                // builder's autoDismiss option is on, which is its default.
                popup.dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addRows(this, list, data, iconIds, contentGravity, selectListener);
        getPopupContentView().addView(list);
    }
}
