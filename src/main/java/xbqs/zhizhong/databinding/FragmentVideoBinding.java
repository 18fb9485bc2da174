/*
 * Binds the fragment_video layout: a LinearLayout root with a RecyclerView and a
 * SwipeRefreshLayout below it. inflate creates the tree and passes the root to bind, which looks
 * up both children by id and stores them with the root through the private constructor. A missing
 * child makes bind throw a NullPointerException naming the first id not found.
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

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewVideo;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutVideo;

  private FragmentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewVideo, @NonNull SwipeRefreshLayout swipeLayoutVideo) {
    this.rootView = rootView;
    this.recyclerviewVideo = recyclerviewVideo;
    this.swipeLayoutVideo = swipeLayoutVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; the parent gives layout params, and the root is added
    // below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for the message: with both children absent, the break happens at
    // recyclerview_video and the refresh layout is never looked up.
    missingId: {
      id = R.id.recyclerview_video;
      RecyclerView recyclerviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVideo == null) {
        break missingId;
      }

      id = R.id.swipeLayout_video;
      SwipeRefreshLayout swipeLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutVideo == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step; another root type throws ClassCastException after
      // both lookups succeed.
      return new FragmentVideoBinding((LinearLayout) rootView, recyclerviewVideo, swipeLayoutVideo);
    }
    // Reached only by a break; id holds the failed lookup's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
