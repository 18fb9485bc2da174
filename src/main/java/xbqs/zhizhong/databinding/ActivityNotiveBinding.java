/*
 * Binds a screen whose LinearLayout root holds a text view, an icon view with id notice_close and
 * a RecyclerView. Both inflate methods funnel into bind. bind finds the three children in order
 * and throws, naming the first one absent, before any instance is built.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityNotiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noticeAdd;

  @NonNull
  public final XBQSIconFontView noticeClose;

  /**
   * bind only finds this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView noticeRecyclerview;

  /**
   * Private; every argument comes from bind after its null check.
   */
  private ActivityNotiveBinding(@NonNull LinearLayout rootView, @NonNull TextView noticeAdd,
      @NonNull XBQSIconFontView noticeClose, @NonNull RecyclerView noticeRecyclerview) {
    this.rootView = rootView;
    this.noticeAdd = noticeAdd;
    this.noticeClose = noticeClose;
    this.noticeRecyclerview = noticeRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps its own layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only supplies layout params; it must be non-null if attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_notive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Three lookups in field order; the first null one breaks to the throw with id still pointing
    // at it.
    missingId: {
      id = R.id.notice_add;
      TextView noticeAdd = ViewBindings.findChildViewById(rootView, id);
      if (noticeAdd == null) {
        break missingId;
      }

      id = R.id.notice_close;
      XBQSIconFontView noticeClose = ViewBindings.findChildViewById(rootView, id);
      if (noticeClose == null) {
        break missingId;
      }

      id = R.id.notice_recyclerview;
      RecyclerView noticeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (noticeRecyclerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityNotiveBinding((LinearLayout) rootView, noticeAdd, noticeClose,
          noticeRecyclerview);
    }
    // For example, if notice_add is found but notice_close is not, the message names notice_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
