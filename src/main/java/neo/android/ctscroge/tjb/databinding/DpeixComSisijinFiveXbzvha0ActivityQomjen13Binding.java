/*
 * Binds the layout R.layout.EEddd582d9d to a typed object that exposes its LinearLayout root and
 * one TextView, tvText, looked up by R.id.Ez730Ez6zzz. Callers either inflate a fresh tree through
 * one of the inflate overloads or hand an existing root to bind. Both paths check that the child
 * exists before a binding is created, so no instance ever holds a null tvText.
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

public final class DpeixComSisijinFiveXbzvha0ActivityQomjen13Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  public DpeixComSisijinFiveXbzvha0ActivityQomjen13Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveXbzvha0ActivityQomjen13Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params and stays detached; the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveXbzvha0ActivityQomjen13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.EEddd582d9d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveXbzvha0ActivityQomjen13Binding bind(@NonNull View rootView) {
    // Falls through to the throw below, naming the missing view, when the child is absent.
    int id;
    missingId: {
      id = R.id.Ez730Ez6zzz;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveXbzvha0ActivityQomjen13Binding((LinearLayout) rootView, tvText);
    }
    // The message is whatever StringDecoder.decode returns for its arguments, followed by the full
    // resource name of the id in package:type/entry form.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
