/*
 * Turns one LinearLayout-rooted layout into an object holding its root and its single TextView.
 * Callers choose inflate to create the tree or bind to wrap an existing one. inflate finishes by
 * calling bind, which validates the TextView and throws instead of returning when it is absent.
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

public final class DpeixComSisijinFiveIrkqmj9ActivityPexvvc2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public DpeixComSisijinFiveIrkqmj9ActivityPexvvc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextThwmam) {
    this.rootLayout = rootView;
    this.textView = tvTextThwmam;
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
  public static DpeixComSisijinFiveIrkqmj9ActivityPexvvc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityPexvvc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.BxxBx6x411x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a lookup failure throws while the root may already be in
    // parent.
    return bind(root);
  }

  @NonNull
  public static DpeixComSisijinFiveIrkqmj9ActivityPexvvc2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id stays assigned when the block is left, so the error path can name it.
      id = R.id.F563Ft4tttt;
      TextView tvTextThwmam = ViewBindings.findChildViewById(rootView, id);
      if (tvTextThwmam == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DpeixComSisijinFiveIrkqmj9ActivityPexvvc2Binding((LinearLayout) rootView, tvTextThwmam);
    }
    String missingId = StringDecoder.decode("",
	"").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
