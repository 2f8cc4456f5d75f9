/*
 * Exposes a LinearLayout root and the TextView tvTextZjadsq as public final fields for an activity
 * or parent view. The inflate path reads R.layout.B7wwB634www, optionally adds the root to a
 * parent, then calls bind. bind resolves R.id.G695yyy9yyG. A missing view ends in
 * NullPointerException whose message ends with the resource name.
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

public final class DpeixComSisijinFiveBmwyal11ActivitySnpyrf5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextZjadsq;

  public DpeixComSisijinFiveBmwyal11ActivitySnpyrf5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextZjadsq) {
    this.rootView = rootView;
    this.tvTextZjadsq = tvTextZjadsq;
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
  public static DpeixComSisijinFiveBmwyal11ActivitySnpyrf5Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivitySnpyrf5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.B7wwB634www, parent, false);
    // When true, the parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivitySnpyrf5Binding bind(@NonNull View rootView) {
    int id;
    // Breaking from this label skips the return. The code after the block runs only when the
    // lookup failed.
    missingId: {
      id = R.id.G695yyy9yyG;
      TextView tvTextZjadsq = ViewBindings.findChildViewById(rootView, id);
      if (tvTextZjadsq == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveBmwyal11ActivitySnpyrf5Binding((LinearLayout) rootView, tvTextZjadsq);
    }
    // The resource name is read from the root's own Resources, so it matches the package that
    // inflated the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
