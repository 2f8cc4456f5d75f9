/*
 * Wraps a LinearLayout root and the one TextView tvTextLwoekc inside it, so callers reach both
 * without their own lookups. Both inflate overloads build the tree from R.layout.B4Btttt896t and
 * pass it to bind. bind finds the TextView by R.id.DnnDn220n0n and either returns the wrapper or
 * throws NullPointerException naming the missing id.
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

public final class DpeixComSisijinFiveBmwyal11ActivityPswsmg6Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextLwoekc;

  public DpeixComSisijinFiveBmwyal11ActivityPswsmg6Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextLwoekc) {
    this.rootView = rootView;
    this.tvTextLwoekc = tvTextLwoekc;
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
  public static DpeixComSisijinFiveBmwyal11ActivityPswsmg6Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityPswsmg6Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false, so the parent only supplies layout params for the root.
    // Attaching, when asked for, happens by hand just below.
    View root = inflater.inflate(R.layout.B4Btttt896t, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityPswsmg6Binding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block. That skips the return and reaches the throw with
    // id still holding the looked-up id.
    missingId: {
      id = R.id.DnnDn220n0n;
      TextView tvTextLwoekc = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLwoekc == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveBmwyal11ActivityPswsmg6Binding((LinearLayout) rootView, tvTextLwoekc);
    }
    // getResourceName gives a package:type/entry string, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
