/*
 * Gives typed access to an inflated layout: getRoot returns the LinearLayout root, and textView
 * holds the one child TextView. Inflation and binding are split, so bind can wrap a root inflated
 * elsewhere. The constructor only stores references; every check happens in bind beforehand.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityDsxqzo14Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * textView holds the same view object that bind found under rootView, not a copy, so changes
   * made through it show on screen.
   */
  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityDsxqzo14Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextOwdwfc) {
    this.rootView = rootView;
    this.textView = tvTextOwdwfc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityDsxqzo14Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityDsxqzo14Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Bq428Bqqqq9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityDsxqzo14Binding bind(@NonNull View rootView) {
    int id;
    // The label shares its name with the String declared after the block. The label and the
    // variable live in separate namespaces, so both names are legal.
    missingId: {
      id = R.id.E653hEhhhh6;
      TextView tvTextOwdwfc = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOwdwfc == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityDsxqzo14Binding((LinearLayout) rootView, tvTextOwdwfc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
