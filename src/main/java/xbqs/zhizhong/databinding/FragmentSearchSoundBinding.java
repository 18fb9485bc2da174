/*
 * Binds the fragment_search_sound layout: a LinearLayout root and one RecyclerView found below it
 * by id. inflate creates the tree and hands the root to bind, which finds the list and passes both
 * to the private constructor. If the list is missing, bind throws a NullPointerException naming
 * recyclerview_sound.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class FragmentSearchSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewSound;

  private FragmentSearchSoundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewSound) {
    this.rootView = rootView;
    this.recyclerviewSound = recyclerviewSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params but is not attached during inflation; the step below adds the
    // root when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // One lookup only; the id is set first so the break carries it to the error path.
    missingId: {
      id = R.id.recyclerview_sound;
      RecyclerView recyclerviewSound = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSound == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the lookup has
      // succeeded.
      return new FragmentSearchSoundBinding((LinearLayout) rootView, recyclerviewSound);
    }
    // Runs only after the break, with id still holding recyclerview_sound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
