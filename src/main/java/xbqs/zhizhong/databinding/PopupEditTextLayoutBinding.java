/*
 * Turns the popup_edit_text_layout layout into a holder of its finish text view and comment edit
 * text, plus the LinearLayout root. inflate builds the tree and passes it to bind, which finds
 * both views by id or fails with a NullPointerException naming the first id it could not find.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class PopupEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final EditText etComment;

  private PopupEditTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFinish,
      @NonNull EditText etComment) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etComment = etComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the returned view is the layout root, which bind expects;
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.popup_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditTextLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress. For example, if btn_finish is found but
    // et_comment is not, the break leaves id at et_comment, and that name goes into the message.
    missingId: {
      id = R.id.btn_finish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PopupEditTextLayoutBinding((LinearLayout) rootView, btnFinish, etComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
