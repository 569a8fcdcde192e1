/*
 * Loads a JSON array from an app asset file: getJson reads the file line by line into one string,
 * and getJSONArray parses it. Failures are printed, not thrown. A missing file yields an empty
 * string, which fails parsing, so the caller gets null.
 */
package com.beltador.niuess.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class ReadAssetsJsonUtil {

    public static JSONArray getJSONArray(String file, Context context) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(ReadAssetsJsonUtil.getJson(file, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Uses the platform default charset for decoding.
     */
    private static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Line breaks are dropped, so lines are joined with no separator.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
