/*
 * Binds a screen made of a FrameLayout bar, an icon view for closing, a TabLayout and a ViewPager2
 * under a LinearLayout root. inflate builds the layout and defers to bind, which finds the four
 * children in order. bind only collects these views: it does not connect the tabs to the pager or
 * give the pager an adapter. A missing child makes bind throw with that child's resource name.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityOpusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout opusBar;

  @NonNull
  public final XBQSIconFontView opusClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller, after checking each view for null.
   */
  private ActivityOpusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout opusBar,
      @NonNull XBQSIconFontView opusClose, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.opusBar = opusBar;
    this.opusClose = opusClose;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only provides layout params, and addView below attaches
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_opus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of the labeled block to the throw, skipping the return.
    missingId: {
      id = R.id.opus_bar;
      FrameLayout opusBar = ViewBindings.findChildViewById(rootView, id);
      if (opusBar == null) {
        break missingId;
      }

      id = R.id.opus_close;
      XBQSIconFontView opusClose = ViewBindings.findChildViewById(rootView, id);
      if (opusClose == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This id is camelCase (viewPager), unlike the snake_case ids above, and must match the
      // layout exactly.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // ClassCastException here means the layout's root is not a LinearLayout.
      return new ActivityOpusBinding((LinearLayout) rootView, opusBar, opusClose, tabLayout,
          viewPager);
    }
    // For example, if opus_bar and opus_close are found but tab_layout is not, id is
    // R.id.tab_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
