/*
 * Gives typed access to a layout made of a LinearLayout root and one TextView. Construction goes
 * inflate, then bind: bind locates the TextView by id, throws if it is missing, and stores both
 * views in final fields for the binding's lifetime.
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

public final class DpeixComSisijinFiveMpcfbk10ActivityLygjre4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveMpcfbk10ActivityLygjre4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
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
  public static DpeixComSisijinFiveMpcfbk10ActivityLygjre4Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveMpcfbk10ActivityLygjre4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false so inflate returns the new root; when attachToParent is
    // true the root is added to parent afterwards, before bind runs.
    View root = inflater.inflate(R.layout.dpeix_com_sisijin_five_mpcfbk10_activity_lygjre4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveMpcfbk10ActivityLygjre4Binding bind(@NonNull View rootView) {
    // A null here signals that the layout does not contain the expected id, which is reported as a
    // NullPointerException naming that resource.
    TextView text = ViewBindings.findChildViewById(rootView, R.id.tv_text_otfnlj);
    if (text == null) {
      throw new NullPointerException(StringDecoder.fromParts("",
                "").concat(rootView.getResources().getResourceName(R.id.tv_text_otfnlj)));
    }
    return new DpeixComSisijinFiveMpcfbk10ActivityLygjre4Binding((LinearLayout) rootView, text);
  }
}
