/*
 * Binds the views of the activity_web_view resource. The inflate overloads build the tree and pass
 * it to bind, which looks up web_body, web_close and web_title in that order. It constructs the
 * binding only when all three are found, so every field is non-null. The root must be a
 * LinearLayout, and a missing child makes bind throw a NullPointerException naming the first
 * absent id.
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

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout webBody;

  @NonNull
  public final XBQSIconFontView webClose;

  @NonNull
  public final TextView webTitle;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout webBody,
      @NonNull XBQSIconFontView webClose, @NonNull TextView webTitle) {
    this.rootView = rootView;
    this.webBody = webBody;
    this.webClose = webClose;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only provides layout params here; attaching happens below, so the
    // returned binding wraps this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If web_close is missing, id still holds R.id.web_close at the break, and web_title is never
    // looked up.
    missingId: {
      id = R.id.web_body;
      LinearLayout webBody = ViewBindings.findChildViewById(rootView, id);
      if (webBody == null) {
        break missingId;
      }

      id = R.id.web_close;
      XBQSIconFontView webClose = ViewBindings.findChildViewById(rootView, id);
      if (webClose == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, webBody, webClose, webTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
