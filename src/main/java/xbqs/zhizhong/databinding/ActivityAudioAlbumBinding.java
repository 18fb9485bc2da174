/*
 * Binds the views of the audio album layout to typed final fields. inflate creates the layout
 * without attaching it, optionally adds it to a parent, and then passes the root to bind. bind
 * looks up the eight required child ids in a fixed order and builds the binding only when all
 * eight are found. The first id that is missing ends the lookup with a NullPointerException naming
 * that resource, so a constructed binding never holds a null view. The root itself is cast to
 * LinearLayout, so the layout's root must be one.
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

public final class ActivityAudioAlbumBinding implements ViewBinding {
  /**
   * Layout root kept for getRoot; it is not among the views looked up by id.
   */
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

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAudioAlbumBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout albumBar,
      @NonNull XBQSIconFontView albumClose, @NonNull LinearLayout albumSearch,
      @NonNull EditText albumSearchEditText, @NonNull XBQSIconFontView albumSearchIcon,
      @NonNull TextView searchClose, @NonNull SwipeRefreshLayout swipeLayoutAlbum,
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
  public static ActivityAudioAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns a detached view, for example one handed to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, while
    // the call returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_audio_album, parent, false);
    // If attachToParent is true and parent is null, this dereference throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the views below rootView, so bind also works on a view that was inflated
   * elsewhere.
   */
  @NonNull
  public static ActivityAudioAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break in this labeled block skips the return and falls through to the error path below.
    // At that point id still holds the id whose lookup failed. For example, when only search_close
    // is absent, the first five lookups succeed and id equals R.id.search_close.
    missingId: {
      id = R.id.album_bar;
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
      SwipeRefreshLayout swipeLayoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutAlbum == null) {
        break missingId;
      }

      id = R.id.video_album_recyclerview;
      RecyclerView videoAlbumRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbumRecyclerview == null) {
        break missingId;
      }

      // A root view that is not a LinearLayout fails here with a ClassCastException rather than
      // the missing-view error.
      return new ActivityAudioAlbumBinding((LinearLayout) rootView, albumBar, albumClose,
          albumSearch, albumSearchEditText, albumSearchIcon, searchClose, swipeLayoutAlbum,
          videoAlbumRecyclerview);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. For example, a missing search_close is reported as "xbqs.zhizhong:id/search_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
