/*
 * Wraps the inflated Ef612ff7fEf layout. Its root is a FrameLayout, and no children are looked up,
 * so both fields point at that same root. The inflate overloads inflate the layout detached,
 * optionally add the view to the parent, then hand it to bind, which only checks and casts the
 * root.
 */
package neo.android.ctscroge.tjb.databinding;

import app.text2.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/**
 * Support helper for {@code Ef612ff7fEf.xml}.
 */
public final class FragmentCommonWebTabBinding implements ViewBinding {
  /**
   * Root view for {@code Ef612ff7fEf.xml}.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Same view as {@link #rootLayout}.
   */
  @NonNull
  public final FrameLayout webTabRoot;

  /**
   * Stores both references as given, and bind passes the same FrameLayout for both.
   */
  public FragmentCommonWebTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webTabRoot) {
    this.rootLayout = rootView;
    this.webTabRoot = webTabRoot;
  }

  /**
   * Creates a support helper for {@code Ef612ff7fEf.xml}.
   */
  @NonNull
  public static FragmentCommonWebTabBinding bind(@NonNull View rootView) {
    // This is an explicit null guard. A non-null root that is not a FrameLayout fails instead with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }
    FrameLayout webTabRoot = (FrameLayout) rootView;

    return new FragmentCommonWebTabBinding((FrameLayout) rootView, webTabRoot);
  }

  /**
   * Inflates {@code Ef612ff7fEf.xml.}
   */
  @NonNull
  public static FragmentCommonWebTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code Ef612ff7fEf.xml.}
   */
  @NonNull
  public static FragmentCommonWebTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned view as the
    // layout root rather than the parent, which is what bind must cast.
    View view = inflater.inflate(R.layout.Ef612ff7fEf, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
