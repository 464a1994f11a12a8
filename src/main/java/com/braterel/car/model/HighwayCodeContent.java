/*
 * Pairs a content string with an int start position; the constructor sets both and the setters may
 * change either later. Nothing checks the position against the text's length, so a negative or
 * out-of-range value is stored as given.
 */
package com.braterel.car.model;

public class HighwayCodeContent {

    public HighwayCodeContent(String contentStr, int startPosition) {
        this.contentStr = contentStr;
        this.startPosition = startPosition;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    String contentStr;
    int startPosition;
}
