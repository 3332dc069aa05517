/*
 * Maps a list screen made of header, empty, footer, error and toolbar sections, plus a progress
 * bar and a RecyclerView, to typed references. Inflate builds the tree and hands it to bind. Bind
 * looks up each child in order and wraps the section views in their own binding types. The first
 * missing id ends in an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Only one inflate overload is offered, so callers always choose the parent and attachment
 * explicitly.
 */
public final class LoadingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four of the six stored children are nested bindings, not views; reach a section's widgets
   * through them.
   */
  @NonNull
  public final HeaderSectionBinding headerSection;

  @NonNull
  public final EmptySectionBinding emptySection;

  @NonNull
  public final FooterSectionBinding footerSection;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ErrorSectionBinding errorSection;

  @NonNull
  public final PanelBinding toolbarSection;

  private LoadingListBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSectionBinding headerSection, @NonNull EmptySectionBinding emptySection,
      @NonNull FooterSectionBinding footerSection, @NonNull ProgressBar progress,
      @NonNull RecyclerView list, @NonNull ErrorSectionBinding errorSection,
      @NonNull PanelBinding toolbarSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.emptySection = emptySection;
    this.footerSection = footerSection;
    this.progress = progress;
    this.list = list;
    this.errorSection = errorSection;
    this.toolbarSection = toolbarSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done by the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so a break carries the id of the child that was not found.
    missingId: {
      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Each section is wrapped right after its lookup succeeds. A later missing view still throws
      // even though earlier sections were already bound.
      HeaderSectionBinding binding_headerSection = HeaderSectionBinding.bind(headerSection);

      id = R.id.empty_section;
      View emptySection = ViewBindings.findChildViewById(rootView, id);
      if (emptySection == null) {
        break missingId;
      }
      EmptySectionBinding binding_emptySection = EmptySectionBinding.bind(emptySection);

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      FooterSectionBinding binding_footerSection = FooterSectionBinding.bind(footerSection);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The list field is found under results_list, so renaming either the field or that id needs
      // the other kept in step.
      id = R.id.results_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.error_section;
      View errorSection = ViewBindings.findChildViewById(rootView, id);
      if (errorSection == null) {
        break missingId;
      }
      ErrorSectionBinding binding_errorSection = ErrorSectionBinding.bind(errorSection);

      id = R.id.toolbar_section;
      View toolbarSection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSection == null) {
        break missingId;
      }
      PanelBinding binding_toolbarSection = PanelBinding.bind(toolbarSection);

      // The root must be a LinearLayout; any other root type throws ClassCastException here after
      // all lookups pass.
      return new LoadingListBinding((LinearLayout) rootView, binding_headerSection,
          binding_emptySection, binding_footerSection, progress, list, binding_errorSection,
          binding_toolbarSection);
    }
    // Same error path as the other bindings: the resource name of the first missing id goes into a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
