/*
 * Holds progress for one practice topic: chapter, topic, status, icon and four question figures,
 * all stored as strings. The no-argument constructor leaves every field null so the object can be
 * filled through setters one field at a time, while the eight-argument constructor sets every
 * field at once. Because the figures are text, callers must parse them before doing arithmetic,
 * and nothing here keeps percentageCorrect consistent with the other counts.
 */
package com.braterel.car.model;

public class Practice {

    /**
     * Every field stays null until a setter is called, so a getter returns null for any field the
     * caller never set.
     */
    public Practice(){}
    /**
     * The order is chapter, topic, status, icon, then total, attended, percentage correct and
     * number correct; swapping two arguments still compiles because they are all Strings.
     */
    public Practice(String chapter, String topic, String status, String icon,
                   String totalQuestions, String attendedQuestions, String percentageCorrect, String correctNumberQuestions) {
        this.chapter = chapter;
        this.topic = topic;
        this.status = status;
        this.icon = icon;
        this.totalQuestions = totalQuestions;
        this.attendedQuestions = attendedQuestions;
        this.percentageCorrect = percentageCorrect;
        this.correctNumberQuestions = correctNumberQuestions;
    }

    String chapter;
    String topic;
    String status;
    String icon;
    /**
     * Kept as text: "20" must be parsed, and a percentage derived from, for example, 15 correct of
     * 20 total (75) has to be computed and stored by the caller.
     */
    String totalQuestions;
    String attendedQuestions;
    String percentageCorrect;
    String correctNumberQuestions;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getAttendedQuestions() {
        return attendedQuestions;
    }

    public void setAttendedQuestions(String attendedQuestions) {
        this.attendedQuestions = attendedQuestions;
    }

    public String getPercentageCorrect() {
        return percentageCorrect;
    }

    public void setPercentageCorrect(String percentageCorrect) {
        this.percentageCorrect = percentageCorrect;
    }

    public String getCorrectNumberQuestions() {
        return correctNumberQuestions;
    }

    public void setCorrectNumberQuestions(String correctNumberQuestions) {
        this.correctNumberQuestions = correctNumberQuestions;
    }
}
