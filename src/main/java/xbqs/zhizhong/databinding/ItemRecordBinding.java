/*
 * Binds the item_record row: a LinearLayout root holding a RoundedImageView, an XBQSIconFontView
 * (recordItemDel) and three TextViews for current time, progress and title. inflate creates the
 * tree and hands its root to bind. bind resolves the five children by id in a fixed order and
 * constructs the binding only when every one is present.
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

import com.makeramen.roundedimageview.RoundedImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordItemCurrTime;

  @NonNull
  public final XBQSIconFontView recordItemDel;

  @NonNull
  public final RoundedImageView recordItemImg;

  @NonNull
  public final TextView recordItemProgress;

  @NonNull
  public final TextView recordItemTitle;

  private ItemRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordItemCurrTime, @NonNull XBQSIconFontView recordItemDel,
      @NonNull RoundedImageView recordItemImg, @NonNull TextView recordItemProgress,
      @NonNull TextView recordItemTitle) {
    this.rootView = rootView;
    this.recordItemCurrTime = recordItemCurrTime;
    this.recordItemDel = recordItemDel;
    this.recordItemImg = recordItemImg;
    this.recordItemProgress = recordItemProgress;
    this.recordItemTitle = recordItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the returned view is the inflated root that
    // bind expects.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    // addView is called on parent directly, so this branch requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A failed lookup breaks out of this block to the throw, with id naming the view that was not
    // found. Views after it in the order are not looked up.
    missingId: {
      id = R.id.record_item_currTime;
      TextView recordItemCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (recordItemCurrTime == null) {
        break missingId;
      }

      // Order decides which view is reported. For example, if record_item_del and
      // record_item_title are both missing, the error names record_item_del, because
      // record_item_currTime was found first and the del lookup then failed.
      id = R.id.record_item_del;
      XBQSIconFontView recordItemDel = ViewBindings.findChildViewById(rootView, id);
      if (recordItemDel == null) {
        break missingId;
      }

      id = R.id.record_item_img;
      RoundedImageView recordItemImg = ViewBindings.findChildViewById(rootView, id);
      if (recordItemImg == null) {
        break missingId;
      }

      id = R.id.record_item_progress;
      TextView recordItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (recordItemProgress == null) {
        break missingId;
      }

      id = R.id.record_item_title;
      TextView recordItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordItemTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemRecordBinding((LinearLayout) rootView, recordItemCurrTime, recordItemDel,
          recordItemImg, recordItemProgress, recordItemTitle);
    }
    // getResourceName expands the numeric id into package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
