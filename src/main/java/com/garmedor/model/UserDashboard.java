/*
 * Holds a user dashboard reply: a status, total investment, NRICarnivalCash, gold points, a direct
 * referral count, MF and stock totals, and a list of products with name, count and amount. Gson
 * fills the fields from the SerializedName keys. The field initializers give zero defaults that
 * stay when a key is absent, and the setters let code replace the investment and the two totals
 * after parsing.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDashboard {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("TotalInvestment")
    private Double TotalInvestment=0.0;
    @Expose
    @SerializedName("NRICarnivalCash")
    private Double NRICarnivalCash=0.0;
    /**
     * The key ends with a space, so only a JSON name with that trailing space fills this field.
     */
    @Expose
    @SerializedName("totalgoldpoint ")
    private String totalgoldpoint="0";
    /**
     * The key itself contains a space, Direct Referrels; as a primitive int the field stays 0 when
     * absent.
     */
    @Expose
    @SerializedName("Direct Referrels")
    private int DirectReferrels=0;

    @Expose
    @SerializedName("ProductList")
    private List<ProductList> productList = null;

    @Expose
    @SerializedName("MFTotal")
    private String MFTotal ="0.0";


    @Expose
    @SerializedName("StockTotal")
    private String StockTotal ="0.0";

    public String getMFTotal() {
        return MFTotal;
    }

    /**
     * The cash balance as text, for example "0.0".
     */
    public String getNriCarnivalCash() {
        // String.valueOf on a Double gives its decimal text, so 1500.5 becomes "1500.5"; if the
        // JSON sent null, the result is the text "null".
        return String.valueOf(NRICarnivalCash);
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public String getStatus() {
        return status;
    }

    public String getStockTotal() {
        return StockTotal;
    }

    public Double getTotalInvestment() {
        return TotalInvestment;
    }

    public String getTotalgoldpoint() {
        return totalgoldpoint;
    }

    public void setMFTotal(String MFTotal) {
        this.MFTotal = MFTotal;
    }
    public void setStockTotal(String stockTotal) {
        this.StockTotal = stockTotal;
    }

    public void setTotalInvestment(Double investment) {
        this.TotalInvestment = investment;
    }

    public class ProductList {
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("Count")
        private String count;
        @Expose
        @SerializedName("Amount")
        private String amount;

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }


        public void setAmount(String amount) {
            this.amount = amount;
        }


        public void setName(String name) {
            this.name = name;
        }
    }
}
