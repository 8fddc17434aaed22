/*
 * Typed view holder for the fragment_error layout: a RelativeLayout root with a retry Button and a
 * TextView stored in imgNoNet. inflate builds the layout and calls bind, which fetches btnTry and
 * then imgNoNet. If a view is missing, bind throws a NullPointerException with that ID's resource
 * name instead of returning a partly filled binding.
 */
package ir.obredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.obredex.app.R;

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTry;

  /**
   * This field is a TextView, matching the type used for its lookup in bind.
   */
  @NonNull
  public final TextView imgNoNet;

  private FragmentErrorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
      @NonNull TextView imgNoNet) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.imgNoNet = imgNoNet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break reports it. If btnTry is found
    // but imgNoNet is not, the message names imgNoNet.
    missingId: {
      id = R.id.btnTry;
      Button btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.imgNoNet;
      TextView imgNoNet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoNet == null) {
        break missingId;
      }

      return new FragmentErrorBinding((RelativeLayout) rootView, btnTry, imgNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
