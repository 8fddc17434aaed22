/*
 * Holds typed references to the views of the activity_main layout. inflate builds the layout and
 * passes its root to bind, which looks up each required child by ID. bind either returns a binding
 * with every field set or throws, naming the first ID it could not find. The root must be a
 * RelativeLayout. The mainLayout field is that same root view, not a separate child, and webview
 * is typed as an AdvancedWebView.
 */
package ir.obredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.delight.android.webview.AdvancedWebView;

import ir.obredex.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLCick;

  @NonNull
  public final FrameLayout frmContainerError;

  @NonNull
  public final FrameLayout frmContainerLoading;

  @NonNull
  public final FrameLayout frmContainerNoNet;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AdvancedWebView webview;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLCick,
      @NonNull FrameLayout frmContainerError, @NonNull FrameLayout frmContainerLoading,
      @NonNull FrameLayout frmContainerNoNet, @NonNull RelativeLayout mainLayout,
      @NonNull AdvancedWebView webview) {
    this.rootView = rootView;
    this.btnLCick = btnLCick;
    this.frmContainerError = frmContainerError;
    this.frmContainerLoading = frmContainerLoading;
    this.frmContainerNoNet = frmContainerNoNet;
    this.mainLayout = mainLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to that container; attaching
    // is done by hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID being
    // looked up, so the message below names it. Lookups run in field order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.btnLCick;
      Button btnLCick = ViewBindings.findChildViewById(rootView, id);
      if (btnLCick == null) {
        break missingId;
      }

      id = R.id.frmContainerError;
      FrameLayout frmContainerError = ViewBindings.findChildViewById(rootView, id);
      if (frmContainerError == null) {
        break missingId;
      }

      id = R.id.frmContainerLoading;
      FrameLayout frmContainerLoading = ViewBindings.findChildViewById(rootView, id);
      if (frmContainerLoading == null) {
        break missingId;
      }

      id = R.id.frmContainerNoNet;
      FrameLayout frmContainerNoNet = ViewBindings.findChildViewById(rootView, id);
      if (frmContainerNoNet == null) {
        break missingId;
      }

      // mainLayout is not looked up: it is the root itself. This cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.webview;
      AdvancedWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnLCick, frmContainerError,
          frmContainerLoading, frmContainerNoNet, mainLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
