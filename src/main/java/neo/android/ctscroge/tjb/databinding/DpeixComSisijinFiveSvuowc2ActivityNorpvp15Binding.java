/*
 * Binds the layout R.layout.Dmmmm9m648D to a final pair of fields: the LinearLayout root and the
 * TextView with id R.id.DppDpp1104p. Inflation and manual binding share one path, since both
 * inflate methods call bind. Bind looks the child up under the root and throws rather than return
 * a binding with a null field.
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
 * A view binding class for the layout {@code R.layout.Dmmmm9m648D}.
 */
public final class DpeixComSisijinFiveSvuowc2ActivityNorpvp15Binding implements ViewBinding {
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

  public DpeixComSisijinFiveSvuowc2ActivityNorpvp15Binding(@NonNull LinearLayout rootView,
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
  public static DpeixComSisijinFiveSvuowc2ActivityNorpvp15Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params in the XML have no container to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityNorpvp15Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so that the returned view is always the layout
    // root that bind expects.
    final View rootView = inflater.inflate(R.layout.Dmmmm9m648D, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static DpeixComSisijinFiveSvuowc2ActivityNorpvp15Binding bind(@NonNull View rootView) {
    TextView text = ViewBindings.findChildViewById(rootView, R.id.DppDpp1104p);
    // If the id is absent under this root, binding fails at once with a NullPointerException
    // naming the missing resource.
    if (text == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.DppDpp1104p);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    return new DpeixComSisijinFiveSvuowc2ActivityNorpvp15Binding((LinearLayout) rootView, text);
  }
}
