/*
 * Wraps a layout whose root is a LinearLayout with one TextView and keeps both views as final
 * fields. Both inflate methods end in bind, and bind can also be called on a view that is already
 * inflated. bind finds the text view by id and throws a NullPointerException naming that id when
 * it is absent.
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

public final class DpeixComSisijinFiveVmvnyi8ActivityXdqevh7Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveVmvnyi8ActivityXdqevh7Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityXdqevh7Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityXdqevh7Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.E6757qqEqqq, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveVmvnyi8ActivityXdqevh7Binding bind(@NonNull View rootView) {
    // Leaves the block and throws below when the text view is missing.
    int id;
    missingId: {
      id = R.id.Dhhh9Dh501h;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new DpeixComSisijinFiveVmvnyi8ActivityXdqevh7Binding((LinearLayout) rootView, textView
          );
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
