package base;

/**
 * How the user leaves a screen: a plain back, a pop to the tab root (as the top screen or one
 * below it), or a switch to another tab.
 */
public enum BackAction {
    Pop,
    PopToRootTop,
    PopToRootMiddle,
    TabChange
}
