/*
 * Binds the item_photo_selector cell, whose RelativeLayout root is also exposed as photoItem, with
 * an ImageView, two TextViews and an XBQSIconFontView found beneath it. inflate builds the tree
 * and passes its root to bind. bind casts the root once, then looks up the four children by id,
 * and builds the binding only when all of them are present.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ItemPhotoSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout photoItem;

  @NonNull
  public final ImageView photoItemImage;

  @NonNull
  public final TextView photoSelect;

  @NonNull
  public final TextView photoVideoDuration;

  @NonNull
  public final XBQSIconFontView photoVideoIcon;

  private ItemPhotoSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout photoItem, @NonNull ImageView photoItemImage,
      @NonNull TextView photoSelect, @NonNull TextView photoVideoDuration,
      @NonNull XBQSIconFontView photoVideoIcon) {
    this.rootView = rootView;
    this.photoItem = photoItem;
    this.photoItemImage = photoItemImage;
    this.photoSelect = photoSelect;
    this.photoVideoDuration = photoVideoDuration;
    this.photoVideoIcon = photoVideoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching, so bind gets the inflated root. Attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSelectorBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A null lookup breaks out of this block to the throw, skipping construction. id then still
    // holds the id that failed.
    missingId: {
      // photoItem is the root itself, taken by cast rather than by lookup, because
      // findChildViewById searches only the root's descendants. It and rootView therefore refer to
      // one view, and a non-RelativeLayout root throws ClassCastException here, before any lookup.
      RelativeLayout photoItem = (RelativeLayout) rootView;
      // Lookups run in this order, so with several views missing only the first is reported. For
      // example, if photo_item_image and photo_video_icon are both absent, the message names
      // photo_item_image.
      id = R.id.photo_item_image;
      ImageView photoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (photoItemImage == null) {
        break missingId;
      }

      id = R.id.photo_select;
      TextView photoSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoSelect == null) {
        break missingId;
      }

      id = R.id.photo_video_duration;
      TextView photoVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (photoVideoDuration == null) {
        break missingId;
      }

      id = R.id.photo_video_icon;
      XBQSIconFontView photoVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoVideoIcon == null) {
        break missingId;
      }

      // Reached only after all four children are found, so every field of the new binding is
      // non-null.
      return new ItemPhotoSelectorBinding((RelativeLayout) rootView, photoItem, photoItemImage,
          photoSelect, photoVideoDuration, photoVideoIcon);
    }
    // getResourceName gives the package:type/name form of the failing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
