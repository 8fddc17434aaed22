/*
 * Binds the custom_ui_notification layout, whose root is a LinearLayout holding an icon, a title
 * and a detail text. bind checks the three children in the order detail, icon, title and builds
 * the binding once all are found. Any missing one ends the lookup with a NullPointerException
 * naming its ID.
 */
package ir.obredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.obredex.app.R;

public final class CustomUiNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToolbar;

  @NonNull
  public final TextView notifDetail;

  @NonNull
  public final ImageView notifIcon;

  @NonNull
  public final TextView notifTitle;

  private CustomUiNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToolbar, @NonNull TextView notifDetail,
      @NonNull ImageView notifIcon, @NonNull TextView notifTitle) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.notifDetail = notifDetail;
    this.notifIcon = notifIcon;
    this.notifTitle = notifTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params suited to that container
    // while still not attaching it; attachment, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.custom_ui_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // customToolbar is not looked up: it is the root view itself cast to LinearLayout, so it and
      // getRoot return the same object. A root of any other type throws ClassCastException here.
      LinearLayout customToolbar = (LinearLayout) rootView;

      id = R.id.notifDetail;
      TextView notifDetail = ViewBindings.findChildViewById(rootView, id);
      if (notifDetail == null) {
        break missingId;
      }

      id = R.id.notifIcon;
      ImageView notifIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifIcon == null) {
        break missingId;
      }

      id = R.id.notifTitle;
      TextView notifTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTitle == null) {
        break missingId;
      }

      return new CustomUiNotificationBinding((LinearLayout) rootView, customToolbar, notifDetail,
          notifIcon, notifTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
