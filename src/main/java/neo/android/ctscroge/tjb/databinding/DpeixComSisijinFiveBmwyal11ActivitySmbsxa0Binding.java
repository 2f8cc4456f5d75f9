/*
 * Binds one layout, R.layout.B795Bttt0tt, to typed fields: the LinearLayout root and the TextView
 * tvTextXspqlc. inflate builds the tree and calls bind. bind locates the TextView under
 * R.id.FvFv9039vvv and either wraps both views or throws NullPointerException. The fields are
 * final, so a binding always refers to the tree it was created from.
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

public final class DpeixComSisijinFiveBmwyal11ActivitySmbsxa0Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextXspqlc;

  public DpeixComSisijinFiveBmwyal11ActivitySmbsxa0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextXspqlc) {
    this.rootView = rootView;
    this.tvTextXspqlc = tvTextXspqlc;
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
  public static DpeixComSisijinFiveBmwyal11ActivitySmbsxa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivitySmbsxa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the boolean is handled separately below.
    View root = inflater.inflate(R.layout.B795Bttt0tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveBmwyal11ActivitySmbsxa0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null when no child view carries this id, which sends control to
      // the throw.
      id = R.id.FvFv9039vvv;
      TextView tvTextXspqlc = ViewBindings.findChildViewById(rootView, id);
      if (tvTextXspqlc == null) {
        break missingId;
      }

      // Reaching here means the TextView exists. The root must still be a LinearLayout or the cast
      // throws.
      return new DpeixComSisijinFiveBmwyal11ActivitySmbsxa0Binding((LinearLayout) rootView, tvTextXspqlc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
