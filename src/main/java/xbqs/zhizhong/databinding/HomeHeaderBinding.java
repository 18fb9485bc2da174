/*
 * Binds the views of the home_header layout, whose root is a ScrollView, to typed final fields so
 * callers reach the banner, grids, containers and text views without repeated lookups. Both
 * inflate overloads inflate the layout and hand the root to bind. bind looks up each required
 * child by id in a fixed order, then passes every view it found to the private constructor. The
 * root ScrollView is stored twice: as the value getRoot returns and as homeScrollView. An instance
 * can only come from inflate or bind, and bind fails with a NullPointerException naming the first
 * id it could not find.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSGridView;
import xbqs.zhizhong.utils.XBQSIconFontView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * class.
 */
public final class HomeHeaderBinding implements ViewBinding {
  /**
   * The view handed to bind. It is the same object as homeScrollView, because bind passes the one
   * cast root for both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds a view that bind found under the matching R.id entry. None is
   * null in any instance, because bind refuses to build one when a view is missing.
   */
  @NonNull
  public final XBQSIconFontView audioIconZanId;

  @NonNull
  public final TextView audioTextZanId;

  @NonNull
  public final TextView bgReshref;

  /**
   * Typed with the app's own XBQSGridView class, so the layout element under this id must be that
   * class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final XBQSGridView classVideoGview;

  @NonNull
  public final FrameLayout expressContainerMjjd;

  @NonNull
  public final FrameLayout expressContainerMjmd;

  @NonNull
  public final FrameLayout expressContainerNew;

  @NonNull
  public final FrameLayout expressContainerQsqb;

  @NonNull
  public final FrameLayout expressContainerYbhj;

  @NonNull
  public final LinearLayout homeAudioHj;

  @NonNull
  public final XBQSGridView homeGridAudioAlbum;

  @NonNull
  public final XBQSGridView homeGridClassVideo;

  @NonNull
  public final XBQSGridView homeGridMjmdVideo;

  @NonNull
  public final XBQSGridView homeGridNewVideo;

  @NonNull
  public final XBQSGridView homeGridQbVideo;

  @NonNull
  public final XBQSGridView homeGridSort;

  @NonNull
  public final LinearLayout homeMenu;

  @NonNull
  public final LinearLayout homeMoreAudioAlbum;

  @NonNull
  public final LinearLayout homeMoreAudioBody;

  @NonNull
  public final LinearLayout homeMoreMjjd;

  @NonNull
  public final LinearLayout homeMoreMjmd;

  @NonNull
  public final LinearLayout homeMoreNew;

  @NonNull
  public final LinearLayout homeMoreNewBody;

  @NonNull
  public final LinearLayout homeMoreQb;

  @NonNull
  public final LinearLayout homeMoreSort;

  @NonNull
  public final LinearLayout homeNoNewwork;

  @NonNull
  public final LinearLayout homePoint;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same
   * ScrollView that getRoot returns.
   */
  @NonNull
  public final ScrollView homeScrollView;

  @NonNull
  public final LinearLayout homeShortVideo;

  @NonNull
  public final LinearLayout homeVideoHj;

  @NonNull
  public final Banner idBannerView;

  @NonNull
  public final LinearLayout idHomeHeader;

  @NonNull
  public final ImageView loadEmpty;

  @NonNull
  public final TextView tipText;

  /**
   * Private so that every instance goes through bind, which ensures all arguments were found. The
   * constructor only stores the references and does no checking of its own.
   */
  private HomeHeaderBinding(@NonNull ScrollView rootView,
      @NonNull XBQSIconFontView audioIconZanId, @NonNull TextView audioTextZanId,
      @NonNull TextView bgReshref, @NonNull XBQSGridView classVideoGview,
      @NonNull FrameLayout expressContainerMjjd, @NonNull FrameLayout expressContainerMjmd,
      @NonNull FrameLayout expressContainerNew, @NonNull FrameLayout expressContainerQsqb,
      @NonNull FrameLayout expressContainerYbhj, @NonNull LinearLayout homeAudioHj,
      @NonNull XBQSGridView homeGridAudioAlbum, @NonNull XBQSGridView homeGridClassVideo,
      @NonNull XBQSGridView homeGridMjmdVideo, @NonNull XBQSGridView homeGridNewVideo,
      @NonNull XBQSGridView homeGridQbVideo, @NonNull XBQSGridView homeGridSort,
      @NonNull LinearLayout homeMenu, @NonNull LinearLayout homeMoreAudioAlbum,
      @NonNull LinearLayout homeMoreAudioBody, @NonNull LinearLayout homeMoreMjjd,
      @NonNull LinearLayout homeMoreMjmd, @NonNull LinearLayout homeMoreNew,
      @NonNull LinearLayout homeMoreNewBody, @NonNull LinearLayout homeMoreQb,
      @NonNull LinearLayout homeMoreSort, @NonNull LinearLayout homeNoNewwork,
      @NonNull LinearLayout homePoint, @NonNull ScrollView homeScrollView,
      @NonNull LinearLayout homeShortVideo, @NonNull LinearLayout homeVideoHj,
      @NonNull Banner idBannerView, @NonNull LinearLayout idHomeHeader,
      @NonNull ImageView loadEmpty, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.audioIconZanId = audioIconZanId;
    this.audioTextZanId = audioTextZanId;
    this.bgReshref = bgReshref;
    this.classVideoGview = classVideoGview;
    this.expressContainerMjjd = expressContainerMjjd;
    this.expressContainerMjmd = expressContainerMjmd;
    this.expressContainerNew = expressContainerNew;
    this.expressContainerQsqb = expressContainerQsqb;
    this.expressContainerYbhj = expressContainerYbhj;
    this.homeAudioHj = homeAudioHj;
    this.homeGridAudioAlbum = homeGridAudioAlbum;
    this.homeGridClassVideo = homeGridClassVideo;
    this.homeGridMjmdVideo = homeGridMjmdVideo;
    this.homeGridNewVideo = homeGridNewVideo;
    this.homeGridQbVideo = homeGridQbVideo;
    this.homeGridSort = homeGridSort;
    this.homeMenu = homeMenu;
    this.homeMoreAudioAlbum = homeMoreAudioAlbum;
    this.homeMoreAudioBody = homeMoreAudioBody;
    this.homeMoreMjjd = homeMoreMjjd;
    this.homeMoreMjmd = homeMoreMjmd;
    this.homeMoreNew = homeMoreNew;
    this.homeMoreNewBody = homeMoreNewBody;
    this.homeMoreQb = homeMoreQb;
    this.homeMoreSort = homeMoreSort;
    this.homeNoNewwork = homeNoNewwork;
    this.homePoint = homePoint;
    this.homeScrollView = homeScrollView;
    this.homeShortVideo = homeShortVideo;
    this.homeVideoHj = homeVideoHj;
    this.idBannerView = idBannerView;
    this.idHomeHeader = idHomeHeader;
    this.loadEmpty = loadEmpty;
    this.tipText = tipText;
  }

  /**
   * Returns the root typed as ScrollView, narrower than the View that the ViewBinding contract
   * requires.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * LayoutParams. Use the three-argument form when the view will sit inside a ViewGroup.
   */
  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the
    // layout's own root rather than the parent. A given parent is still used to build matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.home_header, parent, false);
    // When attachToParent is true the parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from home_header. Each lookup assigns id before searching, so
   * when a search returns null the break leaves the block with id still holding the failed id.
   * Example: if bg_reshref is absent, the first two lookups succeed, id becomes R.id.bg_reshref,
   * the null check breaks out, and the exception message names that resource. Because the lookups
   * run in a fixed order, only the first missing id is reported.
   */
  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be used to
    // build the error message.
    int id;
    // Any break missingId skips the return and lands on the error path below; the block only
    // completes normally by returning a binding.
    missingId: {
      id = R.id.audio_icon_zan_id;
      // Searches the children of rootView for the id. The generic result is cast to the declared
      // type on assignment, so a view with this id but a different class throws ClassCastException
      // instead of taking the missing-id path.
      XBQSIconFontView audioIconZanId = ViewBindings.findChildViewById(rootView, id);
      if (audioIconZanId == null) {
        break missingId;
      }

      id = R.id.audio_text_zan_id;
      TextView audioTextZanId = ViewBindings.findChildViewById(rootView, id);
      if (audioTextZanId == null) {
        break missingId;
      }

      id = R.id.bg_reshref;
      TextView bgReshref = ViewBindings.findChildViewById(rootView, id);
      if (bgReshref == null) {
        break missingId;
      }

      id = R.id.classVideo_gview;
      XBQSGridView classVideoGview = ViewBindings.findChildViewById(rootView, id);
      if (classVideoGview == null) {
        break missingId;
      }

      id = R.id.express_container_mjjd;
      FrameLayout expressContainerMjjd = ViewBindings.findChildViewById(rootView, id);
      if (expressContainerMjjd == null) {
        break missingId;
      }

      id = R.id.express_container_mjmd;
      FrameLayout expressContainerMjmd = ViewBindings.findChildViewById(rootView, id);
      if (expressContainerMjmd == null) {
        break missingId;
      }

      id = R.id.express_container_new;
      FrameLayout expressContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (expressContainerNew == null) {
        break missingId;
      }

      id = R.id.express_container_qsqb;
      FrameLayout expressContainerQsqb = ViewBindings.findChildViewById(rootView, id);
      if (expressContainerQsqb == null) {
        break missingId;
      }

      id = R.id.express_container_ybhj;
      FrameLayout expressContainerYbhj = ViewBindings.findChildViewById(rootView, id);
      if (expressContainerYbhj == null) {
        break missingId;
      }

      id = R.id.home_audio_hj;
      LinearLayout homeAudioHj = ViewBindings.findChildViewById(rootView, id);
      if (homeAudioHj == null) {
        break missingId;
      }

      id = R.id.home_grid_audioAlbum;
      XBQSGridView homeGridAudioAlbum = ViewBindings.findChildViewById(rootView, id);
      if (homeGridAudioAlbum == null) {
        break missingId;
      }

      id = R.id.home_grid_classVideo;
      XBQSGridView homeGridClassVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeGridClassVideo == null) {
        break missingId;
      }

      id = R.id.home_grid_mjmdVideo;
      XBQSGridView homeGridMjmdVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeGridMjmdVideo == null) {
        break missingId;
      }

      id = R.id.home_grid_newVideo;
      XBQSGridView homeGridNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeGridNewVideo == null) {
        break missingId;
      }

      id = R.id.home_grid_qbVideo;
      XBQSGridView homeGridQbVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeGridQbVideo == null) {
        break missingId;
      }

      id = R.id.home_grid_Sort;
      XBQSGridView homeGridSort = ViewBindings.findChildViewById(rootView, id);
      if (homeGridSort == null) {
        break missingId;
      }

      id = R.id.home_menu;
      LinearLayout homeMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeMenu == null) {
        break missingId;
      }

      id = R.id.home_more_audioAlbum;
      LinearLayout homeMoreAudioAlbum = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreAudioAlbum == null) {
        break missingId;
      }

      id = R.id.home_more_audio_body;
      LinearLayout homeMoreAudioBody = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreAudioBody == null) {
        break missingId;
      }

      id = R.id.home_more_mjjd;
      LinearLayout homeMoreMjjd = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreMjjd == null) {
        break missingId;
      }

      id = R.id.home_more_mjmd;
      LinearLayout homeMoreMjmd = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreMjmd == null) {
        break missingId;
      }

      id = R.id.home_more_new;
      LinearLayout homeMoreNew = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreNew == null) {
        break missingId;
      }

      id = R.id.home_more_new_body;
      LinearLayout homeMoreNewBody = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreNewBody == null) {
        break missingId;
      }

      id = R.id.home_more_qb;
      LinearLayout homeMoreQb = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreQb == null) {
        break missingId;
      }

      id = R.id.home_more_sort;
      LinearLayout homeMoreSort = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreSort == null) {
        break missingId;
      }

      id = R.id.home_no_newwork;
      LinearLayout homeNoNewwork = ViewBindings.findChildViewById(rootView, id);
      if (homeNoNewwork == null) {
        break missingId;
      }

      id = R.id.home_point;
      LinearLayout homePoint = ViewBindings.findChildViewById(rootView, id);
      if (homePoint == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for by id. The cast happens mid-sequence,
      // so a root that is not a ScrollView throws ClassCastException here, after the earlier
      // lookups succeeded, and no missing-id message is produced.
      ScrollView homeScrollView = (ScrollView) rootView;

      id = R.id.home_short_video;
      LinearLayout homeShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeShortVideo == null) {
        break missingId;
      }

      id = R.id.home_video_hj;
      LinearLayout homeVideoHj = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoHj == null) {
        break missingId;
      }

      id = R.id.id_bannerView;
      Banner idBannerView = ViewBindings.findChildViewById(rootView, id);
      if (idBannerView == null) {
        break missingId;
      }

      id = R.id.id_home_header;
      LinearLayout idHomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (idHomeHeader == null) {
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

      // Reached only when every lookup found its view. The arguments must follow the constructor's
      // parameter order exactly, because many parameters share a type and a swapped pair would
      // still compile.
      return new HomeHeaderBinding((ScrollView) rootView, audioIconZanId, audioTextZanId, bgReshref,
          classVideoGview, expressContainerMjjd, expressContainerMjmd, expressContainerNew,
          expressContainerQsqb, expressContainerYbhj, homeAudioHj, homeGridAudioAlbum,
          homeGridClassVideo, homeGridMjmdVideo, homeGridNewVideo, homeGridQbVideo, homeGridSort,
          homeMenu, homeMoreAudioAlbum, homeMoreAudioBody, homeMoreMjjd, homeMoreMjmd, homeMoreNew,
          homeMoreNewBody, homeMoreQb, homeMoreSort, homeNoNewwork, homePoint, homeScrollView,
          homeShortVideo, homeVideoHj, idBannerView, idHomeHeader, loadEmpty, tipText);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so callers never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
