/*
 * Inflates one layout and exposes its LinearLayout root and one TextView as typed fields set once
 * in the constructor. Both inflate overloads feed into bind. bind looks up the TextView by id and
 * returns a binding when it is found. Otherwise it leaves the labeled block and throws an
 * exception that includes the missing id's resource name.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityIfyyws18Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityIfyyws18Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextMspesg) {
    this.rootView = rootView;
    this.textView = tvTextMspesg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityIfyyws18Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityIfyyws18Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach set to false returns the new root itself, so the optional addView
    // below and the call to bind both work on the same view.
    View root = inflater.inflate(R.layout.BqqqqqB6749, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityIfyyws18Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.DqqqqD0487q;
      TextView tvTextMspesg = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMspesg == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityIfyyws18Binding((LinearLayout) rootView, tvTextMspesg);
    }
    // The exception message is the StringDecoder.decode result followed by this resource name. The
    // type is NullPointerException, even though the cause is a view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
