/*
 * Holds a left-side label and a percentage in two forms, a display string and an int, each with a
 * getter and setter. A caller who changes the percentage through one setter must also call the
 * other for the two to match; for example, setPercentageNumber(80) leaves percentageText as it
 * was.
 */
package com.braterel.car.model;

public class MockTest {
    /**
     * The text and the number are set independently, so nothing keeps them in agreement.
     */
    public  MockTest(String leftText, String percentageText, int percentageNumber)
    {
            this.leftText = leftText;
            this.percentageText = percentageText;
            this.percentageNumber = percentageNumber;
    }

    String leftText;
    String percentageText;
    int percentageNumber;

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getPercentageText() {
        return percentageText;
    }

    public void setPercentageText(String percentageText) {
        this.percentageText = percentageText;
    }

    public int getPercentageNumber() {
        return percentageNumber;
    }

    public void setPercentageNumber(int percentageNumber) {
        this.percentageNumber = percentageNumber;
    }
}
