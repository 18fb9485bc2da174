/*
 * Holds typed references to nine child views of R.layout.activity_point, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes it to bind. bind resolves
 * each child by id in a fixed order, then passes them all to the private constructor. Every field
 * is final and set once, so a binding either holds all nine views or is never created. A missing
 * view makes bind throw a NullPointerException instead.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityPointBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adDay;

  @NonNull
  public final TextView adPayText;

  @NonNull
  public final FrameLayout audioToolbarId;

  @NonNull
  public final TextView giftMoney;

  @NonNull
  public final XBQSIconFontView pointPopupClose;

  /**
   * Shares the id name tab_layout with ActivitySearchBinding; each bind searches only its own
   * root, so the two layouts never pick up each other's view.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView userPoint;

  @NonNull
  public final TextView videoPopupTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, and only after all nine lookups have returned non-null views.
   */
  private ActivityPointBinding(@NonNull LinearLayout rootView, @NonNull TextView adDay,
      @NonNull TextView adPayText, @NonNull FrameLayout audioToolbarId,
      @NonNull TextView giftMoney, @NonNull XBQSIconFontView pointPopupClose,
      @NonNull TabLayout tabLayout, @NonNull TextView userPoint, @NonNull TextView videoPopupTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adDay = adDay;
    this.adPayText = adPayText;
    this.audioToolbarId = audioToolbarId;
    this.giftMoney = giftMoney;
    this.pointPopupClose = pointPopupClose;
    this.tabLayout = tabLayout;
    this.userPoint = userPoint;
    this.videoPopupTitle = videoPopupTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root itself
    // rather than parent; that is the view bind must cast.
    View root = inflater.inflate(R.layout.activity_point, parent, false);
    if (attachToParent) {
      // Attaching requires a parent: a true attachToParent with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ad_day;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
      TextView adDay = ViewBindings.findChildViewById(rootView, id);
      if (adDay == null) {
        break missingId;
      }

      id = R.id.adPay_text;
      TextView adPayText = ViewBindings.findChildViewById(rootView, id);
      if (adPayText == null) {
        break missingId;
      }

      id = R.id.audio_toolbar_id;
      FrameLayout audioToolbarId = ViewBindings.findChildViewById(rootView, id);
      if (audioToolbarId == null) {
        break missingId;
      }

      id = R.id.gift_money;
      TextView giftMoney = ViewBindings.findChildViewById(rootView, id);
      if (giftMoney == null) {
        break missingId;
      }

      id = R.id.point_popup_close;
      XBQSIconFontView pointPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (pointPopupClose == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user_point;
      TextView userPoint = ViewBindings.findChildViewById(rootView, id);
      if (userPoint == null) {
        break missingId;
      }

      id = R.id.video_popup_title;
      TextView videoPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPopupTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // nine children were found.
      return new ActivityPointBinding((LinearLayout) rootView, adDay, adPayText, audioToolbarId,
          giftMoney, pointPopupClose, tabLayout, userPoint, videoPopupTitle, viewPager);
    }
    // Suppose ad_day and adPay_text are found but audio_toolbar_id is not: id then holds
    // R.id.audio_toolbar_id. getResourceName turns it into the full package:id/audio_toolbar_id
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
