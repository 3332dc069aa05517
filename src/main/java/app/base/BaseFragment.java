package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.drawer.BaseTabFragment;
import app.ui.ViewUtils;

/**
 * Base of the app's screens. A screen lives in a tab (BaseTabFragment), builds its content view
 * in onCreateContentView (or one of the older hook names, which all lead there), is told when it
 * becomes visible to the user or hidden, may keep its view for the next time it is shown
 * (cacheable), and may be opened for a result, which close() hands to the screens below it.
 */
public abstract class BaseFragment extends Fragment {

    private static final int NO_REQUEST = -1;

    @LayoutRes
    private final int layoutId;

    /** The content view kept between onDestroyView and the next onCreateView when cacheable(). */
    private View cachedView;

    private boolean fragmentVisible;

    private int requestCode = NO_REQUEST;
    private int resultCode = Activity.RESULT_CANCELED;
    /** Empty until the screen sets its result: the screens below take the data as non-null. */
    private Bundle resultData = new Bundle();

    /** A result that arrived before this screen was resumed; it runs on the next onResume. */
    private Runnable pendingResult;

    /** The status bar colour resource the screen asked for; 0 leaves the window's colour as it is. */
    @ColorRes
    private int statusBarColorRes;

    public BaseFragment() {
        this(0);
    }

    public BaseFragment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    // region ---- Content view ----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cacheable() && cachedView != null) {
            // A kept view is detached from its old parent before it is handed back.
            if (cachedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            return cachedView;
        }
        View view = onCreateContentView(inflater, container, savedInstanceState);
        if (cacheable()) {
            cachedView = view;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    public void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Whether the content view is kept after onDestroyView and shown again.
     */
    public boolean cacheable() {
        return false;
    }

    /**
     * Whether the screen keeps its state when the user comes back to it.
     */
    public boolean keepsOnBack() {
        return cacheable();
    }

    public void clearViewCache() {
        cachedView = null;
    }

    /**
     * Whether the screen has loaded its content; screens that load their data themselves tell it.
     */
    public boolean isLoaded() {
        return getView() != null;
    }

    // endregion

    // region ---- Visibility ----

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibility(true);
        }
        if (pendingResult != null) {
            Runnable result = pendingResult;
            pendingResult = null;
            result.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChangedWithCache(hidden);
        if (isResumed()) {
            dispatchVisibility(!hidden);
        }
    }

    public void onHiddenChangedWithCache(boolean hidden) {
    }

    /**
     * Called by the tab when it is shown or hidden.
     */
    public void onUserVisibleHintChanged(boolean isVisibleToUser) {
        if (isResumed()) {
            dispatchVisibility(isVisibleToUser && !isHidden());
        }
    }

    private void dispatchVisibility(boolean visible) {
        if (fragmentVisible == visible) {
            return;
        }
        fragmentVisible = visible;
        // A screen shown again puts back the status bar colour it last asked for.
        if (visible && statusBarColorRes != 0 && getActivity() != null) {
            ViewUtils.INSTANCE.setStatusBarColor(getActivity().getWindow(), ContextCompat.getColor(requireContext(), statusBarColorRes));
        }
        onVisibilityChanged(visible);
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    // endregion

    // region ---- Status bar ----

    @ColorRes
    public int getStatusBarColorRes() {
        return statusBarColorRes;
    }

    /**
     * Records the status bar colour of this screen; it is applied each time the screen becomes
     * visible.
     */
    public void setStatusBarColorRes(@ColorRes int colorRes) {
        statusBarColorRes = colorRes;
    }

    // endregion

    // region ---- Back and results ----

    /**
     * Back on this screen, as the tab hosts and the screens' own back icons call it: closes the
     * screen unless a subclass handles back itself.
     *
     * @return true when the back press was consumed by this screen.
     */
    public boolean onBackPressed() {
        close();
        return true;
    }

    public boolean isBackAllowed() {
        return !isBackHandled();
    }

    public boolean isBackHandled() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultTarget() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Bundle getResultData() {
        return resultData;
    }

    public void setResultData(Bundle resultData) {
        this.resultData = resultData;
    }

    public Runnable getPendingResult() {
        return pendingResult;
    }

    /**
     * Runs the action now when the screen is resumed, otherwise on its next onResume.
     */
    public void deferUntilReady(Runnable action) {
        if (isResumed()) {
            action.run();
        } else {
            pendingResult = action;
        }
    }

    /**
     * The tab this screen is stacked in, or null when it is not in one.
     */
    public BaseTabFragment getTabFragment() {
        Fragment fragment = getParentFragment();
        while (fragment != null && !(fragment instanceof BaseTabFragment)) {
            fragment = fragment.getParentFragment();
        }
        return (BaseTabFragment) fragment;
    }

    /**
     * Leaves the screen: a screen opened for result first hands its result code and data to the
     * screens below it, then it is popped from its stack; a screen alone in its stack closes the
     * activity.
     */
    public void close() {
        BaseTabFragment tab = getTabFragment();
        if (requestCode != NO_REQUEST && tab != null && isDone()) {
            tab.handleResult(requestCode, resultCode, resultData);
        }
        if (tab != null && tab.getChildFragmentManager().getBackStackEntryCount() > 1) {
            tab.getChildFragmentManager().popBackStack();
        } else if (tab == null && isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Whether close() hands the screen's result on. A picker that hands on its pick itself answers
     * false, so leaving it without a pick hands the screens below nothing.
     */
    public boolean isDone() {
        return true;
    }

    public void navigateBack() {
        close();
    }

    // endregion

    /**
     * The colour of a colour resource, resolved with this screen's context.
     */
    public int colorOf(@ColorRes int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }
}
