/*
 * Shows one product's detail screen. onCreate binds the views, then getProductDesc sends one
 * asynchronous product_desc request. Its callback fills the title, prices, optional design,
 * colour, quantity and description rows, the seller line, and up to three lists: the image pager,
 * related products and size ratios. The callback also sets sellerInfo and vendor_id, which onClick
 * later reads to open the seller's store, so taps do nothing until the response arrives. The
 * stored saller flag "1" changes the request argument, the seller-line colour and which controls
 * are visible or clickable.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.sallers.SallerMyStoreActivity;
import com.peltenia.stocklotsdaily.adapters.ImageSliderAdapter;
import com.peltenia.stocklotsdaily.adapters.ProductDetailVendorAdapter;
import com.peltenia.stocklotsdaily.adapters.SizeListAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductViewBuyerActivity extends AppCompatActivity implements View.OnClickListener{
    private MyTextView product_color,description_title,designName ,minimum_order_qnty;
    private MyTextView  description;
    private  TextView mrp,product_title,product_tag, wholeSale_price;
    private Button viewAll;
    private Bundle bundle;
    private LinearLayout dotsLayout;
    private ViewPager dots_pager;
    private TextView[] dots;
    private AppSharedPreferences sp;
    private RecyclerView product_vendor_list,sizeRatio_List;
    /**
     * Number of images in the current response; addBottomDots sizes its dot array from it, so it
     * stays 0 until images arrive.
     */
    private int imageSlider_length;
    /**
     * Filled from the product's unique id in the response and sent as the "id" extra when the
     * store opens; empty until then.
     */
    private String vendor_id="";
    /**
     * Null until a successful response arrives; onClick checks it, so taps made before loading are
     * ignored.
     */
    private ProductDesc_Response.SellerInfo sellerInfo;
    private SpotsDialog pd;
    Typeface font1;
    ProgressBar progressBarStyle;
    LinearLayout progress_layout,size_ratio_layout;
    private TextView sellerName;
    /**
     * Expects a "product_id" string extra. The views, dialog and preferences are set up before
     * getProductDesc runs, because the request reads sp, shows pd, and its callback writes into
     * the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initialiseViews();
        bundle = getIntent().getExtras();
        pd=new SpotsDialog(this,R.style.Custom);
        sp = new AppSharedPreferences();
        getProductDesc(bundle.getString("product_id"));
        viewAll.setOnClickListener(this);
        // When the saller flag is not "1", the store button and related-product list are hidden.
        // Only when it is "1" does the seller line become clickable, though viewAll keeps its
        // listener either way.
        if(!sp.getSaller(this).equalsIgnoreCase("1")) {
            viewAll.setVisibility(View.GONE);
            product_vendor_list.setVisibility(View.GONE);
        }else {
            sellerName.setOnClickListener(this);
        }
    }

    private void initialiseViews(){

        dots_pager=findViewById(R.id.dots_pager);
        dotsLayout = findViewById(R.id.layoutDots1);
        progressBarStyle= findViewById(R.id.progressBarStyle);
        progress_layout= findViewById(R.id.progress_layout);
        product_title=findViewById(R.id.productDesc_title);
        wholeSale_price=findViewById(R.id.wholeSale_price);
        mrp=findViewById(R.id.productDesc_mrp);
        designName= findViewById(R.id.designName);
        description=findViewById(R.id.description);
        product_tag=findViewById(R.id.productDesc_tag);
        minimum_order_qnty=findViewById(R.id.minimum_order_qnty);
        product_vendor_list=findViewById(R.id.product_vendor_list);
        sizeRatio_List=findViewById(R.id.size_ratio_list);
        viewAll=findViewById(R.id.btn_viewall);
        sellerName= findViewById(R.id.sellerName);
        size_ratio_layout= findViewById(R.id.size_ratio_layout);
        description_title= findViewById(R.id.description_title);
        product_color= findViewById(R.id.color_detail);
    }

    private void getProductDesc(String product_id){
        Call<ProductDesc_Response> _productDesc;
        // With the flag "1" the second argument is the fixed "0"; otherwise it is the stored user
        // id.
        if(sp.getSaller(this).equalsIgnoreCase("1")) {
            _productDesc = Utils.getAppClient().create(PostApi.class).product_desc(product_id, "0");
        }else {
            _productDesc = Utils.getAppClient().create(PostApi.class).product_desc(product_id,sp.getUSER_ID(this));
        }
        // The dialog is shown before enqueueing and dismissed first in both callbacks, so it
        // closes whatever the outcome.
        pd.show();
        _productDesc.enqueue(new Callback<ProductDesc_Response>() {
            @Override
            public void onResponse(Call<ProductDesc_Response> call, Response<ProductDesc_Response> response) {
                pd.dismiss();
                ProductDesc_Response _res=response.body();
                // A null body, as with an HTTP error status, shows the response's status message
                // and leaves the screen unfilled.
                if(_res==null){
                    Utils.showSnackBar(ProductViewBuyerActivity.this,response.message());
                    return;
                }
                if(_res.getStatus().equalsIgnoreCase("success")){
                    ProductDesc_Response.Desc_data _data=_res.getData();
                    // Only the first product detail is shown, so a success response must carry at
                    // least one.
                    ProductDesc_Response.Desc_data.Product_dtl product_dtl=_data.getProd_dtl().get(0);
                    sellerInfo=_res.getUser_info();
                    product_title.setText(product_dtl.getTitle());
                    wholeSale_price.setText(product_dtl.getWholesale_price());
                    // A price of "0" leaves the MRP line blank; "499" becomes "MRP : ₹ 499".
                    mrp.setText(product_dtl.getMrp().equals("0")?"":"MRP : "+ "\u20B9 "+product_dtl.getMrp());
                    vendor_id =product_dtl.getUnique_id();

                    if(!product_dtl.getDesign().isEmpty()){
                        designName.setVisibility(View.VISIBLE);
                        designName.setText("Design No./Name: "+product_dtl.getDesign());
                    }
                    // An empty description hides only the heading; the empty text is still set on
                    // the body view.
                    if(product_dtl.getDescription().isEmpty()){
                        description_title.setVisibility(View.GONE);
                    }
                    description.setText(product_dtl.getDescription());

                    if(!product_dtl.getColor().isEmpty())
                    {
                    product_color.setVisibility(View.VISIBLE);
                    SpannableString s1 = new SpannableString("Color: "+product_dtl.getColor());
                    // Bolds from index 0 up to the colon, so "Color: Red" gets "Color" in bold and
                    // the value plain.
                    s1.setSpan(new StyleSpan(Typeface.BOLD),0, s1.toString().indexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        product_color.setText(s1);
                    }
                    product_tag.setText(product_dtl.getTag());
                    String wholesale_info="Product Sold by: "+sellerInfo.getFirmName()+", "+sellerInfo.getCity_name();
                    SpannableString spannableString=new SpannableString(wholesale_info);
                    // The span starts just after the colon and runs to the end, so in "Product
                    // Sold by: X, Y" it covers " X, Y". The primary colour is added only with the
                    // flag "1", matching the case where the line is clickable; the underline is
                    // always added.
                    int start  = spannableString.toString().indexOf(":") + 1;
                    int end    = spannableString.toString().length();
                    if(sp.getSaller(ProductViewBuyerActivity.this).equalsIgnoreCase("1")) {
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sellerName.setText(spannableString);

                    // Stays hidden unless the quantity is neither empty nor "0".
                    if(!(product_dtl.getMinimum_order_quantity().isEmpty())&&!(product_dtl.getMinimum_order_quantity().equals("0"))) {
                        minimum_order_qnty.setVisibility(View.VISIBLE);
                        minimum_order_qnty.setText("No. of pcs/set : " + product_dtl.getMinimum_order_quantity());
                    }
                    // imageSlider_length is assigned before settingImageSliderAdapter because the
                    // dots are counted from it. With no images the pager gets no adapter and no
                    // dots are drawn.
                    if(_data.getImg_dtl().size()!=0) {
                        imageSlider_length=_data.getImg_dtl().size();
                        settingImageSliderAdapter();
                        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ProductViewBuyerActivity.this,_res);
                        dots_pager.setAdapter(imageSliderAdapter);
                        dots_pager.addOnPageChangeListener(viewPagerPageChangeListener);
                    }

                    // The related-product and size adapters both get the whole response and are
                    // laid out horizontally. Each list is attached only when its data is
                    // non-empty, and the size section becomes visible only then.
                    if(_res.getRelated_products().size() !=0) {
                        ProductDetailVendorAdapter productDetailVendorAdapter = new ProductDetailVendorAdapter(getApplicationContext(),ProductViewBuyerActivity.this, _res);
                        product_vendor_list.setAdapter(productDetailVendorAdapter);
                        product_vendor_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    }

                    if(_res.getData().getSize_dtl().size()!=0)
                    {
                        size_ratio_layout.setVisibility(View.VISIBLE);
                        SizeListAdapter sizeListAdapter = new SizeListAdapter(getApplicationContext(),ProductViewBuyerActivity.this, _res);
                        sizeRatio_List.setAdapter(sizeListAdapter);
                        sizeRatio_List.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    }

                }else {
                    // Any status other than "success", compared ignoring case, shows a fixed
                    // message.
                    Utils.showSnackBar(ProductViewBuyerActivity.this,"There have no data");
                }

            }

            @Override
            public void onFailure(Call<ProductDesc_Response> call, Throwable t) {
                // Network or conversion failures show the throwable's message.
                pd.dismiss();
                Utils.showSnackBar(ProductViewBuyerActivity.this,t.getMessage());
            }
        });
    }
    /**
     * Draws the dots with the first page lit, matching the pager's starting item, and makes the
     * status bar transparent.
     */
    public void settingImageSliderAdapter() {
        addBottomDots(0);
        changeStatusBarColor();
    }

    /**
     * Only page selection matters: each new position redraws the dots with that page highlighted.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Rebuilds every dot on each call rather than recolouring. removeAllViews clears the previous
     * set so dots don't pile up. Then imageSlider_length bullet TextViews are added in the
     * inactive colour, and the one at currentPage gets the active colour. For 3 images and page 1,
     * three dots are drawn and the second is lit. currentPage must be below the image count.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[imageSlider_length];
        int colorsActive = getResources().getColor(R.color.dot_light_banner1);
        int colorsInactive = getResources().getColor(R.color.dot_dark_banner1);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            dotsLayout.addView(dots[i]);
        }

        // With no images the array is empty, and this check avoids indexing it.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive);
    }

    // returns the pager position offset by i from the current item
    private int getItem(int i) {
        return dots_pager.getCurrentItem() + i;
    }
    private void changeStatusBarColor() {
        // The status bar colour can only be set from API 21. The system-bar-background flag is
        // needed for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    @Override
    public void onClick(View view) {
        // Once the product's seller is known, both views open the seller's store with the same
        // extras. "cc" falls back to "" when null.
        if((view==viewAll||view==sellerName)&&sellerInfo!=null){
            Intent intent=new Intent(this, SallerMyStoreActivity.class);
            intent.putExtra("id",vendor_id);
            intent.putExtra("seller_firm_name",sellerInfo.getFirmName());
            // The address is joined as address1 and address2 on one line, address3 on the next,
            // then city, state and pincode, with the parts separated by spaces.
            intent.putExtra("seller_address",sellerInfo.getAddress1()+" "+sellerInfo.getAddress2()+"\n"+sellerInfo.getAddress3()+" \n"+sellerInfo.getCity_name()+" "+sellerInfo.getState_name()+" "+sellerInfo.getPincode());
            intent.putExtra("deal_in",sellerInfo.getDeal_in());
            intent.putExtra("cc",sellerInfo.getCc()==null?"":sellerInfo.getCc());
            startActivity(intent);
        }
    }
}
