/*
 * Wraps the image_add_layout view tree. Its root is itself the one XBQSIconFontView that is
 * exposed as imageArticleAdd, so both fields refer to the same view. Callers either inflate the
 * layout, which passes the new root to bind, or call bind on a view they already hold.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ImageAddLayoutBinding implements ViewBinding {
  @NonNull
  private final XBQSIconFontView rootView;

  @NonNull
  public final XBQSIconFontView imageArticleAdd;

  private ImageAddLayoutBinding(@NonNull XBQSIconFontView rootView,
      @NonNull XBQSIconFontView imageArticleAdd) {
    this.rootView = rootView;
    this.imageArticleAdd = imageArticleAdd;
  }

  @Override
  @NonNull
  public XBQSIconFontView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it. Attaching is done
    // below so that bind receives the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.image_add_layout, parent, false);
    // Attaching needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAddLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, since the root is the icon view. The cast throws
    // ClassCastException if the layout root has another type.
    XBQSIconFontView imageArticleAdd = (XBQSIconFontView) rootView;

    return new ImageAddLayoutBinding((XBQSIconFontView) rootView, imageArticleAdd);
  }
}
