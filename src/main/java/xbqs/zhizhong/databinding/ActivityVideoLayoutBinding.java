/*
 * Inflates or wraps the activity_video_layout layout, whose root is a FrameLayout, and holds final
 * typed references to thirty-three of its views. These include an AliyunRenderView, a
 * CircleImageView, a VerticalSeekBar and a ProgressBar, along with many LinearLayout, TextView and
 * XBQSIconFontView views. Both inflate overloads end in bind, which finds each view by id in a
 * fixed sequence and passes them all to the private constructor, or throws an exception naming the
 * first id that is absent. Because only bind calls that constructor, every field of a built
 * binding is non-null and never changes.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.aliyunplayer.AliyunRenderView;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityVideoLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field mirrors one id in the layout, with underscores dropped and the following
   * letter upper-cased, e.g. imageView_header_icon becomes imageViewHeaderIcon and
   * video_videoFull_id becomes videoVideoFullId.
   */
  @NonNull
  public final AliyunRenderView aliyunRenderView;

  @NonNull
  public final CircleImageView imageViewHeaderIcon;

  @NonNull
  public final VerticalSeekBar mySeekBar;

  @NonNull
  public final XBQSIconFontView videoBackId;

  @NonNull
  public final LinearLayout videoClearAd;

  @NonNull
  public final LinearLayout videoCollect;

  @NonNull
  public final RelativeLayout videoConnectId;

  @NonNull
  public final LinearLayout videoContentLeft;

  @NonNull
  public final LinearLayout videoContentRight;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final LinearLayout videoFootId;

  @NonNull
  public final TextView videoFullCurrentime;

  @NonNull
  public final TextView videoFullDuration;

  /**
   * LinearLayout found by video_full_id; distinct from videoVideoFullId further down, an
   * XBQSIconFontView found by video_videoFull_id.
   */
  @NonNull
  public final LinearLayout videoFullId;

  @NonNull
  public final LinearLayout videoHeaderId;

  @NonNull
  public final XBQSIconFontView videoIconCollect;

  /**
   * LinearLayout found by video_icon_gift, while videoIconGiftId just below is an XBQSIconFontView
   * found by video_icon_gift_id; the two names differ only by the Id suffix.
   */
  @NonNull
  public final LinearLayout videoIconGift;

  @NonNull
  public final XBQSIconFontView videoIconGiftId;

  @NonNull
  public final XBQSIconFontView videoIconTalk;

  @NonNull
  public final LinearLayout videoMore;

  @NonNull
  public final XBQSIconFontView videoPlayIconId;

  @NonNull
  public final ProgressBar videoProgressId;

  @NonNull
  public final LinearLayout videoTalk;

  @NonNull
  public final TextView videoTextCollect;

  @NonNull
  public final TextView videoTextGift;

  @NonNull
  public final TextView videoTextTalk;

  @NonNull
  public final XBQSIconFontView videoUserGz;

  @NonNull
  public final TextView videoUserName;

  @NonNull
  public final XBQSIconFontView videoVideoFullId;

  @NonNull
  public final TextView videoVideoTitle;

  @NonNull
  public final LinearLayout videoZan;

  @NonNull
  public final XBQSIconFontView videoZanIcon;

  @NonNull
  public final TextView videoZanText;

  /**
   * Takes the views in the same order bind finds them and stores each one unchanged; it runs no
   * checks of its own and relies on bind's null tests.
   */
  private ActivityVideoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AliyunRenderView aliyunRenderView, @NonNull CircleImageView imageViewHeaderIcon,
      @NonNull VerticalSeekBar mySeekBar, @NonNull XBQSIconFontView videoBackId,
      @NonNull LinearLayout videoClearAd, @NonNull LinearLayout videoCollect,
      @NonNull RelativeLayout videoConnectId, @NonNull LinearLayout videoContentLeft,
      @NonNull LinearLayout videoContentRight, @NonNull TextView videoDescription,
      @NonNull LinearLayout videoFootId, @NonNull TextView videoFullCurrentime,
      @NonNull TextView videoFullDuration, @NonNull LinearLayout videoFullId,
      @NonNull LinearLayout videoHeaderId, @NonNull XBQSIconFontView videoIconCollect,
      @NonNull LinearLayout videoIconGift, @NonNull XBQSIconFontView videoIconGiftId,
      @NonNull XBQSIconFontView videoIconTalk, @NonNull LinearLayout videoMore,
      @NonNull XBQSIconFontView videoPlayIconId, @NonNull ProgressBar videoProgressId,
      @NonNull LinearLayout videoTalk, @NonNull TextView videoTextCollect,
      @NonNull TextView videoTextGift, @NonNull TextView videoTextTalk,
      @NonNull XBQSIconFontView videoUserGz, @NonNull TextView videoUserName,
      @NonNull XBQSIconFontView videoVideoFullId, @NonNull TextView videoVideoTitle,
      @NonNull LinearLayout videoZan, @NonNull XBQSIconFontView videoZanIcon,
      @NonNull TextView videoZanText) {
    this.rootView = rootView;
    this.aliyunRenderView = aliyunRenderView;
    this.imageViewHeaderIcon = imageViewHeaderIcon;
    this.mySeekBar = mySeekBar;
    this.videoBackId = videoBackId;
    this.videoClearAd = videoClearAd;
    this.videoCollect = videoCollect;
    this.videoConnectId = videoConnectId;
    this.videoContentLeft = videoContentLeft;
    this.videoContentRight = videoContentRight;
    this.videoDescription = videoDescription;
    this.videoFootId = videoFootId;
    this.videoFullCurrentime = videoFullCurrentime;
    this.videoFullDuration = videoFullDuration;
    this.videoFullId = videoFullId;
    this.videoHeaderId = videoHeaderId;
    this.videoIconCollect = videoIconCollect;
    this.videoIconGift = videoIconGift;
    this.videoIconGiftId = videoIconGiftId;
    this.videoIconTalk = videoIconTalk;
    this.videoMore = videoMore;
    this.videoPlayIconId = videoPlayIconId;
    this.videoProgressId = videoProgressId;
    this.videoTalk = videoTalk;
    this.videoTextCollect = videoTextCollect;
    this.videoTextGift = videoTextGift;
    this.videoTextTalk = videoTextTalk;
    this.videoUserGz = videoUserGz;
    this.videoUserName = videoUserName;
    this.videoVideoFullId = videoVideoFullId;
    this.videoVideoTitle = videoVideoTitle;
    this.videoZan = videoZan;
    this.videoZanIcon = videoZanIcon;
    this.videoZanText = videoZanText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own FrameLayout;
    // passing true would return the parent, and bind would then search and cast the wrong view. A
    // given parent still supplies layout params, and attachToParent set to true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id left at the
    // value that failed. Example: if both video_more and video_zan are absent, the search stops at
    // video_more, the message names only that id, and video_zan is reported on a later run once
    // video_more exists.
    missingId: {
      id = R.id.aliyunRenderView;
      // findChildViewById returns null when nothing under rootView carries the id; its result is
      // generic, so a view with the right id but an unrelated class throws ClassCastException here
      // instead of yielding null.
      AliyunRenderView aliyunRenderView = ViewBindings.findChildViewById(rootView, id);
      if (aliyunRenderView == null) {
        break missingId;
      }

      id = R.id.imageView_header_icon;
      CircleImageView imageViewHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHeaderIcon == null) {
        break missingId;
      }

      id = R.id.mySeekBar;
      // VerticalSeekBar comes from the h6ah4i verticalseekbar library; it is found and
      // type-checked like every other view.
      VerticalSeekBar mySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekBar == null) {
        break missingId;
      }

      id = R.id.video_back_id;
      XBQSIconFontView videoBackId = ViewBindings.findChildViewById(rootView, id);
      if (videoBackId == null) {
        break missingId;
      }

      id = R.id.video_clear_ad;
      LinearLayout videoClearAd = ViewBindings.findChildViewById(rootView, id);
      if (videoClearAd == null) {
        break missingId;
      }

      id = R.id.video_collect;
      LinearLayout videoCollect = ViewBindings.findChildViewById(rootView, id);
      if (videoCollect == null) {
        break missingId;
      }

      id = R.id.video_connect_id;
      // The only RelativeLayout among these views; the view declared in the layout must be this
      // class or a subclass, as for every lookup.
      RelativeLayout videoConnectId = ViewBindings.findChildViewById(rootView, id);
      if (videoConnectId == null) {
        break missingId;
      }

      id = R.id.video_content_left;
      LinearLayout videoContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoContentLeft == null) {
        break missingId;
      }

      id = R.id.video_content_right;
      LinearLayout videoContentRight = ViewBindings.findChildViewById(rootView, id);
      if (videoContentRight == null) {
        break missingId;
      }

      id = R.id.video_description;
      TextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_foot_id;
      LinearLayout videoFootId = ViewBindings.findChildViewById(rootView, id);
      if (videoFootId == null) {
        break missingId;
      }

      id = R.id.video_full_currentime;
      TextView videoFullCurrentime = ViewBindings.findChildViewById(rootView, id);
      if (videoFullCurrentime == null) {
        break missingId;
      }

      id = R.id.video_full_duration;
      TextView videoFullDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoFullDuration == null) {
        break missingId;
      }

      id = R.id.video_full_id;
      LinearLayout videoFullId = ViewBindings.findChildViewById(rootView, id);
      if (videoFullId == null) {
        break missingId;
      }

      id = R.id.video_header_id;
      LinearLayout videoHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (videoHeaderId == null) {
        break missingId;
      }

      id = R.id.video_icon_collect;
      XBQSIconFontView videoIconCollect = ViewBindings.findChildViewById(rootView, id);
      if (videoIconCollect == null) {
        break missingId;
      }

      id = R.id.video_icon_gift;
      LinearLayout videoIconGift = ViewBindings.findChildViewById(rootView, id);
      if (videoIconGift == null) {
        break missingId;
      }

      id = R.id.video_icon_gift_id;
      XBQSIconFontView videoIconGiftId = ViewBindings.findChildViewById(rootView, id);
      if (videoIconGiftId == null) {
        break missingId;
      }

      id = R.id.video_icon_talk;
      XBQSIconFontView videoIconTalk = ViewBindings.findChildViewById(rootView, id);
      if (videoIconTalk == null) {
        break missingId;
      }

      id = R.id.video_more;
      LinearLayout videoMore = ViewBindings.findChildViewById(rootView, id);
      if (videoMore == null) {
        break missingId;
      }

      id = R.id.video_play_icon_id;
      XBQSIconFontView videoPlayIconId = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIconId == null) {
        break missingId;
      }

      id = R.id.video_progress_id;
      // Any ProgressBar subclass in the layout also passes, since only the assignment's cast
      // checks the class.
      ProgressBar videoProgressId = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressId == null) {
        break missingId;
      }

      id = R.id.video_talk;
      LinearLayout videoTalk = ViewBindings.findChildViewById(rootView, id);
      if (videoTalk == null) {
        break missingId;
      }

      id = R.id.video_text_collect;
      TextView videoTextCollect = ViewBindings.findChildViewById(rootView, id);
      if (videoTextCollect == null) {
        break missingId;
      }

      id = R.id.video_text_gift;
      TextView videoTextGift = ViewBindings.findChildViewById(rootView, id);
      if (videoTextGift == null) {
        break missingId;
      }

      id = R.id.video_text_talk;
      TextView videoTextTalk = ViewBindings.findChildViewById(rootView, id);
      if (videoTextTalk == null) {
        break missingId;
      }

      id = R.id.video_user_gz;
      XBQSIconFontView videoUserGz = ViewBindings.findChildViewById(rootView, id);
      if (videoUserGz == null) {
        break missingId;
      }

      id = R.id.video_userName;
      TextView videoUserName = ViewBindings.findChildViewById(rootView, id);
      if (videoUserName == null) {
        break missingId;
      }

      id = R.id.video_videoFull_id;
      XBQSIconFontView videoVideoFullId = ViewBindings.findChildViewById(rootView, id);
      if (videoVideoFullId == null) {
        break missingId;
      }

      id = R.id.video_video_title;
      TextView videoVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_zan;
      LinearLayout videoZan = ViewBindings.findChildViewById(rootView, id);
      if (videoZan == null) {
        break missingId;
      }

      id = R.id.video_zan_icon;
      XBQSIconFontView videoZanIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoZanIcon == null) {
        break missingId;
      }

      // Last lookup: a missing video_zan_text is reported only when all thirty-two earlier ids
      // were found.
      id = R.id.video_zan_text;
      TextView videoZanText = ViewBindings.findChildViewById(rootView, id);
      if (videoZanText == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeeded; the arguments follow the
      // constructor's parameter order exactly, and the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new ActivityVideoLayoutBinding((FrameLayout) rootView, aliyunRenderView,
          imageViewHeaderIcon, mySeekBar, videoBackId, videoClearAd, videoCollect,
          videoConnectId, videoContentLeft, videoContentRight, videoDescription, videoFootId,
          videoFullCurrentime, videoFullDuration, videoFullId, videoHeaderId, videoIconCollect,
          videoIconGift, videoIconGiftId, videoIconTalk, videoMore, videoPlayIconId,
          videoProgressId, videoTalk, videoTextCollect, videoTextGift, videoTextTalk,
          videoUserGz, videoUserName, videoVideoFullId, videoVideoTitle, videoZan,
          videoZanIcon, videoZanText);
    }
    // getResourceName gives a package:id/entry string, so the message ends with e.g.
    // id/video_more; for an id not in rootView's resources it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
