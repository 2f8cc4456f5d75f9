/*
 * Binds a layout whose root is a LinearLayout holding one required TextView. Both inflate
 * overloads end in bind, which finds the TextView by id and builds the binding, or throws when it
 * is absent. getRoot and getRootLayout return the same stored root.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityEavana0Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveVmvnyi8ActivityEavana0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextIhlmhc) {
    this.rootLayout = rootView;
    this.textView = tvTextIhlmhc;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityEavana0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityEavana0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.Dttt6t67Dt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityEavana0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.D259q7qqDqq;
      // Searches below the root; a null result breaks out to the throw, and the LinearLayout cast
      // requires that root type.
      TextView tvTextIhlmhc = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIhlmhc == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveVmvnyi8ActivityEavana0Binding((LinearLayout) rootView, tvTextIhlmhc);
    }
    // Reached only when the required child view is missing from the layout.
    String missingId = StringDecoder.join("", "");
    // id still holds the failed lookup's id, so the message ends with its full resource name.
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
