/*
 * Holds one record that ties a resume to a recruitment and a merchant by int ids, together with
 * the job name, resume name, creation time and a state string. It has only the implicit no-arg
 * constructor and plain getters and setters, and it implements Serializable so it can be passed
 * whole.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

public class ToApplyMessage implements Serializable{

    private String createtime;
    /**
     * The int ids default to 0 until set, so 0 cannot be told apart from "never assigned".
     */
    private int id;
    private String jobsName;
    private int merchantId;
    private int recruitmentId;
    private int resumeId;
    private String resumeName;
    /**
     * Kept as a String, unlike the int ids, so any comparison has to be done as a string.
     */
    private String state;

    public String getCreatetime() {
        return createtime;
    }

    public int getId() {
        return id;
    }

    public String getJobsName() {
        return jobsName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getRecruitmentId() {
        return recruitmentId;
    }

    public int getResumeId() {
        return resumeId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public String getState() {
        return state;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setRecruitmentId(int recruitmentId) {
        this.recruitmentId = recruitmentId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public void setState(String state) {
        this.state = state;
    }
}
