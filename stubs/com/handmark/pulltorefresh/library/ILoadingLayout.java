// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh:library), not served by any registry: only what this app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts a pull header or footer shows: while being pulled, once pulled far enough to
 * trigger on release, and while the refresh runs.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
