// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout), not served by any registry: only what this app calls.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.TabView;

/** Describes the tabs of a VerticalTabLayout, position 0 at the top. */
public interface TabAdapter {

    int getCount();

    /** Not shown by the stand-in; may be null. */
    TabView.TabBadge getBadge(int position);

    /** Not shown by the stand-in; may be null. */
    TabView.TabIcon getIcon(int position);

    TabView.TabTitle getTitle(int position);

    /** Background drawable resource of the tab, 0 for none. */
    int getBackground(int position);
}
