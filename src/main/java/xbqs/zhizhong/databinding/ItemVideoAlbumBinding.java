/*
 * Binds the item_video_album layout: a LinearLayout root with a RoundedImageView (videoImageUrl)
 * and a TextView (videoTitle) beneath it, the same ids and view types that ItemAudioAlbumBinding
 * reads from item_audio_album. inflate builds the tree and passes its root to bind. bind finds
 * both children by id before constructing the binding.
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

public final class ItemVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView videoImageUrl;

  @NonNull
  public final TextView videoTitle;

  private ItemVideoAlbumBinding(@NonNull LinearLayout rootView,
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
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching, so bind receives the inflated root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlbumBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each null lookup breaks straight to the throw below, skipping construction, with id left on
    // the failing view. For example, if video_imageUrl is absent, video_title is never searched
    // and the message names video_imageUrl.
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemVideoAlbumBinding((LinearLayout) rootView, videoImageUrl, videoTitle);
    }
    // getResourceName gives the id's package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
