/*
 * Binds the sound_item_layout layout to a description text view, a RoundedImageView, a title text
 * view and a menu view under a LinearLayout root. inflate builds the tree from
 * R.layout.sound_item_layout and passes the root to bind. bind finds all four views by id and
 * builds the holder only when none is missing. Otherwise it throws a NullPointerException with the
 * first missing id. The fields are final, so a holder keeps pointing at the views of the tree it
 * was built from.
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

public final class SoundItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSoundDescription;

  /**
   * Despite the field name, this holds the RoundedImageView itself, not any address string.
   */
  @NonNull
  public final RoundedImageView itemSoundImageUrl;

  @NonNull
  public final TextView itemSoundTitle;

  @NonNull
  public final XBQSIconFontView soundItemMenu;

  private SoundItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSoundDescription, @NonNull RoundedImageView itemSoundImageUrl,
      @NonNull TextView itemSoundTitle, @NonNull XBQSIconFontView soundItemMenu) {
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
  public static SoundItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value so bind searches from the layout root; the
    // parent is used only for layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.sound_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go description, image, title, menu. A null result leaves the block with id naming
    // that view, so a missing image means the title and menu are not searched.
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
      XBQSIconFontView soundItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (soundItemMenu == null) {
        break missingId;
      }

      // Every view is non-null at this point; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new SoundItemLayoutBinding((LinearLayout) rootView, itemSoundDescription,
          itemSoundImageUrl, itemSoundTitle, soundItemMenu);
    }
    // For example, if only sound_item_menu is absent, id still holds it from the last assignment,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
