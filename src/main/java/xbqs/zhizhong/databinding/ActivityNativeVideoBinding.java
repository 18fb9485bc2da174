/*
 * Binds the native video layout: a LinearLayout root that holds one FrameLayout with id video_ad.
 * Both inflate methods build the layout and call bind. bind looks up that single child and, if it
 * is absent, throws an exception naming its id.
 */
package xbqs.zhizhong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xbqs.zhizhong.R;

public final class ActivityNativeVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout videoAd;

  private ActivityNativeVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout videoAd) {
    this.rootView = rootView;
    this.videoAd = videoAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the root is added to it below only if
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_native_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.video_ad;
      FrameLayout videoAd = ViewBindings.findChildViewById(rootView, id);
      if (videoAd == null) {
        break missingId;
      }

      return new ActivityNativeVideoBinding((LinearLayout) rootView, videoAd);
    }
    // Reached only by the break above, so id is always R.id.video_ad here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
