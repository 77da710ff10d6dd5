// Stand-in for citypickerview (liji.library.dev:citypickerview), not served by any registry: only what this app calls.
package com.lljjcoder.citywheel;

/** Look and levels of the city picker, made with CityConfig.Builder. Colors are "#RRGGBB" text. */
public class CityConfig {

    /** Levels shown: province only, province and city, or province, city and district. */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final Builder builder;

    private CityConfig(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public int getTitleTextSize() {
        return builder.titleTextSize;
    }

    public String getTitleTextColor() {
        return builder.titleTextColor;
    }

    public String getTitleBackgroundColor() {
        return builder.titleBackgroundColor;
    }

    public String getConfirmTextColor() {
        return builder.confirmTextColor;
    }

    public String getConfirmText() {
        return builder.confirmText;
    }

    public int getConfirmTextSize() {
        return builder.confirmTextSize;
    }

    public String getCancelTextColor() {
        return builder.cancelTextColor;
    }

    public String getCancelText() {
        return builder.cancelText;
    }

    public int getCancelTextSize() {
        return builder.cancelTextSize;
    }

    public WheelType getWheelType() {
        return builder.wheelType;
    }

    public boolean isShowBackground() {
        return builder.showBackground;
    }

    public boolean isProvinceCyclic() {
        return builder.provinceCyclic;
    }

    public boolean isCityCyclic() {
        return builder.cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return builder.districtCyclic;
    }

    public String getLineColor() {
        return builder.lineColor;
    }

    /** Height in pixels of the line under the title bar. */
    public int getLineHeigh() {
        return builder.lineHeigh;
    }

    /** Whether Hong Kong, Macau and Taiwan are listed. */
    public boolean isShowGAT() {
        return builder.showGAT;
    }

    public static class Builder {
        private String title = "选择地区";
        private int titleTextSize = 18;
        private String titleTextColor = "#585858";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#585858";
        private String confirmText = "确定";
        private int confirmTextSize = 16;
        private String cancelTextColor = "#585858";
        private String cancelText = "取消";
        private int cancelTextSize = 16;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private String lineColor = "#C7C7C7";
        private int lineHeigh = 3;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** In sp. */
        public Builder titleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        /** In sp. */
        public Builder confirmTextSize(int size) {
            this.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        /** In sp. */
        public Builder cancelTextSize(int size) {
            this.cancelTextSize = size;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        /** Whether the screen behind the picker is dimmed. */
        public Builder showBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        /** Accepted for callers; the stand-in's wheels always show three rows. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** Whether the province wheel wraps around. */
        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Accepted for callers; the stand-in's wheels draw no shadows. */
        public Builder drawShadows(boolean drawShadows) {
            return this;
        }

        public Builder setLineColor(String color) {
            this.lineColor = color;
            return this;
        }

        /** In pixels. */
        public Builder setLineHeigh(int height) {
            this.lineHeigh = height;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
