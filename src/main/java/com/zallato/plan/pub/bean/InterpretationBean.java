package com.zallato.plan.pub.bean;

/**
 * One title and its explanation in the interpretation dialog.
 */
public class InterpretationBean {

    private String title;
    private String interpretation;

    public InterpretationBean(String title, String interpretation) {
        this.title = title;
        this.interpretation = interpretation;
    }

    public String getTitle() {
        return title;
    }

    public String getInterpretation() {
        return interpretation;
    }
}
