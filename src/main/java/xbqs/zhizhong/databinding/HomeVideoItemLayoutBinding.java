/*
 * Binds the home_video_item_layout, whose root is a RelativeLayout, to final fields for its image,
 * text and icon-font views and the containers around them. Callers get an instance from an inflate
 * overload, which inflates and defers to bind, or from bind directly on a tree already inflated.
 * bind resolves seventeen children in a fixed order, recording each id before its lookup so a
 * failure can be reported by name, and hands them all to the private constructor. A missing child
 * ends bind with a NullPointerException naming the first absent id.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class HomeVideoItemLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind. getRoot returns it, and it is stored without an id lookup
   * because only children are searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null in any instance, because
   * bind never builds one with a missing view. The XBQSIconFontView fields require the layout
   * element to be that class or a subclass.
   */
  @NonNull
  public final XBQSIconFontView audioIconCollectId;

  @NonNull
  public final XBQSIconFontView audioIconTalkId;

  @NonNull
  public final TextView audioTextCollectId;

  @NonNull
  public final TextView audioTextShareId;

  @NonNull
  public final FrameLayout homeFrameImg;

  @NonNull
  public final LinearLayout homeItemCollect;

  @NonNull
  public final LinearLayout homeItemLike;

  @NonNull
  public final LinearLayout homeItemShare;

  @NonNull
  public final ImageView homeVideoImgUrl;

  @NonNull
  public final LinearLayout homeVideoItemTalk;

  @NonNull
  public final LinearLayout homeVideoOption;

  @NonNull
  public final TextView homeVideoTitle;

  @NonNull
  public final XBQSIconFontView videoIconLikeId;

  @NonNull
  public final XBQSIconFontView videoIconTalkId;

  @NonNull
  public final XBQSIconFontView videoPlayIconId;

  @NonNull
  public final TextView videoTextLikeId;

  @NonNull
  public final TextView videoTextTalkId;

  /**
   * Private, so instances come only from bind; the constructor performs no checks. Many parameters
   * share a type, so a reordered call would compile yet bind views to the wrong fields.
   */
  private HomeVideoItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull XBQSIconFontView audioIconCollectId, @NonNull XBQSIconFontView audioIconTalkId,
      @NonNull TextView audioTextCollectId, @NonNull TextView audioTextShareId,
      @NonNull FrameLayout homeFrameImg, @NonNull LinearLayout homeItemCollect,
      @NonNull LinearLayout homeItemLike, @NonNull LinearLayout homeItemShare,
      @NonNull ImageView homeVideoImgUrl, @NonNull LinearLayout homeVideoItemTalk,
      @NonNull LinearLayout homeVideoOption, @NonNull TextView homeVideoTitle,
      @NonNull XBQSIconFontView videoIconLikeId, @NonNull XBQSIconFontView videoIconTalkId,
      @NonNull XBQSIconFontView videoPlayIconId, @NonNull TextView videoTextLikeId,
      @NonNull TextView videoTextTalkId) {
    this.rootView = rootView;
    this.audioIconCollectId = audioIconCollectId;
    this.audioIconTalkId = audioIconTalkId;
    this.audioTextCollectId = audioTextCollectId;
    this.audioTextShareId = audioTextShareId;
    this.homeFrameImg = homeFrameImg;
    this.homeItemCollect = homeItemCollect;
    this.homeItemLike = homeItemLike;
    this.homeItemShare = homeItemShare;
    this.homeVideoImgUrl = homeVideoImgUrl;
    this.homeVideoItemTalk = homeVideoItemTalk;
    this.homeVideoOption = homeVideoOption;
    this.homeVideoTitle = homeVideoTitle;
    this.videoIconLikeId = videoIconLikeId;
    this.videoIconTalkId = videoIconTalkId;
    this.videoPlayIconId = videoPlayIconId;
    this.videoTextLikeId = videoTextLikeId;
    this.videoTextTalkId = videoTextTalkId;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View that ViewBinding requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root element's layout_ attributes are not
   * turned into LayoutParams.
   */
  @NonNull
  public static HomeVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns this layout's root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.home_video_item_layout, parent, false);
    // Calling addView on a null parent would throw, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view inflated from home_video_item_layout. The labeled block gives a
   * single exit for every failed lookup: a break jumps straight to the error path with id still
   * set. Example: if the first four lookups succeed and home_frame_img is absent, id equals
   * R.id.home_frame_img at the break and the message names it.
   */
  @NonNull
  public static HomeVideoItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_icon_collect_id;
      // Searches the children of rootView. The generic result is cast to XBQSIconFontView on
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // reporting a missing id.
      XBQSIconFontView audioIconCollectId = ViewBindings.findChildViewById(rootView, id);
      if (audioIconCollectId == null) {
        break missingId;
      }

      id = R.id.audio_icon_talk_id;
      XBQSIconFontView audioIconTalkId = ViewBindings.findChildViewById(rootView, id);
      if (audioIconTalkId == null) {
        break missingId;
      }

      id = R.id.audio_text_collect_id;
      TextView audioTextCollectId = ViewBindings.findChildViewById(rootView, id);
      if (audioTextCollectId == null) {
        break missingId;
      }

      id = R.id.audio_text_share_id;
      TextView audioTextShareId = ViewBindings.findChildViewById(rootView, id);
      if (audioTextShareId == null) {
        break missingId;
      }

      id = R.id.home_frame_img;
      FrameLayout homeFrameImg = ViewBindings.findChildViewById(rootView, id);
      if (homeFrameImg == null) {
        break missingId;
      }

      id = R.id.home_item_collect;
      LinearLayout homeItemCollect = ViewBindings.findChildViewById(rootView, id);
      if (homeItemCollect == null) {
        break missingId;
      }

      id = R.id.home_item_like;
      LinearLayout homeItemLike = ViewBindings.findChildViewById(rootView, id);
      if (homeItemLike == null) {
        break missingId;
      }

      id = R.id.home_item_share;
      LinearLayout homeItemShare = ViewBindings.findChildViewById(rootView, id);
      if (homeItemShare == null) {
        break missingId;
      }

      id = R.id.home_video_imgUrl;
      ImageView homeVideoImgUrl = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoImgUrl == null) {
        break missingId;
      }

      id = R.id.home_video_item_talk;
      LinearLayout homeVideoItemTalk = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoItemTalk == null) {
        break missingId;
      }

      id = R.id.home_video_option;
      LinearLayout homeVideoOption = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoOption == null) {
        break missingId;
      }

      id = R.id.home_video_title;
      TextView homeVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_icon_like_id;
      XBQSIconFontView videoIconLikeId = ViewBindings.findChildViewById(rootView, id);
      if (videoIconLikeId == null) {
        break missingId;
      }

      id = R.id.video_icon_talk_id;
      XBQSIconFontView videoIconTalkId = ViewBindings.findChildViewById(rootView, id);
      if (videoIconTalkId == null) {
        break missingId;
      }

      id = R.id.video_play_icon_id;
      XBQSIconFontView videoPlayIconId = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIconId == null) {
        break missingId;
      }

      id = R.id.video_text_like_id;
      TextView videoTextLikeId = ViewBindings.findChildViewById(rootView, id);
      if (videoTextLikeId == null) {
        break missingId;
      }

      id = R.id.video_text_talk_id;
      TextView videoTextTalkId = ViewBindings.findChildViewById(rootView, id);
      if (videoTextTalkId == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after all seventeen lookups succeed,
      // so a wrong root type surfaces as ClassCastException here.
      return new HomeVideoItemLayoutBinding((RelativeLayout) rootView, audioIconCollectId,
          audioIconTalkId, audioTextCollectId, audioTextShareId, homeFrameImg, homeItemCollect,
          homeItemLike, homeItemShare, homeVideoImgUrl, homeVideoItemTalk, homeVideoOption,
          homeVideoTitle, videoIconLikeId, videoIconTalkId, videoPlayIconId, videoTextLikeId,
          videoTextTalkId);
    }
    // Resolves the failed numeric id to its resource name so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
