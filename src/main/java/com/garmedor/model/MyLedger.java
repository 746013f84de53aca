/*
 * Holds one parsed ledger reply: a status and message, three account totals kept as text, a list
 * of credit and debit rows and a list of fund holdings. Gson fills the private fields from the
 * JSON keys named in each @SerializedName. Callers read them only through getters, since the class
 * has no setters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLedger {
    @SerializedName("ProductList")
    @Expose
    private List<ProductList> productList = null;
    @SerializedName("MFList")
    @Expose
    private List<MFList> mfList = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The three totals arrive as strings and are returned unparsed, so any arithmetic needs a
     * parse that can fail on blank or non-numeric text; the key spellings, including the lowercase
     * "credit", must match the reply exactly.
     */
    @SerializedName("TotalcreditAmount")
    @Expose
    private String totalcreditAmount;
    @SerializedName("TotalDebitAmount")
    @Expose
    private String totalDebitAmount;
    @SerializedName("TotalRemaningAmount")
    @Expose
    private String totalRemaningAmount;

    public List<MFList> getMfList() {
        return mfList;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalDebitAmount() {
        return totalDebitAmount;
    }

    public String getTotalRemaningAmount() {
        return totalRemaningAmount;
    }

    public String getTotalcreditAmount() {
        return totalcreditAmount;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing MyLedger instance; NAV,
     * units and value are all text, unlike the numeric credit and debit in ProductList.
     */
    public class MFList {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("Scheme")
        @Expose
        private String scheme;
        @SerializedName("Nav")
        @Expose
        private String Nav;
        @SerializedName("NavDate")
        @Expose
        private String NavDate;
        @SerializedName("Units")
        @Expose
        private String units;
        @SerializedName("Value")
        @Expose
        private String value;
        @SerializedName("UserId")
        @Expose
        private String userId;
        @SerializedName("FolioNo")
        @Expose
        private String folioNo;
        @SerializedName("Id")
        @Expose
        private Integer id;

        public String getDate() {
            return date;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public String getNav() {
            return Nav;
        }

        public String getNavDate() {
            return NavDate;
        }

        public String getScheme() {
            return scheme;
        }

        public String getUnits() {
            return units;
        }

        public String getValue() {
            return value;
        }
    }

    public class ProductList {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("plotno")
        @Expose
        private String plotno;
        @SerializedName("TypeName")
        @Expose
        private String typeName;
        /**
         * Credit and Debit use boxed Double, so a missing or null amount stays null, and unboxing
         * it for a sum throws NullPointerException.
         */
        @SerializedName("Credit")
        @Expose
        private Double credit;
        @SerializedName("Debit")
        @Expose
        private Double debit;
        @SerializedName("Remarks")
        @Expose
        private String remarks;
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("UserId")
        @Expose
        private Integer userId;

        public Double getCredit() {
            return credit;
        }

        public String getDate() {
            return date;
        }

        public Double getDebit() {
            return debit;
        }

        public Integer getId() {
            return id;
        }

        public String getPlotno() {
            return plotno;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
