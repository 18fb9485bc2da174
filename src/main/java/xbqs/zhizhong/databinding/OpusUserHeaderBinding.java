/*
 * Binds the opus_user_header resource, whose root is a LinearLayout, to typed final fields for its
 * eight children. Either inflate overload builds the tree and hands its root to bind. bind looks
 * up every child by id in field order and either creates the binding through the private
 * constructor or throws a NullPointerException naming the first id not found. No field other than
 * rootView refers to the root itself.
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

public final class OpusUserHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userDescription;

  /**
   * Ids in R are shared across layouts, so user_editor is bound as a TextView here while
   * MainMenuLayoutBinding binds the same id as an XBQSIconFontView. Each binding searches only its
   * own tree.
   */
  @NonNull
  public final TextView userEditor;

  @NonNull
  public final TextView userFlowerNumber;

  @NonNull
  public final TextView userFsNumber;

  @NonNull
  public final TextView userGz;

  @NonNull
  public final CircleImageView userHeadIcon;

  @NonNull
  public final TextView userLikeNumber;

  @NonNull
  public final TextView userUserName;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no checks are repeated
   * here.
   */
  private OpusUserHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView userDescription,
      @NonNull TextView userEditor, @NonNull TextView userFlowerNumber,
      @NonNull TextView userFsNumber, @NonNull TextView userGz,
      @NonNull CircleImageView userHeadIcon, @NonNull TextView userLikeNumber,
      @NonNull TextView userUserName) {
    this.rootView = rootView;
    this.userDescription = userDescription;
    this.userEditor = userEditor;
    this.userFlowerNumber = userFlowerNumber;
    this.userFsNumber = userFsNumber;
    this.userGz = userGz;
    this.userHeadIcon = userHeadIcon;
    this.userLikeNumber = userLikeNumber;
    this.userUserName = userUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpusUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpusUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root rather than the
    // parent, and only then added when attachToParent asks for it.
    View root = inflater.inflate(R.layout.opus_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpusUserHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so on a break it names the failing view. For
      // example, if user_gz is missing, the four lookups before it succeed and the exception names
      // user_gz.
      id = R.id.user_description;
      TextView userDescription = ViewBindings.findChildViewById(rootView, id);
      if (userDescription == null) {
        break missingId;
      }

      id = R.id.user_editor;
      TextView userEditor = ViewBindings.findChildViewById(rootView, id);
      if (userEditor == null) {
        break missingId;
      }

      id = R.id.user_flowerNumber;
      TextView userFlowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (userFlowerNumber == null) {
        break missingId;
      }

      id = R.id.user_fsNumber;
      TextView userFsNumber = ViewBindings.findChildViewById(rootView, id);
      if (userFsNumber == null) {
        break missingId;
      }

      id = R.id.user_gz;
      TextView userGz = ViewBindings.findChildViewById(rootView, id);
      if (userGz == null) {
        break missingId;
      }

      id = R.id.user_headIcon;
      CircleImageView userHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIcon == null) {
        break missingId;
      }

      id = R.id.user_likeNumber;
      TextView userLikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (userLikeNumber == null) {
        break missingId;
      }

      id = R.id.user_userName;
      TextView userUserName = ViewBindings.findChildViewById(rootView, id);
      if (userUserName == null) {
        break missingId;
      }

      return new OpusUserHeaderBinding((LinearLayout) rootView, userDescription, userEditor,
          userFlowerNumber, userFsNumber, userGz, userHeadIcon, userLikeNumber, userUserName);
    }
    // getResourceName turns the failing numeric id into its readable package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
