/*
 * Holds references to a LinearLayout root and the one TextView inside it, created either by
 * inflating the layout or by binding an existing view. The one-argument inflate delegates to the
 * three-argument one, which inflates, optionally attaches, then calls bind. bind checks that the
 * TextView is present before building the binding.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityLxdxvq16Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityLxdxvq16Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextLuzxup) {
    this.rootLayout = rootView;
    this.textView = tvTextLuzxup;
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

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityLxdxvq16Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityLxdxvq16Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the view is attached at most once,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.BttBtt9890t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityLxdxvq16Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this one child id is checked; a missing child sends control out of the block to the
      // exception below.
      id = R.id.CalmeTo;
      TextView tvTextLuzxup = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLuzxup == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityLxdxvq16Binding((LinearLayout) rootView, tvTextLuzxup);
    }
    String missingId = StringDecoder.decode("",
	"").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
