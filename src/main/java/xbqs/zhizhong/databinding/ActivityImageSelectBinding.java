/*
 * Binds the activity_image_select layout, resolving a Button and a RecyclerView under its
 * LinearLayout root. inflate builds the tree without letting the inflater attach it and hands it
 * to bind. bind returns a binding only if both views are found, checking the button first.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class ActivityImageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSelectPhoto;

  @NonNull
  public final RecyclerView recyclerMain;

  private ActivityImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSelectPhoto, @NonNull RecyclerView recyclerMain) {
    this.rootView = rootView;
    this.btSelectPhoto = btSelectPhoto;
    this.recyclerMain = recyclerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both ids are absent, only bt_selectPhoto is reported, because the break happens before
      // recycler_main is searched.
      id = R.id.bt_selectPhoto;
      Button btSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btSelectPhoto == null) {
        break missingId;
      }

      id = R.id.recycler_main;
      RecyclerView recyclerMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMain == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new ActivityImageSelectBinding((LinearLayout) rootView, btSelectPhoto, recyclerMain);
    }
    // Reached only after a break; id still holds the missing view's id, which getResourceName
    // turns into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
