/*
 * Binds the popup_summary layout: a toolbar container, a close view, and description and title
 * text views under a LinearLayout root. inflate creates the tree from R.layout.popup_summary and
 * passes its root to bind. bind looks up the four views by id and builds the holder only when all
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
 * The holder keeps no state beyond these final references.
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

public final class PopupSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found by id under the root, not the root itself.
   */
  @NonNull
  public final LinearLayout audioToolbarId;

  @NonNull
  public final XBQSIconFontView videoPopupClose;

  @NonNull
  public final TextView videoPopupDescription;

  @NonNull
  public final TextView videoPopupTitle;

  private PopupSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioToolbarId,
      @NonNull XBQSIconFontView videoPopupClose, @NonNull TextView videoPopupDescription,
      @NonNull TextView videoPopupTitle) {
    this.rootView = rootView;
    this.audioToolbarId = audioToolbarId;
    this.videoPopupClose = videoPopupClose;
    this.videoPopupDescription = videoPopupDescription;
    this.videoPopupTitle = videoPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, so bind searches from the right view; a
    // true attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.popup_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run toolbar, close, description, title. A null result breaks out with id still
    // naming the view that failed, so no later lookup runs.
    missingId: {
      id = R.id.audio_toolbar_id;
      LinearLayout audioToolbarId = ViewBindings.findChildViewById(rootView, id);
      if (audioToolbarId == null) {
        break missingId;
      }

      id = R.id.video_popup_close;
      XBQSIconFontView videoPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (videoPopupClose == null) {
        break missingId;
      }

      id = R.id.video_popup_description;
      TextView videoPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoPopupDescription == null) {
        break missingId;
      }

      id = R.id.video_popup_title;
      TextView videoPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPopupTitle == null) {
        break missingId;
      }

      // All four views are known non-null here. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new PopupSummaryBinding((LinearLayout) rootView, audioToolbarId, videoPopupClose,
          videoPopupDescription, videoPopupTitle);
    }
    // For example, if only video_popup_title is absent, the last assignment left id at that value,
    // and its full name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
