/*
 * Binds the fragment_sound layout: a LinearLayout root with a RecyclerView and a
 * SwipeRefreshLayout below it. inflate builds the tree and gives the root to bind, which finds
 * both children by id and passes them to the private constructor. The first child not found ends
 * bind with a NullPointerException naming that id, and no binding is created.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class FragmentSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewSound;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutSound;

  private FragmentSoundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewSound, @NonNull SwipeRefreshLayout swipeLayoutSound) {
    this.rootView = rootView;
    this.recyclerviewSound = recyclerviewSound;
    this.swipeLayoutSound = swipeLayoutSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when attachToParent is true,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The list is looked up before the refresh layout, so if both are missing the message names
    // recyclerview_sound.
    missingId: {
      id = R.id.recyclerview_sound;
      RecyclerView recyclerviewSound = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSound == null) {
        break missingId;
      }

      id = R.id.swipeLayout_sound;
      SwipeRefreshLayout swipeLayoutSound = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutSound == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentSoundBinding((LinearLayout) rootView, recyclerviewSound, swipeLayoutSound);
    }
    // Only a break reaches this point, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
