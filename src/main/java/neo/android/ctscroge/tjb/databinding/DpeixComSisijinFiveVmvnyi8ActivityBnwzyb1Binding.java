/*
 * Exposes a LinearLayout root and one required TextView as final fields. Both inflate overloads
 * inflate the layout and pass its root to bind, which finds the child by id, rejects a missing one
 * and builds the holder.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityBnwzyb1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextXxdzvb;

  public DpeixComSisijinFiveVmvnyi8ActivityBnwzyb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextXxdzvb) {
    this.rootView = rootView;
    this.tvTextXxdzvb = tvTextXxdzvb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityBnwzyb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityBnwzyb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the next step adds the root to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.Dr631rrrD9r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityBnwzyb1Binding bind(@NonNull View rootView) {
    TextView tvTextXxdzvb = ViewBindings.findChildViewById(rootView, R.id.Fvvvv254Fv9);
    // Missing child: bind throws a NullPointerException ending in the id's resource name, so the
    // field is never null.
    if (tvTextXxdzvb == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Fvvvv254Fv9);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // ClassCastException results if the root view is not a LinearLayout.
    return new DpeixComSisijinFiveVmvnyi8ActivityBnwzyb1Binding((LinearLayout) rootView, tvTextXxdzvb);
  }
}
