/*
 * Builds a seller's product form and sends it to the server. It creates a new product, or, when
 * opened with type "update", it edits an existing product whose details, sizes and images are
 * fetched first. Brand, category, subcategory and sub-subcategory are picked in a chain of
 * dialogs, and getcategory fetches any list that is not cached yet. Images come from a gallery
 * screen or the crop screen and are held in two parallel lists: bitmaps in image_list for display
 * and file paths in pathList for upload. publishData checks the form in a fixed order and builds a
 * JSON payload plus one multipart image part per path, and saveProduct posts them, opening the
 * seller's store screen on success.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.AddProductResponse;
import com.peltenia.stocklotsdaily.APIResponses.CategoriesResponse;
import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.ProductImageAddAdapter;
import com.peltenia.stocklotsdaily.adapters.SizeRatioAddProductAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.peltenia.stocklotsdaily.misc.Module;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProductSellerActivity extends BaseSallerActivity implements View.OnClickListener {
    /**
     * Upload paths of the chosen images, matched by index with image_list. It is static and
     * public, and onCreate replaces it with a fresh list each time the activity is created.
     */
    public static List<String> pathList ;
    ProductImageAddAdapter adapter2;
    SizeRatioAddProductAdapter adapter;
    RecyclerView size_ratio_rv, product_image_rv, variant_rv;
    private LinearLayout capture_image_layout,fields_layout;
    /**
     * Request code for the plain camera intent started by cameraIntent, matched in
     * onActivityResult.
     */
    private int REQUEST_CAMERA = 0;
    /**
     * Permission request codes that onRequestPermissionsResult uses to choose between the crop
     * screen and the gallery screen.
     */
    private static int CAMERA_CODE = 111;
    private static int GALLERY_CODE = 222;
    /**
     * Bitmaps shown in the image strip, kept in the same order as pathList so that index i in both
     * lists means the same image.
     */
    List<Bitmap> image_list = new ArrayList<>();
    List<String> sel = new ArrayList<>();
    private MyTextView category, sub_category, sub_subcategory, add_size_add_product, brand_add_product;
    private List<CategoriesResponse.Categories> cat_list = new ArrayList<>();
    private List<CategoriesResponse.SubCategory> subCategoryList = new ArrayList<>();
    private List<CategoriesResponse.SubSubCategory> subSubCategoryList = new ArrayList<>();
    private List<CategoriesResponse.Brands> brandsList = new ArrayList<>();
    /**
     * Labels and ids for the dialog being built, filled side by side so that the index tapped in
     * the dialog picks both.
     */
    private String[] catgs;
    private String[] catg_Ids;
    /**
     * Ids of the current picks, sent as catg_id, sub_catg_id, subsub_catg_id and brand_id; a brand
     * id of "0" stands for the Unbranded choice.
     */
    private String catId, subcat_id, subsub_id, brand_id;
    private MyEditText color_add_product;
    private Button publishBtn;
    private MyEditText mrp;
    private MyEditText product_desc, design, tag;
    private MyEditText wholeSale_price,order_qnty;
    private SpotsDialog pd;
    private AppSharedPreferences sp;
    /**
     * Image parts built by publishData and read by saveProduct, one for each entry in pathList.
     */
    private MultipartBody.Part[] parts;
    private CheckBox terms_checkbox,additional_info_cb;
    /**
     * Index into pathList of the image marked as the main one; publishData gives the part at this
     * index the file name "1". Being static and public, it can be set from outside this activity.
     */
    public static int checkStatus = 0;
    private String userChoosenTask;
    String imgDecodableString;
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Empty for a new product. In update mode it is set from the intent and sent as the product id
     * with the save.
     */
    private String product_Id = "";
    /**
     * True means the next gallery result replaces both image lists. Every crop result sets it to
     * false, so the next gallery result appends instead, and after that it is true again.
     */
    private boolean gallery_image_select = true;
    private MyEditText title;
    /**
     * Size and ratio rows behind the size adapter. It starts with one blank row, and the add-size
     * button always inspects its last row.
     */
    private List<Module> mList = new ArrayList<>();

    /**
     * Sets up the form and picks the mode from the intent extras. The extras must exist and carry
     * a "type" string. "update" also needs "product_id", which triggers the product load and
     * relabels the publish button. publishData later reads that label to choose between the
     * editPro and addPro actions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_seller);
        initialiseViews();
        pathList = new ArrayList<>();
        sp = new AppSharedPreferences();
        // Tells the base activity which drawer entry is current.
        selectDrawableIndex = DWAWABLE_OPTIONS_SALLER.ADD_PRODUCT;
        // The shared header field is reused here as a fixed, non-editable screen title.
        MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        tv_popup_country.setEnabled(false);
        tv_popup_country.setText("Add Product");
        pd = new SpotsDialog(this, R.style.Custom);
        // Only the layout is set here. adapter2 stays null until images are loaded or picked, and
        // publishData treats a null adapter2 as no images.
        product_image_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        Bundle bundle = getIntent().getExtras();
        Module m = new Module();
        m.setSize("");
        m.setRatio("");
        mList.add(m);
        adapter = new SizeRatioAddProductAdapter(getApplicationContext(), this, "add", mList);
        size_ratio_rv.setAdapter(adapter);
        size_ratio_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        if (bundle.getString("type").equals("update")) {
            product_Id = bundle.getString("product_id");
            getProductDesc(bundle.getString("product_id"));
            publishBtn.setText("Update Now");
            // The blank starter row stays until a successful onResponse replaces it with the
            // loaded sizes, so add size still works when the request fails.
        }

        brand_add_product.setOnClickListener(this);
        capture_image_layout.setOnClickListener(this);
        add_size_add_product.setOnClickListener(this);
        category.setOnClickListener(this);
        sub_category.setOnClickListener(this);
        sub_subcategory.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        // The extra fields layout is shown only while this checkbox is ticked; hiding it does not
        // clear the fields inside.
        additional_info_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (additional_info_cb.isChecked()){
                    fields_layout.setVisibility(View.VISIBLE);
                }else {
                    fields_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds every view field once; onCreate calls it before any of these views is touched.
     */
    private void initialiseViews() {
        size_ratio_rv = findViewById(R.id.size_ratio_rv);
        product_image_rv = findViewById(R.id.product_image_rv);
        brand_add_product = findViewById(R.id.brand_add_product);
        add_size_add_product = findViewById(R.id.add_size_add_product);
        capture_image_layout = findViewById(R.id.capture_image_layout);
        color_add_product = findViewById(R.id.color_add_product);
        category = findViewById(R.id.addProduct_category);
        sub_category = findViewById(R.id.addProduct_subcategory);
        sub_subcategory = findViewById(R.id.addProduct_subsubcategory);
        publishBtn = findViewById(R.id.publishbtn);
        product_desc = findViewById(R.id.product_desc);
        wholeSale_price = findViewById(R.id.whole_sale_price);
        mrp = findViewById(R.id.addProduct_mrp);
        order_qnty=findViewById(R.id.addProduct_ordrqnty);
        terms_checkbox = findViewById(R.id.terms_checkbox);
        tag = findViewById(R.id.tags);
        design = findViewById(R.id.design);
        additional_info_cb=findViewById(R.id.add_prod_checkbox);
        fields_layout=findViewById(R.id.add_prod_fields_layout);
        title = findViewById(R.id.addProduct_title);
    }

    /**
     * Continues the step the seller chose once a permission request returns. Only the first result
     * is read: CAMERA for the camera request and READ_EXTERNAL_STORAGE for the gallery request. If
     * that first permission is denied, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cropImage();
        } else if (requestCode == GALLERY_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galleryIntent();
        }
    }

    /**
     * Loads an existing product for editing and fills the form from the first product detail
     * entry. It stores the brand and category ids, so a save without new picks still sends them.
     * It rebuilds the size rows from the server, with one blank row when there are none, and
     * downloads the images on a worker thread into both image lists. A null body shows the HTTP
     * message; a non-success status shows a no-data message and leaves the form as it was.
     */
    private void getProductDesc(String product_id) {

        Call<ProductDesc_Response> responseCall = Utils.getAppClient().create(PostApi.class).
                product_desc(product_id, sp.getUSER_ID(this));
        pd.show();
        responseCall.enqueue(new Callback<ProductDesc_Response>() {
            @Override
            public void onResponse(Call<ProductDesc_Response> call, Response<ProductDesc_Response> response) {
                pd.dismiss();
                ProductDesc_Response response1 = response.body();
                if (response1 == null) {
                    Utils.showSnackBar(AddProductSellerActivity.this, response.message());
                    return;
                }
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    ProductDesc_Response.Desc_data desc_data = response1.getData();
                    ProductDesc_Response.Desc_data.Product_dtl productDtl = desc_data.getProd_dtl().get(0);
                    wholeSale_price.setText(productDtl.getWholesale_price());
                    title.setText(productDtl.getTitle());
                    // A stored MRP of "0" is shown as an empty field, which publishData treats as
                    // no MRP, so the price comparison is skipped.
                    mrp.setText(productDtl.getMrp().equals("0")?"":productDtl.getMrp());
                    design.setText(productDtl.getDesign());
                    product_desc.setText(productDtl.getDescription());
                    color_add_product.setText(productDtl.getColor());
                    category.setText(productDtl.getCategory_name());
                    catId = productDtl.getCategory();
                    sub_category.setText(productDtl.getSubcategory_name());
                    subcat_id = productDtl.getSubcategory();
                    sub_subcategory.setText(productDtl.getSub_subcategory_name());
                    subsub_id = productDtl.getSub_subcategory();
                    tag.setText(productDtl.getTag());
                    brand_add_product.setText(productDtl.getBrandName());
                    brand_id = productDtl.getBrand();

                    String qnty=productDtl.getMinimum_order_quantity();
                    // A quantity of "0" is likewise shown empty, so the quantity checks in
                    // publishData are skipped unless the seller types one in.
                    order_qnty.setText(qnty.equals("0")?"":qnty);
                    // The adapter is bound to image_list now, before any image arrives, so the
                    // download only has to update the list and notify it.
                    adapter2 = new ProductImageAddAdapter(getApplicationContext(), AddProductSellerActivity.this, image_list);
                    product_image_rv.setAdapter(adapter2);

                    if (desc_data.getImg_dtl().size() != 0) {
                        // Cleared so that the downloaded file paths become the only upload paths,
                        // in the same order as the bitmaps.
                        pathList.clear();
                        // Retrofit delivers onResponse on the main thread, so the network download
                        // is moved onto its own thread.
                        new Thread(new GetBitmapTask2(desc_data.getImg_dtl(), response1.getImage_url_for_product(), new GetBitmapTask2.Callback() {
                            @Override
                            public void onFinish(Bitmap[] bitmaps, File[] files) {
                                if (bitmaps != null && bitmaps.length != 0) {

                                    // onFinish is called on the worker thread, so the lists and
                                    // the adapter are updated on the UI thread, where the user
                                    // adds and removes images.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for(int i=0;i<bitmaps.length;i++)
                                            {
                                                image_list.add(bitmaps[i]);
                                                pathList.add(files[i].getPath());
                                            }
                                            adapter2.setmImage_list(image_list);
                                            adapter2.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onError(Throwable t) {

                            }
                        })).start();

                    }


                    // Reads the sizes from the same response body as response1.
                    List<ProductDesc_Response.Desc_data.Size_dtl> size_dtl = response.body().getData().getSize_dtl();
                    mList.clear();
                    if (size_dtl.size() != 0) {
                        for (int i = 0; i < size_dtl.size(); i++) {
                            Module module = new Module();
                            module.setSize(size_dtl.get(i).getSize());
                            module.setRatio(size_dtl.get(i).getRatio());
                            // Each row goes in at index i of the just-cleared list, so the rows
                            // keep the server's order.
                            mList.add(i, module);
                        }

                    } else {
                        Module m = new Module();
                        m.setSize("");
                        m.setRatio("");
                        mList.add(m);
                    }
                    // A new adapter in "edit" mode over the rebuilt mList replaces the one that
                    // onCreate made.
                    adapter = new SizeRatioAddProductAdapter(getApplicationContext(), AddProductSellerActivity.this, "edit", mList);
                    size_ratio_rv.setAdapter(adapter);

                } else Utils.showSnackBar(AddProductSellerActivity.this, "There have no data");

            }

            @Override
            public void onFailure(Call<ProductDesc_Response> call, Throwable t) {
                pd.dismiss();
                Utils.showSnackBar(AddProductSellerActivity.this, t.getMessage());
            }
        });

    }
    /**
     * Offers camera or library in a dialog. Both choices go through checkPermissionCamera, which
     * either continues at once or asks for permissions first. "Take Photo" leads to the crop
     * screen, not to cameraIntent.
     */
    public void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    checkPermissionCamera("camera");

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    checkPermissionCamera("gallery");

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Goes straight to the crop screen or the gallery screen only when CAMERA,
     * WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are all granted. If any is missing, it
     * requests just the ones the chosen path needs, and onRequestPermissionsResult carries on from
     * there. Below API 23 no request is made.
     */
    private void checkPermissionCamera(String type) {

        if (!(PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (type.equals("camera")) {
                cropImage();
            } else {
             galleryIntent();
            }
        } else {
            if (type.equals("camera")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CAMERA_CODE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_CODE);
                }
            }
        }

    }
    /**
     * Starts the system camera. The result comes back under REQUEST_CAMERA and is handled by
     * onCaptureImageResult(Intent).
     */
    public void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the image cropper with a rectangular crop and a requested output size of 400 by 400.
     * Its result arrives in onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage() {

        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400, 400)
                .setCropMenuCropButtonIcon(R.drawable.ic_crop)
                .setActivityMenuIconColor(R.color.grey_text)
                .start(this);

    }

    /**
     * Opens the app's own gallery picker, which must return the chosen file paths in an "images"
     * extra joined with "|".
     */
    public void galleryIntent() {
        Intent in=new Intent(this, Call_Gallery.class);
        startActivityForResult(in,RESULT_LOAD_IMG);
    }

    /**
     * Sends each of the three result kinds into the image lists and rebinds the image strip. Any
     * exception inside ends with a generic snackbar, for example a gallery result without the
     * "images" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == RESULT_LOAD_IMG   && data!=null && resultCode == RESULT_OK) {
                // Example: "a.jpg|b.jpg" splits into two paths. The pipe is escaped because split
                // takes a regular expression.
                String [] imgs= data.getStringExtra("images").split("\\|");
                // Replace mode: the old bitmaps are dropped and the paths become exactly the new
                // selection, so picking a and b leaves two entries in each list.
                if (gallery_image_select){
                    image_list.clear();
                    pathList= new ArrayList<>(Arrays.asList(imgs));
                }
                for(int i=0;i<imgs.length;i++)
                {

                    Bitmap bmp= BitmapFactory.decodeFile(imgs[i]);
                    image_list.add(bmp);
                    // Append mode, used after a crop: each new path joins the existing ones, so
                    // both lists grow by the same count.
                    if (!gallery_image_select){
                        pathList.add(imgs[i]);
                    }

                }

        // A fresh adapter over image_list is set rather than notifying the old one; this also
        // covers the case where adapter2 was still null.
        adapter2 = new ProductImageAddAdapter(getApplicationContext(), AddProductSellerActivity.this, image_list);
        product_image_rv.setAdapter(adapter2);
        product_image_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Back to replace mode for the next gallery pick.
        gallery_image_select=true;
            }
            else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                   onCaptureImageResult(data);

            }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    // The cropped image is read from the Uri that the cropper returns.
                    onCaptureImageResult(result.getUri());

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
                // Set for every crop result, a cancelled one included, so the next gallery pick
                // adds to the current images.
                gallery_image_select=false;
            }
        } catch (Exception e) {
            Utils.showSnackBar(this, "Something went wrong ");
        }

    }

    /**
     * Adds one cropped image: the Uri path goes to pathList, and the bitmap read through the
     * content resolver goes to image_list. On IOException the trace is printed and null is still
     * added, which keeps the two lists aligned by index.
     */
    private void onCaptureImageResult(Uri data) {
        pathList.add(data.getPath());
        Bitmap thumbnail = null;
        try {
            thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        image_list.add(thumbnail);
        adapter2 = new ProductImageAddAdapter(getApplicationContext(), AddProductSellerActivity.this, image_list);
        product_image_rv.setAdapter(adapter2);
        product_image_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Adds a photo from the plain camera intent: the path of the returned data Uri, and the small
     * bitmap from the "data" extra.
     */
    private void onCaptureImageResult(Intent data) {
        pathList.add(data.getData().getPath());
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        image_list.add(thumbnail);
        adapter2 = new ProductImageAddAdapter(getApplicationContext(), AddProductSellerActivity.this, image_list);
        product_image_rv.setAdapter(adapter2);
        product_image_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Turns a Base64 string into a bitmap. An exception while decoding returns null.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Each list button shows its dialog from the cached list, or fetches the list first when the
     * cache is empty. getcategory then opens the same dialog once the data arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brand_add_product:
                if (brandsList.size() != 0) {
                    showAlertDialogCategory("brands");
                } else {
                    getcategory("", "brands", "");
                }
                break;
            case R.id.capture_image_layout:
                selectImage();
                break;
            case R.id.add_size_add_product:
                // Example: with the rows [S:2], the last index is 0. A new blank row is added only
                // when that row has both a size and a ratio, and the adapter is then told about
                // index 1.
                int lastIndex = mList.size() - 1;
                if (mList.get(lastIndex).getSize() != null && !mList.get(lastIndex).getSize().isEmpty()) {
                    if (mList.get(lastIndex).getRatio() != null && !mList.get(lastIndex).getRatio().isEmpty()) {
                        Module m = new Module();
                        m.setSize("");
                        m.setRatio("");
                        mList.add(m);
                        adapter.setType("add");
                        adapter.notifyItemInserted(lastIndex + 1);

                    } else {
                        Toast.makeText(AddProductSellerActivity.this, "Please enter ratio", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddProductSellerActivity.this, "Please enter size", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.addProduct_category:
                if (cat_list.size() != 0) {
                    showAlertDialogCategory("catg");
                } else {
                    getcategory("", "catg", "");
                }

                break;
            case R.id.addProduct_subcategory:
                if (subCategoryList.size() != 0) {
                    showAlertDialogCategory("subcatg");
                } else {
                    // Subcategories are fetched by the chosen category id. Sub-subcategories are
                    // fetched by the subcategory id, passed as the third argument.
                    getcategory(catId, "subcatg", "");
                }
                break;
            case R.id.addProduct_subsubcategory:
                if (subSubCategoryList.size() != 0) {
                    showAlertDialogCategory("subsubcatg");
                } else {
                    getcategory("", "subsubcatg", subcat_id);
                }
                break;
            case R.id.publishbtn:
                publishData();
                break;
        }
    }

    /**
     * Replaces mList with the given rows; publishData and the add-size check read the new list
     * from then on.
     */
    public void set_size_data(List<Module> temp_list) {
        this.mList = temp_list;
    }

    /**
     * Collects the size rows that have both a size and a ratio and builds the image parts. It then
     * checks the form in order and stops at the first failure with a toast, snackbar or field
     * error. Only when every check passes are the fields packed into one JSON object inside an
     * array and passed to saveProduct. Example: rows S:2, M:3 and a blank row give two size
     * objects and totalRatio 5, so an order quantity of 5 passes and 6 fails.
     */
    private void publishData() {
        Misc.hideKeyBoard(AddProductSellerActivity.this);
        JsonArray jsonArray = new JsonArray();
        JsonArray sizeDetails = new JsonArray();
        int totalRatio = 0;
        // Holds the lower-cased sizes. Fewer entries here than size objects means two rows share a
        // size; for example, "S" and "s" count as the same.
        HashSet<String> hashlist = new HashSet<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getSize().isEmpty()) {
                if (!mList.get(i).getRatio().isEmpty()) {
                    hashlist.add(mList.get(i).getSize().toLowerCase());
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("size", mList.get(i).getSize());
                    jsonObject.addProperty("ratio", mList.get(i).getRatio());
                    sizeDetails.add(jsonObject);
                    totalRatio += Integer.parseInt(mList.get(i).getRatio());
                }
            }
        }

        // Parts are made before the checks run, one per path in pathList order, so parts and paths
        // share indexes.
        parts = new MultipartBody.Part[pathList.size()];
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // the part's file name flags the selected main image with "1"
            parts[i] = MultipartBody.Part.createFormData("image[]", checkStatus == i ? "1" : "0", requestFile);
        }

        // adapter2 stays null until images are loaded or picked, so both tests count as having no
        // images.
        if (adapter2 == null || pathList.isEmpty()) {
            Toast.makeText(AddProductSellerActivity.this, "Please select images", Toast.LENGTH_SHORT).show();
        } else if (brand_add_product.getText().toString().trim().isEmpty()) {
            Toast.makeText(AddProductSellerActivity.this, "Please select brand", Toast.LENGTH_SHORT).show();
        } else if (category.getText().toString().trim().isEmpty()) {
            Toast.makeText(AddProductSellerActivity.this, "Please select category", Toast.LENGTH_SHORT).show();
        } else if (sub_category.getText().toString().trim().isEmpty()) {
            Toast.makeText(AddProductSellerActivity.this, "Please select sub category", Toast.LENGTH_SHORT).show();
        } else if (sub_subcategory.getText().toString().trim().isEmpty()) {
            Toast.makeText(AddProductSellerActivity.this, "Please select sub sub category", Toast.LENGTH_SHORT).show();
        } else if (wholeSale_price.getText().toString().trim().isEmpty()) {
            wholeSale_price.setError("Please enter whole sale price");
            wholeSale_price.requestFocus();
        }else if (!mrp.getText().toString().isEmpty() && (Integer.parseInt(wholeSale_price.getText().toString()) > Integer.parseInt(mrp.getText().toString()))) {
            mrp.setError("MRP can not be less than to wholesale price.");
            mrp.requestFocus();
        }else if (!order_qnty.getText().toString().trim().isEmpty() && Integer.parseInt(order_qnty.getText().toString())==0) {
            order_qnty.setError("Please enter order quantity greater than 0");
            order_qnty.requestFocus();
        } else if (!order_qnty.getText().toString().trim().isEmpty() && totalRatio !=Integer.parseInt(order_qnty.getText().toString())) {
            Toast.makeText(AddProductSellerActivity.this, "No. of pcs does not match to total ratio", Toast.LENGTH_SHORT).show();
        }
        else if (sizeDetails.size()!= hashlist.size())
        {
            Utils.showSnackBar(AddProductSellerActivity.this, "Duplicate size name not allowed");
        }
        else if (!terms_checkbox.isChecked()) {
            Toast.makeText(AddProductSellerActivity.this, "Please tick the above field", Toast.LENGTH_SHORT).show();
        } else {
            // The ids come from the last dialog picks or from the loaded product; the text fields
            // are sent trimmed.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("title", title.getText().toString().trim());
            jsonObject.addProperty("catg_id", catId);
            jsonObject.addProperty("sub_catg_id", subcat_id);
            jsonObject.addProperty("subsub_catg_id", subsub_id);
            jsonObject.addProperty("brand_id", brand_id);
            jsonObject.addProperty("desc", product_desc.getText().toString().trim());
            jsonObject.addProperty("color", color_add_product.getText().toString().trim());
            jsonObject.addProperty("design", design.getText().toString().trim());
            jsonObject.addProperty("tag", tag.getText().toString().trim());
            jsonObject.addProperty("whole_sale_price", wholeSale_price.getText().toString().trim());
            jsonObject.addProperty("mrp", mrp.getText().toString().trim());
            jsonObject.addProperty("order_qnty", order_qnty.getText().toString().trim());
            jsonObject.addProperty("unique_id", sp.getUSER_ID(this));
            jsonObject.add("size_detail", sizeDetails);
            jsonArray.add(jsonObject);

            // The button label that onCreate sets in update mode is what selects editPro here.
            if (publishBtn.getText().toString().equalsIgnoreCase("Update Now")) {
                saveProduct(jsonArray, "editPro");
            } else {
                saveProduct(jsonArray, "addPro");
            }

        }

    }

    /**
     * Posts the action, the JSON array as plain text, the product id (empty for a new product) and
     * the image parts built by publishData. The publish button stays disabled until a response or
     * failure arrives, so a second tap cannot send the form again while the first call is pending.
     */
    private void saveProduct(JsonArray jsonArray, String action) {
        pd.show();
        publishBtn.setEnabled(false);
        RequestBody actionBody = RequestBody.create(MediaType.parse("text/plain"), action);
        RequestBody data = RequestBody.create(MediaType.parse("text/plain"), jsonArray.toString());
        RequestBody productIdBody = RequestBody.create(MediaType.parse("text/plain"), product_Id);
        Call<AddProductResponse> responseCall = Utils.getAppClient().create(PostApi.class)
                .addProduct(actionBody, data, productIdBody, parts);

        responseCall.enqueue(new Callback<AddProductResponse>() {
            @Override
            public void onResponse(Call<AddProductResponse> call, Response<AddProductResponse> response) {
                pd.dismiss();
                publishBtn.setEnabled(true);
                AddProductResponse response1 = response.body();
                if (response1 == null) {
                    Utils.showSnackBar(AddProductSellerActivity.this, response.message());
                    return;
                }
                // The server's message is shown. Only a success goes on to the store screen; any
                // other status keeps the form as it was filled in.
                Utils.showSnackBar(AddProductSellerActivity.this, response1.getData().getMessage());
                if (!response1.getStatus().equalsIgnoreCase("success")) return;
                Intent in = new Intent(getApplicationContext(), SallerMyStoreActivity.class);
                in.putExtra("id", "");
                in.putExtra("seller_firm_name", sp.getFIRM_NAME(AddProductSellerActivity.this));
                in.putExtra("seller_address", sp.getADDRESS_LINE1(AddProductSellerActivity.this) + " "
                        + sp.getADDRESS_LINE2(AddProductSellerActivity.this) + "\n"
                        + sp.getADDRESS_LINE3(AddProductSellerActivity.this) + " \n"
                        + sp.getCITY(AddProductSellerActivity.this) + " "
                        + sp.getSTATE(AddProductSellerActivity.this) + " "
                        + sp.getPINCODE(AddProductSellerActivity.this)
                );
                in.putExtra("deal_in", sp.getDEALS_IN(AddProductSellerActivity.this));
                in.putExtra("cc", sp.get_CC(AddProductSellerActivity.this));
                startActivity(in);
                // Finishing removes this form from the back stack, so going back from the store
                // screen does not return to it.
                finish();

            }

            @Override
            public void onFailure(Call<AddProductResponse> call, Throwable t) {
                pd.dismiss();
                publishBtn.setEnabled(true);
                Utils.showSnackBar(AddProductSellerActivity.this, t.getMessage());
            }
        });

    }

    /**
     * Builds the label and id arrays for one level from its cached list and shows them as a
     * dialog. A pick stores the label and id, then moves on to the next level: brand, then
     * category, then subcategory, then sub-subcategory. A category or subcategory pick first
     * clears the labels and cached lists of the levels below it.
     */
    private void showAlertDialogCategory(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (type.equals("catg")) {
            builder.setTitle("Select Product");
            catgs = new String[cat_list.size()];
            catg_Ids = new String[cat_list.size()];
            for (int i = 0; i < cat_list.size(); i++) {
                catgs[i] = cat_list.get(i).getCat_name();
                catg_Ids[i] = cat_list.get(i).getId();
            }
        } else if (type.equals("subcatg")) {
            builder.setTitle("Select Category");
            catgs = new String[subCategoryList.size()];
            catg_Ids = new String[subCategoryList.size()];
            for (int i = 0; i < subCategoryList.size(); i++) {
                catgs[i] = subCategoryList.get(i).getCat_name();
                catg_Ids[i] = subCategoryList.get(i).getId();
            }
        } else if (type.equals("subsubcatg")) {
            builder.setTitle("Select SubCategory");
            catgs = new String[subSubCategoryList.size()];
            catg_Ids = new String[subSubCategoryList.size()];
            for (int i = 0; i < subSubCategoryList.size(); i++) {
                catgs[i] = subSubCategoryList.get(i).getCat_name();
                catg_Ids[i] = subSubCategoryList.get(i).getId();
            }
        } else if (type.equals("brands")) {
            builder.setTitle("Select brands");
            // One extra slot holds Unbranded. With 3 brands the arrays have length 4, and index 3
            // holds "Unbranded" with id "0".
            catgs = new String[brandsList.size() + 1];
            catg_Ids = new String[brandsList.size() + 1];
            for (int i = 0; i < brandsList.size(); i++) {
                catgs[i] = brandsList.get(i).getBrand_name();
                catg_Ids[i] = brandsList.get(i).getId();
            }
            catgs[brandsList.size()] = "Unbranded";
            catg_Ids[brandsList.size()] = "0";
        }


        // The listener reads the arrays built just above, at the index the seller taps.
        builder.setItems(catgs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type.equals("catg")) {
                    category.setText(catgs[which]);
                    catId = catg_Ids[which];
                    sub_category.setText(null);
                    subCategoryList.clear();
                    sub_subcategory.setText(null);
                    subSubCategoryList.clear();
                    // The list was cleared just above, so this always fetches the subcategories of
                    // the newly chosen category.
                    if (subCategoryList.size() != 0) {
                        showAlertDialogCategory("subcatg");
                    } else {
                        getcategory(catId, "subcatg", "");
                    }

                } else if (type.equals("subcatg")) {
                    sub_category.setText(catgs[which]);
                    subcat_id = catg_Ids[which];
                    sub_subcategory.setText(null);
                    subSubCategoryList.clear();
                    // Likewise, this always fetches the sub-subcategories of the newly chosen
                    // subcategory.
                    if (subSubCategoryList.size() != 0) {
                        showAlertDialogCategory("subsubcatg");
                    } else {
                        getcategory("", "subsubcatg", subcat_id);
                    }

                } else if (type.equals("subsubcatg")) {
                    sub_subcategory.setText(catgs[which]);
                    subsub_id = catg_Ids[which];
                    // Last step: the title is filled as brand, subcategory and sub-subcategory
                    // joined by " - ", for example "B - C - D".
                    title.setText(brand_add_product.getText().toString() +" - "+sub_category.getText().toString()+" - "+sub_subcategory.getText().toString());
                } else if (type.equals("brands")) {
                    brand_add_product.setText(catgs[which]);
                    brand_id = catg_Ids[which];
                    // After a brand is picked, the category dialog follows.
                    if (cat_list.size() != 0) {
                        showAlertDialogCategory("catg");
                    } else {
                        getcategory("", "catg", "");
                    }

                }
            }
        });
        builder.show();
    }


    /**
     * Fetches one level of the lists, using the category id for subcategories or the subcategory
     * id for sub-subcategories, with empty strings for the unused ids. It stores the result in the
     * list that matches type and then shows that level's dialog. A non-success status shows a
     * no-data message and opens no dialog.
     */
    private void getcategory(String catg_id, String type, String sub_id) {

        Call<CategoriesResponse> responseCall = Utils.getAppClient().create(PostApi.class).getcategory(catg_id, sub_id, sp.getUSER_ID(this));
        pd.show();
        responseCall.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                CategoriesResponse response1 = response.body();
                pd.dismiss();
                if (response1 == null) {
                    Utils.showSnackBar(AddProductSellerActivity.this, response.message());
                    return;
                }
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    if (type.equals("catg")) {
                        cat_list = response1.getCategory();
                        showAlertDialogCategory(type);
                    } else if (type.equals("subcatg")) {
                        subCategoryList = response1.getSubcategory();
                        showAlertDialogCategory(type);
                    } else if (type.equals("subsubcatg")) {
                        subSubCategoryList = response1.getSub_subcategory();
                        showAlertDialogCategory(type);
                    } else if (type.equals("brands")) {
                        brandsList = response1.getBrand();
                        showAlertDialogCategory(type);
                    }
                } else Utils.showSnackBar(AddProductSellerActivity.this, "There have no data");

            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                pd.dismiss();
                Utils.showSnackBar(AddProductSellerActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Downloads product images for the update screen. Each image name is joined to the base URL
     * with "/" and decoded. The image is then written to the public Pictures folder as A0.jpg,
     * A1.jpg and so on in list order, and it is reported together with its file at the same index.
     */
    public static class GetBitmapTask2 implements Runnable {
        private final List<ProductDesc_Response.Desc_data.Img_dtl> list;
        private final Callback callback;
        private String base_url;
        private File file;

        public GetBitmapTask2(List<ProductDesc_Response.Desc_data.Img_dtl> list,String base_url, Callback callback) {
            this.list = list;
            this.callback = callback;
            this.base_url=base_url;
        }

        @Override
        public void run() {
            try {
                int i=0;
                URL url;
                File[] files= new File[list.size()];
                Bitmap[] bitmaps= new Bitmap[list.size()];
                FileOutputStream stream;
                for (ProductDesc_Response.Desc_data.Img_dtl data : list) {
                    String temp_url=base_url+"/"+data.getImage();
                     // The file name depends only on the position, so each load writes over the
                     // files of an earlier load.
                     String fileName = "A"+i ;
                    url = new URL(temp_url);
                    Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    if (bmp == null) throw new IOException("Cannot decode " + temp_url);
                   File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    file = new File(path, fileName + ".jpg");
                     stream = new FileOutputStream(file);
                        // Writes the bitmap with PNG encoding at quality 100 into the file that
                        // becomes the upload path.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();
                    files[i]=file;
                    bitmaps[i]=bmp;
                    i++;
                }
                // onFinish runs only if every image succeeded. An IOException on any one (an
                // image that cannot be decoded counts as one) skips it and goes to onError, so no
                // partial list is reported.
                callback.onFinish(bitmaps,files);
            } catch (IOException e) {
                callback.onError(e);
            }
        }

        /**
         * Receives the download results. onFinish gets arrays of equal length, with bitmaps[i]
         * saved in files[i]. Both methods are called on the worker thread.
         */
        public interface Callback {
            void onFinish(Bitmap[] bitmaps,File[] files);

            void onError(Throwable t);
        }

    }


}
