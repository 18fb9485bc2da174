/*
 * Binds the pupup_groom_layout layout to a close view, a title text view and a RecyclerView under
 * a LinearLayout root. inflate builds the tree from R.layout.pupup_groom_layout and passes its
 * root to bind. bind finds the three views by id and returns an immutable holder. If any view is
 * missing, it throws a NullPointerException naming the first such id.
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

public final class PupupGroomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView groomPopupClose;

  @NonNull
  public final TextView groomPopupTitle;

  /**
   * Held as a plain reference; nothing in this class gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView groomRecyclerview;

  private PupupGroomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView groomPopupClose, @NonNull TextView groomPopupTitle,
      @NonNull RecyclerView groomRecyclerview) {
    this.rootView = rootView;
    this.groomPopupClose = groomPopupClose;
    this.groomPopupTitle = groomPopupTitle;
    this.groomRecyclerview = groomRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PupupGroomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PupupGroomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout root as the returned view; a true attachToParent then
    // needs a non-null parent for the next call.
    View root = inflater.inflate(R.layout.pupup_groom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PupupGroomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Close, then title, then list. A null lookup jumps past the return with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.groom_popup_close;
      XBQSIconFontView groomPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (groomPopupClose == null) {
        break missingId;
      }

      id = R.id.groom_popup_title;
      TextView groomPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groomPopupTitle == null) {
        break missingId;
      }

      id = R.id.groom_recyclerview;
      RecyclerView groomRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (groomRecyclerview == null) {
        break missingId;
      }

      // All three views are non-null by now; the cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new PupupGroomLayoutBinding((LinearLayout) rootView, groomPopupClose, groomPopupTitle,
          groomRecyclerview);
    }
    // For example, with only groom_recyclerview absent, id holds that value, and its full resource
    // name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
