/*
 * Maps a layout with a LinearLayout root and one required TextView child onto final fields.
 * Inflate creates the root and returns bind's result; bind searches the root's children by id,
 * fails on a missing child and constructs the holder.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityCgthqm12Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTextGzkpfx;

  public DpeixComSisijinFiveVmvnyi8ActivityCgthqm12Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextGzkpfx) {
    this.rootView = rootView;
    this.tvTextGzkpfx = tvTextGzkpfx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityCgthqm12Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent returns a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityCgthqm12Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, and the root is added to parent afterwards only if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.Drrr960r0rD, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityCgthqm12Binding bind(@NonNull View rootView) {
    TextView tvTextGzkpfx = ViewBindings.findChildViewById(rootView, R.id.Cu3789Cuuuu);
    // Without this child the method throws a NullPointerException ending in the id's resource
    // name, so no holder with a null field exists.
    if (tvTextGzkpfx == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Cu3789Cuuuu);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new DpeixComSisijinFiveVmvnyi8ActivityCgthqm12Binding((LinearLayout) rootView, tvTextGzkpfx);
  }
}
