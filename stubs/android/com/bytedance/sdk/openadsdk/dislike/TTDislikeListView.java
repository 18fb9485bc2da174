// Stand-in for the ByteDance/Pangle ads SDK's TTDislikeListView (library not served): the list of dislike reasons in a
// custom dislike dialog; the SDK only watches its item clicks, so here it is a plain ListView.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {
    public TTDislikeListView(Context context) {
        super(context);
    }

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
