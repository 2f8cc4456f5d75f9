/*
 * Binds the Eggg427g9gE layout, made of a ConstraintLayout root and thirteen children. These
 * include three constraintlayout Layer helpers, a RelativeLayout title bar and a
 * SingleLineTextView. Construction goes through inflate, which inflates the layout detached,
 * optionally attaches it to the parent and calls bind. bind looks each child up by id and builds
 * the binding only if all thirteen resolve. A failed lookup ends in a NullPointerException
 * carrying that id's resource name, so the first missing view in lookup order is the one reported.
 */
package neo.android.ctscroge.tjb.databinding;

import app.text2.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b.w.mobile.ui.core.view.SingleLineTextView;

import neo.android.ctscroge.tjb.R;

/**
 * Support helper for {@code Eggg427g9gE.xml}.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root view for {@code Eggg427g9gE.xml}.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Target view for {@code ivAboutDetail}.
   */
  @NonNull
  public final AppCompatImageView ivAboutDetail;

  /**
   * Target view for {@code ivFeedbackDetail}.
   */
  @NonNull
  public final AppCompatImageView ivFeedbackDetail;

  /**
   * Target view for {@code ivLogo}.
   */
  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * Target view for {@code ivVersionDetail}.
   */
  @NonNull
  public final AppCompatImageView ivVersionDetail;

  /**
   * Target view for {@code layerSettingsAbout}.
   */
  @NonNull
  public final Layer layerSettingsAbout;

  /**
   * Target view for {@code layerSettingsFeedback}.
   */
  @NonNull
  public final Layer layerSettingsFeedback;

  /**
   * Target view for {@code layerSettingsVersion}.
   */
  @NonNull
  public final Layer layerSettingsVersion;

  /**
   * Target view for {@code settingsTitle}.
   */
  @NonNull
  public final RelativeLayout settingsTitle;

  /**
   * Target view for {@code tvAppName}.
   */
  @NonNull
  public final SingleLineTextView tvAppName;

  /**
   * Target view for {@code tvSettingsAbout}.
   */
  @NonNull
  public final AppCompatTextView tvSettingsAbout;

  /**
   * Target view for {@code tvSettingsFeedback}.
   */
  @NonNull
  public final AppCompatTextView tvSettingsFeedback;

  /**
   * Target view for {@code tvSettingsVersion}.
   */
  @NonNull
  public final AppCompatTextView tvSettingsVersion;

  /**
   * Target view for {@code tvTitle}.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the fields in parameter order. The argument order in bind must match this signature,
   * because several parameters share a type and a swap would still compile.
   */
  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAboutDetail, @NonNull AppCompatImageView ivFeedbackDetail,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivVersionDetail,
      @NonNull Layer layerSettingsAbout, @NonNull Layer layerSettingsFeedback,
      @NonNull Layer layerSettingsVersion, @NonNull RelativeLayout settingsTitle,
      @NonNull SingleLineTextView tvAppName, @NonNull AppCompatTextView tvSettingsAbout,
      @NonNull AppCompatTextView tvSettingsFeedback, @NonNull AppCompatTextView tvSettingsVersion,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.ivAboutDetail = ivAboutDetail;
    this.ivFeedbackDetail = ivFeedbackDetail;
    this.ivLogo = ivLogo;
    this.ivVersionDetail = ivVersionDetail;
    this.layerSettingsAbout = layerSettingsAbout;
    this.layerSettingsFeedback = layerSettingsFeedback;
    this.layerSettingsVersion = layerSettingsVersion;
    this.settingsTitle = settingsTitle;
    this.tvAppName = tvAppName;
    this.tvSettingsAbout = tvSettingsAbout;
    this.tvSettingsFeedback = tvSettingsFeedback;
    this.tvSettingsVersion = tvSettingsVersion;
    this.tvTitle = tvTitle;
  }

  /**
   * Creates a support helper for {@code Eggg427g9gE.xml}.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; it is read after the labeled block only when a
    // lookup failed.
    int id;
    // Lookups run in this fixed order and stop at the first null, so once one view is missing the
    // later ones are never searched.
    missingId: {
      id = R.id.Ad9dddA37d;
      AppCompatImageView ivAboutDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutDetail == null) {
        break missingId;
      }

      id = R.id.AffAf4f84f;
      AppCompatImageView ivFeedbackDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackDetail == null) {
        break missingId;
      }

      id = R.id.Aj9jjA185jj;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.Aqq0qqAq264;
      AppCompatImageView ivVersionDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionDetail == null) {
        break missingId;
      }

      // Layer is a constraintlayout helper that is itself a View with an id, so it is found the
      // same way as ordinary children.
      id = R.id.Aqqqq204q9A;
      Layer layerSettingsAbout = ViewBindings.findChildViewById(rootView, id);
      if (layerSettingsAbout == null) {
        break missingId;
      }

      id = R.id.Ar9387rrArr;
      Layer layerSettingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layerSettingsFeedback == null) {
        break missingId;
      }

      id = R.id.ArrArr4756r;
      Layer layerSettingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (layerSettingsVersion == null) {
        break missingId;
      }

      // The search covers all descendants of rootView, not only its direct children, so this view
      // need not sit at the top level of the layout.
      id = R.id.Au265A9uuuu;
      RelativeLayout settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.Azzzz7zA596;
      SingleLineTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.Bl938ll0lBl;
      AppCompatTextView tvSettingsAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAbout == null) {
        break missingId;
      }

      id = R.id.Blll881ll0B;
      AppCompatTextView tvSettingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsFeedback == null) {
        break missingId;
      }

      id = R.id.Bmm9004mmmB;
      AppCompatTextView tvSettingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsVersion == null) {
        break missingId;
      }

      id = R.id.GGaaaa207a;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, ivAboutDetail,
          ivFeedbackDetail, ivLogo, ivVersionDetail, layerSettingsAbout, layerSettingsFeedback,
          layerSettingsVersion, settingsTitle, tvAppName, tvSettingsAbout, tvSettingsFeedback,
          tvSettingsVersion, tvTitle);
    }
    // For example, if tvSettingsFeedback is absent, the checks stop with id equal to
    // R.id.Blll881ll0B, and that id's full resource name becomes the suffix of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

  /**
   * Inflates {@code Eggg427g9gE.xml.}
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code Eggg427g9gE.xml.}
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater apply the parent's layout
    // params to the root, yet returns the inflated root itself for bind to cast.
    View view = inflater.inflate(R.layout.Eggg427g9gE, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
