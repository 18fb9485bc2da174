/*
 * Binds the six required children of the activity_weixin_share resource to typed fields. inflate
 * builds the view tree and always defers to bind, which checks the ids from share_popup_close
 * through share_zhuan_td one by one. bind calls the private constructor only when all six are
 * present. A missing child stops the search at that point and produces a NullPointerException
 * carrying that id's resource name. The root itself is cast to LinearLayout.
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
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityWeixinShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView sharePopupClose;

  @NonNull
  public final TextView sharePopupTitle;

  @NonNull
  public final LinearLayout shareWeixiFriend;

  @NonNull
  public final LinearLayout shareWeixiFriendQuan;

  @NonNull
  public final LinearLayout shareWeixiFriendTj;

  @NonNull
  public final LinearLayout shareZhuanTd;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no null checks are repeated
   * here.
   */
  private ActivityWeixinShareBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView sharePopupClose, @NonNull TextView sharePopupTitle,
      @NonNull LinearLayout shareWeixiFriend, @NonNull LinearLayout shareWeixiFriendQuan,
      @NonNull LinearLayout shareWeixiFriendTj, @NonNull LinearLayout shareZhuanTd) {
    this.rootView = rootView;
    this.sharePopupClose = sharePopupClose;
    this.sharePopupTitle = sharePopupTitle;
    this.shareWeixiFriend = shareWeixiFriend;
    this.shareWeixiFriendQuan = shareWeixiFriendQuan;
    this.shareWeixiFriendTj = shareWeixiFriendTj;
    this.shareZhuanTd = shareZhuanTd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeixinShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Passing a
   * parent with false only lets inflation give the root layout params taken from that parent.
   */
  @NonNull
  public static ActivityWeixinShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weixin_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeixinShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order matters only for the error message: if both share_weixi_friend_tj and share_zhuan_td
    // are missing, the message names share_weixi_friend_tj, because the search stops at the first
    // failure.
    missingId: {
      id = R.id.share_popup_close;
      XBQSIconFontView sharePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (sharePopupClose == null) {
        break missingId;
      }

      id = R.id.share_popup_title;
      TextView sharePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharePopupTitle == null) {
        break missingId;
      }

      id = R.id.share_weixi_friend;
      LinearLayout shareWeixiFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixiFriend == null) {
        break missingId;
      }

      id = R.id.share_weixi_friend_quan;
      LinearLayout shareWeixiFriendQuan = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixiFriendQuan == null) {
        break missingId;
      }

      id = R.id.share_weixi_friend_tj;
      LinearLayout shareWeixiFriendTj = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixiFriendTj == null) {
        break missingId;
      }

      id = R.id.share_zhuan_td;
      LinearLayout shareZhuanTd = ViewBindings.findChildViewById(rootView, id);
      if (shareZhuanTd == null) {
        break missingId;
      }

      return new ActivityWeixinShareBinding((LinearLayout) rootView, sharePopupClose, sharePopupTitle,
          shareWeixiFriend, shareWeixiFriendQuan, shareWeixiFriendTj, shareZhuanTd);
    }
    // getResourceName gives the full name of the id left in the local, which reads better in the
    // crash message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
