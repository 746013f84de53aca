/*
 * Holds one mutual-fund holding row with dozens of values keyed by upper- or mixed-case JSON
 * names. These cover scheme and fund-house names, folio, units and NAV, profit, return and XIRR
 * figures, SIP and realized or unrealized amounts, and fields keyed EMAIL, MOBILE, City and the
 * address lines. Most values are Strings that callers must parse, and some of the EMAIL, MOBILE,
 * City and address fields are typed Object. The class is Serializable, and only a handful of
 * values have getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the field set. Any change to these
 * fields alters it, and rows serialized earlier then stop reading back.
 */
public class Mutualfund implements Serializable {

    /**
     * Keys are mostly upper case, for example AMCNAME fills amcName. Field names can be chosen
     * freely because the annotation drives the match.
     */
    @Expose
    @SerializedName("AMCNAME")
    private String amcName;
    @Expose
    @SerializedName("SCRIPCODE")
    private String scripCode;
    @Expose
    @SerializedName("SCRIPNAME")
    private String scripName;
    @Expose
    @SerializedName("DEPNAME")
    private String depName;
    @Expose
    @SerializedName("FOLIO")
    private String folio;
    /**
     * Numbers such as BOOKED_PL arrive as strings, so "1250.75" becomes 1250.75 only through
     * Double.parseDouble, which throws on null or blank input.
     */
    @Expose
    @SerializedName("BOOKED_PL")
    private String bookedPl;
    @Expose
    @SerializedName("ABS")
    private String abs;
    @Expose
    @SerializedName("XIRR")
    private String xirr;
    @Expose
    @SerializedName("NET_PL")
    private String netPl;
    @Expose
    @SerializedName("MARKETVALUE")
    private String marketValue;
    @Expose
    @SerializedName("NOS_PL")
    private String nosPl;
    @Expose
    @SerializedName("DIVREINV")
    private String divReinv;
    @Expose
    @SerializedName("DIVPAY")
    private String divPay;
    @Expose
    @SerializedName("NAV")
    private String nav;
    @Expose
    @SerializedName("BalQty")
    private String balQty;
    @Expose
    @SerializedName("AVGNAV")
    private String avgNav;


    @Expose
    @SerializedName("CATAGORY")
    private String category;
    @Expose
    @SerializedName("DAYDIFF")
    private String dayDiff;
    @Expose
    @SerializedName("PanNo")
    private String panNo;
    @Expose
    @SerializedName("REALIZEDST")
    private String realizedSt;
    @Expose
    @SerializedName("SIPAMT")
    private String sipAmt;
    /**
     * The lowercase key sectorname1 and the key SectorName further down are separate keys feeding
     * separate fields.
     */
    @Expose
    @SerializedName("sectorname1")
    private String sectorname1;
    @Expose
    @SerializedName("CatCode")
    private String catCode;
    @Expose
    @SerializedName("Clientcd")
    private String clientcd;
    @Expose
    @SerializedName("XIRRALL")
    private String xirrAll;
    @Expose
    @SerializedName("AMCXIRR")
    private String amcXirr;
    @Expose
    @SerializedName("XIRRGRAND")
    private String xirrGrand;
    @Expose
    @SerializedName("TOPDAYPLPER")
    private String topDayPlPer;
    @Expose
    @SerializedName("AMOUNT")
    private String amount;
    @Expose
    @SerializedName("REALIZEDLT")
    private String realizedLt;
    @Expose
    @SerializedName("XIRRSEC")
    private String xirrSec;
    @Expose
    @SerializedName("UNITS")
    private String units;
    @Expose
    @SerializedName("RED")
    private String red;
    @Expose
    @SerializedName("ABSGRAND")
    private String absGrand;
    @Expose
    @SerializedName("XIRRCAT")
    private String xirrCat;
    @Expose
    @SerializedName("UNREALIZEDLT")
    private String unrealizedLt;
    /**
     * ClientCD1 and Clientcd are different keys. Gson matches keys case-sensitively, so each value
     * lands in its own field.
     */
    @Expose
    @SerializedName("ClientCD1")
    private String clientCD1;
    @Expose
    @SerializedName("TODAYPL")
    private String todayPl;
    @Expose
    @SerializedName("SI")
    private String si;
    @Expose
    @SerializedName("PrincipalAmount")
    private String principalAmount;
    @Expose
    @SerializedName("UNREALIZEDST")
    private String unrealizedSt;
    /**
     * SIPAMT1 is a key of its own, separate from SIPAMT.
     */
    @Expose
    @SerializedName("SIPAMT1")
    private String sipAmt1;

    @Expose
    @SerializedName("SectorName")
    private String sectorName;
    @Expose
    @SerializedName("XIRRDEPNAME")
    private String xirrDepName;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives: a String for text, a Double for a
     * number, a map for an object, or null. Callers must check the type before casting.
     */
    @Expose
    @SerializedName("EMAIL")
    private Object email;
    @Expose
    @SerializedName("AadharCard")
    private Object aadharCard;
    @Expose
    @SerializedName("INTDATE")
    private String intDate;
    @Expose
    @SerializedName("AbsCost")
    private String absCost;
    /**
     * Also typed Object, so the maturity date may be text or null and needs an instanceof check
     * before use.
     */
    @Expose
    @SerializedName("MaturityDate")
    private Object maturityDate;
    @Expose
    @SerializedName("Mode")
    private String mode;
    @Expose
    @SerializedName("AssName")
    private Object assName;
    @Expose
    @SerializedName("MOBILE")
    private Object mobile;
    @Expose
    @SerializedName("City")
    private Object city;
    @Expose
    @SerializedName("Address1")
    private Object address1;
    @Expose
    @SerializedName("Address2")
    private Object address2;
    @Expose
    @SerializedName("Address3")
    private Object address3;

    /**
     * An explicit no-argument constructor, which reflective creation such as Gson's can call to
     * build an instance.
     */
    public Mutualfund() {
    }

    public String getAbs() {
        return abs;
    }

    public String getAmount() {
        return amount;
    }

    public String getFolio() {
        return folio;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getNav() {
        return nav;
    }

    public String getNetPl() {
        return netPl;
    }

    public String getNosPl() {
        return nosPl;
    }

    public String getScripName() {
        return scripName;
    }

    /**
     * Returns units as text. To compute a value, for example 10.5 units times a NAV of 20 giving
     * 210.0, a caller must parse both strings first.
     */
    public String getUnits() {
        return units;
    }

    /**
     * Returns the XIRR string as received, leaving any formatting or rounding to the caller.
     */
    public String getXirr() {
        return xirr;
    }


}
