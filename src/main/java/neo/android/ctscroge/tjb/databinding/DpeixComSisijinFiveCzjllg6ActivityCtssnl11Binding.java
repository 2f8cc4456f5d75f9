/*
 * Wraps the LinearLayout root of R.layout.BB851pp0ppp and its TextView tvTextKspbkj in final
 * fields. Callers either inflate through one of the two overloads, which both end in bind, or call
 * bind on a tree they already hold. bind finds R.id.Df9970ffffD among the root's children and
 * returns the wrapper or throws NullPointerException with the missing resource name.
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

public final class DpeixComSisijinFiveCzjllg6ActivityCtssnl11Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextKspbkj;

  public DpeixComSisijinFiveCzjllg6ActivityCtssnl11Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextKspbkj) {
    this.rootView = rootView;
    this.tvTextKspbkj = tvTextKspbkj;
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
  public static DpeixComSisijinFiveCzjllg6ActivityCtssnl11Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityCtssnl11Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent here only shapes the root's layout params.
    View root = inflater.inflate(R.layout.BB851pp0ppp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityCtssnl11Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When findChildViewById returns null, the break skips construction and runs the error path.
      id = R.id.Df9970ffffD;
      TextView tvTextKspbkj = ViewBindings.findChildViewById(rootView, id);
      if (tvTextKspbkj == null) {
        break missingId;
      }

      // Both views are now known non-null. The cast assumes the layout root is a LinearLayout.
      return new DpeixComSisijinFiveCzjllg6ActivityCtssnl11Binding((LinearLayout) rootView, tvTextKspbkj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
