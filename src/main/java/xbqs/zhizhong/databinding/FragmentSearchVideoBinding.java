/*
 * Binds the fragment_search_video layout: a FrameLayout root and one RecyclerView found below it
 * by id. inflate builds the tree and passes the root to bind, which finds the list and stores both
 * in final fields through the private constructor. If the list is absent, bind throws a
 * NullPointerException naming recyclerview_video.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class FragmentSearchVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewVideo;

  private FragmentSearchVideoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewVideo) {
    this.rootView = rootView;
    this.recyclerviewVideo = recyclerviewVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent only provides layout params, and the root is added
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is stored before the lookup so a missing view can be reported by name after the
    // break.
    missingId: {
      id = R.id.recyclerview_video;
      RecyclerView recyclerviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVideo == null) {
        break missingId;
      }

      // The FrameLayout cast runs last; any other root type throws ClassCastException, not the
      // missing-view message.
      return new FragmentSearchVideoBinding((FrameLayout) rootView, recyclerviewVideo);
    }
    // Reached only through the break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
