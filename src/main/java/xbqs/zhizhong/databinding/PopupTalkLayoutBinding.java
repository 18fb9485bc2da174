/*
 * Binds the popup_talk_layout layout to fields for a toolbar container, an input text view, a
 * close view, a title text view and a RecyclerView. inflate creates the tree and hands its
 * LinearLayout root to bind. bind looks up all five views by id in a fixed order. Only if every
 * one is present does it build the holder. Otherwise the first missing id ends the lookups and
 * becomes part of a NullPointerException message.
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

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class PopupTalkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioToolbarId;

  @NonNull
  public final TextView talkInputText;

  @NonNull
  public final XBQSIconFontView talkPopupClose;

  @NonNull
  public final TextView talkPopupTitle;

  /**
   * Only the view reference is kept; no adapter or layout manager is set on it in this class, so
   * whoever uses the binding must attach them.
   */
  @NonNull
  public final RecyclerView talkRecyclerview;

  private PopupTalkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioToolbarId, @NonNull TextView talkInputText,
      @NonNull XBQSIconFontView talkPopupClose, @NonNull TextView talkPopupTitle,
      @NonNull RecyclerView talkRecyclerview) {
    this.rootView = rootView;
    this.audioToolbarId = audioToolbarId;
    this.talkInputText = talkInputText;
    this.talkPopupClose = talkPopupClose;
    this.talkPopupTitle = talkPopupTitle;
    this.talkRecyclerview = talkRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTalkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTalkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind, while the parent still supplies
    // layout params; attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.popup_talk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTalkLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is toolbar, input text, close, title, list. The earliest missing view is reported
    // and the later ones are not searched.
    missingId: {
      id = R.id.audio_toolbar_id;
      LinearLayout audioToolbarId = ViewBindings.findChildViewById(rootView, id);
      if (audioToolbarId == null) {
        break missingId;
      }

      id = R.id.talk_input_text;
      TextView talkInputText = ViewBindings.findChildViewById(rootView, id);
      if (talkInputText == null) {
        break missingId;
      }

      // For example, if talk_popup_close is missing, id holds that value when the break runs. The
      // message then names talk_popup_close even when talk_popup_title is absent too.
      id = R.id.talk_popup_close;
      XBQSIconFontView talkPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (talkPopupClose == null) {
        break missingId;
      }

      id = R.id.talk_popup_title;
      TextView talkPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (talkPopupTitle == null) {
        break missingId;
      }

      id = R.id.talk_recyclerview;
      RecyclerView talkRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (talkRecyclerview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new PopupTalkLayoutBinding((LinearLayout) rootView, audioToolbarId, talkInputText,
          talkPopupClose, talkPopupTitle, talkRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
