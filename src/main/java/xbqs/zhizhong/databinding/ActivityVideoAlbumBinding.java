/*
 * Inflates or wraps the activity_video_album layout and exposes eight of its views as final typed
 * fields, among them a search row, a SwipeRefreshLayout and a RecyclerView. Callers either use an
 * inflate overload or call bind on a root they already inflated. In both cases bind checks that
 * every view exists before the private constructor runs, so no field of a built binding is null.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout albumBar;

  @NonNull
  public final XBQSIconFontView albumClose;

  @NonNull
  public final LinearLayout albumSearch;

  @NonNull
  public final EditText albumSearchEditText;

  @NonNull
  public final XBQSIconFontView albumSearchIcon;

  @NonNull
  public final TextView searchClose;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutAlbum;

  @NonNull
  public final RecyclerView videoAlbumRecyclerview;

  private ActivityVideoAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout albumBar, @NonNull XBQSIconFontView albumClose,
      @NonNull LinearLayout albumSearch, @NonNull EditText albumSearchEditText,
      @NonNull XBQSIconFontView albumSearchIcon, @NonNull TextView searchClose,
      @NonNull SwipeRefreshLayout swipeLayoutAlbum,
      @NonNull RecyclerView videoAlbumRecyclerview) {
    this.rootView = rootView;
    this.albumBar = albumBar;
    this.albumClose = albumClose;
    this.albumSearch = albumSearch;
    this.albumSearchEditText = albumSearchEditText;
    this.albumSearchIcon = albumSearchIcon;
    this.searchClose = searchClose;
    this.swipeLayoutAlbum = swipeLayoutAlbum;
    this.videoAlbumRecyclerview = videoAlbumRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself; with true it would
    // return the parent, and bind would search and cast the wrong view. Attaching is done by hand
    // just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in the order written, so when several ids are missing only the first, counting
    // from album_bar, is named in the exception.
    missingId: {
      id = R.id.album_bar;
      // findChildViewById has a generic result, so a view with this id but an unrelated class
      // throws ClassCastException at this assignment instead of yielding null.
      FrameLayout albumBar = ViewBindings.findChildViewById(rootView, id);
      if (albumBar == null) {
        break missingId;
      }

      id = R.id.album_close;
      XBQSIconFontView albumClose = ViewBindings.findChildViewById(rootView, id);
      if (albumClose == null) {
        break missingId;
      }

      id = R.id.album_search;
      LinearLayout albumSearch = ViewBindings.findChildViewById(rootView, id);
      if (albumSearch == null) {
        break missingId;
      }

      id = R.id.album_search_editText;
      EditText albumSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (albumSearchEditText == null) {
        break missingId;
      }

      id = R.id.album_search_icon;
      XBQSIconFontView albumSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (albumSearchIcon == null) {
        break missingId;
      }

      id = R.id.search_close;
      TextView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.swipeLayout_album;
      // A SwipeRefreshLayout subclass in the layout would also pass, since only the assignment's
      // cast checks the class.
      SwipeRefreshLayout swipeLayoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutAlbum == null) {
        break missingId;
      }

      id = R.id.video_album_recyclerview;
      RecyclerView videoAlbumRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbumRecyclerview == null) {
        break missingId;
      }

      // All eight lookups succeeded; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new ActivityVideoAlbumBinding((LinearLayout) rootView, albumBar, albumClose,
          albumSearch, albumSearchEditText, albumSearchIcon, searchClose, swipeLayoutAlbum,
          videoAlbumRecyclerview);
    }
    // getResourceName gives a package:id/entry string, so a missing search_close yields a message
    // ending in id/search_close; for an id unknown to these resources it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
