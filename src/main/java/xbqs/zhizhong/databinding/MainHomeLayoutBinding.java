/*
 * Binds main_home_layout, whose LinearLayout root contains fourteen child views: three
 * LinearLayouts, four XBQSIconFontViews, two CircleImageViews, two TextViews, a ProgressBar, a
 * TabLayout and a ViewPager2. inflate creates the tree from the resource and passes it to bind.
 * bind resolves the children by ID in field order and builds the binding only when every lookup
 * succeeds. The final fields are set once in the private constructor, so a binding keeps pointing
 * at the tree it was built from.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

/**
 * Each instance holds references into a single view tree. inflate builds a fresh tree, while bind
 * reuses whatever tree it is given.
 */
public final class MainHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barHeader;

  @NonNull
  public final XBQSIconFontView homeMenuAddId;

  @NonNull
  public final ProgressBar mainAudioProgress;

  @NonNull
  public final LinearLayout mainPlayBody;

  @NonNull
  public final XBQSIconFontView mainPlayBt;

  @NonNull
  public final CircleImageView mainPlayIcon;

  @NonNull
  public final XBQSIconFontView mainPlayMenu;

  @NonNull
  public final XBQSIconFontView mainPlayNext;

  @NonNull
  public final TextView mainPlayTitle;

  @NonNull
  public final LinearLayout mainSearch;

  @NonNull
  public final CircleImageView mainUserHeadIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtSearchId;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the root plus the fourteen children in field order. bind is the only caller and passes
   * only non-null views.
   */
  private MainHomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barHeader,
      @NonNull XBQSIconFontView homeMenuAddId, @NonNull ProgressBar mainAudioProgress,
      @NonNull LinearLayout mainPlayBody, @NonNull XBQSIconFontView mainPlayBt,
      @NonNull CircleImageView mainPlayIcon, @NonNull XBQSIconFontView mainPlayMenu,
      @NonNull XBQSIconFontView mainPlayNext, @NonNull TextView mainPlayTitle,
      @NonNull LinearLayout mainSearch, @NonNull CircleImageView mainUserHeadIcon,
      @NonNull TabLayout tabLayout, @NonNull TextView txtSearchId, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.barHeader = barHeader;
    this.homeMenuAddId = homeMenuAddId;
    this.mainAudioProgress = mainAudioProgress;
    this.mainPlayBody = mainPlayBody;
    this.mainPlayBt = mainPlayBt;
    this.mainPlayIcon = mainPlayIcon;
    this.mainPlayMenu = mainPlayMenu;
    this.mainPlayNext = mainPlayNext;
    this.mainPlayTitle = mainPlayTitle;
    this.mainSearch = mainSearch;
    this.mainUserHeadIcon = mainUserHeadIcon;
    this.tabLayout = tabLayout;
    this.txtSearchId = txtSearchId;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent lets the parent's LayoutParams apply
    // to the root. Attachment is left to the explicit addView below, so the root is never added
    // twice.
    View root = inflater.inflate(R.layout.main_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path. Control cannot
    // fall off its end, because the block finishes with a return.
    missingId: {
      // Lookups run in this order and stop at the first absence. So if both bar_header and
      // tab_layout are absent, the error names only bar_header.
      id = R.id.bar_header;
      LinearLayout barHeader = ViewBindings.findChildViewById(rootView, id);
      if (barHeader == null) {
        break missingId;
      }

      id = R.id.home_menu_add_id;
      // The generic lookup returns the view unchecked. Assigning it to this typed local throws
      // ClassCastException if the view with this ID has a different class.
      XBQSIconFontView homeMenuAddId = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuAddId == null) {
        break missingId;
      }

      id = R.id.main_audio_progress;
      ProgressBar mainAudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainAudioProgress == null) {
        break missingId;
      }

      id = R.id.main_play_body;
      LinearLayout mainPlayBody = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayBody == null) {
        break missingId;
      }

      id = R.id.main_play_bt;
      XBQSIconFontView mainPlayBt = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayBt == null) {
        break missingId;
      }

      id = R.id.main_play_icon;
      CircleImageView mainPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayIcon == null) {
        break missingId;
      }

      id = R.id.main_play_menu;
      XBQSIconFontView mainPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayMenu == null) {
        break missingId;
      }

      id = R.id.main_play_next;
      XBQSIconFontView mainPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayNext == null) {
        break missingId;
      }

      id = R.id.main_play_title;
      TextView mainPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayTitle == null) {
        break missingId;
      }

      id = R.id.main_search;
      LinearLayout mainSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainSearch == null) {
        break missingId;
      }

      id = R.id.main_user_headIcon;
      CircleImageView mainUserHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainUserHeadIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txt_search_id;
      TextView txtSearchId = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchId == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded. The cast of rootView throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new MainHomeLayoutBinding((LinearLayout) rootView, barHeader, homeMenuAddId,
          mainAudioProgress, mainPlayBody, mainPlayBt, mainPlayIcon, mainPlayMenu, mainPlayNext,
          mainPlayTitle, mainSearch, mainUserHeadIcon, tabLayout, txtSearchId, viewPager);
    }
    // id still holds the last ID assigned before the break. For example, it is R.id.main_search
    // when every earlier view was found, and getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
