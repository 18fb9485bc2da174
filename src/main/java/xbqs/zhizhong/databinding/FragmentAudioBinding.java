/*
 * Holds the fragment_audio layout's RecyclerView and SwipeRefreshLayout beneath a LinearLayout
 * root. inflate builds the tree and passes it to bind. bind finds recyclerview_audio, then
 * swipeLayout_audio. It either returns both in a new holder or throws naming the first absent id.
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

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so if both ids are missing the error names recyclerview_audio.
   */
  @NonNull
  public final RecyclerView recyclerviewAudio;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutAudio;

  private FragmentAudioBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewAudio, @NonNull SwipeRefreshLayout swipeLayoutAudio) {
    this.rootView = rootView;
    this.recyclerviewAudio = recyclerviewAudio;
    this.swipeLayoutAudio = swipeLayoutAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the root's layout params; attachment happens below and only when
    // asked, and asking with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerview_audio;
      RecyclerView recyclerviewAudio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAudio == null) {
        break missingId;
      }

      id = R.id.swipeLayout_audio;
      SwipeRefreshLayout swipeLayoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutAudio == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAudioBinding((LinearLayout) rootView, recyclerviewAudio,
          swipeLayoutAudio);
    }
    // getResourceName gives the full package:id/name form of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
