/*
 * Binds the fragment_forum layout, a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate creates the tree and hands the root to bind, which finds both
 * children by id and stores them with the root in final fields. A missing child stops bind with a
 * NullPointerException naming that id; the private constructor leaves bind as the only way to get
 * an instance.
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

public final class FragmentForumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewForum;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutForum;

  private FragmentForumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewForum, @NonNull SwipeRefreshLayout swipeLayoutForum) {
    this.rootView = rootView;
    this.recyclerviewForum = recyclerviewForum;
    this.swipeLayoutForum = swipeLayoutForum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; attaching is done by hand just below,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The list is checked before the refresh layout, so when both are absent the exception names
    // recyclerview_forum.
    missingId: {
      id = R.id.recyclerview_forum;
      RecyclerView recyclerviewForum = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewForum == null) {
        break missingId;
      }

      id = R.id.swipeLayout_forum;
      SwipeRefreshLayout swipeLayoutForum = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutForum == null) {
        break missingId;
      }

      // Casting the root is the last step; a non-LinearLayout root throws ClassCastException once
      // both children have been found.
      return new FragmentForumBinding((LinearLayout) rootView, recyclerviewForum,
          swipeLayoutForum);
    }
    // Runs only after a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
