/*
 * Wraps the item_express_ad layout, whose root FrameLayout is also exposed as expressContainerAd,
 * so getRoot and that field return the same view. inflate builds the tree and passes it to bind.
 * bind checks for null and casts the root instead of searching for children.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xbqs.zhizhong.R;

public final class ItemExpressAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout expressContainerAd;

  private ItemExpressAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout expressContainerAd) {
    this.rootView = rootView;
    this.expressContainerAd = expressContainerAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpressAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here. Attaching happens below, so the inflated view,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_express_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressAdBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself; a root of any other type makes this cast throw
    // ClassCastException.
    FrameLayout expressContainerAd = (FrameLayout) rootView;

    return new ItemExpressAdBinding((FrameLayout) rootView, expressContainerAd);
  }
}
