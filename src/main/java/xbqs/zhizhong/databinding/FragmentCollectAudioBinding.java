/*
 * Binds the views of the fragment_collect_audio layout to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up four child views by id and gives
 * them to the private constructor. Every field is final and set only there, so an instance can
 * only come from bind, either directly or through inflate. If any child is absent, bind stops at
 * that view and throws a NullPointerException that names its resource.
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

public final class FragmentCollectAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView audioAllPlay;

  @NonNull
  public final LinearLayout audioCurentPlayAll;

  @NonNull
  public final TextView audioPlayNumber;

  @NonNull
  public final RecyclerView recyclerviewAudio;

  private FragmentCollectAudioBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView audioAllPlay, @NonNull LinearLayout audioCurentPlayAll,
      @NonNull TextView audioPlayNumber, @NonNull RecyclerView recyclerviewAudio) {
    this.rootView = rootView;
    this.audioAllPlay = audioAllPlay;
    this.audioCurentPlayAll = audioCurentPlayAll;
    this.audioPlayNumber = audioPlayNumber;
    this.recyclerviewAudio = recyclerviewAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root stands alone until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params and
    // attaching happens below; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_collect_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view.
    // Lookups run in order, so only the first absent view of the four is reported.
    missingId: {
      id = R.id.audio_all_play;
      XBQSIconFontView audioAllPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioAllPlay == null) {
        break missingId;
      }

      id = R.id.audio_curent_play_all;
      LinearLayout audioCurentPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (audioCurentPlayAll == null) {
        break missingId;
      }

      id = R.id.audio_play_number;
      TextView audioPlayNumber = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayNumber == null) {
        break missingId;
      }

      id = R.id.recyclerview_audio;
      RecyclerView recyclerviewAudio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAudio == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentCollectAudioBinding((LinearLayout) rootView, audioAllPlay,
          audioCurentPlayAll, audioPlayNumber, recyclerviewAudio);
    }
    // Reached only through a break, so id holds a real layout id; its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
