/*
 * Binds the item_groom_layout row: a LinearLayout root holding a RoundedImageView and four
 * TextViews for the like, play and talk counts and the title. inflate creates the tree and sends
 * its root to bind. bind resolves each child by id in a fixed order and builds the binding only
 * after all five are found, so every public field is non-null on a constructed instance.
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

public final class ItemGroomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView groomItemImg;

  @NonNull
  public final TextView groomItemLikeNumber;

  @NonNull
  public final TextView groomItemPlayNumber;

  @NonNull
  public final TextView groomItemTalkNumber;

  @NonNull
  public final TextView groomItemTitle;

  private ItemGroomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView groomItemImg, @NonNull TextView groomItemLikeNumber,
      @NonNull TextView groomItemPlayNumber, @NonNull TextView groomItemTalkNumber,
      @NonNull TextView groomItemTitle) {
    this.rootView = rootView;
    this.groomItemImg = groomItemImg;
    this.groomItemLikeNumber = groomItemLikeNumber;
    this.groomItemPlayNumber = groomItemPlayNumber;
    this.groomItemTalkNumber = groomItemTalkNumber;
    this.groomItemTitle = groomItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while the inflater still returns the inflated view, which bind needs.
    View root = inflater.inflate(R.layout.item_groom_layout, parent, false);
    // This branch needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroomLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup that returns null breaks out of this block to the throw below, skipping the
    // constructor. id keeps the value assigned just before the failing lookup.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported.
      // For example, with both groom_item_img and groom_item_title absent, the message names
      // groom_item_img.
      id = R.id.groom_item_img;
      RoundedImageView groomItemImg = ViewBindings.findChildViewById(rootView, id);
      if (groomItemImg == null) {
        break missingId;
      }

      id = R.id.groom_item_likeNumber;
      TextView groomItemLikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (groomItemLikeNumber == null) {
        break missingId;
      }

      id = R.id.groom_item_playNumber;
      TextView groomItemPlayNumber = ViewBindings.findChildViewById(rootView, id);
      if (groomItemPlayNumber == null) {
        break missingId;
      }

      id = R.id.groom_item_talkNumber;
      TextView groomItemTalkNumber = ViewBindings.findChildViewById(rootView, id);
      if (groomItemTalkNumber == null) {
        break missingId;
      }

      id = R.id.groom_item_title;
      TextView groomItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (groomItemTitle == null) {
        break missingId;
      }

      // Reached only when all five children exist. The cast still throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemGroomLayoutBinding((LinearLayout) rootView, groomItemImg, groomItemLikeNumber,
          groomItemPlayNumber, groomItemTalkNumber, groomItemTitle);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
