/*
 * Binds the views of the talk_item_layout layout to typed fields. It covers the same description,
 * like-count, time, username, user-icon, talkItemHf and like-icon ids that
 * TalkChildItemLayoutBinding binds. It adds a nested RecyclerView and a talkItemChildHf
 * LinearLayout with its own XBQSIconFontView and TextView. Inflation creates the view tree and
 * passes its root to bind. bind resolves all eleven children in a set order and builds the binding
 * only when every one is found, otherwise throwing with the first missing id.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

/**
 * All references are final and bound once, so a binding belongs to exactly one inflated view tree.
 */
public final class TalkItemLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested list view; this binding only holds the reference, and any adapter or layout manager
   * must be set by the caller.
   */
  @NonNull
  public final RecyclerView talkChildRecyclerview;

  @NonNull
  public final LinearLayout talkItemChildHf;

  @NonNull
  public final XBQSIconFontView talkItemChildHfIcon;

  @NonNull
  public final TextView talkItemChildHfText;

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

  private TalkItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView talkChildRecyclerview, @NonNull LinearLayout talkItemChildHf,
      @NonNull XBQSIconFontView talkItemChildHfIcon, @NonNull TextView talkItemChildHfText,
      @NonNull TextView talkItemDescription, @NonNull LinearLayout talkItemHf,
      @NonNull TextView talkItemLikeNumber, @NonNull TextView talkItemTime,
      @NonNull CircleImageView talkItemUserIcon, @NonNull TextView talkItemUsername,
      @NonNull XBQSIconFontView videoIconLikeId) {
    this.rootView = rootView;
    this.talkChildRecyclerview = talkChildRecyclerview;
    this.talkItemChildHf = talkItemChildHf;
    this.talkItemChildHfIcon = talkItemChildHfIcon;
    this.talkItemChildHfText = talkItemChildHfText;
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
  public static TalkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root itself rather than parent,
    // so bind receives the right view; parent, if given, still provides layout params.
    View root = inflater.inflate(R.layout.talk_item_layout, parent, false);
    // Manual attach: a true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // Lookups run in the order below and stop at the first null; if both talk_child_recyclerview
    // and talk_item_description are missing, only talk_child_recyclerview is reported, because id
    // still holds it when the block is left.
    missingId: {
      id = R.id.talk_child_recyclerview;
      RecyclerView talkChildRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (talkChildRecyclerview == null) {
        break missingId;
      }

      id = R.id.talk_item_child_hf;
      LinearLayout talkItemChildHf = ViewBindings.findChildViewById(rootView, id);
      if (talkItemChildHf == null) {
        break missingId;
      }

      id = R.id.talk_item_child_hf_icon;
      XBQSIconFontView talkItemChildHfIcon = ViewBindings.findChildViewById(rootView, id);
      if (talkItemChildHfIcon == null) {
        break missingId;
      }

      id = R.id.talk_item_child_hf_text;
      TextView talkItemChildHfText = ViewBindings.findChildViewById(rootView, id);
      if (talkItemChildHfText == null) {
        break missingId;
      }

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

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new TalkItemLayoutBinding((LinearLayout) rootView, talkChildRecyclerview,
          talkItemChildHf, talkItemChildHfIcon, talkItemChildHfText, talkItemDescription, talkItemHf,
          talkItemLikeNumber, talkItemTime, talkItemUserIcon, talkItemUsername, videoIconLikeId);
    }
    // Converts the failed numeric id into its package:type/entry name so the error names the view,
    // e.g. ending in id/talk_item_child_hf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
