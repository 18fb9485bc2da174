/*
 * Binds the notice detail screen: text views for a notice's title, time and description, plus
 * related answer text, images, a plain View and a nested LinearLayout. Both inflate forms end in
 * bind. bind resolves eleven children in the same order as the fields and casts the root to
 * LinearLayout. If any one is missing, bind throws for the first missing id and no instance is
 * built.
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
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView noticeAnswer;

  @NonNull
  public final ImageView noticeAnswerImage;

  @NonNull
  public final TextView noticeAnswerTime;

  @NonNull
  public final XBQSIconFontView noticeClose;

  @NonNull
  public final TextView noticeDescription;

  @NonNull
  public final LinearLayout noticeHf;

  @NonNull
  public final ImageView noticeImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View noticeLine;

  @NonNull
  public final TextView noticeTime;

  @NonNull
  public final TextView noticeTitle;

  /**
   * Private; bind supplies all eleven views after each has passed its null check.
   */
  private ActivityNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerText, @NonNull TextView noticeAnswer,
      @NonNull ImageView noticeAnswerImage, @NonNull TextView noticeAnswerTime,
      @NonNull XBQSIconFontView noticeClose, @NonNull TextView noticeDescription,
      @NonNull LinearLayout noticeHf, @NonNull ImageView noticeImage, @NonNull View noticeLine,
      @NonNull TextView noticeTime, @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.noticeAnswer = noticeAnswer;
    this.noticeAnswerImage = noticeAnswerImage;
    this.noticeAnswerTime = noticeAnswerTime;
    this.noticeClose = noticeClose;
    this.noticeDescription = noticeDescription;
    this.noticeHf = noticeHf;
    this.noticeImage = noticeImage;
    this.noticeLine = noticeLine;
    this.noticeTime = noticeTime;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only shapes the root's layout params, and
    // addView below does the attaching when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // A break from any of the eleven checks below jumps past the return to the throw, so bind
    // either returns a complete binding or throws.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.notice_answer;
      TextView noticeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noticeAnswer == null) {
        break missingId;
      }

      // R.id names must match the layout's ids exactly, including the capital letters in
      // notice_answerImage and notice_answerTime.
      id = R.id.notice_answerImage;
      ImageView noticeAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (noticeAnswerImage == null) {
        break missingId;
      }

      id = R.id.notice_answerTime;
      TextView noticeAnswerTime = ViewBindings.findChildViewById(rootView, id);
      if (noticeAnswerTime == null) {
        break missingId;
      }

      id = R.id.notice_close;
      XBQSIconFontView noticeClose = ViewBindings.findChildViewById(rootView, id);
      if (noticeClose == null) {
        break missingId;
      }

      id = R.id.notice_description;
      TextView noticeDescription = ViewBindings.findChildViewById(rootView, id);
      if (noticeDescription == null) {
        break missingId;
      }

      id = R.id.notice_hf;
      LinearLayout noticeHf = ViewBindings.findChildViewById(rootView, id);
      if (noticeHf == null) {
        break missingId;
      }

      id = R.id.notice_image;
      ImageView noticeImage = ViewBindings.findChildViewById(rootView, id);
      if (noticeImage == null) {
        break missingId;
      }

      // Any view type is accepted for notice_line, since the target type is View.
      id = R.id.notice_line;
      View noticeLine = ViewBindings.findChildViewById(rootView, id);
      if (noticeLine == null) {
        break missingId;
      }

      id = R.id.notice_time;
      TextView noticeTime = ViewBindings.findChildViewById(rootView, id);
      if (noticeTime == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityNoticeDetailBinding((LinearLayout) rootView, answerText, noticeAnswer,
          noticeAnswerImage, noticeAnswerTime, noticeClose, noticeDescription, noticeHf, noticeImage,
          noticeLine, noticeTime, noticeTitle);
    }
    // id holds the failed lookup. For example, if the first six views are found but notice_hf is
    // not, the message names notice_hf's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
