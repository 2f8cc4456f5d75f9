/*
 * Binds the Eeeee6214Ee layout, a LinearLayout root holding a single TextView. The inflate
 * overloads inflate the layout detached, optionally attach it to the parent, and pass the view to
 * bind. bind finds the text view by id and throws if it is absent.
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
 * Support helper for {@code Eeeee6214Ee.xml}.
 */
public final class TextActivityBinding implements ViewBinding {
  /**
   * Root view for {@code Eeeee6214Ee.xml}.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Target view for {@code tvText}.
   */
  @NonNull
  public final TextView tvText;

  public TextActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootLayout = rootView;
    this.tvText = tvText;
  }

  /**
   * Creates a support helper for {@code Eeeee6214Ee.xml}.
   */
  @NonNull
  public static TextActivityBinding bind(@NonNull View rootView) {
    // With only one child to find, no labeled block is needed; the id is used directly for both
    // the lookup and the error message.
    TextView tvText = ViewBindings.findChildViewById(rootView, R.id.EoE6o241ooo);
    if (tvText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.EoE6o241ooo);
      throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
    }

    // The cast assumes the layout's root element is a LinearLayout; any other root type fails here
    // with ClassCastException.
    return new TextActivityBinding((LinearLayout) rootView, tvText);
  }

  /**
   * Inflates {@code Eeeee6214Ee.xml.}
   */
  @NonNull
  public static TextActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code Eeeee6214Ee.xml.}
   */
  @NonNull
  public static TextActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the returned view is the layout root that bind casts, not
    // the parent.
    View view = inflater.inflate(R.layout.Eeeee6214Ee, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
