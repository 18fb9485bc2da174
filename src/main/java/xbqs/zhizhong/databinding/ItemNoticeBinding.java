/*
 * Binds the item_notice row: a LinearLayout root with five TextViews (description, state, time,
 * title, type) and three XBQSIconFontViews named noticeType0 to noticeType2. inflate creates the
 * tree and passes it to bind, which looks up all eight children by id in a fixed order before
 * constructing the binding. All fields are final and set once in the private constructor, so
 * callers reach the views only through an instance returned by bind or inflate.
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

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noticeDescription;

  @NonNull
  public final TextView noticeState;

  @NonNull
  public final TextView noticeTime;

  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final TextView noticeType;

  @NonNull
  public final XBQSIconFontView noticeType0;

  @NonNull
  public final XBQSIconFontView noticeType1;

  @NonNull
  public final XBQSIconFontView noticeType2;

  private ItemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noticeDescription, @NonNull TextView noticeState,
      @NonNull TextView noticeTime, @NonNull TextView noticeTitle, @NonNull TextView noticeType,
      @NonNull XBQSIconFontView noticeType0, @NonNull XBQSIconFontView noticeType1,
      @NonNull XBQSIconFontView noticeType2) {
    this.rootView = rootView;
    this.noticeDescription = noticeDescription;
    this.noticeState = noticeState;
    this.noticeTime = noticeTime;
    this.noticeTitle = noticeTitle;
    this.noticeType = noticeType;
    this.noticeType0 = noticeType0;
    this.noticeType1 = noticeType1;
    this.noticeType2 = noticeType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it, so the inflater returns
    // the inflated view that bind needs.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Every lookup that returns null breaks out of this block to the throw below, with id still
    // holding the id of the lookup that failed. The constructor after the last check is reached
    // only when all eight views were found.
    missingId: {
      // Order matters for the error only. If notice_description and notice_type2 are both missing,
      // the lookup stops at the first and the message names notice_description.
      id = R.id.notice_description;
      TextView noticeDescription = ViewBindings.findChildViewById(rootView, id);
      if (noticeDescription == null) {
        break missingId;
      }

      id = R.id.notice_state;
      TextView noticeState = ViewBindings.findChildViewById(rootView, id);
      if (noticeState == null) {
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

      id = R.id.notice_type;
      TextView noticeType = ViewBindings.findChildViewById(rootView, id);
      if (noticeType == null) {
        break missingId;
      }

      // The three icon views are each required just like the text views; a layout lacking any one
      // of them makes bind throw.
      id = R.id.notice_type0;
      XBQSIconFontView noticeType0 = ViewBindings.findChildViewById(rootView, id);
      if (noticeType0 == null) {
        break missingId;
      }

      id = R.id.notice_type1;
      XBQSIconFontView noticeType1 = ViewBindings.findChildViewById(rootView, id);
      if (noticeType1 == null) {
        break missingId;
      }

      id = R.id.notice_type2;
      XBQSIconFontView noticeType2 = ViewBindings.findChildViewById(rootView, id);
      if (noticeType2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even after
      // every child lookup has succeeded.
      return new ItemNoticeBinding((LinearLayout) rootView, noticeDescription, noticeState,
          noticeTime, noticeTitle, noticeType, noticeType0, noticeType1, noticeType2);
    }
    // getResourceName turns the numeric id into its package:type/name form so the
    // NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
