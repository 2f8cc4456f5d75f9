/*
 * Binds a layout with a LinearLayout root and one required TextView inside it. Each inflate
 * overload finishes in bind, which finds the TextView by id and builds the binding, or throws when
 * it is absent. getRoot and getRootLayout return the one stored root.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityHjbeel11Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveVmvnyi8ActivityHjbeel11Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextQligut) {
    this.rootLayout = rootView;
    this.textView = tvTextQligut;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityHjbeel11Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityHjbeel11Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the parent to layout params only; the addView below attaches, so attachToParent
    // true depends on a non-null parent.
    View root = inflater.inflate(R.layout.Dwww6Dw769w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityHjbeel11Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.EEl7610llll;
      // Searches below the root; a null result breaks out to the throw, and the LinearLayout cast
      // requires that root type.
      TextView tvTextQligut = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQligut == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveVmvnyi8ActivityHjbeel11Binding((LinearLayout) rootView, tvTextQligut);
    }
    // Reached only when the required child view is missing from the layout.
    String missingId = StringDecoder.join("", "");
    // id still holds the failed lookup's id, so the exception message ends with that id's full
    // resource name.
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
