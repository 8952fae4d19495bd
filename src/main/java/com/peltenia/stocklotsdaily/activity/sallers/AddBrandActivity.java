/*
 * Lets a seller add a brand or edit one, chosen by the "type" extra. In add mode it loads the
 * seller's brands with the "not_selected" filter into a list, and the list's adapter is rebuilt on
 * every change to the name field with the typed text. In edit mode it shows the passed image and
 * name instead. Typing a name renders that text into a bitmap that becomes the brand image, and
 * the image view's tag ("placeholder" or "done") records whether an image is present. Saving
 * either sends the ids reported by the adapter as an "existBrand" request or uploads image and
 * name as a multipart "addBrand"/"editBrand" request. Success hands the server message back to the
 * caller with RESULT_OK and finishes the screen.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.AddBrandResponse;
import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.MyBransSellerAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBrandActivity extends BaseSallerActivity implements View.OnClickListener {



    private RecyclerView recyclerView;
    /**
     * Last successful brand list, kept so the text watcher can rebuild the adapter with the
     * current text; it stays null until getBrands succeeds, so it is always null in edit mode.
     */
    private SellerBrandResponse temp_response;
    /**
     * Null until the list loads; onClick falls back to uploading a new brand while it is null or
     * reports no ids.
     */
    private MyBransSellerAdapter adapter;

    private Bundle bundle;
    private AppSharedPreferences sp;

    private ImageView ivBrandImage;
    private MyEditText brandName;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_brand);

        // The extras must be present and carry "type". Any value other than "add" is handled as
        // edit, which also needs the "image" byte array, "name" and, on save, "id".
        bundle = getIntent().getExtras();

        ivBrandImage = findViewById(R.id.iv_brand_image);
        brandName = findViewById(R.id.brand_edittext);
        recyclerView = findViewById(R.id.seller_all_brands_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        sp = new AppSharedPreferences();

        ivBrandImage.setOnClickListener(this);
        findViewById(R.id.btn_save_brand).setOnClickListener(this);


        // This screen used for Add New Brand & Edit Brand
        if (!bundle.getString("type").equals("add")) {

            Bitmap bmp = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("image"), 0, getIntent().getByteArrayExtra("image").length);
            ivBrandImage.setImageBitmap(bmp);
            brandName.setText(bundle.getString("name"));
            // The "done" tag lets saveNewBrands accept the prefilled image without the user
            // changing it.
            ivBrandImage.setTag("done");

        } else getBrands();//Call This Api only if Add new brand

        brandName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty trimmed name clears the image and sets "placeholder", which
                // saveNewBrands rejects. Otherwise the trimmed name, drawn as a bitmap, becomes
                // the brand image; in edit mode this replaces the passed image.
                if(s.toString().trim().isEmpty()){
                    ivBrandImage.setTag("placeholder");
                    ivBrandImage.setImageResource(0);
                }
                else  {
                    ivBrandImage.setImageBitmap(textAsBitmap(s.toString().trim()));
                    ivBrandImage.setTag("done");
                }
                    // Rebuilds the list on each keystroke, passing the untrimmed text, but only
                    // once the brand list has loaded.
                    if(temp_response != null) {

                        adapter = new MyBransSellerAdapter(getApplicationContext(), AddBrandActivity.this, temp_response, "addBrand", s.toString());
                        recyclerView.setAdapter(adapter);
                    }


            }
        });


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_save_brand:

                if (bundle.getString("type").equals("add")) {

                    // An empty list is treated like no list: there is nothing to pick from.
                    if (adapter != null && adapter.getIds() != null && adapter.getIds().length > 0) {


                        // Non-null ids are joined with a trailing comma, e.g. {"3", null, "7"}
                        // gives "3,7,"; saveMultipleBrands strips the last comma.
                        String[] ids = adapter.getIds();

                        StringBuilder buffer = new StringBuilder();

                        for (String tempId : ids) {

                            if (tempId != null) {

                                buffer.append(tempId);
                                buffer.append(",");
                            }
                        }


                        // With no id collected, a typed name goes to a new-brand upload, and a
                        // blank name only produces the snackbar. This check is untrimmed, so a
                        // name of only spaces reaches saveNewBrands, which then rejects it.
                        if (buffer.toString().isEmpty() && !brandName.getText().toString().isEmpty()) {

                            saveNewBrands("addBrand",sp.getUSER_ID(this));

                        } else if (buffer.toString().isEmpty() && adapter.getIds().length > 0) {
                            Utils.showSnackBar(this,"Please select brand from the list");
                        } else {

                            // Once any id is collected, the existing brands are sent even if a
                            // name was also typed.
                            saveMultipleBrands("existBrand", buffer.toString());
                        }

                    }else{

                        // With no list, or an empty one, the user id goes in as the id of the new
                        // brand.
                        saveNewBrands("addBrand",sp.getUSER_ID(this));
                    }

                } else {
                    // Edit Brand choice
                    saveNewBrands("editBrand", bundle.getString("id"));
                }



                break;
        }
    }

    /**
     * Fetches the seller's brands with the "not_selected" filter. On success it stores the
     * response and builds the adapter with empty filter text; a missing body shows the HTTP
     * message, and a "success"-less status shows the server message.
     */
    private void getBrands() {

        Call<SellerBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).sellerBrands(sp.getUSER_ID(this), "not_selected");
        baseShowProgressBar();
        responseCall.enqueue(new Callback<SellerBrandResponse>() {
            @Override
            public void onResponse(Call<SellerBrandResponse> call, Response<SellerBrandResponse> response) {

                baseHideProgressBar();
                SellerBrandResponse sellerResponse = response.body();
                if (sellerResponse == null) {
                    Utils.showSnackBar(AddBrandActivity.this, "Error: " + response.message());
                    return;
                }

                if (sellerResponse.getStatus().equalsIgnoreCase("success")) {

                    temp_response = sellerResponse;

                    adapter = new MyBransSellerAdapter(getApplicationContext(), AddBrandActivity.this, sellerResponse, "addBrand","");
                    recyclerView.setAdapter(adapter);

                }else{

                    Utils.showSnackBar(AddBrandActivity.this,sellerResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SellerBrandResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(AddBrandActivity.this,"Error: " + t.getMessage());
            }
        });

    }

    /**
     * Draws black text at size 80 on white. The width is the measured text width rounded, and the
     * height is twice the line height so the text can sit centred. Example: ascent -74 and descent
     * 20 give a line height of (int)(74+20+0.5)=94 and a bitmap 188 tall; the text is drawn at y =
     * 94 - (-74+20)/2 = 121. Callers pass only non-empty trimmed text.
     */
    private Bitmap textAsBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height*2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(text, 0, canvas.getHeight()/2 - (paint.ascent() + paint.descent()) / 2, paint);
        return image;
    }


    private void saveMultipleBrands(String s, String id) {

        Misc.hideKeyBoard(AddBrandActivity.this);

        baseShowProgressBar();

        // Drops the trailing comma, so "3,7," becomes "3,7". The caller only gets here with a
        // non-empty id string, so the substring end is never negative.
        Call<AddBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).editBrands(s, id.substring(0, id.length()-1),"",sp.getUSER_ID(this));

        responseCall.enqueue(new Callback<AddBrandResponse>() {
            @Override
            public void onResponse(Call<AddBrandResponse> call, Response<AddBrandResponse> response) {
                baseHideProgressBar();
                AddBrandResponse addResponse = response.body();
                if (addResponse == null) {
                    Utils.showSnackBar(AddBrandActivity.this, "Error: " + response.message());
                    return;
                }

                // On success the server message goes back in the result intent, so the opening
                // screen can show it after finish.
                if (addResponse.getStatus().equalsIgnoreCase("success")) {

                    Intent intent = new Intent();
                    intent.putExtra("msg", addResponse.getData().getMsg());
                    setResult(Activity.RESULT_OK, intent);

                    AddBrandActivity.this.finish();


                } else {
                    Utils.showSnackBar(AddBrandActivity.this, addResponse.getData().getMsg());
                }

            }

            @Override
            public void onFailure(Call<AddBrandResponse> call, Throwable t) {

                baseHideProgressBar();

                // An error raised while showing the failure message is only logged.
                try {
                    Utils.showSnackBar(AddBrandActivity.this,"Error: " + t.getMessage());

                }catch (Exception ex){ex.printStackTrace();}
            }
        });


    }

    private void saveNewBrands(String s, String id) {

        Misc.hideKeyBoard(AddBrandActivity.this);

        // Image is checked before name, so with both missing only the image toast appears.
        if(ivBrandImage.getTag().toString().equalsIgnoreCase("placeholder")){

            Toast.makeText(this, "Please select brand image", Toast.LENGTH_SHORT).show();

        }else if(brandName.getText().toString().trim().isEmpty()){

            brandName.setError("Please enter brand name");
            brandName.requestFocus();
        }else{

            // Both ways an image gets set (decoded extra, rendered text) use setImageBitmap, which
            // is what this cast relies on.
            Bitmap bmp = ((BitmapDrawable) ivBrandImage.getDrawable()).getBitmap();


            // Every save overwrites the same file in the cache directory. Write errors are only
            // logged, and the upload still goes ahead with whatever the file holds.
            String path = getCacheDir()+"";
            File mFile = new File(path, "temp.jpg");
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(mFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The file is sent as the "image" part, next to plain-text parts for the action, the
            // trimmed name and the id (user id when adding, brand id when editing).
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);

            MultipartBody.Part body = MultipartBody.Part.createFormData("image", mFile.getName(), requestBody);
            RequestBody action = RequestBody.create(MediaType.parse("text/plain"),s );
            RequestBody brand = RequestBody.create(MediaType.parse("text/plain"),brandName.getText().toString().trim() );
            RequestBody mId = RequestBody.create(MediaType.parse("text/plain"),id );

            baseShowProgressBar();

            Call<AddBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).addBrands(action,brand,body,mId);

            responseCall.enqueue(new Callback<AddBrandResponse>() {
                @Override
                public void onResponse(Call<AddBrandResponse> call, Response<AddBrandResponse> response) {
                    baseHideProgressBar();
                    AddBrandResponse addResponse = response.body();
                    if (addResponse == null) {
                        Utils.showSnackBar(AddBrandActivity.this, "Error: " + response.message());
                        return;
                    }

                    // Same result handling as saveMultipleBrands: the message goes back with
                    // RESULT_OK, or a snackbar appears on a non-success status.
                    if (addResponse.getStatus().equalsIgnoreCase("success")) {

                        Intent intent = new Intent();
                        intent.putExtra("msg", addResponse.getData().getMsg());
                        setResult(Activity.RESULT_OK, intent);

                        AddBrandActivity.this.finish();


                    } else {
                        Utils.showSnackBar(AddBrandActivity.this, addResponse.getData().getMsg());
                    }

                }

                @Override
                public void onFailure(Call<AddBrandResponse> call, Throwable t) {
                    baseHideProgressBar();
                    Utils.showSnackBar(AddBrandActivity.this,"Error: " + t.getMessage());
                }
            });

        }
    }

    /**
     * Encodes the bitmap as lossless PNG, then Base64 with DEFAULT flags, which inserts line
     * breaks into the output.
     */
    public String BitMapToString(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }


}
