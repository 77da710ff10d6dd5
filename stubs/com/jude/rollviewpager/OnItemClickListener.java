// Stand-in for RollViewPager (com.jude:rollviewpager), not served by any registry: only what this app calls.
package com.jude.rollviewpager;

/** Told which page was tapped; for a loop adapter the position is the real (data) position. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
