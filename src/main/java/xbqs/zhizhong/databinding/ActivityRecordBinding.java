/*
 * Binds R.layout.activity_record, whose LinearLayout root holds views with ids record_clear,
 * record_close and record_recyclerview. inflate creates the tree, optionally adds it to a parent,
 * then calls bind. bind resolves the three children in that order before calling the private
 * constructor. If any child is missing, bind throws a NullPointerException that names the id, so
 * no partly filled binding is returned.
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

public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordClear;

  @NonNull
  public final XBQSIconFontView recordClose;

  @NonNull
  public final RecyclerView recordRecyclerview;

  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView recordClear,
      @NonNull XBQSIconFontView recordClose, @NonNull RecyclerView recordRecyclerview) {
    this.rootView = rootView;
    this.recordClear = recordClear;
    this.recordClose = recordClose;
    this.recordRecyclerview = recordRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot must be false here: with true, inflate would return parent, and bind's cast
    // would then act on the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.record_clear;
      TextView recordClear = ViewBindings.findChildViewById(rootView, id);
      if (recordClear == null) {
        break missingId;
      }

      id = R.id.record_close;
      // id is reassigned before each lookup, so a failure at this step reports record_close, not
      // the record_clear set above.
      XBQSIconFontView recordClose = ViewBindings.findChildViewById(rootView, id);
      if (recordClose == null) {
        break missingId;
      }

      id = R.id.record_recyclerview;
      RecyclerView recordRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recordRecyclerview == null) {
        break missingId;
      }

      return new ActivityRecordBinding((LinearLayout) rootView, recordClear, recordClose,
          recordRecyclerview);
    }
    // Reached only through a break; for example, with record_recyclerview absent, the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
