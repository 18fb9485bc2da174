/*
 * Binds the photo selector screen: an icon view with id photo_close, a button, a RecyclerView and
 * a title text view under a LinearLayout root. Both inflate forms pass the inflated root to bind,
 * which finds the four children in order. bind returns a binding only when all four are present
 * and otherwise throws naming the first missing id.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityPhotoSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView photoClose;

  @NonNull
  public final Button photoFinish;

  /**
   * bind only locates this RecyclerView; it attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView photoRecyclerview;

  @NonNull
  public final TextView photoTitle;

  /**
   * Private; instances come only from bind with null-checked views.
   */
  private ActivityPhotoSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView photoClose, @NonNull Button photoFinish,
      @NonNull RecyclerView photoRecyclerview, @NonNull TextView photoTitle) {
    this.rootView = rootView;
    this.photoClose = photoClose;
    this.photoFinish = photoFinish;
    this.photoRecyclerview = photoRecyclerview;
    this.photoTitle = photoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater; parent, if any, only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // The four lookups run in field order; the first null one breaks out to the throw below.
    missingId: {
      id = R.id.photo_close;
      XBQSIconFontView photoClose = ViewBindings.findChildViewById(rootView, id);
      if (photoClose == null) {
        break missingId;
      }

      id = R.id.photo_finish;
      Button photoFinish = ViewBindings.findChildViewById(rootView, id);
      if (photoFinish == null) {
        break missingId;
      }

      id = R.id.photo_recyclerview;
      RecyclerView photoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerview == null) {
        break missingId;
      }

      id = R.id.photo_title;
      TextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivityPhotoSelectorBinding((LinearLayout) rootView, photoClose, photoFinish,
          photoRecyclerview, photoTitle);
    }
    // For example, if photo_close and photo_finish are found but photo_recyclerview is not, id is
    // R.id.photo_recyclerview and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
