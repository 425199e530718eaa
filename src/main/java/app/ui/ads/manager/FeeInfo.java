/*
 * Parses a placement's fee table from an SDK setting string into FeeItem objects that can be
 * looked up by id, and writes the list back out as a JSON array string. getFeeItem and
 * getPlacementId return nothing until startLoad has run, and each startLoad call replaces the
 * items from the one before.
 */
package app.ui.ads.manager;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin's fee table: the items on sale for its placement, read from the SDK setting named
 * after the placement (a JSON array of {id, amount, name, code}).
 */
public class FeeInfo {

    public static class FeeItem {
        private final int id;
        private final int amount;
        private final String name;
        private final String code;

        FeeItem(JSONObject json) {
            // Missing keys read as 0 or an empty string instead of failing, so a partial entry
            // still becomes an item.
            id = json.optInt("id");
            amount = json.optInt("amount");
            name = json.optString("name");
            code = json.optString("code");
        }

        public int getAmount() {
            return amount;
        }

        /**
         * Returns the same value as getAmount.
         */
        public int getFeeValue() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id).put("amount", amount).put("name", name).put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }

    private final List<FeeItem> items = new ArrayList<>();
    private String placementId;
    private boolean loaded;

    public void startLoad(Context context, String placement) {
        placementId = placement;
        // The list is cleared before the lookup, so an absent or empty setting leaves the table
        // empty instead of holding the previous placement's items.
        items.clear();
        String table = SdkManager.getInstance().getString(placement);
        if (table == null || table.isEmpty()) {
            return;
        }
        try {
            // A malformed table or an element that is not an object throws JSONException: items
            // read before it stay, the rest are lost, and the error is only printed.
            JSONArray array = new JSONArray(table);
            for (int i = 0; i < array.length(); i++) {
                items.add(new FeeItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * loaded is set only here; startLoad does not set it.
     */
    public void markLoaded() {
        loaded = true;
    }

    public String getPlacementId() {
        return placementId;
    }

    public FeeItem getFeeItem(int id) {
        for (FeeItem item : items) {
            // Returns the first item with that id, so an item later in the table with the same id
            // is never found; returns null when none matches.
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (FeeItem item : items) {
            // A comma goes before every item but the first, since sb holds only "[" until then;
            // for example, two items give "[{...},{...}]".
            sb.append(sb.length() > 1 ? "," : "").append(item);
        }
        return sb.append(']').toString();
    }
}
