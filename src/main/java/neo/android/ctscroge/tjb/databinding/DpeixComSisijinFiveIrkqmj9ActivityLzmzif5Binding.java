/*
 * Exposes the LinearLayout root and the single TextView of one layout as public final fields.
 * Construction goes through bind, reached directly or via the inflate methods, and bind throws
 * when the TextView cannot be found under the root.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityLzmzif5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityLzmzif5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextGrfbbq) {
    this.rootLayout = rootView;
    this.textView = tvTextGrfbbq;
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
  public static DpeixComSisijinFiveIrkqmj9ActivityLzmzif5Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is left to place the returned root
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityLzmzif5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, is used only for layout params here; attaching is a separate step
    // guarded by attachToParent.
    View root = inflater.inflate(R.layout.Bu9uuuBu48, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityLzmzif5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Crrr878C9rr;
      // findChildViewById looks below rootView for the id; a null result is the only case that
      // reaches the error path.
      TextView tvTextGrfbbq = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGrfbbq == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityLzmzif5Binding((LinearLayout) rootView, tvTextGrfbbq);
    }
    String missingId = StringDecoder.decode("",
	"").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
