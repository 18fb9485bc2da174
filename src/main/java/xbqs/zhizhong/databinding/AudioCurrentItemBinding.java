/*
 * Binds the views of the audio_current_item resource: two XBQSIconFontView children and two
 * TextViews under a LinearLayout root. The inflate overloads build the tree and call bind, which
 * looks the four ids up in a fixed order. bind builds the binding only when all four are found;
 * otherwise it throws a NullPointerException naming the first missing id.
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

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class AudioCurrentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView audioItemAdd;

  @NonNull
  public final XBQSIconFontView audioItemMenu;

  @NonNull
  public final TextView itemAudioAuthor;

  @NonNull
  public final TextView itemAudioTitle;

  private AudioCurrentItemBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView audioItemAdd, @NonNull XBQSIconFontView audioItemMenu,
      @NonNull TextView itemAudioAuthor, @NonNull TextView itemAudioTitle) {
    this.rootView = rootView;
    this.audioItemAdd = audioItemAdd;
    this.audioItemMenu = audioItemMenu;
    this.itemAudioAuthor = itemAudioAuthor;
    this.itemAudioTitle = itemAudioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioCurrentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the optional parent only shapes the root's layout params.
   * addView adds the root afterwards when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static AudioCurrentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_current_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioCurrentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With audio_item_add and audio_item_menu found but item_audio_author missing, the break
    // leaves id as R.id.item_audio_author, and item_audio_title is not searched.
    missingId: {
      id = R.id.audio_item_add;
      XBQSIconFontView audioItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (audioItemAdd == null) {
        break missingId;
      }

      id = R.id.audio_item_menu;
      XBQSIconFontView audioItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (audioItemMenu == null) {
        break missingId;
      }

      id = R.id.item_audio_author;
      TextView itemAudioAuthor = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioAuthor == null) {
        break missingId;
      }

      id = R.id.item_audio_title;
      TextView itemAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException when bind is given a root of
      // another type.
      return new AudioCurrentItemBinding((LinearLayout) rootView, audioItemAdd, audioItemMenu,
          itemAudioAuthor, itemAudioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
