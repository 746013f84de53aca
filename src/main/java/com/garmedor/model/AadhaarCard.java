/*
 * Plain holder of string fields plus originalXML for the source text; nothing here parses or
 * checks them, and each stays null until assigned.
 */
package com.garmedor.model;

public class AadhaarCard {
    public String originalXML;
    public String co;
    public String dist;
    public String dob;
    public String gender;
    public String house;
    public String lm;
    public String loc;
    public String name;
    public String pincode;
    public String po;
    public String state;
    public String subdist;
    public String uid;
    public String vtc;
    public String yob;
}
