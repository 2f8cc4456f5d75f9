/*
 * Pairs an inflated LinearLayout root with one TextView found inside it and keeps both in final
 * public fields. Callers may inflate fresh, optionally attaching to a parent, or bind an existing
 * root. In each case bind performs the single id lookup, and either returns a complete binding or
 * throws NullPointerException naming the missing id.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityHlbdam12Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * The constructor performs no checks. Callers other than bind must pass a LinearLayout root and
   * a non-null TextView themselves.
   */
  public DpeixComSisijinFiveIrkqmj9ActivityHlbdam12Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextPzkmny) {
    this.rootView = rootView;
    this.textView = tvTextPzkmny;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityHlbdam12Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityHlbdam12Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Bqq316qBqq7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityHlbdam12Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.E863vv6vvEv;
      // This is the only child lookup. The binding therefore depends on one id being present
      // somewhere below the root, at any depth.
      TextView tvTextPzkmny = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPzkmny == null) {
        break missingId;
      }

      return new DpeixComSisijinFiveIrkqmj9ActivityHlbdam12Binding((LinearLayout) rootView, tvTextPzkmny);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
