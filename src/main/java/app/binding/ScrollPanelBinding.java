/*
 * Binds a FrameLayout root to a scrollable panel made of nested sections. Seven children are
 * wrapped in their own binding classes by calling each class's bind on the child view found. The
 * NestedScrollView and the two FrameLayouts are kept as plain views. Lookups run in a fixed order,
 * and each nested bind runs as soon as its view is found, before later IDs are checked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class ScrollPanelBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A nested binding built from the child found under its own ID; its fields give access to that
   * section's views.
   */
  public final DetailTextBinding content;

  public final ListSectionBinding details;

  public final SectionPhotosBinding gallery;

  public final TitleHeaderBinding header;

  /**
   * Found under R.id.info, the only ID in this method taken from R by name.
   */
  public final DetailBinding info;

  public final NestedScrollView panel;

  public final FrameLayout panelContent;

  /**
   * A nested binding despite its name, built from the view with its own ID rather than from panel.
   */
  public final TrackingEldBinding panelHeader;

  public final FrameLayout primaryButton2;

  public final DetailListBinding states;

  private ScrollPanelBinding(@NonNull FrameLayout rootView, @NonNull DetailTextBinding content,
      @NonNull ListSectionBinding details, @NonNull SectionPhotosBinding gallery,
      @NonNull TitleHeaderBinding header, @NonNull DetailBinding info,
      @NonNull NestedScrollView panel, @NonNull FrameLayout panelContent,
      @NonNull TrackingEldBinding panelHeader, @NonNull FrameLayout primaryButton2,
      @NonNull DetailListBinding states) {
    this.rootView = rootView;
    this.content = content;
    this.details = details;
    this.gallery = gallery;
    this.header = header;
    this.info = info;
    this.panel = panel;
    this.panelContent = panelContent;
    this.panelHeader = panelHeader;
    this.primaryButton2 = primaryButton2;
    this.states = states;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362446;
      // Nested children are looked up as plain View and get their type only through their
      // binding's bind, so this method places no type requirement on them.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Any exception raised inside a nested bind propagates unchanged. Only a null lookup in this
      // method reaches the missingId path below.
      DetailTextBinding bindingContent = DetailTextBinding.bind(content);

      id = 2131362614;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      ListSectionBinding bindingDetails = ListSectionBinding.bind(details);

      id = 2131362665;
      View gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      SectionPhotosBinding bindingGallery = SectionPhotosBinding.bind(gallery);

      id = 2131362986;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      TitleHeaderBinding bindingHeader = TitleHeaderBinding.bind(header);

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      DetailBinding bindingInfo = DetailBinding.bind(info);

      id = 2131363424;
      // panel and the two FrameLayouts are direct typed lookups with no nested binding.
      NestedScrollView panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = 2131363517;
      FrameLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = 2131364812;
      View panelHeader = ViewBindings.findChildViewById(rootView, id);
      if (panelHeader == null) {
        break missingId;
      }
      TrackingEldBinding bindingPanelHeader = TrackingEldBinding.bind(panelHeader);

      id = 2131364816;
      FrameLayout primaryButton2 = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton2 == null) {
        break missingId;
      }

      id = 2131364838;
      View states = ViewBindings.findChildViewById(rootView, id);
      if (states == null) {
        break missingId;
      }
      DetailListBinding bindingStates = DetailListBinding.bind(states);

      // Passes the seven nested binding objects in place of the raw child views, together with the
      // three plain views.
      return new ScrollPanelBinding((FrameLayout) rootView, bindingContent, bindingDetails,
          bindingGallery, bindingHeader, bindingInfo, panel, panelContent, bindingPanelHeader,
          primaryButton2, bindingStates);
    }
    // Reports only IDs searched in this method, which are the ten direct children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
