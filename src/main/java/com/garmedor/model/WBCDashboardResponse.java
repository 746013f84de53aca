/*
 * Holds the dashboard reply decoded by Gson. Each field is bound by @SerializedName to one exact
 * JSON key. The getters hand the values back unchanged, except getTotalpoints, which turns a
 * missing value into 0. There are no setters and no logic, so the fields are filled only when Gson
 * builds the object by reflection. Two kinds of defaults apply: many counts and points are Strings
 * preset to "0", while most Long fields stay null until their key arrives. Callers must therefore
 * parse the String values and null-check the Long ones.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor, which runs the field
 * initializers before any JSON is applied. Adding only a constructor with parameters would make
 * Gson allocate the object without running them, and every preset "0" or 0L would then start as
 * null.
 */
public class WBCDashboardResponse {


    @SerializedName("TotalOwnBusinessCount")
    @Expose
    private Long TotalOwnBusinessCount;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson matches key names literally, including the colon and trailing space. A reply that sends
     * plain "totalreferrels" leaves this field null. Other keys in this class with a colon or a
     * space follow the same rule.
     */
    @SerializedName("totalreferrels: ")
    @Expose
    private Long totalreferrels;
    @SerializedName("totalGPpoints")
    @Expose
    private Long totalGPpoints;
    @SerializedName("totalpoints")
    @Expose
    private Long totalpoints;
    @SerializedName("totalRedeempoints:")
    @Expose
    private Long totalRedeempoints;
    @SerializedName("TotalFriendGP:")
    @Expose
    private Long totalFriendGP;
    @SerializedName("TotalFriendRef:")
    @Expose
    private Long totalFriendRef;
    @SerializedName("TotalFamilyGP: ")
    @Expose
    private Long totalFamilyGP;
    @SerializedName("TotalFamilyRef: ")
    @Expose
    private Long totalFamilyRef;
    @SerializedName("TotalNeighboursGP")
    @Expose
    private Long totalNeighboursGP;
    @SerializedName("TotalNeighboursRef")
    @Expose
    private Long totalNeighboursRef;
    @SerializedName("TotalOtherGP")
    @Expose
    private Long totalOtherGP;
    @SerializedName("TotalOtherRef")
    @Expose
    private Long totalOtherRef;
    /**
     * The key contains spaces and a colon and must appear in the reply exactly as written.
     * Otherwise directReferrels stays null.
     */
    @SerializedName("Direct Referrels:")
    @Expose
    private Long directReferrels;
    @SerializedName("InDirect Referrels")
    @Expose
    private Long inDirectReferrels;
    @SerializedName("Available Referrels")
    @Expose
    private Long availableReferrels;
    /**
     * While this key is absent the field keeps "0". When the reply sends a JSON number, it is
     * stored as its text, so 12 becomes "12" and callers must parse it before doing arithmetic.
     */
    @SerializedName("totaleligiblepoints")
    @Expose
    private String totaleligiblepoints = "0";
    @SerializedName("Existing Clients")
    @Expose
    private Long existingClients;
    @SerializedName("IndirecttotalGPpoints:")
    @Expose
    private String IndirecttotalGPpoints = "0";
    @SerializedName("IndirectTotalFamilyRef")
    @Expose
    private String IndirectTotalFamilyRef = "0";
    @SerializedName("IndirectTotalFriendRef")
    @Expose
    private String IndirectTotalFriendRef = "0";
    @SerializedName("IndirectTotalFriendGP")
    @Expose
    private String IndirectTotalFriendGP = "0";
    @SerializedName("IndirectTotalNeighboursRef")
    @Expose
    private String IndirectTotalNeighboursRef = "0";
    @SerializedName("IndirectTotalOtherRef")
    @Expose
    private String IndirectTotalOtherRef = "0";
    @SerializedName("IndirectTotalFamilyGP")
    @Expose
    private String IndirectTotalFamilyGP = "0";
    @SerializedName("IndirectTotalNeighboursGP")
    @Expose
    private String IndirectTotalNeighboursGP = "0";
    @SerializedName("IndirectTotalOtherGP")
    @Expose
    private String IndirectTotalOtherGP = "0";
    @SerializedName("Standard")
    @Expose
    private String Standard = "0";
    @SerializedName("FastTrack:")
    @Expose
    private String FastTrack = "0";
    @SerializedName("MFTotalGP")
    @Expose
    private String MFTotalGP = "0";
    @SerializedName("InsTotalGP")
    @Expose
    private String InsTotalGP = "0";
    @SerializedName("MGainTotalGP")
    @Expose
    private String MGainTotalGP = "0";
    @SerializedName("StockAccountTotalGP")
    @Expose
    private String StockAccountTotalGP = "0";
    @SerializedName("RETotalGP")
    @Expose
    private String RETotalGP = "0";
    @SerializedName("StockTransactionTotalGP")
    @Expose
    private String StockTransactionTotalGP = "0";
    @SerializedName("TotalGoldPoints")
    @Expose
    private String TotalGoldPoints = "0";
    @SerializedName("GoldIngm")
    @Expose
    private String GoldIngm = "0";
    @SerializedName("CurrentMonthRCount")
    @Expose
    private String CurrentMonthRCount = "0";
    @SerializedName("Last2MonthRCount")
    @Expose
    private String Last2MonthRCount = "0";
    @SerializedName("Last3MonthRCount")
    @Expose
    private String Last3MonthRCount = "0";
    @SerializedName("MfPDReqCount")
    @Expose
    private String MfPDReqCount = "0";
    @SerializedName("StockPDReqCount")
    @Expose
    private String StockPDReqCount = "0";
    @SerializedName("REPDReqCount")
    @Expose
    private String REPDReqCount = "0";
    @SerializedName("VehiclePDReqCount")
    @Expose
    private String VehiclePDReqCount = "0";
    @SerializedName("HealthPDReqCount")
    @Expose
    private String HealthPDReqCount = "0";
    @SerializedName("LifeInsReqCount")
    @Expose
    private String LifeInsReqCount = "0";
    @SerializedName("TotalRedemedGP")
    @Expose
    private String TotalRedemedGP = "0";
    @SerializedName("TotalNonRedembleGP")
    @Expose
    private String TotalNonRedembleGP = "0";
    @SerializedName("TotalReferralGP")
    @Expose
    private String TotalReferralGP = "0";
    @SerializedName("TotalBusinessGp")
    @Expose
    private String TotalBusinessGp = "0";
    @SerializedName("CreditGP")
    @Expose
    private String CreditGP = "0";
    @SerializedName("TotlaAvailableGP")
    @Expose
    private String TotlaAvailableGP = "0";
    @SerializedName("HLoanReqCount")
    @Expose
    private String HLoanReqCount = "0";
    @SerializedName("MFPortfolioGP: ")
    @Expose
    private Long mFPortfolioGP;
    @SerializedName("LifeInsuranceGP: ")
    @Expose
    private Long lifeInsuranceGP;


    @SerializedName("RealEStateGP")
    @Expose
    private Long realEStateGP;
    @SerializedName("HealthInsuranceGP")
    @Expose
    private Long healthInsuranceGP;


    @SerializedName("TotalOwnBusiness")
    @Expose
    private Long totalOwnBusiness;

    @SerializedName("TotalPDReviewGP")
    @Expose
    private Long totalPDReviewGP;

    @SerializedName("HousingLoanGP:")
    @Expose
    private Long housingLoanGP;
    @SerializedName("CarInsuranceGP:")
    @Expose
    private Long carInsuranceGP;
    @SerializedName("MFLumpsumOwnbizCount:")
    @Expose
    private Long mFLumpsumOwnbizCount;
    @SerializedName("MFLumpsumOwnbizAmt")
    @Expose
    private Long mFLumpsumOwnbizAmt;
    @SerializedName("MFSIPOwnbizCount:")
    @Expose
    private Long mFSIPOwnbizCount;
    @SerializedName("MFSIPOwnbizAmt")
    @Expose
    private Long mFSIPOwnbizAmt;


    /**
     * Unlike the earlier Long fields, this one and the ones below start at 0L. Their getters
     * therefore return 0 rather than null when the key is missing.
     */
    @SerializedName("MgainOwnbizAmt")
    @Expose
    private Long mgainOwnbizAmt = 0L;


    @SerializedName("MgainOwnbizCount: ")
    @Expose
    private Long mgainOwnbizCount = 0L;


    @SerializedName("InsOwnbizAmt")
    @Expose
    private Long InsOwnbizAmt = 0L;


    @SerializedName("InsOwnbizCount")
    @Expose
    private Long InsOwnbizCount = 0L;


    @SerializedName("StockOwnbizCount:")
    @Expose
    private Long StockOwnbizCount = 0L;


    /**
     * Field initializers run in declaration order, so StockOwnbizCount already holds 0L here and
     * this field starts at 0 as well. The copy happens at construction, before Gson reads the
     * reply. A later "StockOwnbizCount:" value therefore does not change this field; only a
     * "StockOwnbizAmt" key does.
     */
    @SerializedName("StockOwnbizAmt")
    @Expose
    private Long stockOwnbizAmt = StockOwnbizCount;


    /**
     * The field is filled from the key "StockTransCount". Until that key arrives it holds the 0L
     * that InsOwnbizCount had at construction time.
     */
    @SerializedName("StockTransCount")
    @Expose
    private Long stockTransGPCount = InsOwnbizCount;


    @SerializedName("StockPortfolioGP")
    @Expose
    private Long stockPortfolioGP;
    @SerializedName("StockTransGP")
    @Expose
    private Long stockTransGP;

    /**
     * Returns the stored text, or "0" when the reply lacked "Last3MonthRCount". The same holds for
     * every String getter in this class.
     */
    public String getLast3MonthRCount() {
        return Last3MonthRCount;
    }

    public String getLifeInsReqCount() {
        return LifeInsReqCount;
    }

    /**
     * Returns null when "LifeInsuranceGP: " was absent, since this field has no initializer. Unbox
     * it only after a null check.
     */
    public Long getLifeInsuranceGP() {
        return lifeInsuranceGP;
    }

    public Long getMFPortfolioGP() {
        return mFPortfolioGP;
    }

    public String getMFTotalGP() {
        return MFTotalGP;
    }

    public String getMGainTotalGP() {
        return MGainTotalGP;
    }

    public String getMfPDReqCount() {
        return MfPDReqCount;
    }

    public Long getMgainOwnbizAmt() {
        return mgainOwnbizAmt;
    }

    public Long getMgainOwnbizCount() {
        return mgainOwnbizCount;
    }

    public String getREPDReqCount() {
        return REPDReqCount;
    }

    public String getRETotalGP() {
        return RETotalGP;
    }

    public Long getRealEStateGP() {
        return realEStateGP;
    }

    public String getStandard() {
        return Standard;
    }

    public String getStatus() {
        return status;
    }

    public String getStockAccountTotalGP() {
        return StockAccountTotalGP;
    }

    /**
     * Returns 0 rather than null when "StockOwnbizAmt" was absent, because the field starts from
     * the copied 0L.
     */
    public Long getStockOwnbizAmt() {
        return stockOwnbizAmt;
    }

    public Long getStockOwnbizCount() {
        return StockOwnbizCount;
    }

    public String getStockPDReqCount() {
        return StockPDReqCount;
    }

    public Long getStockPortfolioGP() {
        return stockPortfolioGP;
    }

    public Long getStockTransGP() {
        return stockTransGP;
    }

    /**
     * Returns the value sent under "StockTransCount", or 0 when that key was missing.
     */
    public Long getStockTransGPCount() {
        return stockTransGPCount;
    }

    public String getStockTransactionTotalGP() {
        return StockTransactionTotalGP;
    }

    public String getTotalBusinessGp() {
        return TotalBusinessGp;
    }

    public Long getTotalFamilyGP() {
        return totalFamilyGP;
    }

    public Long getTotalFamilyRef() {
        return totalFamilyRef;
    }

    public Long getTotalFriendGP() {
        return totalFriendGP;
    }

    public Long getAvailableReferrels() {
        return availableReferrels;
    }

    public Long getTotalFriendRef() {
        return totalFriendRef;
    }

    public Long getCarInsuranceGP() {
        return carInsuranceGP;
    }

    /**
     * Can return null, unlike getTotalpoints, which maps a missing value to 0.
     */
    public Long getTotalGPpoints() {
        return totalGPpoints;
    }

    public String getCreditGP() {
        return CreditGP;
    }

    public String getTotalGoldPoints() {
        return TotalGoldPoints;
    }

    public String getCurrentMonthRCount() {
        return CurrentMonthRCount;
    }

    public Long getTotalNeighboursGP() {
        return totalNeighboursGP;
    }

    public Long getDirectReferrels() {
        return directReferrels;
    }

    public Long getTotalNeighboursRef() {
        return totalNeighboursRef;
    }

    public Long getExistingClients() {
        return existingClients;
    }

    public String getTotalNonRedembleGP() {
        return TotalNonRedembleGP;
    }

    public String getFastTrack() {
        return FastTrack;
    }

    public Long getTotalOtherGP() {
        return totalOtherGP;
    }

    public String getGoldIngm() {
        return GoldIngm;
    }

    public Long getTotalOtherRef() {
        return totalOtherRef;
    }


    public String getHLoanReqCount() {
        return HLoanReqCount;
    }

    public Long getTotalOwnBusiness() {
        return totalOwnBusiness;
    }


    public Long getHealthInsuranceGP() {
        return healthInsuranceGP;
    }

    /**
     * Reads the key "TotalOwnBusinessCount". This is separate from getTotalOwnBusiness, which
     * reads "TotalOwnBusiness"; the two are filled independently and either can be null.
     */
    public Long getTotalOwnBusinessCount() {
        return TotalOwnBusinessCount;
    }

    public String getHealthPDReqCount() {
        return HealthPDReqCount;
    }

    public Long getTotalPDReviewGP() {
        return totalPDReviewGP;
    }

    public Long getHousingLoanGP() {
        return housingLoanGP;
    }

    /**
     * The field is bound to "totalRedeempoints:" with a trailing colon. It returns null when the
     * reply spells the key without that colon.
     */
    public Long getTotalRedeempoints() {
        return totalRedeempoints;
    }

    public Long getInDirectReferrels() {
        return inDirectReferrels;
    }

    /**
     * This unboxes totalpoints. It returns 0 when the reply had no "totalpoints" key or sent
     * null. The long is widened to double on return, so 1500 comes back
     * as 1500.0. Values above 2^53 can lose precision.
     */
    public double getTotalpoints() {
        return totalpoints == null ? 0 : totalpoints.longValue();
    }

    public String getIndirectTotalFamilyGP() {
        return IndirectTotalFamilyGP;
    }

    public String getTotlaAvailableGP() {
        return TotlaAvailableGP;
    }

    public String getIndirectTotalFamilyRef() {
        return IndirectTotalFamilyRef;
    }

    public String getVehiclePDReqCount() {
        return VehiclePDReqCount;
    }

    public String getIndirectTotalFriendGP() {
        return IndirectTotalFriendGP;
    }

    public String getIndirectTotalFriendRef() {
        return IndirectTotalFriendRef;
    }

    public String getIndirectTotalNeighboursGP() {
        return IndirectTotalNeighboursGP;
    }

    public String getIndirectTotalNeighboursRef() {
        return IndirectTotalNeighboursRef;
    }

    public String getIndirectTotalOtherGP() {
        return IndirectTotalOtherGP;
    }

    public String getIndirectTotalOtherRef() {
        return IndirectTotalOtherRef;
    }

    /**
     * The backing key ends in a colon ("IndirecttotalGPpoints:"). A reply without it leaves this
     * getter returning "0".
     */
    public String getIndirecttotalGPpoints() {
        return IndirecttotalGPpoints;
    }

    public Long getInsOwnbizAmt() {
        return InsOwnbizAmt;
    }

    /**
     * Returns 0 when the key was missing. The value is also the starting value copied into
     * stockTransGPCount, but that copy is made only at construction.
     */
    public Long getInsOwnbizCount() {
        return InsOwnbizCount;
    }

    public String getInsTotalGP() {
        return InsTotalGP;
    }

    /**
     * Returns text such as "3", or "0" when the key was absent. Convert it with Long.parseLong
     * before comparing it with the other month counts.
     */
    public String getLast2MonthRCount() {
        return Last2MonthRCount;
    }
}
