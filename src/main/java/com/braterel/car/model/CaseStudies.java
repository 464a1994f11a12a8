/*
 * Plain holder for one case study: the constructor sets six strings together, and each string has
 * its own getter and setter. Nothing is validated, and caseID and the question fields are kept as
 * text, so callers must parse any numbers themselves. The fields are package-private, so other
 * classes in the model package can read or change them without going through the accessors.
 */
package com.braterel.car.model;

public class CaseStudies {
   /**
    * Arguments are stored in the order given and none is checked, so null is accepted for any of
    * them.
    */
   public CaseStudies(String txtLeft, String expl_Text, String status, String caseID, String rightQuestions, String wrongQuestions){
       this.txtLeft = txtLeft;
       this.expl_Text = expl_Text;
       this.status = status;
       this.caseID = caseID;
       this.rightQuestions = rightQuestions;
       this.wrongQuestions = wrongQuestions;
    }

    String txtLeft;

    public String getTxtLeft() {
        return txtLeft;
    }

    public void setTxtLeft(String txtLeft) {
        this.txtLeft = txtLeft;
    }

    public String getExpl_Text() {
        return expl_Text;
    }

    public void setExpl_Text(String expl_Text) {
        this.expl_Text = expl_Text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getRightQuestions() {
        return rightQuestions;
    }

    public void setRightQuestions(String rightQuestions) {
        this.rightQuestions = rightQuestions;
    }

    public String getWrongQuestions() {
        return wrongQuestions;
    }

    public void setWrongQuestions(String wrongQuestions) {
        this.wrongQuestions = wrongQuestions;
    }

    /**
     * Declared after the accessors, which Java allows; like txtLeft, these fields start as null
     * until the constructor assigns them.
     */
    String expl_Text;
    String status;
    String caseID;
    String rightQuestions;
    String wrongQuestions;
}
