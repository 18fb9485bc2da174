/*
 * Binds R.layout.activity_sound to twenty typed view fields plus a private root. inflate creates
 * the tree and, if asked, attaches it to a parent, then passes the root to bind. bind takes the
 * root as soundBody directly, resolves the other nineteen views by id one after another, and
 * passes all of them to the constructor. One absent view stops bind with a NullPointerException
 * naming its id; otherwise the binding holds every view from construction on.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

/**
 * Binding for R.layout.activity_sound. Here soundBody is the root view
 * itself, so soundBody and getRoot() return the same LinearLayout.
 */
public final class ActivitySoundBinding implements ViewBinding {
  /**
   * Holds the same object as soundBody; getRoot returns it from here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike every other public field, this is not checked for null in bind; it is non-null only
   * because rootView itself is.
   */
  @NonNull
  public final LinearLayout soundBody;

  @NonNull
  public final XBQSIconFontView soundClose;

  /**
   * A container; soundCollectIcon and soundCollectText are still looked up from rootView, not from
   * this view, so bind does not check that they sit inside it.
   */
  @NonNull
  public final LinearLayout soundCollect;

  @NonNull
  public final XBQSIconFontView soundCollectIcon;

  @NonNull
  public final TextView soundCollectText;

  @NonNull
  public final TextView soundCurrent;

  @NonNull
  public final TextView soundDescription;

  @NonNull
  public final TextView soundDeution;

  @NonNull
  public final LinearLayout soundHead;

  @NonNull
  public final XBQSIconFontView soundIconPlay;

  @NonNull
  public final XBQSIconFontView soundIconRecordAudio;

  /**
   * Like soundCollect, this LinearLayout is bound on its own; bind does not relate it to
   * soundIconPlay or soundTextPlay.
   */
  @NonNull
  public final LinearLayout soundPlay;

  @NonNull
  public final XBQSIconFontView soundQuetion;

  @NonNull
  public final XBQSIconFontView soundRecord;

  /**
   * Resolved independently of soundIconRecordAudio and soundTextRecordAudio, which are found
   * through the root like every other child.
   */
  @NonNull
  public final LinearLayout soundRecordAudio;

  @NonNull
  public final LinearLayout soundRecordVideo;

  @NonNull
  public final LinearLayout soundRestart;

  @NonNull
  public final TextView soundTextPlay;

  @NonNull
  public final TextView soundTextRecordAudio;

  @NonNull
  public final TextView soundTitle;

  /**
   * Takes rootView and soundBody as separate parameters even though bind passes the same
   * LinearLayout for both; the remaining nineteen are looked-up children.
   */
  private ActivitySoundBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout soundBody,
      @NonNull XBQSIconFontView soundClose, @NonNull LinearLayout soundCollect,
      @NonNull XBQSIconFontView soundCollectIcon, @NonNull TextView soundCollectText,
      @NonNull TextView soundCurrent, @NonNull TextView soundDescription,
      @NonNull TextView soundDeution, @NonNull LinearLayout soundHead,
      @NonNull XBQSIconFontView soundIconPlay, @NonNull XBQSIconFontView soundIconRecordAudio,
      @NonNull LinearLayout soundPlay, @NonNull XBQSIconFontView soundQuetion,
      @NonNull XBQSIconFontView soundRecord, @NonNull LinearLayout soundRecordAudio,
      @NonNull LinearLayout soundRecordVideo, @NonNull LinearLayout soundRestart,
      @NonNull TextView soundTextPlay, @NonNull TextView soundTextRecordAudio,
      @NonNull TextView soundTitle) {
    this.rootView = rootView;
    this.soundBody = soundBody;
    this.soundClose = soundClose;
    this.soundCollect = soundCollect;
    this.soundCollectIcon = soundCollectIcon;
    this.soundCollectText = soundCollectText;
    this.soundCurrent = soundCurrent;
    this.soundDescription = soundDescription;
    this.soundDeution = soundDeution;
    this.soundHead = soundHead;
    this.soundIconPlay = soundIconPlay;
    this.soundIconRecordAudio = soundIconRecordAudio;
    this.soundPlay = soundPlay;
    this.soundQuetion = soundQuetion;
    this.soundRecord = soundRecord;
    this.soundRecordAudio = soundRecordAudio;
    this.soundRecordVideo = soundRecordVideo;
    this.soundRestart = soundRestart;
    this.soundTextPlay = soundTextPlay;
    this.soundTextRecordAudio = soundTextRecordAudio;
    this.soundTitle = soundTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; with true it
    // would be parent.
    View root = inflater.inflate(R.layout.activity_sound, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // The cast happens before id is first set, so a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view error. findChildViewById skips the root itself,
      // which is why the root cannot be resolved by an id lookup.
      LinearLayout soundBody = (LinearLayout) rootView;

      id = R.id.sound_close;
      // The ids are checked in alphabetical order of their names, from sound_close to sound_title;
      // if several are missing, the one earliest in that order is reported.
      XBQSIconFontView soundClose = ViewBindings.findChildViewById(rootView, id);
      if (soundClose == null) {
        break missingId;
      }

      id = R.id.sound_collect;
      // The found view is cast to LinearLayout by this assignment; a view of another class under
      // sound_collect raises ClassCastException.
      LinearLayout soundCollect = ViewBindings.findChildViewById(rootView, id);
      if (soundCollect == null) {
        break missingId;
      }

      id = R.id.sound_collect_icon;
      XBQSIconFontView soundCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundCollectIcon == null) {
        break missingId;
      }

      id = R.id.sound_collect_text;
      TextView soundCollectText = ViewBindings.findChildViewById(rootView, id);
      if (soundCollectText == null) {
        break missingId;
      }

      id = R.id.sound_current;
      TextView soundCurrent = ViewBindings.findChildViewById(rootView, id);
      if (soundCurrent == null) {
        break missingId;
      }

      id = R.id.sound_description;
      TextView soundDescription = ViewBindings.findChildViewById(rootView, id);
      if (soundDescription == null) {
        break missingId;
      }

      id = R.id.sound_deution;
      TextView soundDeution = ViewBindings.findChildViewById(rootView, id);
      if (soundDeution == null) {
        break missingId;
      }

      id = R.id.sound_head;
      // The search covers the whole subtree of rootView, so it finds views at any depth, including
      // ones nested inside soundHead or soundCollect.
      LinearLayout soundHead = ViewBindings.findChildViewById(rootView, id);
      if (soundHead == null) {
        break missingId;
      }

      id = R.id.sound_icon_play;
      XBQSIconFontView soundIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (soundIconPlay == null) {
        break missingId;
      }

      id = R.id.sound_icon_record_audio;
      XBQSIconFontView soundIconRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (soundIconRecordAudio == null) {
        break missingId;
      }

      id = R.id.sound_play;
      LinearLayout soundPlay = ViewBindings.findChildViewById(rootView, id);
      if (soundPlay == null) {
        break missingId;
      }

      id = R.id.sound_quetion;
      XBQSIconFontView soundQuetion = ViewBindings.findChildViewById(rootView, id);
      if (soundQuetion == null) {
        break missingId;
      }

      id = R.id.sound_record;
      XBQSIconFontView soundRecord = ViewBindings.findChildViewById(rootView, id);
      if (soundRecord == null) {
        break missingId;
      }

      id = R.id.sound_record_audio;
      // sound_record_audio is a separate id from sound_icon_record_audio and
      // sound_text_record_audio; each needs its own view in the layout.
      LinearLayout soundRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (soundRecordAudio == null) {
        break missingId;
      }

      id = R.id.sound_record_video;
      LinearLayout soundRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (soundRecordVideo == null) {
        break missingId;
      }

      id = R.id.sound_restart;
      LinearLayout soundRestart = ViewBindings.findChildViewById(rootView, id);
      if (soundRestart == null) {
        break missingId;
      }

      id = R.id.sound_text_play;
      TextView soundTextPlay = ViewBindings.findChildViewById(rootView, id);
      if (soundTextPlay == null) {
        break missingId;
      }

      id = R.id.sound_text_record_audio;
      TextView soundTextRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (soundTextRecordAudio == null) {
        break missingId;
      }

      id = R.id.sound_title;
      TextView soundTitle = ViewBindings.findChildViewById(rootView, id);
      if (soundTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many arguments share a type, such as
      // LinearLayout or TextView, so swapping two of them still compiles but binds the wrong
      // views.
      return new ActivitySoundBinding((LinearLayout) rootView, soundBody, soundClose, soundCollect,
          soundCollectIcon, soundCollectText, soundCurrent, soundDescription, soundDeution,
          soundHead, soundIconPlay, soundIconRecordAudio, soundPlay, soundQuetion, soundRecord,
          soundRecordAudio, soundRecordVideo, soundRestart, soundTextPlay, soundTextRecordAudio,
          soundTitle);
    }
    // For example, with every id up to sound_head present but sound_icon_play absent, id holds
    // R.id.sound_icon_play and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
