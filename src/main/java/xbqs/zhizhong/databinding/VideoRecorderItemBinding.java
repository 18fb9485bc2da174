/*
 * Binds the video_recorder_item layout to typed fields: a LinearLayout root, a RoundedImageView
 * and three TextViews named itemSoundDescription, itemSoundTitle and soundItemMenu. Either inflate
 * path ends in bind, which resolves the four children by id in a set order. It returns a binding
 * only when all four are present, and otherwise throws naming the first missing one.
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

/**
 * All fields are final and bound once, tying each instance to the single view tree it came from.
 */
public final class VideoRecorderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSoundDescription;

  @NonNull
  public final RoundedImageView itemSoundImageUrl;

  @NonNull
  public final TextView itemSoundTitle;

  @NonNull
  public final TextView soundItemMenu;

  private VideoRecorderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSoundDescription, @NonNull RoundedImageView itemSoundImageUrl,
      @NonNull TextView itemSoundTitle, @NonNull TextView soundItemMenu) {
    this.rootView = rootView;
    this.itemSoundDescription = itemSoundDescription;
    this.itemSoundImageUrl = itemSoundImageUrl;
    this.itemSoundTitle = itemSoundTitle;
    this.soundItemMenu = soundItemMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecorderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's XML layout attributes unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecorderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root rather than parent, so bind gets the right
    // view. A non-null parent still sets the layout params, and attaching with addView below
    // requires it.
    View root = inflater.inflate(R.layout.video_recorder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecorderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // Each failed lookup leaves id at the failed id and jumps to the throw. For example, with
    // item_sound_title missing, description and image pass, and the error names item_sound_title
    // even if sound_item_menu is also absent.
    missingId: {
      id = R.id.item_sound_description;
      TextView itemSoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundDescription == null) {
        break missingId;
      }

      id = R.id.item_sound_imageUrl;
      RoundedImageView itemSoundImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundImageUrl == null) {
        break missingId;
      }

      id = R.id.item_sound_title;
      TextView itemSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundTitle == null) {
        break missingId;
      }

      id = R.id.sound_item_menu;
      TextView soundItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (soundItemMenu == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; another root type throws ClassCastException.
      return new VideoRecorderItemBinding((LinearLayout) rootView, itemSoundDescription,
          itemSoundImageUrl, itemSoundTitle, soundItemMenu);
    }
    // getResourceName turns the failed id into its package:type/entry name, e.g. ending in
    // id/sound_item_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
