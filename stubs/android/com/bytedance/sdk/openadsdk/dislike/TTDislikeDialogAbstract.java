// Stand-in for the ByteDance/Pangle ads SDK's TTDislikeDialogAbstract (library not served): base of an app-made dislike
// dialog; it shows the subclass's layout with the subclass's layout params.
package com.bytedance.sdk.openadsdk.dislike;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /** Ids of the TTDislikeListViews in the layout (the SDK watches their clicks). */
    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTTDislikeListViewIds is never read here, so item clicks in those lists go unwatched,
        // unlike the SDK.
        setContentView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null), getLayoutParams());
    }
}
