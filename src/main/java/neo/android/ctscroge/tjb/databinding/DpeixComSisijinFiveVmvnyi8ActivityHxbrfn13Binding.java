/*
 * Binds a layout whose root is a LinearLayout with one required TextView. The inflate overloads
 * both finish in bind, which finds the TextView by id and builds the binding, or throws if it is
 * missing. getRoot and getRootLayout hand back the same stored root.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityHxbrfn13Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveVmvnyi8ActivityHxbrfn13Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextIxrihs) {
    this.rootLayout = rootView;
    this.textView = tvTextIxrihs;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityHxbrfn13Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityHxbrfn13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params; the addView below attaches, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.Dy3817yDyyy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityHxbrfn13Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.JaldeNia;
      // Looks below the root; a null result breaks to the throw, and the cast needs the root to be
      // a LinearLayout.
      TextView tvTextIxrihs = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIxrihs == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveVmvnyi8ActivityHxbrfn13Binding((LinearLayout) rootView, tvTextIxrihs);
    }
    // Reached only when the required child view is missing from the layout.
    String missingId = StringDecoder.join("", "");
    // id still holds the id that was not found, so the message ends with its full resource name.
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
