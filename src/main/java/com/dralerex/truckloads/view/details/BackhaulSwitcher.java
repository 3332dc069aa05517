/*
 * Two-tab switcher whose labels and selection states depend on a trip type. The constructor
 * inflates the tab layout, wires both tabs to this view's click handler and starts on LOAD_INFO.
 * setDisplayMode then fixes the trip type and the labels, once. Each click, real or made through
 * selectTab, maps the tab and the trip type to a TabState, restyles both tabs and reports the new
 * state to the listener.
 */
package com.dralerex.truckloads.view.details;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dralerex.truckloads.R;

public class BackhaulSwitcher extends LinearLayout implements View.OnClickListener {
  /**
   * Set once in the constructor from the inflated layout; the styling and labelling methods all
   * read them.
   */
  private TextView leftTab, rightTab;
  private TabSelectionListener listener;
  /**
   * Public and writable from outside, but only a click or setDisplayMode restyles the tabs, so
   * assigning it directly leaves the highlight unchanged.
   */
  public TabState currentState;

  /**
   * Decides which TabState each tab click produces; it stays NORMAL until setDisplayMode changes
   * it.
   */
  private ShipmentDetailsFragment.TripType displayMode = ShipmentDetailsFragment.TripType.NORMAL;
  /**
   * Medium sans-serif face for the highlighted tab. The other tab gets a null typeface, which
   * resets it to the default face.
   */
  private Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

  /**
   * Guards setDisplayMode so that only its first call takes effect.
   */
  private boolean modeApplied;

  public BackhaulSwitcher(Context context) {
    this(context, null);
  }

  // Highlights the tab that matches the current state; the other tab is drawn unselected.
  private void updateTabStyles() {

    // The left tab is highlighted for the three states a left click can produce. Every other state
    // falls through to highlighting the right tab, including BACKHAUL, IN_BOUND, LOAD_2 and a null
    // currentState.
    if (currentState == TabState.OUT_BOUND || currentState == TabState.LOAD_INFO || currentState == TabState.LOAD_1) {
      leftTab.setBackgroundResource(R.drawable.left_edge_cut_bg);
      leftTab.setTextColor(getResources().getColor(R.color.white));
      leftTab.setTypeface(boldTypeface);
      rightTab.setBackgroundResource(R.drawable.switcher_strong_rounded_bg);
      rightTab.setTextColor(getResources().getColor(R.color.main_text_color));
      rightTab.setTypeface(null);
    } else if (currentState == TabState.BACKHAUL) {
      leftTab.setBackgroundResource(R.drawable.switcher_strong_rounded_left_bg);
      leftTab.setTextColor(getResources().getColor(R.color.main_text_color));
      leftTab.setTypeface(null);
      rightTab.setBackgroundResource(R.drawable.right_edge_cut_bg);
      rightTab.setTextColor(getResources().getColor(R.color.white));
      rightTab.setTypeface(boldTypeface);
    } else {
      leftTab.setBackgroundResource(R.drawable.switcher_strong_rounded_left_bg);
      leftTab.setTextColor(getResources().getColor(R.color.main_text_color));
      leftTab.setTypeface(null);
      rightTab.setBackgroundResource(R.drawable.right_edge_cut_bg);
      rightTab.setTextColor(getResources().getColor(R.color.white));
      rightTab.setTypeface(boldTypeface);
    }
  }

  /**
   * Only 1 selects the left tab; any other value, 0 included, selects the right one. Routing
   * through onClick makes the state follow the trip type and notifies the listener, just as a real
   * tap would.
   */
  public void selectTab(int pos) {
    if (pos == 1) {
      onClick(leftTab);
    }else {
      onClick(rightTab);
    }
  }

  @Override
  public void onClick(View v) {
    // Example: a right tap gives IN_BOUND in ROUND_TRIP mode and BACKHAUL in NORMAL mode. A view
    // with any other id leaves currentState as it was but still restyles and notifies.
    switch (v.getId()) {
      case R.id.leftTab:
        switch (displayMode) {
          case NORMAL:
            currentState = TabState.LOAD_INFO;
            break;
          case TRI_HAUL:
            currentState = TabState.LOAD_1;
            break;
          case ROUND_TRIP:
            currentState = TabState.OUT_BOUND;
            break;
        }
        break;
      case R.id.rightTab:
        switch (displayMode) {
          case NORMAL:
            currentState = TabState.BACKHAUL;
            break;
          case TRI_HAUL:
            currentState = TabState.LOAD_2;
            break;
          case ROUND_TRIP:
            currentState = TabState.IN_BOUND;
            break;
        }
        break;
    }
    updateTabStyles();
    // The listener is optional; without one, a selection only changes the look.
    if (listener != null) {
      listener.onTabSelected(currentState);
    }
  }

  public void setDisplayMode(ShipmentDetailsFragment.TripType displayMode) {
    // Later calls are ignored, so calling with TRI_HAUL and then NORMAL leaves the tabs labelled
    // and mapped for TRI_HAUL. This call selects the left-tab state but does not notify the
    // listener.
    if (!modeApplied) {
      modeApplied = true;
      this.displayMode = displayMode;
      switch (displayMode) {
        case NORMAL:
          currentState = TabState.LOAD_INFO;
          leftTab.setText(getResources().getString(R.string.load));
          rightTab.setText(getResources().getString(R.string.backhaul));
          break;
        case TRI_HAUL:
          currentState = TabState.LOAD_1;
          leftTab.setText(getResources().getString(R.string.load_1));
          rightTab.setText(getResources().getString(R.string.load_2));
          break;
        case ROUND_TRIP:
          currentState = TabState.OUT_BOUND;
          leftTab.setText(getResources().getString(R.string.outbound));
          rightTab.setText(getResources().getString(R.string.inbound));
          break;
      }
      updateTabStyles();
    }
  }

  public BackhaulSwitcher(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BackhaulSwitcher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.backhaul_tab_switcher, this);

    leftTab = findViewById(R.id.leftTab);
    rightTab = findViewById(R.id.rightTab);

    rightTab.setOnClickListener(this);
    leftTab.setOnClickListener(this);

    // This default holds until setDisplayMode runs and matches the left tab of NORMAL mode.
    currentState = TabState.LOAD_INFO;
    updateTabStyles();
  }

  @Override
  public void focusableViewAvailable(View v) {
    super.focusableViewAvailable(v);
  }

  public TabState getCurrentItem() {
    return currentState;
  }

  /**
   * Each trip type uses one pair, left tab first: LOAD_INFO and BACKHAUL for NORMAL, LOAD_1 and
   * LOAD_2 for TRI_HAUL, OUT_BOUND and IN_BOUND for ROUND_TRIP.
   */
  enum TabState {LOAD_INFO, OUT_BOUND, IN_BOUND, BACKHAUL, LOAD_1, LOAD_2}

  public void setListener(TabSelectionListener listener) {
    this.listener = listener;
  }

  public interface TabSelectionListener {

    /**
     * Called after each click or selectTab, once both tabs have been restyled, with the state just
     * chosen.
     */
    void onTabSelected(TabState selectedTab);

  }
}
