/*
 * Gives typed access to a layout whose root is a LinearLayout holding one required TextView. Both
 * inflate paths hand the new root to bind, which finds the child by id and builds the holder.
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

public final class DpeixComSisijinFiveSvuowc2ActivityXoncic2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextHngcnd;

  public DpeixComSisijinFiveSvuowc2ActivityXoncic2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextHngcnd) {
    this.rootView = rootView;
    this.tvTextHngcnd = tvTextHngcnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityXoncic2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityXoncic2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.DppDpp1104p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityXoncic2Binding bind(@NonNull View rootView) {
    TextView tvTextHngcnd = ViewBindings.findChildViewById(rootView, R.id.Cxx4189xxxC);
    // A missing child fails here with a NullPointerException naming the id's resource, so the
    // non-null field is never left null.
    if (tvTextHngcnd == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Cxx4189xxxC);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DpeixComSisijinFiveSvuowc2ActivityXoncic2Binding((LinearLayout) rootView, tvTextHngcnd);
  }
}
