/*
 * Parses a product catalogue reply into a status and a list of products. Each product has a name,
 * description, gold points, active flag, stock, category, cart flag and image list. The outer
 * class and both nested classes implement Serializable, so a product can travel through Java
 * serialization.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListResponse implements Serializable {

    @SerializedName("productGPList")
    @Expose
    private List<ProductGP> productGPList = new ArrayList<>();
    @SerializedName("status")
    @Expose
    private String status;

    public List<ProductGP> getProductGPList() {
        return productGPList;
    }

    public String getStatus() {
        return status;
    }

    /**
     * As a non-static inner class it keeps a hidden reference to an enclosing instance, which Java
     * serialization writes along with it, so the outer class must stay Serializable.
     */
    public class ProductGP implements Serializable {

        @SerializedName("Id")
        @Expose
        private Long id;
        @SerializedName("ProductName")
        @Expose
        private String productName;
        @SerializedName("IsProductInCart")
        @Expose
        private boolean iscart;


        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("GoldPoint")
        @Expose
        private String goldPoint;
        @SerializedName("IsActive")
        @Expose
        private String isActive;
        @SerializedName("Stock")
        @Expose
        private Integer Stock;
        @SerializedName("ProductCategory")
        @Expose
        private String productCategory;
        @SerializedName("ProductGPImages")
        @Expose
        private List<ProductGPImage> productGPImages;

        /**
         * Returns the String field typed as Object, so callers must cast or call toString.
         */
        public Object getGoldPoint() {
            return goldPoint;
        }

        public Long getId() {
            return id;
        }

        public List<ProductGPImage> getProductGPImages() {
            return productGPImages;
        }

        public String getProductName() {
            return productName;
        }

        public boolean getIscart() {
            return iscart;
        }

        /**
         * Lets the client update the in-cart flag, first read from "IsProductInCart", on an
         * already parsed product.
         */
        public void setIscart(boolean iscart) {
            this.iscart = iscart;
        }
    }


    public class ProductGPImage implements Serializable {

        @SerializedName("SRNo")
        @Expose
        private Long sRNo;
        @SerializedName("ImageURL")
        @Expose
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

    }
}
