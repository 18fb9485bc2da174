/*
 * Binds the sound_public_popup_layout layout to seven views under a LinearLayout root. They are
 * two time text views, a seek bar, a play view, a button, a close view and a title edit text.
 * inflate creates the tree and hands its root to bind. bind looks up each view by id in a fixed
 * order. The holder is built only if all seven are present. Otherwise bind throws a
 * NullPointerException naming the first id not found, and later views are not searched.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class SoundPublicPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this and audioPlayDeution are plain TextViews; the binding sets no text on them, so the
   * shown values come from the layout until a caller changes them.
   */
  @NonNull
  public final TextView audioPlayCurrentTimeId;

  @NonNull
  public final TextView audioPlayDeution;

  /**
   * Only the reference is kept; no listener, range or progress is set on the seek bar in this
   * class.
   */
  @NonNull
  public final SeekBar audioPlaySeekbarId;

  @NonNull
  public final XBQSIconFontView soundIconPlay;

  @NonNull
  public final Button soundPublic;

  @NonNull
  public final XBQSIconFontView soundPublicClose;

  /**
   * An EditText, so callers read the typed title from it; the binding does not read or check its
   * contents.
   */
  @NonNull
  public final EditText soundPublicTitle;

  private SoundPublicPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioPlayCurrentTimeId, @NonNull TextView audioPlayDeution,
      @NonNull SeekBar audioPlaySeekbarId, @NonNull XBQSIconFontView soundIconPlay,
      @NonNull Button soundPublic, @NonNull XBQSIconFontView soundPublicClose,
      @NonNull EditText soundPublicTitle) {
    this.rootView = rootView;
    this.audioPlayCurrentTimeId = audioPlayCurrentTimeId;
    this.audioPlayDeution = audioPlayDeution;
    this.audioPlaySeekbarId = audioPlaySeekbarId;
    this.soundIconPlay = soundIconPlay;
    this.soundPublic = soundPublic;
    this.soundPublicClose = soundPublicClose;
    this.soundPublicTitle = soundPublicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundPublicPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundPublicPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind; the parent, if given, only shapes the
    // root's layout params until the optional addView.
    View root = inflater.inflate(R.layout.sound_public_popup_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundPublicPopupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in declaration order, from the current time view to the title edit
    // text. The first null breaks out with id set to that view.
    missingId: {
      id = R.id.audio_play_currentTime_id;
      TextView audioPlayCurrentTimeId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayCurrentTimeId == null) {
        break missingId;
      }

      id = R.id.audio_play_deution;
      TextView audioPlayDeution = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayDeution == null) {
        break missingId;
      }

      id = R.id.audio_play_seekbar_id;
      SeekBar audioPlaySeekbarId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlaySeekbarId == null) {
        break missingId;
      }

      id = R.id.sound_icon_play;
      XBQSIconFontView soundIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (soundIconPlay == null) {
        break missingId;
      }

      // For example, if sound_public is missing, id holds that value when the break runs. The
      // close view and title are not looked up, and only sound_public is named.
      id = R.id.sound_public;
      Button soundPublic = ViewBindings.findChildViewById(rootView, id);
      if (soundPublic == null) {
        break missingId;
      }

      id = R.id.sound_public_close;
      XBQSIconFontView soundPublicClose = ViewBindings.findChildViewById(rootView, id);
      if (soundPublicClose == null) {
        break missingId;
      }

      id = R.id.sound_public_title;
      EditText soundPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (soundPublicTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new SoundPublicPopupLayoutBinding((LinearLayout) rootView, audioPlayCurrentTimeId,
          audioPlayDeution, audioPlaySeekbarId, soundIconPlay, soundPublic, soundPublicClose,
          soundPublicTitle);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
