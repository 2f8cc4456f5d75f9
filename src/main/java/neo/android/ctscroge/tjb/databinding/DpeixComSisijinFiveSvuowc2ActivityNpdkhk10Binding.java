/*
 * Creates or wraps views from R.layout.CalmeTo and keeps typed references to the LinearLayout root
 * and the TextView with id R.id.DddD9236ddd. The inflate methods produce the view tree and then
 * pass it to bind, which finds the TextView and throws when it is missing. Because of that check,
 * the text field is never null after construction.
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

/**
 * A view binding class for the layout {@code R.layout.CalmeTo}.
 */
public final class DpeixComSisijinFiveSvuowc2ActivityNpdkhk10Binding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The text view.
   */
  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveSvuowc2ActivityNpdkhk10Binding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  /**
   * Returns the layout root view as {@link LinearLayout}.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return (LinearLayout) rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityNpdkhk10Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityNpdkhk10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the new root, not the parent, while still letting
    // the parent supply layout params.
    final View rootView = inflater.inflate(R.layout.CalmeTo, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityNpdkhk10Binding bind(@NonNull View rootView) {
    TextView text = ViewBindings.findChildViewById(rootView, R.id.DddD9236ddd);
    // A missing TextView ends binding with a NullPointerException whose message ends in the
    // expected id's resource name.
    if (text == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.DddD9236ddd);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
    return new DpeixComSisijinFiveSvuowc2ActivityNpdkhk10Binding((LinearLayout) rootView, text);
  }
}
