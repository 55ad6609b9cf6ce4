/*
 * Holds a person's basic health profile as twelve text values behind getters only; no method in
 * the class assigns a field, so each one stays null unless it is filled from outside the class.
 */
package com.mitario.abolhealth.entity.assess;

/**
 * The basic health profile.
 */
public class BaseInfoEntity {
    private String name;
    private String sex;
    /**
     * Age and height are text, so a screen doing arithmetic on them must parse them first and cope
     * with null, empty or non-numeric values.
     */
    private String age;
    private String blood_type;
    private String nation;
    private String education;
    private String occupation;
    private String nationality;
    private String height;
    private String address;
    private String phone;
    private String content;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public String getNation() {
        return nation;
    }

    public String getEducation() {
        return education;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getNationality() {
        return nationality;
    }

    public String getHeight() {
        return height;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }
}
