/*
 * Pairs the LinearLayout root of R.layout.B842cc6ccBc with its TextView tvTextCunqbk. inflate
 * creates the tree, adds it to a parent only on request, and forwards it to bind. bind looks up
 * R.id.C7uCuu995uu and either constructs the binding or throws NullPointerException naming that
 * id. getRoot serves the ViewBinding interface; getRootLayout gives the typed root.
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

public final class DpeixComSisijinFiveBmwyal11ActivityUtxpzb1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextCunqbk;

  public DpeixComSisijinFiveBmwyal11ActivityUtxpzb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextCunqbk) {
    this.rootView = rootView;
    this.tvTextCunqbk = tvTextCunqbk;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityUtxpzb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityUtxpzb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the inflated view, not the parent, as the
    // object passed to bind.
    View root = inflater.inflate(R.layout.B842cc6ccBc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityUtxpzb1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path can turn it into a name.
      id = R.id.C7uCuu995uu;
      TextView tvTextCunqbk = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCunqbk == null) {
        break missingId;
      }

      // The cast ties this binding to layouts whose root is a LinearLayout.
      return new DpeixComSisijinFiveBmwyal11ActivityUtxpzb1Binding((LinearLayout) rootView, tvTextCunqbk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
