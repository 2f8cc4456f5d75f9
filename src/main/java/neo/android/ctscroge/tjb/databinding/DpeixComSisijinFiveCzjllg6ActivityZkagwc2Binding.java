/*
 * Inflates one layout and wraps its root LinearLayout together with one TextView child found by
 * id. The one-argument inflate passes a null parent to the three-argument inflate, which hands the
 * inflated root to bind. bind looks the TextView up and either builds the binding or throws when
 * the view is absent. Both fields are final and set once in the constructor, so a binding keeps
 * pointing at the same two views.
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

public final class DpeixComSisijinFiveCzjllg6ActivityZkagwc2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveCzjllg6ActivityZkagwc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextYjdswp) {
    this.rootView = rootView;
    this.textView = tvTextYjdswp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityZkagwc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityZkagwc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout parameters, and makes inflate return the
    // inflated root rather than the parent. bind therefore receives the layout's own root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.Bl938ll0lBl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityZkagwc2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.G0603mmmmGm;
      TextView tvTextYjdswp = ViewBindings.findChildViewById(rootView, id);
      if (tvTextYjdswp == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException before a binding exists.
      return new DpeixComSisijinFiveCzjllg6ActivityZkagwc2Binding((LinearLayout) rootView, tvTextYjdswp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
