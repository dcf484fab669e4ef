/*
 * Serializable holder for one worker entry: image, name, grade, grade image and a report, all
 * strings stored as given.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class YCSBean implements Serializable {
    private String report;
    /**
     * workerGrade and workerGradeImage are independent strings; nothing here keeps them
     * consistent.
     */
    private String workerGrade;
    private String workerGradeImage;
    private String workerImg;
    private String workerName;

    /**
     * The order is workerImg, workerName, workerGrade, report, workerGradeImage, unlike the field
     * order, which starts with report; all five are Strings, so a call written in field order
     * compiles but fills the wrong fields.
     */
    public YCSBean(String workerImg, String workerName, String workerGrade, String report, String workerGradeImage) {
        this.workerImg = workerImg;
        this.workerName = workerName;
        this.workerGrade = workerGrade;
        this.report = report;
        this.workerGradeImage = workerGradeImage;
    }

    public String getWorkerImg() {
        return workerImg;
    }

    public void setWorkerImg(String workerImg) {
        this.workerImg = workerImg;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerGrade() {
        return workerGrade;
    }

    public void setWorkerGrade(String workerGrade) {
        this.workerGrade = workerGrade;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getWorkerGradeImage() {
        return workerGradeImage;
    }

    public void setWorkerGradeImage(String workerGradeImage) {
        this.workerGradeImage = workerGradeImage;
    }

}
