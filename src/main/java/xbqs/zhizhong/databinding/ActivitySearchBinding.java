/*
 * Binds R.layout.activity_search: a LinearLayout root with five required children, among them an
 * EditText, a TabLayout and a ViewPager2. inflate builds the tree and, on request, attaches it to
 * a parent before calling bind. bind finds the children in the order album_search, search_close,
 * search_editText, tab_layout, viewPager and hands them to the private constructor. The first
 * absent id ends bind with a NullPointerException carrying that id's name.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout albumSearch;

  @NonNull
  public final XBQSIconFontView searchClose;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives only views that bind has already resolved.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout albumSearch,
      @NonNull XBQSIconFontView searchClose, @NonNull EditText searchEditText,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.albumSearch = albumSearch;
    this.searchClose = searchClose;
    this.searchEditText = searchEditText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params from a container are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.album_search;
      // findChildViewById is generic, so the type is fixed by this assignment; a view of another
      // class under album_search throws ClassCastException here rather than being reported as
      // missing.
      LinearLayout albumSearch = ViewBindings.findChildViewById(rootView, id);
      if (albumSearch == null) {
        break missingId;
      }

      id = R.id.search_close;
      XBQSIconFontView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_editText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Each lookup is confined to rootView's subtree, so activity_point's identically named
      // tab_layout and viewPager in another inflated tree do not interfere.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, albumSearch, searchClose,
          searchEditText, tabLayout, viewPager);
    }
    // For example, if album_search and search_close resolve but search_editText does not, id holds
    // R.id.search_editText and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
