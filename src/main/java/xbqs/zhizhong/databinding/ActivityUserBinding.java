/*
 * Inflates or wraps the activity_user layout and keeps final typed references to five of its
 * views: two EditText fields, a Button, a CircleImageView and an XBQSIconFontView. Both inflate
 * overloads end in bind, which finds each view by id and either builds the binding or throws an
 * exception naming the first id it could not find.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView userClose;

  @NonNull
  public final EditText userDescription;

  @NonNull
  public final CircleImageView userHeadIcon;

  @NonNull
  public final Button userPublic;

  @NonNull
  public final EditText userUserName;

  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull XBQSIconFontView userClose,
      @NonNull EditText userDescription, @NonNull CircleImageView userHeadIcon,
      @NonNull Button userPublic, @NonNull EditText userUserName) {
    this.rootView = rootView;
    this.userClose = userClose;
    this.userDescription = userDescription;
    this.userHeadIcon = userHeadIcon;
    this.userPublic = userPublic;
    this.userUserName = userUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is what bind must search; the parent still supplies layout params, and attachToParent
    // set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break skips the return and lands on the throw, with id still holding the lookup that
    // failed; e.g. if user_description is absent, user_close passes, id becomes
    // R.id.user_description, and the later ids are never searched.
    missingId: {
      id = R.id.user_close;
      XBQSIconFontView userClose = ViewBindings.findChildViewById(rootView, id);
      if (userClose == null) {
        break missingId;
      }

      id = R.id.user_description;
      EditText userDescription = ViewBindings.findChildViewById(rootView, id);
      if (userDescription == null) {
        break missingId;
      }

      id = R.id.user_headIcon;
      CircleImageView userHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIcon == null) {
        break missingId;
      }

      id = R.id.user_public;
      Button userPublic = ViewBindings.findChildViewById(rootView, id);
      if (userPublic == null) {
        break missingId;
      }

      id = R.id.user_userName;
      EditText userUserName = ViewBindings.findChildViewById(rootView, id);
      if (userUserName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityUserBinding((LinearLayout) rootView, userClose, userDescription,
          userHeadIcon, userPublic, userUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
