/*
 * Binds the views of the main_menu_layout resource to typed final fields, so callers reach each
 * view without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds every required child by id and then either builds the object through the
 * private constructor or throws, naming the first id it could not find. The root fills both
 * rootView and mainLeft. Every field is final and set once at construction, so the same views stay
 * reachable through getRoot and the public fields for as long as the binding is kept.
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
 * Holds one reference per bound view, and the private constructor makes bind the only way to
 * create one.
 */
public final class MainMenuLayoutBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot; it is the same object as mainLeft.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioHelper;

  /**
   * This field is not found by lookup: bind assigns the root view here, so it is identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayout mainLeft;

  @NonNull
  public final CircleImageView mainLeftHeadIcon;

  @NonNull
  public final LinearLayout mainLogin;

  @NonNull
  public final LinearLayout mainMenuCollect;

  @NonNull
  public final LinearLayout mainMenuNotice;

  @NonNull
  public final LinearLayout mainMenuOpus;

  @NonNull
  public final LinearLayout mainMenuRecord;

  @NonNull
  public final TextView mainOutLogin;

  @NonNull
  public final TextView mainUserName;

  @NonNull
  public final LinearLayout menuComplain;

  @NonNull
  public final LinearLayout menuPrivacy;

  @NonNull
  public final LinearLayout menuServer;

  @NonNull
  public final LinearLayout menuShare;

  @NonNull
  public final LinearLayout menuUpdate;

  @NonNull
  public final TextView textDxText;

  @NonNull
  public final LinearLayout userClear;

  @NonNull
  public final LinearLayout userDx;

  @NonNull
  public final XBQSIconFontView userEditor;

  /**
   * Stores the views as given with no checks of its own, because bind, its only caller, has
   * already stopped on any null child.
   */
  private MainMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioHelper,
      @NonNull LinearLayout mainLeft, @NonNull CircleImageView mainLeftHeadIcon,
      @NonNull LinearLayout mainLogin, @NonNull LinearLayout mainMenuCollect,
      @NonNull LinearLayout mainMenuNotice, @NonNull LinearLayout mainMenuOpus,
      @NonNull LinearLayout mainMenuRecord, @NonNull TextView mainOutLogin,
      @NonNull TextView mainUserName, @NonNull LinearLayout menuComplain,
      @NonNull LinearLayout menuPrivacy, @NonNull LinearLayout menuServer,
      @NonNull LinearLayout menuShare, @NonNull LinearLayout menuUpdate,
      @NonNull TextView textDxText, @NonNull LinearLayout userClear, @NonNull LinearLayout userDx,
      @NonNull XBQSIconFontView userEditor) {
    this.rootView = rootView;
    this.audioHelper = audioHelper;
    this.mainLeft = mainLeft;
    this.mainLeftHeadIcon = mainLeftHeadIcon;
    this.mainLogin = mainLogin;
    this.mainMenuCollect = mainMenuCollect;
    this.mainMenuNotice = mainMenuNotice;
    this.mainMenuOpus = mainMenuOpus;
    this.mainMenuRecord = mainMenuRecord;
    this.mainOutLogin = mainOutLogin;
    this.mainUserName = mainUserName;
    this.menuComplain = menuComplain;
    this.menuPrivacy = menuPrivacy;
    this.menuServer = menuServer;
    this.menuShare = menuShare;
    this.menuUpdate = menuUpdate;
    this.textDxText = textDxText;
    this.userClear = userClear;
    this.userDx = userDx;
    this.userEditor = userEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container and is left detached for
   * the caller to add.
   */
  @NonNull
  public static MainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make LayoutInflater return the parent instead of the
    // new view. So the view is inflated detached, still taking layout params from parent when one
    // is given, and added afterwards, which keeps root pointing at the layout's own top view for
    // bind.
    View root = inflater.inflate(R.layout.main_menu_layout, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup returns null and the block is left, id
      // still holds the id that failed.
      id = R.id.audio_helper;
      LinearLayout audioHelper = ViewBindings.findChildViewById(rootView, id);
      if (audioHelper == null) {
        break missingId;
      }

      // No lookup for main_left: findChildViewById searches only below rootView, so the root is
      // cast and used directly. This step never breaks out of the block, so it does not affect
      // which id is reported.
      LinearLayout mainLeft = (LinearLayout) rootView;

      id = R.id.main_left_headIcon;
      CircleImageView mainLeftHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainLeftHeadIcon == null) {
        break missingId;
      }

      id = R.id.main_login;
      LinearLayout mainLogin = ViewBindings.findChildViewById(rootView, id);
      if (mainLogin == null) {
        break missingId;
      }

      id = R.id.main_menu_collect;
      LinearLayout mainMenuCollect = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuCollect == null) {
        break missingId;
      }

      id = R.id.main_menu_notice;
      LinearLayout mainMenuNotice = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuNotice == null) {
        break missingId;
      }

      id = R.id.main_menu_opus;
      LinearLayout mainMenuOpus = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuOpus == null) {
        break missingId;
      }

      id = R.id.main_menu_record;
      LinearLayout mainMenuRecord = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuRecord == null) {
        break missingId;
      }

      id = R.id.main_out_login;
      TextView mainOutLogin = ViewBindings.findChildViewById(rootView, id);
      if (mainOutLogin == null) {
        break missingId;
      }

      id = R.id.main_userName;
      TextView mainUserName = ViewBindings.findChildViewById(rootView, id);
      if (mainUserName == null) {
        break missingId;
      }

      id = R.id.menu_complain;
      LinearLayout menuComplain = ViewBindings.findChildViewById(rootView, id);
      if (menuComplain == null) {
        break missingId;
      }

      id = R.id.menu_privacy;
      LinearLayout menuPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menu_server;
      LinearLayout menuServer = ViewBindings.findChildViewById(rootView, id);
      if (menuServer == null) {
        break missingId;
      }

      id = R.id.menu_share;
      LinearLayout menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = R.id.menu_update;
      LinearLayout menuUpdate = ViewBindings.findChildViewById(rootView, id);
      if (menuUpdate == null) {
        break missingId;
      }

      id = R.id.text_dx_text;
      TextView textDxText = ViewBindings.findChildViewById(rootView, id);
      if (textDxText == null) {
        break missingId;
      }

      // Lookups run in field order, so if both user_clear and user_editor are absent, the block is
      // left here and the exception names user_clear.
      id = R.id.user_clear;
      LinearLayout userClear = ViewBindings.findChildViewById(rootView, id);
      if (userClear == null) {
        break missingId;
      }

      id = R.id.user_dx;
      LinearLayout userDx = ViewBindings.findChildViewById(rootView, id);
      if (userDx == null) {
        break missingId;
      }

      id = R.id.user_editor;
      XBQSIconFontView userEditor = ViewBindings.findChildViewById(rootView, id);
      if (userEditor == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView and is the
      // same object as mainLeft.
      return new MainMenuLayoutBinding((LinearLayout) rootView, audioHelper, mainLeft,
          mainLeftHeadIcon, mainLogin, mainMenuCollect, mainMenuNotice, mainMenuOpus,
          mainMenuRecord, mainOutLogin, mainUserName, menuComplain, menuPrivacy, menuServer,
          menuShare, menuUpdate, textDxText, userClear, userDx, userEditor);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The labeled block makes this the single exit for every missing view, and it signals the
    // absence as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
