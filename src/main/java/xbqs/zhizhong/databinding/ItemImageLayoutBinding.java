/*
 * Binds the item_image_layout cell: a RelativeLayout root holding an XBQSIconFontView (imageDele)
 * and a RoundedImageView (itemImage). inflate builds the tree and hands its root to bind. bind
 * finds both children by id and fails with a NullPointerException naming the first one that is
 * absent.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ItemImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XBQSIconFontView imageDele;

  @NonNull
  public final RoundedImageView itemImage;

  private ItemImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull XBQSIconFontView imageDele, @NonNull RoundedImageView itemImage) {
    this.rootView = rootView;
    this.imageDele = imageDele;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves layout params only. Attaching is separate so bind receives the inflated
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Breaking out of this block skips the constructor and lands on the throw with id set to the
    // view being sought. If image_dele is missing, item_image is never looked up.
    missingId: {
      id = R.id.image_dele;
      XBQSIconFontView imageDele = ViewBindings.findChildViewById(rootView, id);
      if (imageDele == null) {
        break missingId;
      }

      id = R.id.item_image;
      RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemImageLayoutBinding((RelativeLayout) rootView, imageDele, itemImage);
    }
    // getResourceName converts the int id to its package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
