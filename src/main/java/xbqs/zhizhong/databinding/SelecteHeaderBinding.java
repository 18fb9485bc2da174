/*
 * Binds the selecte_header layout, whose LinearLayout root is also exposed as gridLayoutSelectId,
 * to four numbered text views. inflate creates the tree and hands its root to bind. bind takes the
 * container from the root and then finds select_text_id1 through select_text_id4 by id. A missing
 * text view makes bind throw a NullPointerException naming it, instead of returning a holder with
 * a gap.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class SelecteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns both from the root view.
   */
  @NonNull
  public final LinearLayout gridLayoutSelectId;

  @NonNull
  public final TextView selectTextId1;

  @NonNull
  public final TextView selectTextId2;

  @NonNull
  public final TextView selectTextId3;

  @NonNull
  public final TextView selectTextId4;

  private SelecteHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gridLayoutSelectId, @NonNull TextView selectTextId1,
      @NonNull TextView selectTextId2, @NonNull TextView selectTextId3,
      @NonNull TextView selectTextId4) {
    this.rootView = rootView;
    this.gridLayoutSelectId = gridLayoutSelectId;
    this.selectTextId1 = selectTextId1;
    this.selectTextId2 = selectTextId2;
    this.selectTextId3 = selectTextId3;
    this.selectTextId4 = selectTextId4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelecteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelecteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the layout root comes back and goes to bind; the parent only supplies layout
    // params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.selecte_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelecteHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so it cannot be reported
      // missing. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout gridLayoutSelectId = (LinearLayout) rootView;

      // The text views are checked from 1 to 4, and the first missing one stops the search. For
      // example, if select_text_id3 is absent, the break leaves id at that value and
      // select_text_id4 is never looked up.
      id = R.id.select_text_id1;
      TextView selectTextId1 = ViewBindings.findChildViewById(rootView, id);
      if (selectTextId1 == null) {
        break missingId;
      }

      id = R.id.select_text_id2;
      TextView selectTextId2 = ViewBindings.findChildViewById(rootView, id);
      if (selectTextId2 == null) {
        break missingId;
      }

      id = R.id.select_text_id3;
      TextView selectTextId3 = ViewBindings.findChildViewById(rootView, id);
      if (selectTextId3 == null) {
        break missingId;
      }

      id = R.id.select_text_id4;
      TextView selectTextId4 = ViewBindings.findChildViewById(rootView, id);
      if (selectTextId4 == null) {
        break missingId;
      }

      return new SelecteHeaderBinding((LinearLayout) rootView, gridLayoutSelectId, selectTextId1,
          selectTextId2, selectTextId3, selectTextId4);
    }
    // The message carries the full resource name of the id from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
