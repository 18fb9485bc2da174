/*
 * Binds load_un_login_layout, a RelativeLayout root whose children bg_reshref, load_empty and
 * tip_text are exposed as public fields. They have the same view types as in the failed-load
 * binding. The inflate overloads produce the tree and pass it to bind, which resolves each child
 * in turn. It then either builds the binding with all three or throws for the first absent one.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class LoadUnLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bgReshref;

  @NonNull
  public final ImageView loadEmpty;

  @NonNull
  public final TextView tipText;

  private LoadUnLoginLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView bgReshref,
      @NonNull ImageView loadEmpty, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.bgReshref = bgReshref;
    this.loadEmpty = loadEmpty;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadUnLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadUnLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.load_un_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadUnLoginLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      id = R.id.bg_reshref;
      // findChildViewById searches within rootView's children, so the root's own ID does not
      // satisfy a lookup.
      TextView bgReshref = ViewBindings.findChildViewById(rootView, id);
      if (bgReshref == null) {
        break missingId;
      }

      id = R.id.load_empty;
      ImageView loadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (loadEmpty == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise; all three children are non-null here.
      return new LoadUnLoginLayoutBinding((RelativeLayout) rootView, bgReshref, loadEmpty, tipText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // failure is thrown as NullPointerException even though the view passed in was non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
