/*
 * Binds the gift_user_item layout: a LinearLayout root and four TextViews found below it by id.
 * inflate builds the tree and hands the root to bind, which checks the four views in a fixed order
 * and passes them to the private constructor. If any of them is absent, bind stops at the first
 * such view and throws a NullPointerException with its resource name, so no partly filled binding
 * is returned.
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

import xbqs.zhizhong.R;

public final class GiftUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView giftMoeny;

  @NonNull
  public final TextView itemGiftTime;

  @NonNull
  public final TextView itemGiftTitle;

  @NonNull
  public final TextView itemGiftUserName;

  private GiftUserItemBinding(@NonNull LinearLayout rootView, @NonNull TextView giftMoeny,
      @NonNull TextView itemGiftTime, @NonNull TextView itemGiftTitle,
      @NonNull TextView itemGiftUserName) {
    this.rootView = rootView;
    this.giftMoeny = giftMoeny;
    this.itemGiftTime = itemGiftTime;
    this.itemGiftTitle = itemGiftTitle;
    this.itemGiftUserName = itemGiftUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is added by hand below when attachToParent
    // is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.gift_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftUserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order gift_moeny, item_gift_time, item_gift_title, item_gift_userName;
    // for example, if the last two are both absent, the message names item_gift_title, because the
    // break happens there.
    missingId: {
      id = R.id.gift_moeny;
      TextView giftMoeny = ViewBindings.findChildViewById(rootView, id);
      if (giftMoeny == null) {
        break missingId;
      }

      id = R.id.item_gift_time;
      TextView itemGiftTime = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTime == null) {
        break missingId;
      }

      id = R.id.item_gift_title;
      TextView itemGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTitle == null) {
        break missingId;
      }

      id = R.id.item_gift_userName;
      TextView itemGiftUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftUserName == null) {
        break missingId;
      }

      // The root is cast only after all four TextViews are found; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new GiftUserItemBinding((LinearLayout) rootView, giftMoeny, itemGiftTime,
          itemGiftTitle, itemGiftUserName);
    }
    // Reached only through a break; the stored id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
