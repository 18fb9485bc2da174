/*
 * Binds the popup_audio_helper resource, a LinearLayout root with three children, to typed final
 * fields. Either inflate overload builds the tree and passes its root to bind. bind finds each
 * child by id and either constructs the binding or throws a NullPointerException naming the first
 * id it could not find.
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

public final class PopupAudioHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found below the root by id, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout audioToolbarId;

  @NonNull
  public final XBQSIconFontView videoPopupClose;

  @NonNull
  public final TextView videoPopupTitle;

  private PopupAudioHelperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioToolbarId, @NonNull XBQSIconFontView videoPopupClose,
      @NonNull TextView videoPopupTitle) {
    this.rootView = rootView;
    this.audioToolbarId = audioToolbarId;
    this.videoPopupClose = videoPopupClose;
    this.videoPopupTitle = videoPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as this layout's own top view. Attachment follows only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.popup_audio_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioHelperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup, so if video_popup_close alone is missing, the block is
      // left with id naming video_popup_close.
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

      id = R.id.video_popup_title;
      TextView videoPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPopupTitle == null) {
        break missingId;
      }

      return new PopupAudioHelperBinding((LinearLayout) rootView, audioToolbarId, videoPopupClose,
          videoPopupTitle);
    }
    // getResourceName turns the failing numeric id into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
