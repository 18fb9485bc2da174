/*
 * Binds the login screen's layout to typed view fields, so callers can reach its text fields,
 * buttons, check box and other controls without calling findViewById. Both inflate methods end in
 * bind, and a caller can also hand bind a root view it has already inflated. bind looks up ten
 * child views in a fixed order and builds an instance only when every one is found. Otherwise it
 * throws an exception that names the first missing id. The root itself must be a LinearLayout,
 * since bind casts it.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns the same object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginBody;

  @NonNull
  public final Button loginBt;

  @NonNull
  public final TextView loginBtCode;

  @NonNull
  public final CheckBox loginCheck;

  @NonNull
  public final XBQSIconFontView loginClose;

  @NonNull
  public final EditText loginCode;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final CircleImageView loginWx;

  @NonNull
  public final TextView loginXy;

  @NonNull
  public final TextView loginZc;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked are
   * non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loginBody,
      @NonNull Button loginBt, @NonNull TextView loginBtCode, @NonNull CheckBox loginCheck,
      @NonNull XBQSIconFontView loginClose, @NonNull EditText loginCode,
      @NonNull EditText loginPhone, @NonNull CircleImageView loginWx, @NonNull TextView loginXy,
      @NonNull TextView loginZc) {
    this.rootView = rootView;
    this.loginBody = loginBody;
    this.loginBt = loginBt;
    this.loginBtCode = loginBtCode;
    this.loginCheck = loginCheck;
    this.loginClose = loginClose;
    this.loginCode = loginCode;
    this.loginPhone = loginPhone;
    this.loginWx = loginWx;
    this.loginXy = loginXy;
    this.loginZc = loginZc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached: no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below means parent only lends its layout params to the
    // new root; the inflater itself never adds the view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only when some view is missing.
    missingId: {
      id = R.id.login_body;
      LinearLayout loginBody = ViewBindings.findChildViewById(rootView, id);
      if (loginBody == null) {
        break missingId;
      }

      id = R.id.login_bt;
      Button loginBt = ViewBindings.findChildViewById(rootView, id);
      if (loginBt == null) {
        break missingId;
      }

      id = R.id.login_bt_code;
      TextView loginBtCode = ViewBindings.findChildViewById(rootView, id);
      if (loginBtCode == null) {
        break missingId;
      }

      id = R.id.login_check;
      CheckBox loginCheck = ViewBindings.findChildViewById(rootView, id);
      if (loginCheck == null) {
        break missingId;
      }

      id = R.id.login_close;
      XBQSIconFontView loginClose = ViewBindings.findChildViewById(rootView, id);
      if (loginClose == null) {
        break missingId;
      }

      id = R.id.login_code;
      EditText loginCode = ViewBindings.findChildViewById(rootView, id);
      if (loginCode == null) {
        break missingId;
      }

      id = R.id.login_phone;
      EditText loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_wx;
      CircleImageView loginWx = ViewBindings.findChildViewById(rootView, id);
      if (loginWx == null) {
        break missingId;
      }

      id = R.id.login_xy;
      TextView loginXy = ViewBindings.findChildViewById(rootView, id);
      if (loginXy == null) {
        break missingId;
      }

      id = R.id.login_zc;
      TextView loginZc = ViewBindings.findChildViewById(rootView, id);
      if (loginZc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, loginBody, loginBt, loginBtCode,
          loginCheck, loginClose, loginCode, loginPhone, loginWx, loginXy, loginZc);
    }
    // id still holds the lookup that failed. For example, if login_body and login_bt are found but
    // login_bt_code is not, the message names login_bt_code in getResourceName's full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
