package com.braterel.car.utils;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;

public class Utils {


    /**
     * Reads an asset file and parses its JSON content into the given type.
     * @return the parsed object, or null if the file can't be read or parsed
     */
    public static <T> T getFromAssetsFolder(AssetManager assetManager, String fileName, Type type) {
        // Reads the whole file, one line at a time, into a single string.
        BufferedReader bf = null;
        StringBuilder response = new StringBuilder();
        String mLine;
        T object = null;
        try {
            // open the file for reading
            InputStream instream = assetManager.open(fileName);

            bf = new BufferedReader(new InputStreamReader(instream));
            // reading a line of text from the file.
            while ((mLine = bf.readLine()) != null) {
                // Line breaks are dropped when lines are joined. This is harmless for JSON unless
                // a string value spans lines.
                response.append(mLine);
            }
            // With a null type the file is still read, but null is returned.
            if (type != null) {
                object = new Gson().fromJson(response.toString(), type);
            }
        } catch (IOException | JsonSyntaxException e) {
            // read or parse failure: return what was parsed so far (null)
        } finally {
            // Closed in finally so the asset stream is released after a read or parse failure as
            // well.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException ignored) {

                }
            }
        }
        return object;
    }

    /**
     * Whether a list of page indices, joined with " , " as the screens' append() joins it, holds
     * index as a whole entry: " , 10" holds 10, not 1 or 0.
     */
    public static boolean hasIndex(String list, String index) {
        return Arrays.asList(list.split(" , ")).contains(index);
    }

    /**
     * The list without the whole entry index and its separator: " , 1 , 10" less "1" gives
     * " , 10". A list without that entry comes back unchanged.
     */
    public static String removeIndex(String list, String index) {
        String padded = (list + " , ").replace(" , " + index + " , ", " , ");
        return padded.substring(0, padded.length() - 3);
    }

}
