/*
 * Binds the fragment_home layout: its LinearLayout root, exposed again as homeLiId, and one
 * RecyclerView found below it by id. inflate builds the tree and passes it to bind, which casts
 * the root, looks up the list and hands both to the private constructor. rootView and homeLiId
 * refer to the same view object, so changes through either field affect one view.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeLiId;

  @NonNull
  public final RecyclerView recyclerviewHome;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeLiId,
      @NonNull RecyclerView recyclerviewHome) {
    this.rootView = rootView;
    this.homeLiId = homeLiId;
    this.recyclerviewHome = recyclerviewHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent on its own; the block below adds the root only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast runs before any lookup. A wrong root type fails with ClassCastException,
      // not with the missing-view message.
      LinearLayout homeLiId = (LinearLayout) rootView;

      // The only lookup by id; if the list is absent, the break leaves id set to
      // recyclerview_home.
      id = R.id.recyclerview_home;
      RecyclerView recyclerviewHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHome == null) {
        break missingId;
      }

      // rootView is cast once more for the constructor, so the root argument and homeLiId are the
      // same reference.
      return new FragmentHomeBinding((LinearLayout) rootView, homeLiId, recyclerviewHome);
    }
    // Reached only from the break above, so the message always names the recycler view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
