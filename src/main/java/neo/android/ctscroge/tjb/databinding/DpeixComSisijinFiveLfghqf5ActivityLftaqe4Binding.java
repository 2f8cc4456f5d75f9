/*
 * Pairs a layout root of type LinearLayout with its single TextView, available as text. inflate
 * builds the views and calls bind. bind finds the child by id and stops with an exception when the
 * child is absent, which is why both fields can be marked non-null.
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

public final class DpeixComSisijinFiveLfghqf5ActivityLftaqe4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveLfghqf5ActivityLftaqe4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextXpdgjm) {
    this.rootView = rootView;
    this.text = tvTextXpdgjm;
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
  public static DpeixComSisijinFiveLfghqf5ActivityLftaqe4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityLftaqe4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root itself. parent is only
    // used for attaching afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.C7mmCmm49m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityLftaqe4Binding bind(@NonNull View rootView) {
    TextView tvTextXpdgjm = ViewBindings.findChildViewById(rootView, R.id.Fttttt2376F);
    // Binding cannot continue without the child. The NullPointerException message ends with the
    // resource name of the missing id.
    if (tvTextXpdgjm == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.Fttttt2376F);
      String missingId = StringDecoder.decode("", "").concat(resourceName);
      throw new NullPointerException(missingId);
    }

    // ClassCastException follows here if the root view is not a LinearLayout.
    return new DpeixComSisijinFiveLfghqf5ActivityLftaqe4Binding((LinearLayout) rootView, tvTextXpdgjm);
  }
}
