/*
 * Binds an inflated layout whose root is a LinearLayout to the one TextView child it holds,
 * exposed as text. Both inflate methods build the view tree and hand it to bind. bind looks the
 * child up by id and throws before any binding exists if the child is absent, so a returned
 * binding always carries both views.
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

public final class DpeixComSisijinFiveLfghqf5ActivityHsjjbj9Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveLfghqf5ActivityHsjjbj9Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextAaalzs) {
    this.rootView = rootView;
    this.text = tvTextAaalzs;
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
  public static DpeixComSisijinFiveLfghqf5ActivityHsjjbj9Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityHsjjbj9Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so this call returns the layout's own root rather than
    // parent. parent can still supply layout params, and attaching happens separately on the next
    // lines.
    View root = inflater.inflate(R.layout.C4fC980ffff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityHsjjbj9Binding bind(@NonNull View rootView) {
    TextView tvTextAaalzs = ViewBindings.findChildViewById(rootView, R.id.Bq428Bqqqq9);
    // A missing child ends binding here with a NullPointerException whose message ends with the
    // id's resource name, so no instance is built with a null text.
    if (tvTextAaalzs == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.Bq428Bqqqq9);
      String missingId = StringDecoder.decode("", "").concat(resourceName);
      throw new NullPointerException(missingId);
    }

    // The cast throws ClassCastException when the given root is not a LinearLayout.
    return new DpeixComSisijinFiveLfghqf5ActivityHsjjbj9Binding((LinearLayout) rootView, tvTextAaalzs);
  }
}
