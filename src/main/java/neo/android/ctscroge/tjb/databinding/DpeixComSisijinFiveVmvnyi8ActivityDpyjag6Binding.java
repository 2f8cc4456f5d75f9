/*
 * Holds a LinearLayout root and one required TextView as final fields. Inflating creates the root
 * and hands it to bind, which finds the child by id, throws if it is missing and returns the new
 * holder.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityDpyjag6Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextPutusk;

  public DpeixComSisijinFiveVmvnyi8ActivityDpyjag6Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextPutusk) {
    this.rootView = rootView;
    this.tvTextPutusk = tvTextPutusk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityDpyjag6Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityDpyjag6Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the root joins parent through the following addView only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.Dttt5447tDt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityDpyjag6Binding bind(@NonNull View rootView) {
    TextView tvTextPutusk = ViewBindings.findChildViewById(rootView, R.id.E842tttEt7t);
    // If the child is missing, bind throws a NullPointerException ending in the id's resource name
    // rather than storing null.
    if (tvTextPutusk == null) {
      String missingId = rootView.getResources().getResourceName(R.id.E842tttEt7t);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new DpeixComSisijinFiveVmvnyi8ActivityDpyjag6Binding((LinearLayout) rootView, tvTextPutusk);
  }
}
