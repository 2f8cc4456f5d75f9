/*
 * Turns the layout R.layout.DjD7jjjj931 into a typed holder for its LinearLayout root and the
 * TextView with id R.id.EEddd582d9d. Both inflate overloads end in bind, which looks up the
 * TextView and throws if it is absent, so every constructed instance carries two non-null views.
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
 * A view binding class for the layout {@code R.layout.DjD7jjjj931}.
 */
public final class DpeixComSisijinFiveSvuowc2ActivityMilpfd3Binding implements ViewBinding {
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

  public DpeixComSisijinFiveSvuowc2ActivityMilpfd3Binding(@NonNull LinearLayout rootView,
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
  public static DpeixComSisijinFiveSvuowc2ActivityMilpfd3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityMilpfd3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the new root rather than the parent. The parent
    // only supplies layout params here, and the attach happens just below when requested.
    final View rootView = inflater.inflate(R.layout.DjD7jjjj931, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityMilpfd3Binding bind(@NonNull View rootView) {
    TextView text = ViewBindings.findChildViewById(rootView, R.id.EEddd582d9d);
    // A missing TextView stops binding with a NullPointerException whose message ends in the
    // resource name of the expected id.
    if (text == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.EEddd582d9d);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast requires the bound root to be a LinearLayout, and any other root type throws
    // ClassCastException.
    return new DpeixComSisijinFiveSvuowc2ActivityMilpfd3Binding((LinearLayout) rootView, text);
  }
}
