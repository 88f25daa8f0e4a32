// Stand-in for the MoPub SDK: com.mopub.nativeads.ViewBinder.
package com.mopub.nativeads;

public class ViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder sponsoredTextId(int id) {
            return this;
        }

        /**
         * All ids given to the builder are dropped, unlike MoPub's binder, which keeps them for
         * rendering.
         */
        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
