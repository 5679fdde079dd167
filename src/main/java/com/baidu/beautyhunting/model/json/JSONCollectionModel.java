/*
 * Base for list responses that keep items in data. Size and lookup return 0 or null, rather than
 * failing, when data is absent or the index is past the end.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public abstract class JSONCollectionModel<T extends JSONDisplayItem>
        extends JSONBase {
    protected ArrayList<T> data;
    public int getItemSize() {
        return data == null ? 0 : data.size();
    }
    /**
     * A negative index is not checked here and reaches ArrayList.get.
     */
    public T getJsonItemAt(int index) {
        return data != null && index < data.size() ? data.get(index) : null;
    }
}
