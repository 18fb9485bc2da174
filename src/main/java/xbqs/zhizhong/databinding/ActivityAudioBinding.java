/*
 * Binds the inflated activity_audio layout to typed fields, so callers reach its views without
 * repeated lookups. Either inflate overload builds the view tree from R.layout.activity_audio and
 * hands it to bind. bind looks up each required child by id and passes all of them, with the root,
 * to the private constructor. The fields are final and set once, so a binding reflects only the
 * tree it was built from, and inflating again yields a new instance. If any required view is
 * absent, bind throws instead of returning a partial binding, naming the first missing id in
 * lookup order.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

/**
 * Holds one reference per id-bearing view in the layout plus the root, and implements ViewBinding
 * so generic code can reach the root through getRoot.
 */
public final class ActivityAudioBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the inflated tree; the same object is also exposed as
   * audioBodyId, because the root itself carries that id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioAdId;

  @NonNull
  public final TextView audioAuthorId;

  @NonNull
  public final XBQSIconFontView audioBackId;

  @NonNull
  public final TextView audioDescriptionId;

  @NonNull
  public final RoundedImageView audioImageId;

  @NonNull
  public final LinearLayout audioItemCollect;

  @NonNull
  public final XBQSIconFontView audioItemCollectIcon;

  @NonNull
  public final TextView audioItemCollectText;

  @NonNull
  public final LinearLayout audioItemDown;

  @NonNull
  public final LinearLayout audioItemGift;

  @NonNull
  public final TextView audioItemGiftText;

  @NonNull
  public final LinearLayout audioItemLike;

  @NonNull
  public final XBQSIconFontView audioItemLikeIcon;

  @NonNull
  public final TextView audioItemLikeText;

  @NonNull
  public final LinearLayout audioItemShare;

  @NonNull
  public final LinearLayout audioItemTalk;

  @NonNull
  public final TextView audioItemTalkText;

  @NonNull
  public final TextView audioPlayCurrentTimeId;

  @NonNull
  public final TextView audioPlayDeution;

  @NonNull
  public final XBQSIconFontView audioPlayDownId;

  @NonNull
  public final XBQSIconFontView audioPlayId;

  @NonNull
  public final XBQSIconFontView audioPlayMenu;

  @NonNull
  public final SeekBar audioPlaySeekbarId;

  @NonNull
  public final XBQSIconFontView audioPlayType;

  @NonNull
  public final XBQSIconFontView audioPlayUpId;

  @NonNull
  public final TextView audioTitleId;

  @NonNull
  public final LinearLayout audioToolbarId;

  @NonNull
  public final CircleImageView audioUserIconId;

  @NonNull
  public final TextView audioUserNameId;

  @NonNull
  public final FrameLayout expressContainerAd;

  /**
   * Same instance as rootView: bind does not search for it but casts the root, so this field and
   * getRoot() return one object.
   */
  @NonNull
  public final LinearLayout audioBodyId;

  @NonNull
  public final XBQSIconFontView videoUserGz;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The argument order must match the call in bind, since many parameters share a type and a
   * swap would still compile.
   */
  private ActivityAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView audioAdId,
      @NonNull TextView audioAuthorId, @NonNull XBQSIconFontView audioBackId,
      @NonNull TextView audioDescriptionId, @NonNull RoundedImageView audioImageId,
      @NonNull LinearLayout audioItemCollect, @NonNull XBQSIconFontView audioItemCollectIcon,
      @NonNull TextView audioItemCollectText, @NonNull LinearLayout audioItemDown,
      @NonNull LinearLayout audioItemGift, @NonNull TextView audioItemGiftText,
      @NonNull LinearLayout audioItemLike, @NonNull XBQSIconFontView audioItemLikeIcon,
      @NonNull TextView audioItemLikeText, @NonNull LinearLayout audioItemShare,
      @NonNull LinearLayout audioItemTalk, @NonNull TextView audioItemTalkText,
      @NonNull TextView audioPlayCurrentTimeId, @NonNull TextView audioPlayDeution,
      @NonNull XBQSIconFontView audioPlayDownId, @NonNull XBQSIconFontView audioPlayId,
      @NonNull XBQSIconFontView audioPlayMenu, @NonNull SeekBar audioPlaySeekbarId,
      @NonNull XBQSIconFontView audioPlayType, @NonNull XBQSIconFontView audioPlayUpId,
      @NonNull TextView audioTitleId, @NonNull LinearLayout audioToolbarId,
      @NonNull CircleImageView audioUserIconId, @NonNull TextView audioUserNameId,
      @NonNull FrameLayout expressContainerAd, @NonNull LinearLayout audioBodyId,
      @NonNull XBQSIconFontView videoUserGz) {
    this.rootView = rootView;
    this.audioAdId = audioAdId;
    this.audioAuthorId = audioAuthorId;
    this.audioBackId = audioBackId;
    this.audioDescriptionId = audioDescriptionId;
    this.audioImageId = audioImageId;
    this.audioItemCollect = audioItemCollect;
    this.audioItemCollectIcon = audioItemCollectIcon;
    this.audioItemCollectText = audioItemCollectText;
    this.audioItemDown = audioItemDown;
    this.audioItemGift = audioItemGift;
    this.audioItemGiftText = audioItemGiftText;
    this.audioItemLike = audioItemLike;
    this.audioItemLikeIcon = audioItemLikeIcon;
    this.audioItemLikeText = audioItemLikeText;
    this.audioItemShare = audioItemShare;
    this.audioItemTalk = audioItemTalk;
    this.audioItemTalkText = audioItemTalkText;
    this.audioPlayCurrentTimeId = audioPlayCurrentTimeId;
    this.audioPlayDeution = audioPlayDeution;
    this.audioPlayDownId = audioPlayDownId;
    this.audioPlayId = audioPlayId;
    this.audioPlayMenu = audioPlayMenu;
    this.audioPlaySeekbarId = audioPlaySeekbarId;
    this.audioPlayType = audioPlayType;
    this.audioPlayUpId = audioPlayUpId;
    this.audioTitleId = audioTitleId;
    this.audioToolbarId = audioToolbarId;
    this.audioUserIconId = audioUserIconId;
    this.audioUserNameId = audioUserNameId;
    this.expressContainerAd = expressContainerAd;
    this.audioBodyId = audioBodyId;
    this.videoUserGz = videoUserGz;
  }

  /**
   * Returns the root typed as LinearLayout rather than View, so it can be passed to setContentView
   * or used with LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until something adds it to a container.
   */
  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's LayoutParams from its layout_
   * attributes, whether or not the root is attached.
   */
  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's root rather than the
    // parent; attaching is done separately below, which keeps bind receiving the layout root in
    // both cases.
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree matches activity_audio, not only one inflated here, for example a
   * root an activity has already set. The root must be a LinearLayout, otherwise the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it, so only a complete
    // set of views reaches the return inside.
    missingId: {
      id = R.id.audio_ad_id;
      // findChildViewById searches rootView's descendants for the id and returns null when it is
      // absent. Its result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException rather than null.
      TextView audioAdId = ViewBindings.findChildViewById(rootView, id);
      if (audioAdId == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several ids are absent, only the first in this
      // sequence is reported.
      id = R.id.audio_author_id;
      TextView audioAuthorId = ViewBindings.findChildViewById(rootView, id);
      if (audioAuthorId == null) {
        break missingId;
      }

      id = R.id.audio_back_id;
      XBQSIconFontView audioBackId = ViewBindings.findChildViewById(rootView, id);
      if (audioBackId == null) {
        break missingId;
      }

      // No lookup here: the root itself is the audio body, so it is taken by cast and cannot be
      // missing. It sits between other lookups but plays no part in the failure path.
      LinearLayout audioBodyId = (LinearLayout) rootView;

      id = R.id.audio_description_id;
      TextView audioDescriptionId = ViewBindings.findChildViewById(rootView, id);
      if (audioDescriptionId == null) {
        break missingId;
      }

      id = R.id.audio_image_id;
      RoundedImageView audioImageId = ViewBindings.findChildViewById(rootView, id);
      if (audioImageId == null) {
        break missingId;
      }

      id = R.id.audio_item_collect;
      LinearLayout audioItemCollect = ViewBindings.findChildViewById(rootView, id);
      if (audioItemCollect == null) {
        break missingId;
      }

      id = R.id.audio_item_collect_icon;
      XBQSIconFontView audioItemCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioItemCollectIcon == null) {
        break missingId;
      }

      id = R.id.audio_item_collect_text;
      TextView audioItemCollectText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemCollectText == null) {
        break missingId;
      }

      id = R.id.audio_item_down;
      LinearLayout audioItemDown = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDown == null) {
        break missingId;
      }

      id = R.id.audio_item_gift;
      LinearLayout audioItemGift = ViewBindings.findChildViewById(rootView, id);
      if (audioItemGift == null) {
        break missingId;
      }

      id = R.id.audio_item_gift_text;
      TextView audioItemGiftText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemGiftText == null) {
        break missingId;
      }

      id = R.id.audio_item_like;
      LinearLayout audioItemLike = ViewBindings.findChildViewById(rootView, id);
      if (audioItemLike == null) {
        break missingId;
      }

      id = R.id.audio_item_like_icon;
      XBQSIconFontView audioItemLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioItemLikeIcon == null) {
        break missingId;
      }

      id = R.id.audio_item_like_text;
      TextView audioItemLikeText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemLikeText == null) {
        break missingId;
      }

      id = R.id.audio_item_share;
      LinearLayout audioItemShare = ViewBindings.findChildViewById(rootView, id);
      if (audioItemShare == null) {
        break missingId;
      }

      id = R.id.audio_item_talk;
      LinearLayout audioItemTalk = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTalk == null) {
        break missingId;
      }

      id = R.id.audio_item_talk_text;
      TextView audioItemTalkText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTalkText == null) {
        break missingId;
      }

      id = R.id.audio_play_currentTime_id;
      TextView audioPlayCurrentTimeId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayCurrentTimeId == null) {
        break missingId;
      }

      id = R.id.audio_play_deution;
      TextView audioPlayDeution = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayDeution == null) {
        break missingId;
      }

      id = R.id.audio_play_down_id;
      XBQSIconFontView audioPlayDownId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayDownId == null) {
        break missingId;
      }

      id = R.id.audio_play_id;
      XBQSIconFontView audioPlayId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayId == null) {
        break missingId;
      }

      id = R.id.audio_play_menu;
      XBQSIconFontView audioPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayMenu == null) {
        break missingId;
      }

      id = R.id.audio_play_seekbar_id;
      SeekBar audioPlaySeekbarId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlaySeekbarId == null) {
        break missingId;
      }

      id = R.id.audio_play_type;
      XBQSIconFontView audioPlayType = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayType == null) {
        break missingId;
      }

      id = R.id.audio_play_up_id;
      XBQSIconFontView audioPlayUpId = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayUpId == null) {
        break missingId;
      }

      id = R.id.audio_title_id;
      TextView audioTitleId = ViewBindings.findChildViewById(rootView, id);
      if (audioTitleId == null) {
        break missingId;
      }

      id = R.id.audio_toolbar_id;
      LinearLayout audioToolbarId = ViewBindings.findChildViewById(rootView, id);
      if (audioToolbarId == null) {
        break missingId;
      }

      id = R.id.audio_userIcon_id;
      CircleImageView audioUserIconId = ViewBindings.findChildViewById(rootView, id);
      if (audioUserIconId == null) {
        break missingId;
      }

      id = R.id.audio_userName_id;
      TextView audioUserNameId = ViewBindings.findChildViewById(rootView, id);
      if (audioUserNameId == null) {
        break missingId;
      }

      id = R.id.express_container_ad;
      FrameLayout expressContainerAd = ViewBindings.findChildViewById(rootView, id);
      if (expressContainerAd == null) {
        break missingId;
      }

      // Last required view; getting past this check means every field is non-null, as the @NonNull
      // annotations on the fields state.
      id = R.id.video_user_gz;
      XBQSIconFontView videoUserGz = ViewBindings.findChildViewById(rootView, id);
      if (videoUserGz == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; audioBodyId is passed second
      // to last, matching its position in the constructor, even though it was resolved early in
      // the block.
      return new ActivityAudioBinding((LinearLayout) rootView, audioAdId, audioAuthorId,
          audioBackId, audioDescriptionId, audioImageId, audioItemCollect, audioItemCollectIcon,
          audioItemCollectText, audioItemDown, audioItemGift, audioItemGiftText, audioItemLike,
          audioItemLikeIcon, audioItemLikeText, audioItemShare, audioItemTalk, audioItemTalkText,
          audioPlayCurrentTimeId, audioPlayDeution, audioPlayDownId, audioPlayId, audioPlayMenu,
          audioPlaySeekbarId, audioPlayType, audioPlayUpId, audioTitleId, audioToolbarId,
          audioUserIconId, audioUserNameId, expressContainerAd, audioBodyId, videoUserGz);
    }
    // Reached only by a break. getResourceName turns the int id into its full package:type/entry
    // name for the message, and can itself throw Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if audio_title_id is absent but every earlier id was found, the message reads
    // "Missing required view with ID: xbqs.zhizhong:id/audio_title_id".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
