package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the three "front/" calls. A home page fills the banners, the products and the
 * top categories; a category_id call fills subCategory; a subcategory_id call fills
 * sub_subCategory.
 */
public class HomeScreenResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("banners")
    private List<BannersBean> banners;

    /**
     * Base URL ending in "/"; each banner's image name is appended to it directly.
     */
    @SerializedName("image_url_for_banner")
    private String image_url_for_banner;

    @SerializedName("product")
    private List<HomeProducts> product;

    /**
     * Base URL ending in "/"; each product's image name is appended to it directly.
     */
    @SerializedName("image_url_for_product")
    private String image_url_for_product;

    /**
     * The top level of the category tree, sent with every home page.
     */
    @SerializedName("main_category")
    private List<MainCategBean> main_category;

    @SerializedName("subCategory")
    private List<SubCategoryBean> subCategory;

    @SerializedName("sub_subCategory")
    private List<SubSubCategoryBean> sub_subCategory;

    public String getStatus() {
        return status;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public String getImage_url_for_banner() {
        return image_url_for_banner;
    }

    public List<HomeProducts> getProduct() {
        return product;
    }

    public String getImage_url_for_product() {
        return image_url_for_product;
    }

    public List<MainCategBean> getMain_category() {
        return main_category;
    }

    public List<SubCategoryBean> getSubCategory() {
        return subCategory;
    }

    public List<SubSubCategoryBean> getSub_subCategory() {
        return sub_subCategory;
    }

    public class BannersBean {
        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * One product card. id is a String because it travels on as the "product_id" extra.
     */
    public class HomeProducts {
        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("wholesale_price")
        private String wholesale_price;

        @SerializedName("image")
        private String image;

        /**
         * "yyyy-MM-dd HH:mm:ss", as the server wrote it.
         */
        @SerializedName("created_time")
        private String created_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getWholesale_price() {
            return wholesale_price;
        }

        public String getImage() {
            return image;
        }

        public String getCreated_time() {
            return created_time;
        }
    }

    public class MainCategBean {
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    public class SubCategoryBean {
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    /**
     * id is a String because it travels on as the "cat_Id" extra.
     */
    public class SubSubCategoryBean {
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
