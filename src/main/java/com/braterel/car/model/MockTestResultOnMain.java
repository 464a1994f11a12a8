/*
 * Holds one result row as three strings: a percentage, a single field for either a date or a topic
 * label, and a status. The constructor takes dateORTopic first even though the fields list
 * percentage first, so callers must pass the label, then the percentage, then the status.
 */
package com.braterel.car.model;

public class MockTestResultOnMain {
    public MockTestResultOnMain(String dateORTopic, String percentage,String status){
        this.percentage = percentage;
        this.dateORTopic = dateORTopic;
        this.status = status;
    }
    String percentage;
    String dateORTopic;
    String status;

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getDateORTopic() {
        return dateORTopic;
    }

    public void setDateORTopic(String dateORTopic) {
        this.dateORTopic = dateORTopic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
