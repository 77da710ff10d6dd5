/*
 * Mutable record of one job post: every field has a matching getter and setter, and nothing is
 * checked or derived, so any value set is returned unchanged. Salary, working years and education
 * are plain strings rather than numbers, so their wording and format come from whoever sets them.
 * The location is split into province, city and area plus a free-text street address, and
 * detailsUrl holds the address of the post's page. Being Serializable, a whole post can be handed
 * between screens.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * A job post of the store (招聘), as the recruitment list returns it and the edit form and the detail page read it.
 */
public class RecruitmentListInfo implements Serializable {

    /**
     * An int, so it reads 0 until set.
     */
    private int id;
    private String jobsName;
    private String salary;
    private String workingYear;
    private String educationBackground;
    private String jobRequirements;
    /**
     * Name of the contact person; phone and email follow as separate strings with no format check
     * here.
     */
    private String contact;
    private String phone;
    private String email;
    /**
     * Region parts, kept apart from the free-text address line below.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Web address of the post's detail page, stored as given.
     */
    private String detailsUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobsName() {
        return jobsName;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getWorkingYear() {
        return workingYear;
    }

    public void setWorkingYear(String workingYear) {
        this.workingYear = workingYear;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public String getJobRequirements() {
        return jobRequirements;
    }

    public void setJobRequirements(String jobRequirements) {
        this.jobRequirements = jobRequirements;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

}
