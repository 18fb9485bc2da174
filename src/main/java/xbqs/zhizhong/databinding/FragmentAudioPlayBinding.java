/*
 * Gives typed access to the fragment_audio_play layout: three XBQSIconFontView controls, three
 * texts and a RecyclerView under a LinearLayout root. Callers either inflate it or pass an
 * existing tree to bind. bind finds all seven children in a fixed order and either builds a holder
 * that never changes or throws naming the first absent id. The ids audio_del_all, audio_play_type
 * and recyclerview_current_audio also appear in FragmentAudioCurrentBinding's lookups, but each
 * binding searches only the root it is given.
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

public final class FragmentAudioPlayBinding implements ViewBinding {
  /**
   * bind fixes the root as a LinearLayout, so getRoot can return that type without a cast at the
   * call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView audioCollect;

  @NonNull
  public final XBQSIconFontView audioDelAll;

  @NonNull
  public final TextView audioPlayDown;

  @NonNull
  public final TextView audioPlayNumber;

  @NonNull
  public final XBQSIconFontView audioPlayType;

  @NonNull
  public final TextView audioPlayTypeText;

  @NonNull
  public final RecyclerView recyclerviewCurrentAudio;

  private FragmentAudioPlayBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView audioCollect, @NonNull XBQSIconFontView audioDelAll,
      @NonNull TextView audioPlayDown, @NonNull TextView audioPlayNumber,
      @NonNull XBQSIconFontView audioPlayType, @NonNull TextView audioPlayTypeText,
      @NonNull RecyclerView recyclerviewCurrentAudio) {
    // Plain field assignments; no view is configured here, so listeners and content are left to
    // the caller.
    this.rootView = rootView;
    this.audioCollect = audioCollect;
    this.audioDelAll = audioDelAll;
    this.audioPlayDown = audioPlayDown;
    this.audioPlayNumber = audioPlayNumber;
    this.audioPlayType = audioPlayType;
    this.audioPlayTypeText = audioPlayTypeText;
    this.recyclerviewCurrentAudio = recyclerviewCurrentAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so getRoot() starts out detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachRoot false and then calling addView keeps getRoot tied to the inflated
    // layout even when a parent is given; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_collect;
      XBQSIconFontView audioCollect = ViewBindings.findChildViewById(rootView, id);
      if (audioCollect == null) {
        break missingId;
      }

      id = R.id.audio_del_all;
      XBQSIconFontView audioDelAll = ViewBindings.findChildViewById(rootView, id);
      if (audioDelAll == null) {
        break missingId;
      }

      id = R.id.audio_play_down;
      TextView audioPlayDown = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayDown == null) {
        break missingId;
      }

      id = R.id.audio_play_number;
      TextView audioPlayNumber = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayNumber == null) {
        break missingId;
      }

      id = R.id.audio_play_type;
      XBQSIconFontView audioPlayType = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayType == null) {
        break missingId;
      }

      // audio_play_type_text is checked after audio_play_type, so a missing icon is reported
      // before a missing text.
      id = R.id.audio_play_type_text;
      TextView audioPlayTypeText = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayTypeText == null) {
        break missingId;
      }

      id = R.id.recyclerview_current_audio;
      RecyclerView recyclerviewCurrentAudio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCurrentAudio == null) {
        break missingId;
      }

      return new FragmentAudioPlayBinding((LinearLayout) rootView, audioCollect, audioDelAll,
          audioPlayDown, audioPlayNumber, audioPlayType, audioPlayTypeText, recyclerviewCurrentAudio);
    }
    // On this path id still names the lookup that broke out; for example, a missing
    // audio_play_number yields a message ending in id/audio_play_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
