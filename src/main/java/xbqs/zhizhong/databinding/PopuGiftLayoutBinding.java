/*
 * Binds the popu_gift_layout resource, a LinearLayout root with a close icon view, a GridView,
 * three TextViews and a circular image, to typed final fields. inflate builds the tree and hands
 * its root to bind. bind looks up each of the six children by id in field order and then either
 * constructs the binding or throws, naming the first id that was absent.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class PopuGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView giftPopupClose;

  /**
   * bind only locates the GridView; nothing shown here sets an adapter or items on it.
   */
  @NonNull
  public final GridView giftPopupGridView;

  @NonNull
  public final TextView giftPopupPoint;

  @NonNull
  public final TextView giftPopupPointLing;

  @NonNull
  public final TextView giftPopupSend;

  @NonNull
  public final CircleImageView giftPopupUserIcon;

  /**
   * Called only from bind once all six lookups have returned non-null views.
   */
  private PopuGiftLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView giftPopupClose, @NonNull GridView giftPopupGridView,
      @NonNull TextView giftPopupPoint, @NonNull TextView giftPopupPointLing,
      @NonNull TextView giftPopupSend, @NonNull CircleImageView giftPopupUserIcon) {
    this.rootView = rootView;
    this.giftPopupClose = giftPopupClose;
    this.giftPopupGridView = giftPopupGridView;
    this.giftPopupPoint = giftPopupPoint;
    this.giftPopupPointLing = giftPopupPointLing;
    this.giftPopupSend = giftPopupSend;
    this.giftPopupUserIcon = giftPopupUserIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, and parent, when given, still
    // supplies layout params. Attaching is done below only when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popu_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuGiftLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing view. For example, if
      // only gift_popup_send is absent, the first four lookups succeed and the message names
      // gift_popup_send.
      id = R.id.gift_popup_close;
      XBQSIconFontView giftPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (giftPopupClose == null) {
        break missingId;
      }

      id = R.id.gift_popup_gridView;
      GridView giftPopupGridView = ViewBindings.findChildViewById(rootView, id);
      if (giftPopupGridView == null) {
        break missingId;
      }

      id = R.id.gift_popup_point;
      TextView giftPopupPoint = ViewBindings.findChildViewById(rootView, id);
      if (giftPopupPoint == null) {
        break missingId;
      }

      id = R.id.gift_popup_point_ling;
      TextView giftPopupPointLing = ViewBindings.findChildViewById(rootView, id);
      if (giftPopupPointLing == null) {
        break missingId;
      }

      id = R.id.gift_popup_send;
      TextView giftPopupSend = ViewBindings.findChildViewById(rootView, id);
      if (giftPopupSend == null) {
        break missingId;
      }

      id = R.id.gift_popup_user_icon;
      CircleImageView giftPopupUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftPopupUserIcon == null) {
        break missingId;
      }

      return new PopuGiftLayoutBinding((LinearLayout) rootView, giftPopupClose, giftPopupGridView,
          giftPopupPoint, giftPopupPointLing, giftPopupSend, giftPopupUserIcon);
    }
    // getResourceName converts the failing id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
