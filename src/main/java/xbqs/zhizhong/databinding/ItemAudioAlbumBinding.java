/*
 * Holds typed references into the item_audio_album layout: a LinearLayout root with a
 * RoundedImageView (videoImageUrl) and a TextView (videoTitle) found beneath it. inflate builds
 * the view tree and passes its root to bind. bind looks up each child by id and constructs the
 * binding only after both are found, so a built instance never holds a null view.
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

public final class ItemAudioAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView videoImageUrl;

  @NonNull
  public final TextView videoTitle;

  private ItemAudioAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView videoImageUrl, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoImageUrl = videoImageUrl;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the inflater returns the inflated
    // root for bind. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_audio_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioAlbumBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Any failed lookup breaks out of this block to the error code below, with id still set to the
    // view that was missing. For example, if video_imageUrl exists but video_title does not, id
    // equals R.id.video_title and its name goes into the message.
    missingId: {
      id = R.id.video_imageUrl;
      RoundedImageView videoImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (videoImageUrl == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemAudioAlbumBinding((LinearLayout) rootView, videoImageUrl, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
