/*
 * Binds the video_item layout, a LinearLayout root holding a RoundedImageView and a title
 * TextView, to typed fields. inflate creates the view tree and passes it to bind. bind resolves
 * both children by id and either builds the binding or throws naming the first one missing.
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

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView videoImageUrl;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private so instances come only from bind, after both children have been found.
   */
  private VideoItemBinding(@NonNull LinearLayout rootView,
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
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root for bind; attaching needs a non-null
    // parent, used on the next line.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // On a null lookup the break jumps to the throw with id holding the failed id; if only
    // video_title is missing, the image lookup passes and video_title is named.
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

      // The cast requires a LinearLayout root, otherwise a ClassCastException is thrown.
      return new VideoItemBinding((LinearLayout) rootView, videoImageUrl, videoTitle);
    }
    // The numeric id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
