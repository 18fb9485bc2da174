/*
 * Binds the views of the audio_item_layout resource under a LinearLayout root: one
 * XBQSIconFontView, two TextViews and a RoundedImageView from the roundedimageview library. Both
 * inflate overloads end in bind, which finds the four children by id in order. bind constructs the
 * binding only once all four are present, so callers may use every field without null checks. The
 * first absent id ends the search and is reported through a NullPointerException.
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

import com.makeramen.roundedimageview.RoundedImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class AudioItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView audioItemMenu;

  @NonNull
  public final TextView itemAudioAuthor;

  /**
   * Typed as RoundedImageView, so the view at item_audio_imageUrl must be that class or a
   * subclass; otherwise the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView itemAudioImageUrl;

  @NonNull
  public final TextView itemAudioTitle;

  private AudioItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView audioItemMenu, @NonNull TextView itemAudioAuthor,
      @NonNull RoundedImageView itemAudioImageUrl, @NonNull TextView itemAudioTitle) {
    this.rootView = rootView;
    this.audioItemMenu = audioItemMenu;
    this.itemAudioAuthor = itemAudioAuthor;
    this.itemAudioImageUrl = itemAudioImageUrl;
    this.itemAudioTitle = itemAudioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attachment.
   */
  @NonNull
  public static AudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // All the checks share one id local so that, after a break, the code below knows exactly which
    // lookup failed.
    missingId: {
      id = R.id.audio_item_menu;
      XBQSIconFontView audioItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (audioItemMenu == null) {
        break missingId;
      }

      id = R.id.item_audio_author;
      TextView itemAudioAuthor = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioAuthor == null) {
        break missingId;
      }

      id = R.id.item_audio_imageUrl;
      RoundedImageView itemAudioImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioImageUrl == null) {
        break missingId;
      }

      id = R.id.item_audio_title;
      TextView itemAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new AudioItemLayoutBinding((LinearLayout) rootView, audioItemMenu, itemAudioAuthor,
          itemAudioImageUrl, itemAudioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
