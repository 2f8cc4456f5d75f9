/*
 * Holds typed references to nine child views of the EgE23gg7gg layout, whose root is a
 * ConstraintLayout. Either inflate overload inflates the layout detached, optionally attaches it
 * to the parent, and passes the view to bind. bind resolves each child by id in a fixed order and
 * constructs the binding only when all are present. Otherwise it throws, naming the first id it
 * could not find. All fields are final, so a binding stays tied to the views it was built with.
 */
package neo.android.ctscroge.tjb.databinding;

import app.text2.StringDecoder;
import widget.AdFieldSpec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.android.ctscroge.tjb.R;

/**
 * Support helper for {@code EgE23gg7gg.xml}.
 */
public final class FragmentDecisionBinding implements ViewBinding {
  /**
   * Root view for {@code EgE23gg7gg.xml}.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Target view for {@code btnDecisionBegin}.
   */
  @NonNull
  public final AppCompatTextView btnDecisionBegin;

  /**
   * Target view for {@code ivDecisionArrow}.
   */
  @NonNull
  public final AppCompatImageView ivDecisionArrow;

  /**
   * Target view for {@code ivEdit}.
   */
  @NonNull
  public final AppCompatImageView ivEdit;

  /**
   * Target view for {@code rvRecordOpt}.
   */
  @NonNull
  public final RecyclerView rvRecordOpt;

  /**
   * Target view for {@code tvDecisionName}.
   */
  @NonNull
  public final AppCompatTextView tvDecisionName;

  /**
   * Target view for {@code tvHomeRecord}.
   */
  @NonNull
  public final AppCompatTextView tvHomeRecord;

  /**
   * Target view for {@code vPrizeWheel}.
   */
  @NonNull
  public final AdFieldSpec vPrizeWheel;

  /**
   * Target view for {@code viewDecisionCenter}.
   */
  @NonNull
  public final View viewDecisionCenter;

  /**
   * Target view for {@code viewSportRecord}.
   */
  @NonNull
  public final View viewSportRecord;

  /**
   * Assigns each view as passed, with no checks; bind is the path that ensures none is null.
   */
  public FragmentDecisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnDecisionBegin, @NonNull AppCompatImageView ivDecisionArrow,
      @NonNull AppCompatImageView ivEdit, @NonNull RecyclerView rvRecordOpt,
      @NonNull AppCompatTextView tvDecisionName, @NonNull AppCompatTextView tvHomeRecord,
      @NonNull AdFieldSpec vPrizeWheel, @NonNull View viewDecisionCenter,
      @NonNull View viewSportRecord) {
    this.rootLayout = rootView;
    this.btnDecisionBegin = btnDecisionBegin;
    this.ivDecisionArrow = ivDecisionArrow;
    this.ivEdit = ivEdit;
    this.rvRecordOpt = rvRecordOpt;
    this.tvDecisionName = tvDecisionName;
    this.tvHomeRecord = tvHomeRecord;
    this.vPrizeWheel = vPrizeWheel;
    this.viewDecisionCenter = viewDecisionCenter;
    this.viewSportRecord = viewSportRecord;
  }

  /**
   * Creates a support helper for {@code EgE23gg7gg.xml}.
   */
  @NonNull
  public static FragmentDecisionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup below sets id first and breaks out of this block on null, which skips the
    // remaining lookups and the constructor call.
    missingId: {
      id = R.id.A7728ggggAg;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The result is cast to the declared type by inference, so a view of the wrong class
      // fails with ClassCastException rather than null.
      AppCompatTextView btnDecisionBegin = ViewBindings.findChildViewById(rootView, id);
      if (btnDecisionBegin == null) {
        break missingId;
      }

      id = R.id.Af4Aff911ff;
      AppCompatImageView ivDecisionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDecisionArrow == null) {
        break missingId;
      }

      id = R.id.Af9130fffAf;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.At7tttA571t;
      RecyclerView rvRecordOpt = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordOpt == null) {
        break missingId;
      }

      id = R.id.B795Bttt0tt;
      AppCompatTextView tvDecisionName = ViewBindings.findChildViewById(rootView, id);
      if (tvDecisionName == null) {
        break missingId;
      }

      id = R.id.BB541g6gggg;
      AppCompatTextView tvHomeRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRecord == null) {
        break missingId;
      }

      id = R.id.GGb633b9bbb;
      AdFieldSpec vPrizeWheel = ViewBindings.findChildViewById(rootView, id);
      if (vPrizeWheel == null) {
        break missingId;
      }

      id = R.id.GdG899dd6dd;
      View viewDecisionCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDecisionCenter == null) {
        break missingId;
      }

      id = R.id.Gqq4Gqqq591;
      View viewSportRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewSportRecord == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast assumes the layout's top-level
      // element is a ConstraintLayout.
      return new FragmentDecisionBinding((ConstraintLayout) rootView, btnDecisionBegin,
          ivDecisionArrow, ivEdit, rvRecordOpt, tvDecisionName, tvHomeRecord, vPrizeWheel,
          viewDecisionCenter, viewSportRecord);
    }
    // For example, if the ivEdit lookup failed, id is still R.id.Af9130fffAf here. getResourceName
    // then yields its full package:type/entry name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

  /**
   * Inflates {@code EgE23gg7gg.xml.}
   */
  @NonNull
  public static FragmentDecisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code EgE23gg7gg.xml.}
   */
  @NonNull
  public static FragmentDecisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind always receives the layout root, even when a
    // parent is given.
    View view = inflater.inflate(R.layout.EgE23gg7gg, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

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
