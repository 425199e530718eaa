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
        private final String context;

        FeeItem(JSONObject json) {
            id = json.optInt("id");
            amount = json.optInt("amount");
            name = json.optString("name");
            context = json.optString("code");
        }

        public int getAmount() {
            return amount;
        }

        public int getFeeValue() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getContext() {
            return context;
        }
    }

    private final List<FeeItem> items = new ArrayList<>();
    private String placementId;
    private boolean loaded;

    public void startLoad(Context context, String placement) {
        placementId = placement;
        items.clear();
        String table = AdConfig.getInstance().getString(placement);
        if (table == null || table.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(table);
            for (int i = 0; i < array.length(); i++) {
                items.add(new FeeItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void markLoaded() {
        loaded = true;
    }

    public String getPlacementId() {
        return placementId;
    }

    public FeeItem getFeeItem(int id) {
        for (FeeItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        for (FeeItem item : items) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", item.id).put("amount", item.amount).put("name", item.name).put("code", item.context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(json);
        }
        return array.toString();
    }
}
