package com.brirolio.bsb.ui.view.wheel;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the entries of a wheel from JSON: an array whose first level lists the entries.
 */
public class AreaDataUtil {
    private final ArrayList<String> provinces = new ArrayList<>();

    public AreaDataUtil(Context context, String json, int level) {
        try {
            JSONArray entries = new JSONArray(json);
            for (int i = 0; i < entries.length(); i++) {
                // Each top-level entry is taken as a string; a nested array or object comes
                // through as its JSON text.
                provinces.add(entries.getString(i));
            }
        } catch (JSONException e) {
            // Bad JSON fails the constructor with an unchecked exception, keeping the cause.
            throw new IllegalArgumentException("wheel data is not a JSON array", e);
        }
    }

    public ArrayList<String> getProvinces() {
        return provinces;
    }
}
