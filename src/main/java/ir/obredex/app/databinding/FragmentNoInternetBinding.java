/*
 * Binds the fragment_no_internet layout, giving typed fields for a MaterialButton btnTry and a
 * TextView imgNoNet under a RelativeLayout root. inflate creates the views and bind resolves both
 * children by ID. bind returns a complete binding or throws a NullPointerException that names the
 * first ID it could not find.
 */
package ir.obredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.obredex.app.R;

public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnTry;

  @NonNull
  public final TextView imgNoNet;

  private FragmentNoInternetBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnTry,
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
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so the returned binding
    // always wraps this root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTry;
      // The lookup is typed as MaterialButton, so the view found under btnTry must be one or the
      // assignment throws ClassCastException.
      MaterialButton btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.imgNoNet;
      TextView imgNoNet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoNet == null) {
        break missingId;
      }

      return new FragmentNoInternetBinding((RelativeLayout) rootView, btnTry, imgNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
