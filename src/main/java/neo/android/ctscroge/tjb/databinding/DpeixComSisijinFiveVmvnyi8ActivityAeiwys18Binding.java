/*
 * Provides typed fields for a LinearLayout root and the single TextView it must contain. Inflating
 * creates the root and delegates to bind; bind alone searches for the child by id and constructs
 * the holder.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityAeiwys18Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextNnczmn;

  public DpeixComSisijinFiveVmvnyi8ActivityAeiwys18Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextNnczmn) {
    this.rootView = rootView;
    this.tvTextNnczmn = tvTextNnczmn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityAeiwys18Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached, without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityAeiwys18Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call; the root joins parent only through the addView below when
    // attachToParent holds.
    View root = inflater.inflate(R.layout.DqqqqD9556q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityAeiwys18Binding bind(@NonNull View rootView) {
    TextView tvTextNnczmn = ViewBindings.findChildViewById(rootView, R.id.Dttt6t67Dt);
    // A root without this child id leads to a NullPointerException whose message ends with the
    // id's resource name, rather than a holder with a null field.
    if (tvTextNnczmn == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Dttt6t67Dt);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast fails with ClassCastException unless the root is a LinearLayout.
    return new DpeixComSisijinFiveVmvnyi8ActivityAeiwys18Binding((LinearLayout) rootView, tvTextNnczmn);
  }
}
