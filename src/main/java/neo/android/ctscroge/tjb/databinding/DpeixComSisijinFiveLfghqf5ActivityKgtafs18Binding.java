/*
 * Connects a LinearLayout root and its single TextView, stored as text, so callers avoid repeated
 * lookups. Inflation produces the views and passes the root to bind. bind searches for the child
 * by id and throws when it is missing, so an instance exists only once both views are found.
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

public final class DpeixComSisijinFiveLfghqf5ActivityKgtafs18Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveLfghqf5ActivityKgtafs18Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextAfbagj) {
    this.rootView = rootView;
    this.text = tvTextAfbagj;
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
  public static DpeixComSisijinFiveLfghqf5ActivityKgtafs18Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityKgtafs18Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the result is the inflated root, not parent. Attachment to parent then
    // happens only through the explicit addView.
    View root = inflater.inflate(R.layout.C6nnnn537nC, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityKgtafs18Binding bind(@NonNull View rootView) {
    TextView tvTextAfbagj = ViewBindings.findChildViewById(rootView, R.id.BqqqqqB6749);
    // A null lookup result means the layout lacks the expected child. The exception message
    // appends that id's resource name so the failure can be traced.
    if (tvTextAfbagj == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.BqqqqqB6749);
      String missingId = StringDecoder.decode("", "").concat(resourceName);
      throw new NullPointerException(missingId);
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new DpeixComSisijinFiveLfghqf5ActivityKgtafs18Binding((LinearLayout) rootView, tvTextAfbagj);
  }
}
