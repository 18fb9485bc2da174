/*
 * Binds one forum_item_video_layout row under a LinearLayout root: a rounded image, a like-count
 * text, a circular head icon, a title and a user name. A caller either inflates through inflate or
 * hands an existing row view to bind. bind resolves the five children in order. It returns a
 * holder whose fields never change, or throws naming the first id it cannot find.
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

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;

public final class ForumItemVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as RoundedImageView, so the view under forum_item_img must be of that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView forumItemImg;

  @NonNull
  public final TextView forumItemLikeNumber;

  @NonNull
  public final CircleImageView itemForumHeadIcon;

  @NonNull
  public final TextView itemForumTitle;

  @NonNull
  public final TextView itemForumUserName;

  /**
   * Reached only from bind, after all five children were found.
   */
  private ForumItemVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView forumItemImg, @NonNull TextView forumItemLikeNumber,
      @NonNull CircleImageView itemForumHeadIcon, @NonNull TextView itemForumTitle,
      @NonNull TextView itemForumUserName) {
    this.rootView = rootView;
    this.forumItemImg = forumItemImg;
    this.forumItemLikeNumber = forumItemLikeNumber;
    this.itemForumHeadIcon = itemForumHeadIcon;
    this.itemForumTitle = itemForumTitle;
    this.itemForumUserName = itemForumUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root are not turned into layout params for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachRoot false builds the row's layout params for that container
    // without adding the row to it; addView follows only when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.forum_item_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemVideoLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.forum_item_img;
      RoundedImageView forumItemImg = ViewBindings.findChildViewById(rootView, id);
      if (forumItemImg == null) {
        break missingId;
      }

      id = R.id.forum_item_like_number;
      TextView forumItemLikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (forumItemLikeNumber == null) {
        break missingId;
      }

      id = R.id.item_forum_headIcon;
      CircleImageView itemForumHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemForumHeadIcon == null) {
        break missingId;
      }

      id = R.id.item_forum_title;
      TextView itemForumTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemForumTitle == null) {
        break missingId;
      }

      id = R.id.item_forum_user_name;
      TextView itemForumUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemForumUserName == null) {
        break missingId;
      }

      // Every local here is non-null, since each lookup above breaks out of the block on null.
      return new ForumItemVideoLayoutBinding((LinearLayout) rootView, forumItemImg,
          forumItemLikeNumber, itemForumHeadIcon, itemForumTitle, itemForumUserName);
    }
    // A row missing only item_forum_title reports id/item_forum_title, because the checks for
    // forum_item_img, forum_item_like_number and item_forum_headIcon have already passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
