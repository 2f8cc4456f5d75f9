/*
 * Stores a LinearLayout root and its TextView as final fields, built either from a fresh inflation
 * or from an existing root. inflate creates views from the layout resource and optionally adds
 * them to a parent, then hands the root to bind. bind resolves the TextView by id and either
 * constructs the binding or throws when the id has no view.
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

public final class DpeixComSisijinFiveQgglwd3ActivityLthcgf5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveQgglwd3ActivityLthcgf5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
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
  public static DpeixComSisijinFiveQgglwd3ActivityLthcgf5Binding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload is for roots a caller will place itself, such as an activity content view,
    // since nothing is attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveQgglwd3ActivityLthcgf5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.D812bDb6bbb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveQgglwd3ActivityLthcgf5Binding bind(@NonNull View rootView) {
        TextView textView;
    int id;
    missingId: {
            id = R.id.Fbb4b103Fbb;
      textView = ViewBindings.findChildViewById(rootView, id);
      // On a failed lookup the break bypasses construction, so no binding with a null field is
      // ever returned.
      if (textView == null) {
        break missingId;
      }

      // This line relies on the layout's root element being a LinearLayout.
      return new DpeixComSisijinFiveQgglwd3ActivityLthcgf5Binding((LinearLayout) rootView,
          textView);
    }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the missing id through its resource name.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
