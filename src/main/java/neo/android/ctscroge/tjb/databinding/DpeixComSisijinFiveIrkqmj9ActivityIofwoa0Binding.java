/*
 * Gives typed access to a layout whose root is a LinearLayout holding one required TextView. Both
 * inflate overloads end in bind, which can also wrap an already inflated view; bind finds the
 * TextView by id and either returns a binding or throws.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityIofwoa0Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityIofwoa0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextGnqdaq) {
    this.rootLayout = rootView;
    this.textView = tvTextGnqdaq;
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
  public static DpeixComSisijinFiveIrkqmj9ActivityIofwoa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityIofwoa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only supplies layout params; it is added below
    // only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.Br9Brr181rr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityIofwoa0Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the error path, with id still naming the view
    // that was missing.
    missingId: {
      id = R.id.Crr446rrrC7;
      TextView tvTextGnqdaq = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGnqdaq == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityIofwoa0Binding((LinearLayout) rootView, tvTextGnqdaq);
    }
    // The exception message is the decoded prefix followed by the resource name of the missing id.
    String missingId = StringDecoder.decode("",
	"").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
