/*
 * Binds the popup_gift_item layout, whose LinearLayout root doubles as the gift item container, to
 * fields for its image, name and number views. inflate builds the tree and hands the root to bind.
 * bind takes the container straight from the root and finds the three child views by id. A missing
 * child ends in a NullPointerException that names its id.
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

public final class PopupGiftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout giftItem;

  @NonNull
  public final ImageView giftItemImg;

  @NonNull
  public final TextView giftItemName;

  @NonNull
  public final TextView giftItemNumber;

  private PopupGiftItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout giftItem,
      @NonNull ImageView giftItemImg, @NonNull TextView giftItemName,
      @NonNull TextView giftItemNumber) {
    this.rootView = rootView;
    this.giftItem = giftItem;
    this.giftItemImg = giftItemImg;
    this.giftItemName = giftItemName;
    this.giftItemNumber = giftItemNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The gift item is the root itself, taken by cast rather than looked up by id. So it can
      // never be the missing view, and the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout giftItem = (LinearLayout) rootView;

      // The image, name and number are checked in that order, and only the first missing one is
      // reported. If the image is missing, the name and number are never looked up.
      id = R.id.gift_item_img;
      ImageView giftItemImg = ViewBindings.findChildViewById(rootView, id);
      if (giftItemImg == null) {
        break missingId;
      }

      id = R.id.gift_item_name;
      TextView giftItemName = ViewBindings.findChildViewById(rootView, id);
      if (giftItemName == null) {
        break missingId;
      }

      id = R.id.gift_item_number;
      TextView giftItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (giftItemNumber == null) {
        break missingId;
      }

      return new PopupGiftItemBinding((LinearLayout) rootView, giftItem, giftItemImg, giftItemName,
          giftItemNumber);
    }
    // getResourceName gives the full resource name of the id left by the failed lookup, such as
    // the entry for gift_item_number when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
