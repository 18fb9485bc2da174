/*
 * Binds the activity_image_article layout to typed fields for its seven required views under a
 * LinearLayout root: two icon views, a TextView, two EditTexts, a RecyclerView and a Button. Both
 * inflate overloads end in bind, which resolves ids one by one in a fixed order. It passes them to
 * the private constructor only when all are found. A missing id makes bind throw
 * NullPointerException naming that id, while a view of the wrong class under an id fails on the
 * cast instead.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSIconFontView;

public final class ActivityImageArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBQSIconFontView imageAdd;

  @NonNull
  public final TextView imageArticleAdd;

  @NonNull
  public final XBQSIconFontView imageArticleClose;

  @NonNull
  public final EditText imageArticleDescription;

  @NonNull
  public final RecyclerView imageArticleGridImgs;

  @NonNull
  public final Button imageArticlePublic;

  @NonNull
  public final EditText imageArticleTitle;

  /**
   * Private: callers obtain instances through bind or inflate, which ensure every argument is
   * non-null. The parameter order must match the call at the end of bind, since the two EditText
   * and two icon parameters could be swapped without a compile error.
   */
  private ActivityImageArticleBinding(@NonNull LinearLayout rootView,
      @NonNull XBQSIconFontView imageAdd, @NonNull TextView imageArticleAdd,
      @NonNull XBQSIconFontView imageArticleClose, @NonNull EditText imageArticleDescription,
      @NonNull RecyclerView imageArticleGridImgs, @NonNull Button imageArticlePublic,
      @NonNull EditText imageArticleTitle) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.imageArticleAdd = imageArticleAdd;
    this.imageArticleClose = imageArticleClose;
    this.imageArticleDescription = imageArticleDescription;
    this.imageArticleGridImgs = imageArticleGridImgs;
    this.imageArticlePublic = imageArticlePublic;
    this.imageArticleTitle = imageArticleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes yield no LayoutParams until something
   * adds it to a container.
   */
  @NonNull
  public static ActivityImageArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs; attachment,
    // if requested, follows separately.
    View root = inflater.inflate(R.layout.activity_image_article, parent, false);
    // With attachToParent true the parent must be non-null; a null parent throws
    // NullPointerException here after inflation has already succeeded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageArticleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block, skipping the return; control reaches the
    // constructor call only after all seven lookups succeed.
    missingId: {
      id = R.id.image_add;
      XBQSIconFontView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_article_add;
      TextView imageArticleAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleAdd == null) {
        break missingId;
      }

      id = R.id.image_article_close;
      XBQSIconFontView imageArticleClose = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleClose == null) {
        break missingId;
      }

      id = R.id.image_article_description;
      EditText imageArticleDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleDescription == null) {
        break missingId;
      }

      id = R.id.image_article_grid_imgs;
      RecyclerView imageArticleGridImgs = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleGridImgs == null) {
        break missingId;
      }

      id = R.id.image_article_public;
      Button imageArticlePublic = ViewBindings.findChildViewById(rootView, id);
      if (imageArticlePublic == null) {
        break missingId;
      }

      id = R.id.image_article_title;
      EditText imageArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleTitle == null) {
        break missingId;
      }

      return new ActivityImageArticleBinding((LinearLayout) rootView, imageAdd, imageArticleAdd,
          imageArticleClose, imageArticleDescription, imageArticleGridImgs, imageArticlePublic,
          imageArticleTitle);
    }
    // id still holds the id of the lookup that failed. For example, if image_article_grid_imgs is
    // absent, the four earlier lookups succeeded and the message names that RecyclerView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
