/*
 * Retrofit service interface that declares the app's server calls, each mapped to a POST on a path
 * relative to the client's base URL; Filterdialog obtains it through
 * Utils.getAppClient().create(PostApi.class). Most methods are form-encoded, so each @Field
 * argument becomes a name=value pair in the request body, while two methods use multipart to
 * upload images. Several paths serve more than one method, and the requests differ only in which
 * fields they send. Each method returns an unstarted Call, which the caller runs with enqueue or
 * execute and whose body the client's converter parses into the declared response class.
 */
package com.peltenia.stocklotsdaily;

import com.peltenia.stocklotsdaily.APIResponses.AddBrandResponse;
import com.peltenia.stocklotsdaily.APIResponses.AddProductResponse;
import com.peltenia.stocklotsdaily.APIResponses.BrandsResponse;
import com.peltenia.stocklotsdaily.APIResponses.CategoriesResponse;
import com.peltenia.stocklotsdaily.APIResponses.ChangePasswordResponse;
import com.peltenia.stocklotsdaily.APIResponses.EditProfileResponse;
import com.peltenia.stocklotsdaily.APIResponses.ForgotPasswordOTPResponse;
import com.peltenia.stocklotsdaily.APIResponses.ForgotPasswordResponse;
import com.peltenia.stocklotsdaily.APIResponses.GST_Check_Response;
import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.APIResponses.LoginResponse;
import com.peltenia.stocklotsdaily.APIResponses.MakeBrand_fav_block_Response;
import com.peltenia.stocklotsdaily.APIResponses.Manufacture_List_Response;
import com.peltenia.stocklotsdaily.APIResponses.Notification_Response;
import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.APIResponses.RegistrationOtpGenrationResponse;
import com.peltenia.stocklotsdaily.APIResponses.RegistrationResponse;
import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.APIResponses.StateCityResponse;
import com.peltenia.stocklotsdaily.APIResponses.StockListResponse;
import com.peltenia.stocklotsdaily.APIResponses.Terms_Contact_Response;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PostApi {
    /**
     * The front/ path is shared by HomeData, SubCategory and SubSubCategory. They differ only in
     * their fields: page plus cat3, category_id, or subcategory_id.
     */
    @FormUrlEncoded
    @POST("front/")
    Call<HomeScreenResponse> HomeData(@Field("page") int page,
                                      @Field("cat3") String cat3);

    @FormUrlEncoded
    @POST("front/")
    Call<HomeScreenResponse> SubCategory(@Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("front/")
    Call<HomeScreenResponse> SubSubCategory(@Field("subcategory_id") String subcategory_id);

    @POST("user/register/")
    Call<StateCityResponse> CountryRes();

    /**
     * Narrows the location lists step by step: StateRes needs only country_id, while CityRes below
     * needs both country_id and state_id.
     */
    @FormUrlEncoded
    @POST("user/register/")
    Call<StateCityResponse> StateRes(@Field("country_id") String country_id);

    @FormUrlEncoded
    @POST("user/register/")
    Call<StateCityResponse> CityRes(@Field("country_id") String country_id,
                                    @Field("state_id") String state_id);

    /**
     * Sends a type plus cat_id. get_wholeSellers takes the same two fields on its own path and
     * reads the same response class.
     */
    @FormUrlEncoded
    @POST("manufacturer/buyer_manufacturer/")
    Call<Manufacture_List_Response> get_manufacture(@Field("type") String type,
                                                    @Field("cat_id") String cat_id);

    @FormUrlEncoded
    @POST("wholeseller/buyer_wholeseller/")
    Call<Manufacture_List_Response> get_wholeSellers(@Field("type") String type,
                                                     @Field("cat_id") String cat_id);

    @POST("user/register/")
    Call<StateCityResponse> DealsIn();

    /**
     * The action field tells this request apart from RegisterUser and the list calls, which all
     * post to user/register/.
     */
    @FormUrlEncoded
    @POST("user/register/")
    Call<RegistrationOtpGenrationResponse> GenrateOtp(@Field("action") String action,
                                                      @Field("mobile_no") String mobile_no,
                                                      @Field("email") String email);


    /**
     * Two-step reset: this call sends the email, and ForgotPasswordOTP then posts the received otp
     * and the new password to a separate path.
     */
    @FormUrlEncoded
    @POST("user/forgot_password/")
    Call<ForgotPasswordResponse> ForgotPasswordData(@Field("action") String action,
                                                    @Field("email") String email);

    @FormUrlEncoded
    @POST("user/set_password/")
    Call<ForgotPasswordOTPResponse> ForgotPasswordOTP(@Field("action") String action,
                                                      @Field("otp") String otp,
                                                      @Field("password") String password);


    /**
     * user/editProfile/ also serves UpdateProfile, so the action value chooses between a password
     * change and a profile update.
     */
    @FormUrlEncoded
    @POST("user/editProfile/")
    Call<ChangePasswordResponse> ChangePass(@Field("action") String action,
                                            @Field("old_pass") String old_pass,
                                            @Field("new_pass") String new_pass,
                                            @Field("conf_pass") String conf_pass,
                                            @Field("id") String id);

    @FormUrlEncoded
    @POST("user/checkGSTIN")
    Call<GST_Check_Response> checkGST(@Field("action") String action, @Field("gstin") String gstinr);

    @FormUrlEncoded
    @POST("user/register/")
    Call<RegistrationResponse> RegisterUser(@Field("action") String action,
                                            @Field("owner_name") String owner_name,
                                            @Field("firm_name") String firm_name,
                                            @Field("gstin") String gstin,
                                            @Field("address1") String address1,
                                            @Field("address2") String address2,
                                            @Field("address3") String address3,
                                            @Field("country") String country,
                                            @Field("state") String state,
                                            @Field("city") String city,
                                            @Field("pincode") String pincode,
                                            @Field("register_me_as") String register_me_as,
                                            @Field("mobile_no") String mobile_no,
                                            @Field("email") String email,
                                            @Field("password") String password,
                                            @Field("passconf") String passconf,
                                            @Field("deals_in") String deals_in);


    /**
     * The phone number goes out as mobile_number here, whereas registration and OTP generation
     * send it as mobile_no.
     */
    @FormUrlEncoded
    @POST("user/login/")
    Call<LoginResponse> LoginUser(@Field("mobile_number") String mobile_number, @Field("password") String password);

    /**
     * Brands sends type plus cat3, the same category field that HomeData uses.
     */
    @FormUrlEncoded
    @POST("brand/buyer_brands/")
    Call<BrandsResponse> Brands(@Field("type") String type,
                                @Field("cat3") String cat3);

    /**
     * Shares products/add_product/ with the multipart addProduct but is form-encoded. Filterdialog
     * passes "" for whichever id does not apply, which arrives as an empty value.
     */
    @FormUrlEncoded
    @POST("products/add_product/")
    Call<CategoriesResponse> getcategory(@Field("cat_id") String cat_id,
                                         @Field("subcat_id") String subcat_id,
                                         @Field("unique_id") String unique_id);


    /**
     * change_likes carries the requested status for brand_id on behalf of unique_id.
     */
    @FormUrlEncoded
    @POST("brand/make_brand_like/")
    Call<MakeBrand_fav_block_Response> Brand_Status(@Field("unique_id") String unique_id,
                                                    @Field("brand_id") String brand_id,
                                                    @Field("change_likes") String change_likes);

    /**
     * Detail lookup for one product_id, sent together with the viewer's unique_id.
     */
    @FormUrlEncoded
    @POST("products/product_detail/")
    Call<ProductDesc_Response> product_desc(@Field("product_id") String product_id,
                                            @Field("unique_id") String unique_id);

    /**
     * Sends the full profile in one request; owner_image goes as a string field, not as an
     * uploaded file.
     */
    @FormUrlEncoded
    @POST("user/editProfile/")
    Call<EditProfileResponse> UpdateProfile(@Field("action") String action,
                                            @Field("firm_name") String firm_name,
                                            @Field("gstin") String gstin, @Field("email") String email, @Field("mobile") String mobile,
                                            @Field("address1") String address1, @Field("address2") String address2,
                                            @Field("address3") String address3, @Field("country") String country,
                                            @Field("state") String state, @Field("city") String city,
                                            @Field("pincode") String pincode, @Field("deals_in") String deals_in,
                                            @Field("id") String id,
                                            @Field("owner_image") String owner_image,
                                            @Field("cc") String cc);

    /**
     * Overloaded by arity on the same path: the two-argument form returns StockListResponse, and
     * the four-argument form below adds status and product_id and returns AddBrandResponse.
     */
    @FormUrlEncoded
    @POST("products/getStocklist/")
    Call<StockListResponse> stocklist(@Field("unique_id") String unique_id, @Field("action") String action);

    @FormUrlEncoded
    @POST("products/getStocklist/")
    Call<AddBrandResponse> stocklist(@Field("unique_id") String unique_id, @Field("status") String status, @Field("product_id") String product_id, @Field("action") String action);

    /**
     * One endpoint serves several static pages, chosen by page_id.
     */
    @FormUrlEncoded
    @POST("pages/")
    Call<Terms_Contact_Response> getTermsContactData(@Field("page_id") String page_id);


    /**
     * sellerBrands, deleteBrands and editBrands work on one seller's brands, all keyed by
     * unique_id.
     */
    @FormUrlEncoded
    @POST("brand/")
    Call<SellerBrandResponse> sellerBrands(@Field("unique_id") String unique_id, @Field("action") String action);

    @FormUrlEncoded
    @POST("brand/delete_brand/")
    Call<AddBrandResponse> deleteBrands(@Field("id") String id, @Field("unique_id") String unique_id);

    /**
     * Here image is a string field, while addBrands uploads the image as a file part to the same
     * path.
     */
    @FormUrlEncoded
    @POST("brand/addBrand/")
    Call<AddBrandResponse> editBrands(@Field("action") String action, @Field("name") String name,
                                      @Field("image") String image, @Field("unique_id") String unique_id);

    @FormUrlEncoded
    @POST("products/get_product_by_seller/")
    Call<ProductResponse> sellerProducts(@Field("unique_id") String unique_id);


    /**
     * The table field names which server table the id belongs to.
     */
    @FormUrlEncoded
    @POST("products/deletePost/")
    Call<AddBrandResponse> deleteProduct(@Field("id") String id, @Field("table") String table);

    /**
     * Two methods share this path; the seller variant also sends the seller's id under the field
     * name sunique_id.
     */
    @FormUrlEncoded
    @POST("products/get_data_by_sub_subcat/")
    Call<ProductResponse> SubSubCategoryProducts(@Field("id") String id);

    @FormUrlEncoded
    @POST("products/get_data_by_sub_subcat/")
    Call<ProductResponse> SubSubCategoryProductsAsSeller(@Field("id") String id, @Field("sunique_id") String unique_id);

    /**
     * The argument brandId is sent under the field name id.
     */
    @FormUrlEncoded
    @POST("brand/get_product_by_brand/")
    Call<ProductResponse> brand_Products(@Field("id") String brandId, @Field("type") String type);

    /**
     * Manufacturer and wholeseller favourites send the same two fields, change_likes and
     * unique_id, to separate paths.
     */
    @FormUrlEncoded
    @POST("manufacturer/make_manufacture_like/")
    Call<MakeBrand_fav_block_Response> manufactureStatus(@Field("change_likes") String change_likes, @Field("unique_id") String unique_id);

    @FormUrlEncoded
    @POST("wholeseller/make_wholeseller_like/")
    Call<MakeBrand_fav_block_Response> wholeSellerStatus(@Field("change_likes") String change_likes, @Field("unique_id") String unique_id);

    /**
     * Both product lookups send only the manufacturer's or wholeseller's id.
     */
    @FormUrlEncoded
    @POST("manufacturer/get_product_through_manufacturer/")
    Call<ProductResponse> getProducts_by_manufacturer(@Field("id") String id);

    @FormUrlEncoded
    @POST("wholeseller/get_product_through_wholeseller/")
    Call<ProductResponse> getProducts_by_wholeSeller(@Field("id") String id);

    /**
     * user_type is sent alongside unique_id, so the server can filter the notifications by role.
     */
    @FormUrlEncoded
    @POST("notification/getNotification")
    Call<Notification_Response> getNotificationResponse(@Field("action") String action, @Field("unique_id") String unique_id, @Field("user_type") String user_type);

    @Multipart
    @POST("products/add_product/")
    Call<AddProductResponse> addProduct(@Part("action") RequestBody action,
                                      @Part ("data") RequestBody data,
                                      @Part ("product_id") RequestBody product_id,
                                        @Part MultipartBody.Part[] image);

    /**
     * Single-image form of the brand upload: one file part plus the action, name and unique_id
     * text parts.
     */
    @Multipart
    @POST("brand/addBrand/")
    Call<AddBrandResponse> addBrands(@Part("action") RequestBody action, @Part("name") RequestBody name,
                                        @Part MultipartBody.Part image, @Part ("unique_id") RequestBody unique_id
                                        );
}
