/*
 * Binds a LinearLayout-rooted layout and its single TextView into one object with final fields.
 * Callers may inflate through either inflate method or hand an inflated view to bind. Every path
 * ends in bind, which returns a binding only when the TextView is found and otherwise throws.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityJmcjkr17Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityJmcjkr17Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextShteky) {
    this.rootLayout = rootView;
    this.textView = tvTextShteky;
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
  public static DpeixComSisijinFiveIrkqmj9ActivityJmcjkr17Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and the
    // caller places it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityJmcjkr17Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Bt90tBt0tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityJmcjkr17Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can still read the id
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.Eooo7o963Eo;
      TextView tvTextShteky = ViewBindings.findChildViewById(rootView, id);
      if (tvTextShteky == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root view makes it throw
      // ClassCastException.
      return new DpeixComSisijinFiveIrkqmj9ActivityJmcjkr17Binding((LinearLayout) rootView, tvTextShteky);
    }
    String missingId = StringDecoder.decode("",
	"").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
