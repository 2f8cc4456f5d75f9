/*
 * Keeps a LinearLayout root and the TextView tvTextAbejos from it as final fields, set once by the
 * constructor. A caller either inflates R.layout.B571pppBpp7 through an inflate overload or hands
 * an existing tree to bind. bind searches for R.id.Bq4720qBqqq and throws NullPointerException
 * with the resource name if it is absent.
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

public final class DpeixComSisijinFiveBmwyal11ActivityRrrdej9Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextAbejos;

  public DpeixComSisijinFiveBmwyal11ActivityRrrdej9Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextAbejos) {
    this.rootView = rootView;
    this.tvTextAbejos = tvTextAbejos;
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
  public static DpeixComSisijinFiveBmwyal11ActivityRrrdej9Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityRrrdej9Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.B571pppBpp7, parent, false);
    // addView happens before bind, so a missing TextView throws only after the root is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivityRrrdej9Binding bind(@NonNull View rootView) {
    int id;
    // The id is kept outside the block so the code after it can still report which lookup failed.
    missingId: {
      id = R.id.Bq4720qBqqq;
      TextView tvTextAbejos = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAbejos == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveBmwyal11ActivityRrrdej9Binding((LinearLayout) rootView, tvTextAbejos);
    }
    // The message is the StringDecoder result followed by the resource name, which is useful in
    // crash logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
