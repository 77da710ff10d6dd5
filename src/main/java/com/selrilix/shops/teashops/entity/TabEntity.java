/*
 * Adapts a title and two icon values to the flyco tablayout library's CustomTabEntity interface,
 * so the tab layout reads them through the three getters.
 */
package com.selrilix.shops.teashops.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
        public String title;
        /**
         * Icon values are ints stored as given; the fields are public, so changes after
         * construction show up in the getters' results.
         */
        public int selectedIcon;
        public int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }


        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
