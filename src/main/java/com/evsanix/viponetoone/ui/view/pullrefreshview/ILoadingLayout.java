package com.evsanix.viponetoone.ui.view.pullrefreshview;

/**
 * Contract for loading views driven by a pull-to-refresh container.
 */
public interface ILoadingLayout {

    public enum State {
        /**
         * Initial State
         */
        NONE,
        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        RESET,
        /**
         * When the UI is in a state which means that the UI is in Pull-to-
         * Refresh mode.
         */
        PULL_TO_REFRESH,
        /**
         * When the UI is in a state which means that the UI is in
         * Release-to-Refresh mode.
         */
        RELEASE_TO_REFRESH,
        /**
         * When the UI is in a state which means that the UI is refreshing.
         */
        REFRESHING,

        /**
         * Kept for compatibility.
         */
        @Deprecated
        LOADING,
        /**
         * When there is no more data.
         */
        NO_MORE_DATA
    }

    public State getState();

    public void setState(State state);

    /**
     * HeaderLoadingLayout returns its content height, or 60dp when that view is missing.
     */
    public int getContentSize();

    /**
     * Drives the size and position of the indicators in implementations.
     */
    void onPull(float scaleOfLayout);

}
