/*
 * Wraps a view tree with a LinearLayout root and keeps direct references to that root and its
 * single TextView child, named text. inflate creates the tree and delegates to bind. bind finds
 * the child by id and throws if it is absent, so a constructed binding never lacks either view.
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

public final class DpeixComSisijinFiveLfghqf5ActivityIwwyka0Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveLfghqf5ActivityIwwyka0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextWmlcjk) {
    this.rootView = rootView;
    this.text = tvTextWmlcjk;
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
  public static DpeixComSisijinFiveLfghqf5ActivityIwwyka0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityIwwyka0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than parent. parent may still
    // shape layout params, and any attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.C4jj999jjjC, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityIwwyka0Binding bind(@NonNull View rootView) {
    TextView tvTextWmlcjk = ViewBindings.findChildViewById(rootView, R.id.Fp6pFp688pp);
    // ViewBindings.findChildViewById returns null when no descendant has the id. The resource name
    // of that id is appended to the exception message to show which view was missing.
    if (tvTextWmlcjk == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.Fp6pFp688pp);
      String missingId = StringDecoder.decode("", "").concat(resourceName);
      throw new NullPointerException(missingId);
    }

    // The root is cast, so binding a view that is not a LinearLayout fails with
    // ClassCastException.
    return new DpeixComSisijinFiveLfghqf5ActivityIwwyka0Binding((LinearLayout) rootView, tvTextWmlcjk);
  }
}
