/*
 * Holds typed references to a LinearLayout-rooted layout and its one TextView, called text.
 * Callers either inflate, which creates the views and then calls bind, or call bind on an existing
 * view. bind resolves the child by id and throws if it is missing, so construction only happens
 * with both views present.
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

public final class DpeixComSisijinFiveLfghqf5ActivityJfbuup15Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveLfghqf5ActivityJfbuup15Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextOyettv) {
    this.rootView = rootView;
    this.text = tvTextOyettv;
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
  public static DpeixComSisijinFiveLfghqf5ActivityJfbuup15Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityJfbuup15Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the last argument, inflate hands back the layout root itself instead of
    // parent. That root is then added to parent only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.C512pCppp4p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityJfbuup15Binding bind(@NonNull View rootView) {
    TextView tvTextOyettv = ViewBindings.findChildViewById(rootView, R.id.E688bbbb4bE);
    // Absence of the child aborts with a NullPointerException naming the id's resource, rather
    // than storing null in text.
    if (tvTextOyettv == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.E688bbbb4bE);
      String missingId = StringDecoder.decode("", "").concat(resourceName);
      throw new NullPointerException(missingId);
    }

    // Casting here requires the bound root to be a LinearLayout. Any other type throws
    // ClassCastException.
    return new DpeixComSisijinFiveLfghqf5ActivityJfbuup15Binding((LinearLayout) rootView, tvTextOyettv);
  }
}
