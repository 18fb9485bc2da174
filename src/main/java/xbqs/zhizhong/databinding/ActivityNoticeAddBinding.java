/*
 * Binds the notice-adding screen, giving typed access to its two text fields, image view, button,
 * two icon views and title bar. Both inflate forms lead to bind, which resolves seven child views
 * in a fixed order under a LinearLayout root. The first view that is not found stops the lookups,
 * and bind throws a NullPointerException naming that view's resource id. When all seven are found
 * it returns a binding whose final fields keep those same views.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityNoticeAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView imageAdd;

  @NonNull
  public final XBQSIconFontView noticeClose;

  @NonNull
  public final EditText noticeDescription;

  @NonNull
  public final ImageView noticeImage;

  @NonNull
  public final Button noticePublic;

  @NonNull
  public final EditText noticeTitle;

  @NonNull
  public final TextView noticeTitleBar;

  /**
   * Private, so bind is the only way to build one, and it checks every argument for null first.
   */
  private ActivityNoticeAddBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView imageAdd, @NonNull XBQSIconFontView noticeClose,
      @NonNull EditText noticeDescription, @NonNull ImageView noticeImage,
      @NonNull Button noticePublic, @NonNull EditText noticeTitle,
      @NonNull TextView noticeTitleBar) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.noticeClose = noticeClose;
    this.noticeDescription = noticeDescription;
    this.noticeImage = noticeImage;
    this.noticePublic = noticePublic;
    this.noticeTitle = noticeTitle;
    this.noticeTitleBar = noticeTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, passing a null parent and false to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, if non-null, only supplies layout
    // params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_notice_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Breaking out of this block skips the return and lands on the throw. For example, if
    // image_add, notice_close and notice_description are found but notice_image is not, id is
    // R.id.notice_image at the break.
    missingId: {
      id = R.id.image_add;
      XBQSIconFontView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.notice_close;
      XBQSIconFontView noticeClose = ViewBindings.findChildViewById(rootView, id);
      if (noticeClose == null) {
        break missingId;
      }

      id = R.id.notice_description;
      EditText noticeDescription = ViewBindings.findChildViewById(rootView, id);
      if (noticeDescription == null) {
        break missingId;
      }

      id = R.id.notice_image;
      ImageView noticeImage = ViewBindings.findChildViewById(rootView, id);
      if (noticeImage == null) {
        break missingId;
      }

      id = R.id.notice_public;
      Button noticePublic = ViewBindings.findChildViewById(rootView, id);
      if (noticePublic == null) {
        break missingId;
      }

      id = R.id.notice_title;
      EditText noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.notice_title_bar;
      TextView noticeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type fails here with
      // ClassCastException.
      return new ActivityNoticeAddBinding((LinearLayout) rootView, imageAdd, noticeClose,
          noticeDescription, noticeImage, noticePublic, noticeTitle, noticeTitleBar);
    }
    // The message carries the full resource name, so a missing view is identified by its layout id
    // rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
