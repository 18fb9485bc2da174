/*
 * Binds the views of the activity_video_recorder_layout resource to typed fields so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each of the fourteen required children by id in a fixed order, and calls the
 * private constructor only when every lookup succeeds, so every instance holds non-null
 * references. If any child is absent, bind throws a NullPointerException naming the first missing
 * id instead of returning a partial binding. The root must be a RelativeLayout, since bind casts
 * it to that type.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.ResizeAbleSurfaceView;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityVideoRecorderLayoutBinding implements ViewBinding {
  /**
   * The tree root that bind received, narrowed to RelativeLayout and handed out unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView soundCurrent;

  @NonNull
  public final TextView soundDeution;

  @NonNull
  public final XBQSIconFontView soundRecord;

  @NonNull
  public final TextView soundTitle;

  @NonNull
  public final LinearLayout videoContentLeft;

  @NonNull
  public final XBQSIconFontView videoIconBzId;

  @NonNull
  public final XBQSIconFontView videoRecorderClose;

  @NonNull
  public final LinearLayout videoRecorderHeader;

  @NonNull
  public final LinearLayout videoRecorderHeaderTime;

  @NonNull
  public final XBQSIconFontView videoRecorderIconFanzId;

  @NonNull
  public final TextView videoRecorderPlay;

  @NonNull
  public final LinearLayout videoRecorderSelectSound;

  /**
   * Declared as ResizeAbleSurfaceView, so the layout must place that type or a subclass at
   * video_recorder_surface. Otherwise the assignment of the generic lookup result in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ResizeAbleSurfaceView videoRecorderSurface;

  @NonNull
  public final TextView videoSoundTitle;

  /**
   * Private, so bind is the only way to create an instance; the constructor just stores views that
   * bind has already found and does no checks of its own.
   */
  private ActivityVideoRecorderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView soundCurrent, @NonNull TextView soundDeution,
      @NonNull XBQSIconFontView soundRecord, @NonNull TextView soundTitle,
      @NonNull LinearLayout videoContentLeft, @NonNull XBQSIconFontView videoIconBzId,
      @NonNull XBQSIconFontView videoRecorderClose, @NonNull LinearLayout videoRecorderHeader,
      @NonNull LinearLayout videoRecorderHeaderTime,
      @NonNull XBQSIconFontView videoRecorderIconFanzId, @NonNull TextView videoRecorderPlay,
      @NonNull LinearLayout videoRecorderSelectSound,
      @NonNull ResizeAbleSurfaceView videoRecorderSurface, @NonNull TextView videoSoundTitle) {
    this.rootView = rootView;
    this.soundCurrent = soundCurrent;
    this.soundDeution = soundDeution;
    this.soundRecord = soundRecord;
    this.soundTitle = soundTitle;
    this.videoContentLeft = videoContentLeft;
    this.videoIconBzId = videoIconBzId;
    this.videoRecorderClose = videoRecorderClose;
    this.videoRecorderHeader = videoRecorderHeader;
    this.videoRecorderHeaderTime = videoRecorderHeaderTime;
    this.videoRecorderIconFanzId = videoRecorderIconFanzId;
    this.videoRecorderPlay = videoRecorderPlay;
    this.videoRecorderSelectSound = videoRecorderSelectSound;
    this.videoRecorderSurface = videoRecorderSurface;
    this.videoSoundTitle = videoSoundTitle;
  }

  /**
   * Returns the outermost view of the layout; the covariant RelativeLayout return type spares
   * callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the root is built without a parent, so no
   * parent-derived layout params are set on it.
   */
  @NonNull
  public static ActivityVideoRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the parent only
    // supplies layout params for the root. Attaching is done by hand below, so the binding
    // receives this layout's own root rather than the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_video_recorder_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecorderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in declaration order and stop at the first null. With sound_current present but
    // sound_deution absent, the block is left with id equal to R.id.sound_deution, and no later
    // view is looked up or reported.
    missingId: {
      id = R.id.sound_current;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // view has the id, which triggers the break.
      TextView soundCurrent = ViewBindings.findChildViewById(rootView, id);
      if (soundCurrent == null) {
        break missingId;
      }

      id = R.id.sound_deution;
      TextView soundDeution = ViewBindings.findChildViewById(rootView, id);
      if (soundDeution == null) {
        break missingId;
      }

      id = R.id.sound_record;
      XBQSIconFontView soundRecord = ViewBindings.findChildViewById(rootView, id);
      if (soundRecord == null) {
        break missingId;
      }

      id = R.id.sound_title;
      TextView soundTitle = ViewBindings.findChildViewById(rootView, id);
      if (soundTitle == null) {
        break missingId;
      }

      id = R.id.video_content_left;
      LinearLayout videoContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoContentLeft == null) {
        break missingId;
      }

      id = R.id.video_icon_bz_id;
      XBQSIconFontView videoIconBzId = ViewBindings.findChildViewById(rootView, id);
      if (videoIconBzId == null) {
        break missingId;
      }

      id = R.id.video_recorder_close;
      XBQSIconFontView videoRecorderClose = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderClose == null) {
        break missingId;
      }

      id = R.id.video_recorder_header;
      LinearLayout videoRecorderHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderHeader == null) {
        break missingId;
      }

      id = R.id.video_recorder_header_time;
      LinearLayout videoRecorderHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderHeaderTime == null) {
        break missingId;
      }

      id = R.id.video_recorder_icon_fanz_id;
      XBQSIconFontView videoRecorderIconFanzId = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderIconFanzId == null) {
        break missingId;
      }

      id = R.id.video_recorder_play;
      TextView videoRecorderPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderPlay == null) {
        break missingId;
      }

      id = R.id.video_recorder_select_sound;
      LinearLayout videoRecorderSelectSound = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderSelectSound == null) {
        break missingId;
      }

      id = R.id.video_recorder_surface;
      ResizeAbleSurfaceView videoRecorderSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderSurface == null) {
        break missingId;
      }

      id = R.id.video_sound_title;
      TextView videoSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSoundTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the inflated or supplied root is not a RelativeLayout.
      return new ActivityVideoRecorderLayoutBinding((RelativeLayout) rootView, soundCurrent,
          soundDeution, soundRecord, soundTitle, videoContentLeft, videoIconBzId,
          videoRecorderClose, videoRecorderHeader, videoRecorderHeaderTime,
          videoRecorderIconFanzId, videoRecorderPlay, videoRecorderSelectSound,
          videoRecorderSurface, videoSoundTitle);
    }
    // Turns the id left in the local into its full resource name, in package:type/entry form, so
    // the message shows which child is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view is reported as a NullPointerException here, so a layout edited to drop or
    // rename one of these ids fails at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
