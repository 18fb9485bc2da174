/*
 * Binds the home_video_item layout, a LinearLayout root holding an image and a title, to two typed
 * fields. inflate creates the view and passes it to bind, which finds both children by id and
 * throws a NullPointerException naming the first one missing.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class HomeVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoId;

  @NonNull
  public final TextView videoTitle;

  private HomeVideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView videoId,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoId = videoId;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand, so the returned root is the item view
    // itself. An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoId;
      ImageView videoId = ViewBindings.findChildViewById(rootView, id);
      if (videoId == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException before the constructor runs.
      return new HomeVideoItemBinding((LinearLayout) rootView, videoId, videoTitle);
    }
    // Reached only through a break, with id holding the lookup that returned null. Example:
    // R.id.videoTitle if the image was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
