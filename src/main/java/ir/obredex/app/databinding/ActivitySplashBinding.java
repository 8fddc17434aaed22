/*
 * Gives typed access to the activity_splash layout's appVersion text, logo image, progress bar and
 * tvSlang text. inflate creates the layout and delegates to bind. bind finds each of the four
 * children by ID under a RelativeLayout root and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing ID.
 */
package ir.obredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.obredex.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvSlang;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersion,
      @NonNull ImageView imgLogo, @NonNull ProgressBar progress, @NonNull TextView tvSlang) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.imgLogo = imgLogo;
    this.progress = progress;
    this.tvSlang = tvSlang;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand means the root returned here is the layout's own
    // root, never the parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, the message below resolves the ID that
    // failed. For example, a layout without tvSlang reports that name after the first three
    // lookups succeed.
    missingId: {
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvSlang;
      TextView tvSlang = ViewBindings.findChildViewById(rootView, id);
      if (tvSlang == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, appVersion, imgLogo, progress,
          tvSlang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
