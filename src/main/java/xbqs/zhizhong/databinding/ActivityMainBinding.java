/*
 * Wraps the main screen's layout, whose root view is itself a DrawerLayout, so bind needs no child
 * lookups. The inflate methods inflate that layout and pass it to bind, which only checks for null
 * and casts.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import xbqs.zhizhong.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout idDrawerLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout idDrawerLayout) {
    this.rootView = rootView;
    this.idDrawerLayout = idDrawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass through the casts unnoticed, because casting null
    // succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The drawer field and the root are the same object; the cast throws ClassCastException if the
    // root is any other view type.
    DrawerLayout idDrawerLayout = (DrawerLayout) rootView;

    return new ActivityMainBinding((DrawerLayout) rootView, idDrawerLayout);
  }
}
