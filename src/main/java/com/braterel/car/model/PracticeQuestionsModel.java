/*
 * One question record with 23 string fields. They cover the item, topic and chapter, the stem,
 * answer and marked answer, and four options, each with a matching Giff field. The rest are the
 * explanation text, two extra stem fields, a view type, a last status, a flag and three status or
 * scratch strings. The single constructor sets every field, and each field has a getter and a
 * setter; nothing validates the values or relates them to each other.
 */
package com.braterel.car.model;

public class PracticeQuestionsModel {

    /**
     * Arguments are positional strings, so swapping two of them compiles without error; optionA is
     * the 7th argument and its optionAGiff counterpart is the 16th, and tempData is the 23rd and
     * last.
     */
    public PracticeQuestionsModel(String item,String topic,String chapter,String stem,String answer,
                                  String markAnswer,
                                  String optionA, String optionB, String optionC, String optionD, String expl_Text,
                                  String stem_Giff,String stem_Hires,String viewType, String lastStatus, String optionAGiff, String optionBGiff, String optionCGiff, String optionDGiff, String flag,String scenarioStatus,String scenarioTempData, String tempData) {
        this.item = item;
        this.topic = topic;
        this.chapter = chapter;
        this.stem = stem;
        // answer and markAnswer are separate fields, so comparing them is left to callers, who
        // must use equals rather than == because both are Strings.
        this.answer = answer;
        this.markAnswer = markAnswer;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.expl_Text = expl_Text;
        this.stem_Giff = stem_Giff;
        this.stem_Hires = stem_Hires;
        this.viewType = viewType;
        this.lastStatus = lastStatus;
        this.optionAGiff = optionAGiff;
        this.optionBGiff = optionBGiff;
        this.optionCGiff = optionCGiff;
        this.optionDGiff = optionDGiff;
        this.flag = flag;
        this.scenarioStatus = scenarioStatus;
        this.scenarioTempData = scenarioTempData;
        this.tempData = tempData;
    }

    /**
     * The fields are package-private and not final, so any class in the model package can change
     * them directly without going through the setters.
     */
    String item;
    String topic;
    String chapter;
    String stem;
    String answer;
    String markAnswer;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String expl_Text;
    String stem_Giff;
    String stem_Hires;
    String viewType;
    String lastStatus;
    /**
     * There is one Giff field per option letter, parallel to optionA through optionD; keeping each
     * pair in step when an option is replaced is up to the caller.
     */
    String optionAGiff;
    String optionBGiff;
    String optionCGiff;
    String optionDGiff;
    /**
     * flag and the three status or scratch strings below have no format enforced here, and null is
     * stored as given.
     */
    String flag;
    String scenarioStatus;
    String scenarioTempData;
    String tempData;


    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMarkAnswer() {
        return markAnswer;
    }

    public void setMarkAnswer(String markAnswer) {
        this.markAnswer = markAnswer;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getExpl_Text() {
        return expl_Text;
    }

    public void setExpl_Text(String expl_Text) {
        this.expl_Text = expl_Text;
    }

    public String getStem_Giff() {
        return stem_Giff;
    }

    public void setStem_Giff(String stem_Giff) {
        this.stem_Giff = stem_Giff;
    }

    public String getStem_Hires() {
        return stem_Hires;
    }

    public void setStem_Hires(String stem_Hires) {
        this.stem_Hires = stem_Hires;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getOptionBGiff() {
        return optionBGiff;
    }

    public void setOptionBGiff(String optionBGiff) {
        this.optionBGiff = optionBGiff;
    }

    public String getOptionAGiff() {
        return optionAGiff;
    }

    public void setOptionAGiff(String optionAGiff) {
        this.optionAGiff = optionAGiff;
    }

    public String getOptionCGiff() {
        return optionCGiff;
    }

    public void setOptionCGiff(String optionCGiff) {
        this.optionCGiff = optionCGiff;
    }

    public String getOptionDGiff() {
        return optionDGiff;
    }

    public void setOptionDGiff(String optionDGiff) {
        this.optionDGiff = optionDGiff;
    }

    public String getTempData() {
        return tempData;
    }

    public void setTempData(String tempData) {
        this.tempData = tempData;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getScenarioStatus() {
        return scenarioStatus;
    }

    public void setScenarioStatus(String scenarioStatus) {
        this.scenarioStatus = scenarioStatus;
    }

    public String getScenarioTempData() {
        return scenarioTempData;
    }

    public void setScenarioTempData(String scenarioTempData) {
        this.scenarioTempData = scenarioTempData;
    }
}
