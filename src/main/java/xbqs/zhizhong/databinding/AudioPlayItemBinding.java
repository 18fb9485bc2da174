/*
 * Binds five views of the audio_play_item resource to typed fields, all beneath a LinearLayout
 * root: audio_item_number, audio_item_remove, item_audio_author, item_audio_imageUrl and
 * item_audio_title. inflate builds the tree and passes it to bind, which searches for the five ids
 * in that order. bind stops at the first missing one and throws a NullPointerException with its
 * resource name. Only a full set of views reaches the private constructor, so all fields are
 * non-null.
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

public final class AudioPlayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioItemNumber;

  /**
   * Typed as XBQSIconFontView, so the layout must use that type at audio_item_remove, or bind
   * fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final XBQSIconFontView audioItemRemove;

  @NonNull
  public final TextView itemAudioAuthor;

  @NonNull
  public final RoundedImageView itemAudioImageUrl;

  @NonNull
  public final TextView itemAudioTitle;

  private AudioPlayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView audioItemNumber,
      @NonNull XBQSIconFontView audioItemRemove, @NonNull TextView itemAudioAuthor,
      @NonNull RoundedImageView itemAudioImageUrl, @NonNull TextView itemAudioTitle) {
    this.rootView = rootView;
    this.audioItemNumber = audioItemNumber;
    this.audioItemRemove = audioItemRemove;
    this.itemAudioAuthor = itemAudioAuthor;
    this.itemAudioImageUrl = itemAudioImageUrl;
    this.itemAudioTitle = itemAudioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; the parent, if any, only sets layout params.
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_play_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If only item_audio_imageUrl is missing, the first three lookups succeed, id is left as
    // R.id.item_audio_imageUrl, and item_audio_title is skipped.
    missingId: {
      id = R.id.audio_item_number;
      TextView audioItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (audioItemNumber == null) {
        break missingId;
      }

      id = R.id.audio_item_remove;
      XBQSIconFontView audioItemRemove = ViewBindings.findChildViewById(rootView, id);
      if (audioItemRemove == null) {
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

      return new AudioPlayItemBinding((LinearLayout) rootView, audioItemNumber, audioItemRemove,
          itemAudioAuthor, itemAudioImageUrl, itemAudioTitle);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
