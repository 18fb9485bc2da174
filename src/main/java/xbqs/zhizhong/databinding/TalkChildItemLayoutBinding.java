/*
 * Binds the views of the talk_child_item_layout layout to typed fields: description, like-count,
 * time and username TextViews, a LinearLayout named talkItemHf, a CircleImageView for the user
 * icon and an XBQSIconFontView. Callers either inflate the layout, which ends in bind, or hand an
 * already inflated view straight to bind. bind looks up each child by id in a set order, and
 * either builds the binding from all seven or throws on the first one absent.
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

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

/**
 * Every reference is final, so an instance stays tied to the one view tree it was bound from; a
 * newly inflated item needs a new binding.
 */
public final class TalkChildItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talkItemDescription;

  @NonNull
  public final LinearLayout talkItemHf;

  @NonNull
  public final TextView talkItemLikeNumber;

  @NonNull
  public final TextView talkItemTime;

  @NonNull
  public final CircleImageView talkItemUserIcon;

  @NonNull
  public final TextView talkItemUsername;

  @NonNull
  public final XBQSIconFontView videoIconLikeId;

  private TalkChildItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView talkItemDescription, @NonNull LinearLayout talkItemHf,
      @NonNull TextView talkItemLikeNumber, @NonNull TextView talkItemTime,
      @NonNull CircleImageView talkItemUserIcon, @NonNull TextView talkItemUsername,
      @NonNull XBQSIconFontView videoIconLikeId) {
    this.rootView = rootView;
    this.talkItemDescription = talkItemDescription;
    this.talkItemHf = talkItemHf;
    this.talkItemLikeNumber = talkItemLikeNumber;
    this.talkItemTime = talkItemTime;
    this.talkItemUserIcon = talkItemUserIcon;
    this.talkItemUsername = talkItemUsername;
    this.videoIconLikeId = videoIconLikeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkChildItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkChildItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of parent, which is what
    // bind needs; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.talk_child_item_layout, parent, false);
    // Attaching is done by hand here, so when attachToParent is true the parent must be non-null,
    // since it is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkChildItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out to the throw below with id still holding the failed id; for
    // example, if talk_item_time is absent, the first three lookups pass and the error names
    // talk_item_time.
    missingId: {
      id = R.id.talk_item_description;
      TextView talkItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (talkItemDescription == null) {
        break missingId;
      }

      id = R.id.talk_item_hf;
      LinearLayout talkItemHf = ViewBindings.findChildViewById(rootView, id);
      if (talkItemHf == null) {
        break missingId;
      }

      id = R.id.talk_item_likeNumber;
      TextView talkItemLikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (talkItemLikeNumber == null) {
        break missingId;
      }

      id = R.id.talk_item_time;
      TextView talkItemTime = ViewBindings.findChildViewById(rootView, id);
      if (talkItemTime == null) {
        break missingId;
      }

      id = R.id.talk_item_user_icon;
      CircleImageView talkItemUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (talkItemUserIcon == null) {
        break missingId;
      }

      id = R.id.talk_item_username;
      TextView talkItemUsername = ViewBindings.findChildViewById(rootView, id);
      if (talkItemUsername == null) {
        break missingId;
      }

      id = R.id.video_icon_like_id;
      XBQSIconFontView videoIconLikeId = ViewBindings.findChildViewById(rootView, id);
      if (videoIconLikeId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new TalkChildItemLayoutBinding((LinearLayout) rootView, talkItemDescription,
          talkItemHf, talkItemLikeNumber, talkItemTime, talkItemUserIcon, talkItemUsername,
          videoIconLikeId);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/talk_item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
