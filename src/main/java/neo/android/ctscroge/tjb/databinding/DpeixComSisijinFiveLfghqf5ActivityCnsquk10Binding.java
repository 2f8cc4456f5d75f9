/*
 * Holds the views of one layout: a LinearLayout root and a TextView below it. Instances come from
 * inflate, which builds the tree, and from bind, which finds the TextView by id and throws if it
 * is absent.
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

public final class DpeixComSisijinFiveLfghqf5ActivityCnsquk10Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Stores both views as given, without checking that tvText lies inside rootView; bind is the
   * path that checks this before calling here.
   */
  public DpeixComSisijinFiveLfghqf5ActivityCnsquk10Binding(@NonNull LinearLayout rootView,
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
  public static DpeixComSisijinFiveLfghqf5ActivityCnsquk10Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching, so the caller places the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityCnsquk10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.C0pCpp317pp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding is built from the root only, whether or not it was attached above.
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityCnsquk10Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BvvB70vvv;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveLfghqf5ActivityCnsquk10Binding((LinearLayout) rootView, tvText);
    }
    // getResourceName resolves the id that failed, so the message shows its name rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
