/*
 * Wraps a layout with a LinearLayout root and one required TextView child in a holder of final
 * fields. Each inflate overload creates the root view and returns the result of bind, which finds
 * the child and checks it exists.
 */
package neo.android.ctscroge.tjb.databinding;

import app.text2.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.android.ctscroge.tjb.R;

public final class DpeixComSisijinFiveSvuowc2ActivityZuybvq16Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextFhixzu;

  public DpeixComSisijinFiveSvuowc2ActivityZuybvq16Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextFhixzu) {
    this.rootView = rootView;
    this.tvTextFhixzu = tvTextFhixzu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityZuybvq16Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityZuybvq16Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the following check adds the root to parent only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.DqqqqD0487q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityZuybvq16Binding bind(@NonNull View rootView) {
    TextView tvTextFhixzu = ViewBindings.findChildViewById(rootView, R.id.Cffff7409Cf);
    // When the child id is not found under the root, bind stops with a NullPointerException ending
    // in that id's resource name, so no holder is built.
    if (tvTextFhixzu == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Cffff7409Cf);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // Casting to LinearLayout throws ClassCastException if the root is a different view type.
    return new DpeixComSisijinFiveSvuowc2ActivityZuybvq16Binding((LinearLayout) rootView, tvTextFhixzu);
  }
}
