package model;

import io.realm.RealmObject;

/**
 * One entry of a suggest list's primary items.
 */
public class FrameSettingItem extends RealmObject {
    public String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
