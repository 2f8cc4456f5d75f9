/*
 * Wraps a layout whose root is a LinearLayout and which holds one TextView located by id. The
 * inflate overloads create the tree and delegate to bind, and bind may be used directly on an
 * already inflated tree. Every instance comes from the constructor with both views present.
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

public final class DpeixComSisijinFiveAkcoah7ActivityOfwjus18Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  public DpeixComSisijinFiveAkcoah7ActivityOfwjus18Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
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
  public static DpeixComSisijinFiveAkcoah7ActivityOfwjus18Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveAkcoah7ActivityOfwjus18Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value instead of the parent. A non-null
    // parent still shapes the root's layout parameters, and attaching happens manually afterwards.
    View root = inflater.inflate(R.layout.AmAm0mm528m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveAkcoah7ActivityOfwjus18Binding bind(@NonNull View rootView) {
    String missingId;
    int id = R.id.Dr631rrrD9r;
    TextView tvText = ViewBindings.findChildViewById(rootView, id);
    // When the id is absent from the tree, binding stops here with an exception whose message ends
    // in the missing id's resource name.
    if (tvText == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // This cast requires the bound view to be a LinearLayout; any other root type raises
    // ClassCastException.
    return new DpeixComSisijinFiveAkcoah7ActivityOfwjus18Binding((LinearLayout) rootView, tvText);
  }
}
