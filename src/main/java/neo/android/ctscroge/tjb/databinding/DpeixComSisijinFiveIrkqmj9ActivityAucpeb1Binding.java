/*
 * Wraps a layout whose root is a LinearLayout holding one TextView, exposing both as public final
 * fields. Creation goes through inflate, which inflates and optionally attaches before delegating,
 * or straight through bind on an existing view. bind validates that the TextView exists before
 * calling the constructor, so construction depends on that lookup succeeding first.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityAucpeb1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityAucpeb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextYwtyuf) {
    this.rootView = rootView;
    this.textView = tvTextYwtyuf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityAucpeb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent and is
    // left detached; the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityAucpeb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Bmm9004mmmB, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityAucpeb1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.G271rr9Grrr;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none carries the id.
      TextView tvTextYwtyuf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextYwtyuf == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityAucpeb1Binding((LinearLayout) rootView, tvTextYwtyuf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
