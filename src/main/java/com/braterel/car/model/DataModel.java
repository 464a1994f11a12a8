/*
 * Holds an icon id, a name and an added text, all set by the constructor and writable directly
 * afterwards.
 */
package com.braterel.car.model;

public class DataModel {

    public int icon;
    public String name;
    public String added;

    public DataModel(int icon, String name, String added) {
        this.icon = icon;
        this.name = name;
        this.added = added;
    }
}
