/*
 * Binds R.layout.activity_short_video, whose LinearLayout root holds six required views: a
 * FrameLayout, a TextView, an XBQSIconFontView, an ImageView, a Button and an EditText. inflate
 * turns the layout into views, optionally attaches them, and passes the root to bind. bind
 * resolves each child by id in a fixed order and builds the binding from the results. If a lookup
 * comes back empty, the rest are skipped and a NullPointerException naming that id is thrown.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeFrameImg;

  @NonNull
  public final TextView ktLog;

  @NonNull
  public final XBQSIconFontView shortVideoClose;

  @NonNull
  public final ImageView shortVideoImgUrl;

  @NonNull
  public final Button shortVideoPublic;

  @NonNull
  public final EditText shortVideoTitle;

  /**
   * Called from bind alone, once all six lookups have succeeded, so every final field is non-null
   * from construction onward.
   */
  private ActivityShortVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeFrameImg, @NonNull TextView ktLog,
      @NonNull XBQSIconFontView shortVideoClose, @NonNull ImageView shortVideoImgUrl,
      @NonNull Button shortVideoPublic, @NonNull EditText shortVideoTitle) {
    this.rootView = rootView;
    this.homeFrameImg = homeFrameImg;
    this.ktLog = ktLog;
    this.shortVideoClose = shortVideoClose;
    this.shortVideoImgUrl = shortVideoImgUrl;
    this.shortVideoPublic = shortVideoPublic;
    this.shortVideoTitle = shortVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate hands back the LinearLayout root itself; the explicit
    // addView below attaches it only when requested.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null one fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.home_frame_img;
      // If rootView is not a ViewGroup, this first lookup returns null and home_frame_img is the
      // id reported.
      FrameLayout homeFrameImg = ViewBindings.findChildViewById(rootView, id);
      if (homeFrameImg == null) {
        break missingId;
      }

      id = R.id.kt_log;
      TextView ktLog = ViewBindings.findChildViewById(rootView, id);
      if (ktLog == null) {
        break missingId;
      }

      id = R.id.short_video_close;
      XBQSIconFontView shortVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoClose == null) {
        break missingId;
      }

      id = R.id.short_video_imgUrl;
      // The assignment casts the found view to ImageView; a view of an unrelated class under
      // short_video_imgUrl throws ClassCastException instead of the missing-view error.
      ImageView shortVideoImgUrl = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoImgUrl == null) {
        break missingId;
      }

      id = R.id.short_video_public;
      Button shortVideoPublic = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoPublic == null) {
        break missingId;
      }

      id = R.id.short_video_title;
      EditText shortVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoTitle == null) {
        break missingId;
      }

      // Even with every child present, this cast throws ClassCastException when the layout root is
      // not a LinearLayout.
      return new ActivityShortVideoBinding((LinearLayout) rootView, homeFrameImg, ktLog,
          shortVideoClose, shortVideoImgUrl, shortVideoPublic, shortVideoTitle);
    }
    // E.g. home_frame_img, kt_log and short_video_close found but short_video_imgUrl absent: id is
    // R.id.short_video_imgUrl, and getResourceName gives its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
