/*
 * Field names match the JSON keys Value, List and Original, and only getters exist. The nested
 * Images holds the Original URL.
 */
package com.dortarex.publicfunction;

/**
 * One image of an ID card, as listed in CardIDDetail.ImagesURL:
 * {"Value":"<image name>","List":{"Original":"<url>"}}.
 */
public class ItemList {

    private String Value;
    private Images List;

    public String getValue() {
        return Value;
    }

    public Images getList() {
        return List;
    }

    public static class Images {

        private String Original;

        public String getOriginal() {
            return Original;
        }
    }
}
