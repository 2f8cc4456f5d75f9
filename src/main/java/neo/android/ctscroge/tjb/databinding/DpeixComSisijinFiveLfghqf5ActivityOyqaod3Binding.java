/*
 * Exposes a LinearLayout-rooted layout and its single TextView, as text, through one object.
 * inflate creates the views and passes the root on to bind. bind looks the child up by id and
 * throws when it is missing, so a returned binding always has both references set.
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

public final class DpeixComSisijinFiveLfghqf5ActivityOyqaod3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public DpeixComSisijinFiveLfghqf5ActivityOyqaod3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextSitlmu) {
    this.rootView = rootView;
    this.text = tvTextSitlmu;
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
  public static DpeixComSisijinFiveLfghqf5ActivityOyqaod3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityOyqaod3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root view and not parent. The root is
    // attached only by the addView below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.C951bCbbbb9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveLfghqf5ActivityOyqaod3Binding bind(@NonNull View rootView) {
    TextView tvTextSitlmu = ViewBindings.findChildViewById(rootView, R.id.Errrr9Er943);
    // A missing child raises a NullPointerException whose message ends with the id's resource
    // name, so text is never left null.
    if (tvTextSitlmu == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.Errrr9Er943);
      String missingId = StringDecoder.decode("", "").concat(resourceName);
      throw new NullPointerException(missingId);
    }

    // The cast requires a LinearLayout root. Any other view type throws ClassCastException.
    return new DpeixComSisijinFiveLfghqf5ActivityOyqaod3Binding((LinearLayout) rootView, tvTextSitlmu);
  }
}
