/*
 * Gives typed access to the LinearLayout root of R.layout.BB541g6gggg and the TextView
 * tvTextRgznzx within it. inflate builds the view tree and passes it to bind. bind resolves
 * R.id.Eeeee6214Ee once and stores the result, so later access costs no lookup. A missing TextView
 * yields NullPointerException naming its resource.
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

public final class DpeixComSisijinFiveCzjllg6ActivityBqmifp15Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextRgznzx;

  public DpeixComSisijinFiveCzjllg6ActivityBqmifp15Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextRgznzx) {
    this.rootView = rootView;
    this.tvTextRgznzx = tvTextRgznzx;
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
  public static DpeixComSisijinFiveCzjllg6ActivityBqmifp15Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityBqmifp15Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.BB541g6gggg, parent, false);
    // attachToParent true with a null parent throws at addView, so a parent must come with true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveCzjllg6ActivityBqmifp15Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result breaks the block and leads to the named NullPointerException below.
      id = R.id.Eeeee6214Ee;
      TextView tvTextRgznzx = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRgznzx == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveCzjllg6ActivityBqmifp15Binding((LinearLayout) rootView, tvTextRgznzx);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
