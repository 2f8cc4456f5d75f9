/*
 * Gives typed access to a LinearLayout root and the single TextView it must hold. Each inflate
 * overload creates the root and delegates to bind, which locates the child by id, throws when it
 * is absent and builds the holder.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityDauyxo14Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextCbiput;

  public DpeixComSisijinFiveVmvnyi8ActivityDauyxo14Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextCbiput) {
    this.rootView = rootView;
    this.tvTextCbiput = tvTextCbiput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityDauyxo14Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Given no parent, the root is returned detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityDauyxo14Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach happens in this call; the root is added to parent below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.Dttt4tDt698, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityDauyxo14Binding bind(@NonNull View rootView) {
    TextView tvTextCbiput = ViewBindings.findChildViewById(rootView, R.id.C4fC980ffff);
    // An absent child makes bind throw a NullPointerException ending in the id's resource name, so
    // the field cannot end up null.
    if (tvTextCbiput == null) {
      String missingId = rootView.getResources().getResourceName(R.id.C4fC980ffff);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException at this cast.
    return new DpeixComSisijinFiveVmvnyi8ActivityDauyxo14Binding((LinearLayout) rootView, tvTextCbiput);
  }
}
