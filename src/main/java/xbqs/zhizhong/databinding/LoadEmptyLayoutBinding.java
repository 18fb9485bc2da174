/*
 * Binds the load_empty_layout view tree: a RelativeLayout root holding an ImageView and a TextView
 * found by ID. inflate builds the tree from the layout resource and passes it to bind. bind looks
 * up each child and returns a binding only when every one is found, so callers can use the public
 * fields without null checks.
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

public final class LoadEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loadEmpty;

  @NonNull
  public final TextView tipText;

  private LoadEmptyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loadEmpty,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.loadEmpty = loadEmpty;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters. Attaching is left to the next step, so
    // the root is added at most once, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.load_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadEmptyLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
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

      return new LoadEmptyLayoutBinding((RelativeLayout) rootView, loadEmpty, tipText);
    }
    // This is reached only through a break, so id names the first lookup that failed. For example,
    // it holds tip_text when load_empty was found but tip_text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
