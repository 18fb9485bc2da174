/*
 * Binds the fragment_search_audio layout: a FrameLayout root and one RecyclerView found below it
 * by id. inflate builds the tree and passes the root to bind, which finds the list and stores both
 * in final fields through the private constructor. If the list is missing, bind throws a
 * NullPointerException naming recyclerview_audio.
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

public final class FragmentSearchAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewAudio;

  private FragmentSearchAudioBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewAudio) {
    this.rootView = rootView;
    this.recyclerviewAudio = recyclerviewAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only provides layout params, and the root is
    // added below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is stored before the lookup so the failure path below can name it.
    missingId: {
      id = R.id.recyclerview_audio;
      RecyclerView recyclerviewAudio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAudio == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup; a root of another type throws
      // ClassCastException even when the list exists.
      return new FragmentSearchAudioBinding((FrameLayout) rootView, recyclerviewAudio);
    }
    // Reached only by the break; turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
