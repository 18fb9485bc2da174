/*
 * Binds the item_point row: a LinearLayout root with three TextViews for a button label, a
 * description and a title. inflate builds the tree and passes its root to bind. bind looks up each
 * text view by id in a fixed order and constructs the binding only after all three are found.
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

public final class ItemPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pointBt;

  @NonNull
  public final TextView pointDescription;

  @NonNull
  public final TextView pointTitle;

  private ItemPointBinding(@NonNull LinearLayout rootView, @NonNull TextView pointBt,
      @NonNull TextView pointDescription, @NonNull TextView pointTitle) {
    this.rootView = rootView;
    this.pointBt = pointBt;
    this.pointDescription = pointDescription;
    this.pointTitle = pointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the inflater returns
    // the inflated view for bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each null result breaks to the throw below, skipping the constructor, with id left at the
    // lookup that failed. For example, if point_bt and point_description exist but point_title
    // does not, id equals R.id.point_title.
    missingId: {
      id = R.id.point_bt;
      TextView pointBt = ViewBindings.findChildViewById(rootView, id);
      if (pointBt == null) {
        break missingId;
      }

      id = R.id.point_description;
      TextView pointDescription = ViewBindings.findChildViewById(rootView, id);
      if (pointDescription == null) {
        break missingId;
      }

      id = R.id.point_title;
      TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemPointBinding((LinearLayout) rootView, pointBt, pointDescription, pointTitle);
    }
    // getResourceName converts the int id to its package:type/name string, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
