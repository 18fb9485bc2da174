/*
 * Wraps the fragment_gift layout, whose root is itself a RecyclerView, so bind does no lookup by
 * id. inflate builds the view and bind casts it; getRoot and giftRecyclerview both return that
 * same object.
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

public final class FragmentGiftBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView giftRecyclerview;

  private FragmentGiftBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView giftRecyclerview) {
    this.rootView = rootView;
    this.giftRecyclerview = giftRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is added by hand below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftBinding bind(@NonNull View rootView) {
    // With no lookup to fail first, a null root would pass both casts and build a binding with
    // null fields, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException; this class has no missing-view message.
    RecyclerView giftRecyclerview = (RecyclerView) rootView;

    return new FragmentGiftBinding((RecyclerView) rootView, giftRecyclerview);
  }
}
