/*
 * Binds the native_insert_ad_layout resource, whose root is a FrameLayout, to typed final fields.
 * inflate builds the tree and passes its root to bind. bind finds four children by id, reuses the
 * root itself for nativeInsertAdRoot, and either builds the binding or throws, naming the first id
 * not found.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class NativeInsertAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nativeInsertAdImg;

  @NonNull
  public final ImageView nativeInsertAdLogo;

  /**
   * The same object as rootView: bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final FrameLayout nativeInsertAdRoot;

  @NonNull
  public final ImageView nativeInsertCloseIconImg;

  @NonNull
  public final TextView nativeInsertDislikeText;

  private NativeInsertAdLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nativeInsertAdImg, @NonNull ImageView nativeInsertAdLogo,
      @NonNull FrameLayout nativeInsertAdRoot, @NonNull ImageView nativeInsertCloseIconImg,
      @NonNull TextView nativeInsertDislikeText) {
    this.rootView = rootView;
    this.nativeInsertAdImg = nativeInsertAdImg;
    this.nativeInsertAdLogo = nativeInsertAdLogo;
    this.nativeInsertAdRoot = nativeInsertAdRoot;
    this.nativeInsertCloseIconImg = nativeInsertCloseIconImg;
    this.nativeInsertDislikeText = nativeInsertDislikeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeInsertAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeInsertAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root, with parent, when given,
    // still supplying layout params. Attaching below happens only if asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.native_insert_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeInsertAdLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.native_insert_ad_img;
      ImageView nativeInsertAdImg = ViewBindings.findChildViewById(rootView, id);
      if (nativeInsertAdImg == null) {
        break missingId;
      }

      id = R.id.native_insert_ad_logo;
      ImageView nativeInsertAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeInsertAdLogo == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast and used for this
      // field directly; this step never leaves the block for a missing view.
      FrameLayout nativeInsertAdRoot = (FrameLayout) rootView;

      id = R.id.native_insert_close_icon_img;
      ImageView nativeInsertCloseIconImg = ViewBindings.findChildViewById(rootView, id);
      if (nativeInsertCloseIconImg == null) {
        break missingId;
      }

      id = R.id.native_insert_dislike_text;
      TextView nativeInsertDislikeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeInsertDislikeText == null) {
        break missingId;
      }

      return new NativeInsertAdLayoutBinding((FrameLayout) rootView, nativeInsertAdImg,
          nativeInsertAdLogo, nativeInsertAdRoot, nativeInsertCloseIconImg, nativeInsertDislikeText);
    }
    // id holds the lookup that failed. For example, if both image lookups before
    // native_insert_close_icon_img succeed and that one returns null, the message names
    // native_insert_close_icon_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
