/*
 * Ties one layout to a LinearLayout root and a single TextView child. inflate turns the layout
 * resource into views and passes the root to bind. bind finds the TextView by id, throws when it
 * is absent, and otherwise returns a new binding holding both views.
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

public final class DpeixComSisijinFiveQgglwd3ActivityDncrtp15Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveQgglwd3ActivityDncrtp15Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveQgglwd3ActivityDncrtp15Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveQgglwd3ActivityDncrtp15Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, so bind gets the right view
    // while the parent still sets layout params.
    View root = inflater.inflate(R.layout.D314xxxD9xx, parent, false);
    if (attachToParent) {
      // When attaching is asked for, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveQgglwd3ActivityDncrtp15Binding bind(@NonNull View rootView) {
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.FF7443ccccc);
    // Failing here keeps textView non-null in every binding that bind returns.
    if (textView == null) {
      // Report which view id is missing from the layout
      String missingId = rootView.getResources().getResourceName(R.id.FF7443ccccc);
      throw new NullPointerException(StringDecoder.decode("",
              "").concat(missingId));
    }
    // The cast assumes the layout's root element is a LinearLayout.
    return new DpeixComSisijinFiveQgglwd3ActivityDncrtp15Binding((LinearLayout) rootView, textView);
  }
}
