/*
 * Binds the fragment_audio_current layout under a LinearLayout root: an inner LinearLayout,
 * audioCurentPlayAll, two XBQSIconFontView controls, a downFileSize text and a RecyclerView.
 * inflate creates the tree and passes it to bind. bind resolves the five children in declaration
 * order. It either returns a holder with every field set or throws naming the first id it cannot
 * find, and the holder never changes after construction.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class FragmentAudioCurrentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout, so the view with id audio_curent_play_all must be a LinearLayout or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout audioCurentPlayAll;

  /**
   * XBQSIconFontView comes from the xbqs.zhizhong.utils package; bind requires the view under
   * audio_del_all to be of that class.
   */
  @NonNull
  public final XBQSIconFontView audioDelAll;

  @NonNull
  public final XBQSIconFontView audioPlayType;

  @NonNull
  public final TextView downFileSize;

  @NonNull
  public final RecyclerView recyclerviewCurrentAudio;

  /**
   * Private; bind is the only way to create an instance.
   */
  private FragmentAudioCurrentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioCurentPlayAll, @NonNull XBQSIconFontView audioDelAll,
      @NonNull XBQSIconFontView audioPlayType, @NonNull TextView downFileSize,
      @NonNull RecyclerView recyclerviewCurrentAudio) {
    this.rootView = rootView;
    this.audioCurentPlayAll = audioCurentPlayAll;
    this.audioDelAll = audioDelAll;
    this.audioPlayType = audioPlayType;
    this.downFileSize = downFileSize;
    this.recyclerviewCurrentAudio = recyclerviewCurrentAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root pointing at this layout's own root view, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_audio_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioCurrentBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so if both audio_curent_play_all and down_file_size are
      // missing, only the first is reported.
      id = R.id.audio_curent_play_all;
      LinearLayout audioCurentPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (audioCurentPlayAll == null) {
        break missingId;
      }

      id = R.id.audio_del_all;
      XBQSIconFontView audioDelAll = ViewBindings.findChildViewById(rootView, id);
      if (audioDelAll == null) {
        break missingId;
      }

      id = R.id.audio_play_type;
      XBQSIconFontView audioPlayType = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayType == null) {
        break missingId;
      }

      id = R.id.down_file_size;
      TextView downFileSize = ViewBindings.findChildViewById(rootView, id);
      if (downFileSize == null) {
        break missingId;
      }

      id = R.id.recyclerview_current_audio;
      RecyclerView recyclerviewCurrentAudio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCurrentAudio == null) {
        break missingId;
      }

      return new FragmentAudioCurrentBinding((LinearLayout) rootView, audioCurentPlayAll,
          audioDelAll, audioPlayType, downFileSize, recyclerviewCurrentAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
