/*
 * Typed view holder for one layout: a LinearLayout root plus a required TextView. Both inflate
 * overloads end in bind, which searches the inflated tree for the child by id. bind refuses to
 * build the binding when the child is absent.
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

public final class DpeixComSisijinFiveNwmyfb1ActivityVthivn13Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveNwmyfb1ActivityVthivn13Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveNwmyfb1ActivityVthivn13Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveNwmyfb1ActivityVthivn13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; passing true would make the inflater
    // return the parent instead.
    View root = inflater.inflate(R.layout.Cz9635zzCzz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveNwmyfb1ActivityVthivn13Binding bind(@NonNull View rootView) {
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.Ehh741hhhE9);
    // A missing child stops binding here, so textView is never null in an instance built by bind.
    if (textView == null) {
      // Report which view id is missing from the layout
      String missingId = rootView.getResources().getResourceName(R.id.Ehh741hhhE9);
      throw new NullPointerException(StringDecoder.decode("",
              "").concat(missingId));
    }
    // Throws ClassCastException when the layout root is not a LinearLayout.
    return new DpeixComSisijinFiveNwmyfb1ActivityVthivn13Binding((LinearLayout) rootView, textView);
  }
}
