/*
 * Holds a LinearLayout root and the one TextView it must contain, both as final fields. The
 * inflate overloads create the root and pass it to bind, which looks the child up by id and builds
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

public final class DpeixComSisijinFiveSvuowc2ActivityYsuzfn13Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextUukslq;

  public DpeixComSisijinFiveSvuowc2ActivityYsuzfn13Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextUukslq) {
    this.rootView = rootView;
    this.tvTextUukslq = tvTextUukslq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityYsuzfn13Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityYsuzfn13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; any attaching happens below, and only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.Dqqq1604Dqq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityYsuzfn13Binding bind(@NonNull View rootView) {
    TextView tvTextUukslq = ViewBindings.findChildViewById(rootView, R.id.Fa9aaaaF866);
    // If the id is absent, bind throws a NullPointerException that ends with the missing id's
    // resource name, instead of building a holder with a null field.
    if (tvTextUukslq == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Fa9aaaaF866);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The root is cast to LinearLayout, so any other root type throws ClassCastException.
    return new DpeixComSisijinFiveSvuowc2ActivityYsuzfn13Binding((LinearLayout) rootView, tvTextUukslq);
  }
}
