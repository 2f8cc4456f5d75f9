/*
 * Holds a LinearLayout root together with its single TextView tvTextKcrzkf, found once at bind
 * time. The inflate overloads turn R.layout.B5486uuBuuu into a view tree and delegate to bind.
 * bind looks up R.id.DD137tt4ttt, builds the wrapper on success, and throws NullPointerException
 * carrying the resource name on failure. getRoot and getRootLayout return the same object.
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

public final class DpeixComSisijinFiveBmwyal11ActivityRhmsmh7Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextKcrzkf;

  public DpeixComSisijinFiveBmwyal11ActivityRhmsmh7Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextKcrzkf) {
    this.rootView = rootView;
    this.tvTextKcrzkf = tvTextKcrzkf;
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
  public static DpeixComSisijinFiveBmwyal11ActivityRhmsmh7Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityRhmsmh7Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The flag below decides that, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.B5486uuBuuu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityRhmsmh7Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a null lookup jump past the constructor call straight to the error
    // path.
    missingId: {
      id = R.id.DD137tt4ttt;
      TextView tvTextKcrzkf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextKcrzkf == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DpeixComSisijinFiveBmwyal11ActivityRhmsmh7Binding((LinearLayout) rootView, tvTextKcrzkf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
