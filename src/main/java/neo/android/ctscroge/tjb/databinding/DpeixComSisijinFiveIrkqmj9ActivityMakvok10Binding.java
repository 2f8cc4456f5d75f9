/*
 * Builds a typed holder for a layout made of a LinearLayout root and one required TextView. Either
 * inflate method produces the view tree and passes it to bind, which callers can also use on a
 * tree inflated elsewhere. A binding is returned only when the TextView is present; otherwise an
 * exception names the missing id.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityMakvok10Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityMakvok10Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextVehrnt) {
    this.rootLayout = rootView;
    this.textView = tvTextVehrnt;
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

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityMakvok10Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityMakvok10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.Bv152vvv4vB, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityMakvok10Binding bind(@NonNull View rootView) {
    int id;
    // The label marks the block that a failed lookup leaves, with id still set for the message.
    missingId: {
      id = R.id.Fggg404g7Fg;
      TextView tvTextVehrnt = ViewBindings.findChildViewById(rootView, id);
      if (tvTextVehrnt == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityMakvok10Binding((LinearLayout) rootView, tvTextVehrnt);
    }
    String missingId = StringDecoder.decode("",
	"").concat(rootView.getResources().getResourceName(id));
    // Reached only when the TextView lookup returned null.
    throw new NullPointerException(missingId);
  }
}
