/*
 * Wraps the fragment_point layout, whose root is a RecyclerView, so bind does no lookup by id.
 * inflate builds the view and bind casts it; getRoot and pointRecyclerview both return that same
 * object.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xbqs.zhizhong.R;

public final class FragmentPointBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView pointRecyclerview;

  private FragmentPointBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView pointRecyclerview) {
    this.rootView = rootView;
    this.pointRecyclerview = pointRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when attachToParent is
    // true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointBinding bind(@NonNull View rootView) {
    // No lookup can fail first here, and casting null succeeds in Java, so without this check a
    // null root would give a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView throws ClassCastException here; there is no missing-view
    // message.
    RecyclerView pointRecyclerview = (RecyclerView) rootView;

    return new FragmentPointBinding((RecyclerView) rootView, pointRecyclerview);
  }
}
