/*
 * Runs a login screen that reads a mobile number and password, checks them locally, and sends them
 * through a Retrofit call. On a "success" status it copies the returned user profile into the
 * AppSharedPreferences store and opens a home screen chosen by user type. onCreate wires every
 * listener and, when the stored remember flag is set, fills both fields from the store.
 * ValidateData gates both the login button and the remember-me checkbox, so credentials are saved
 * only after passing the same checks. baseShowProgressBar and baseHideProgressBar share the
 * isProgressDialogShowing flag and pd, and each network outcome hides the dialog before acting.
 */
package com.peltenia.stocklotsdaily.activity.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.peltenia.stocklotsdaily.APIResponses.LoginResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.HomeBuyerActivityNew;
import com.peltenia.stocklotsdaily.activity.sallers.HomeSellerActivityNew;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private RadioGroup radioGroupSB;
    MyTextView btn_forgot_password;
    MyEditText  mobile_login, password_login;
    CheckBox check_is_remember;
    /**
     * Target screen chosen by saveSharedPref; stays null until a successful login picks a home
     * activity.
     */
    Intent in=null;
    TextInputLayout mobile_login_layout, password_login_layout;
    /**
     * Mirrors the stored remember flag: read from the store in onCreate, then updated by the
     * checkbox listener.
     */
    boolean isRemember = false;
    /**
     * Keeps a second dialog from being created while one is visible; only baseHideProgressBar
     * resets it.
     */
    boolean isProgressDialogShowing = false;
    /**
     * Last dialog created, kept so baseHideProgressBar can dismiss it; the reference stays set
     * after dismissal.
     */
    AlertDialog pd;
    /**
     * One store instance serves every read and write in this activity.
     */
    final AppSharedPreferences sp = new AppSharedPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_a);

        mobile_login_layout = findViewById(R.id.inputLayout_email_login);
        password_login_layout = findViewById(R.id.inputLayout_password_login);
        mobile_login=findViewById(R.id.email_login);
        password_login=findViewById(R.id.password_login);

        // Touching the root layout hides the soft keyboard for whichever view holds focus;
        // getCurrentFocus can return null when nothing is focused, hence the check, and returning
        // true consumes the touch.
        findViewById(R.id.login_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(
                            focused.getWindowToken(), 0);
                }

                return true;
            }
        });

        // Spaces are not allowed in the password
        password_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText here fires this watcher again, but the second pass finds no
                // space, so it stops after one extra call. Example: "ab c" becomes "abc", and the
                // selection is moved to index 3 so the cursor stays at the end.
                try {
                    String str = password_login.getText().toString();
                    if (str.length() > 0) {
                        if (str.contains(" ")) {
                            password_login.setText(password_login.getText().toString().replaceAll(" ", ""));
                            password_login.setSelection(password_login.getText().length());
                        }
                    }
                } catch (Exception e){}
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ValidateData shows its own snackbar on failure, so a failed check just skips the
                // request.
                if (ValidateData()) {
                    LoginUser(mobile_login.getText().toString(), password_login.getText().toString());
                }
            }
        });

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first removes this screen from the back stack, so Back from sign-up
                // does not return here.
                finish();
                startActivity(new Intent(LoginActivity.this,SignUpActivity1.class));
            }
        });

        findViewById(R.id.forgot_password_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so Back from the forgot-password screen
                // returns to it.
                startActivity(new Intent(LoginActivity.this,ForgotPassword.class));
            }
        });

        check_is_remember=findViewById(R.id.check_box_remember_me);
        // The checkbox is set before its listener is attached at the block below, so prefilling
        // does not re-save the values; setting the password text also passes through the
        // space-stripping watcher.
        isRemember = sp.getRemember(LoginActivity.this);
        if (isRemember) {
            check_is_remember.setChecked(true);
            mobile_login.setText(sp.getMobileNumber(LoginActivity.this));
            password_login.setText(sp.getPassword(LoginActivity.this));
        }

        check_is_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A check only sticks when the fields validate. Otherwise setChecked(false)
                    // fires this listener again with isChecked false, and that pass clears the
                    // stored mobile number and password.
                    if (ValidateData()) {
                        isRemember = true;
                        sp.setRemember(LoginActivity.this, true);
                        sp.setMobileNumber(LoginActivity.this, mobile_login.getText().toString());
                        sp.setPassword(LoginActivity.this, password_login.getText().toString());
                    } else {
                        check_is_remember.setChecked(false);
                    }
                } else {
                    // Unchecking stores empty strings for both credentials, so the next launch
                    // leaves the fields blank.
                    isRemember = false;
                    sp.setRemember(LoginActivity.this, false);
                    sp.setMobileNumber(LoginActivity.this, "");
                    sp.setPassword(LoginActivity.this,"");
                }
            }
        });

    }

    /**
     * Checks run in order and only the first failure is shown. Example: "98765" passes the
     * emptiness check, then fails the length check with "Mobile no. must be 10 digits". Ten or
     * more characters pass, with no upper limit or digit check; the literal text "null" is
     * rejected like an empty field.
     */
    private boolean ValidateData() {
        boolean isSuccess = false;

        // Clears any error markers left on the fields before the values are checked again.
        mobile_login.setError(null);
        password_login.setError(null);


        String mobile_no = mobile_login.getText().toString();
        String password = password_login.getText().toString();


        if (mobile_no.equals("") || mobile_no.equals(null) || mobile_no.equals("null")) {
            Utils.showSnackBar(LoginActivity.this, "Enter mobile no.");
        }
        else if (mobile_no.length() < 10) {
            Utils.showSnackBar(LoginActivity.this, "Mobile no. must be 10 digits");
        }
        else if (password.equals("") || password.equals(null) || password.equals("null")) {
            Utils.showSnackBar(LoginActivity.this, "Enter password.");
        }
        else {
            isSuccess = true;
        }
        return isSuccess;
    }


    /**
     * Builds the call from the client returned by Utils.getAppClient and enqueues it
     * asynchronously; Retrofit on Android delivers the callbacks on the main thread, so they can
     * touch views and start activities directly.
     */
    private void LoginUser(final String mobile_number, String password)
    {

        try
        {
            final Call<LoginResponse> call = Utils.getAppClient().create(PostApi.class).LoginUser(mobile_number, password);
            // Shown before enqueue so the dialog covers the whole request; it is hidden in both
            // callbacks.
            baseShowProgressBar();

            call.enqueue(new retrofit2.Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response)
                {
                    // Hidden first on every response. For a non-2xx HTTP reply Retrofit returns a
                    // null body, and then nothing else is shown.
                    baseHideProgressBar();
                    LoginResponse _LoginResponse = response.body();

                    if (_LoginResponse != null)
                    {
                      // Any status other than exactly "success" takes the error branch.
                      if (_LoginResponse.getStatus().equals("success")) {
                          LoginResponse.DataBean dataValue=_LoginResponse.getData();
                          LoginResponse.DataBean.UserDataBean dataItems=dataValue.getUser_data();
                          saveSharedPref(dataItems,dataValue.getImage_url_for_profile(),dataValue.getUser_type_name());
                      } else{
                          LoginResponse.DataBean dataValue=_LoginResponse.getData();
                          LoginResponse.DataBean.ErrorsBean errorsBean=dataValue.getErrors();
                          // When field errors are present, a mobile-number message wins over a
                          // password message and only one is shown; without an errors object the
                          // general msg is shown.
                          if(errorsBean!=null){
                              if (!errorsBean.getMobile_number().isEmpty()) {
                                  Utils.showSnackBar(LoginActivity.this, errorsBean.getMobile_number());
                              } else if (!errorsBean.getPassword().isEmpty()) {
                                  Utils.showSnackBar(LoginActivity.this, errorsBean.getPassword());
                              }
                          }else{
                              Utils.showSnackBar(LoginActivity.this, dataValue.getMsg());
                          }

                      }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Covers transport or conversion failures; the throwable's message becomes the
                    // snackbar text.
                    baseHideProgressBar();
                    Utils.showSnackBar(LoginActivity.this, t.getMessage());
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Resets the flag even when no dialog exists yet, so the next show always creates a fresh one.
     */
    private void baseHideProgressBar() {
        isProgressDialogShowing = false;
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * While a request is pending, a repeat tap on login reuses the visible dialog instead of
     * stacking another.
     */
    private void baseShowProgressBar() {
        if (!isProgressDialogShowing) {
            isProgressDialogShowing = true;
            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }

    private void saveSharedPref(LoginResponse.DataBean.UserDataBean dataitems, String imageurl,String usertypename){
        sp.setOWNER_NAME(LoginActivity.this, dataitems.getOwner_name());
        sp.setFIRM_NAME(LoginActivity.this,dataitems.getFirm_name());
        sp.setADDRESS_LINE1(LoginActivity.this,dataitems.getAddress1());
        sp.setLOGOUT_STATUS(LoginActivity.this,"0");
        sp.set_CC(LoginActivity.this,dataitems.getCustomer_care_no());

        if(dataitems.getOwner_image() == null)
            sp.setOWNER_IMAGE(LoginActivity.this,"");
        else
            sp.setOWNER_IMAGE(LoginActivity.this,dataitems.getOwner_image());

        if (dataitems.getAddress2() == null)
            sp.setADDRESS_LINE2(LoginActivity.this,"");
        else
            sp.setADDRESS_LINE2(LoginActivity.this,dataitems.getAddress2());

        if (dataitems.getAddress3() == null)
            sp.setADDRESS_LINE3(LoginActivity.this,"");
        else
            sp.setADDRESS_LINE3(LoginActivity.this,dataitems.getAddress3());

        sp.setCOUNTRY(LoginActivity.this,dataitems.getCountry_name());
        sp.setSTATE(LoginActivity.this,dataitems.getState_name());
        sp.setCountryId(LoginActivity.this,dataitems.getCountry());
        sp.setCityId(LoginActivity.this,dataitems.getCity());
        sp.setStateId(LoginActivity.this,dataitems.getState());
        sp.setCITY(LoginActivity.this,dataitems.getCity_name());
        sp.setPINCODE(LoginActivity.this,dataitems.getPincode());
        sp.setDEALS_IN(LoginActivity.this,dataitems.getDeal_in());
        // Overwrites the mobile number with the server's value, and that is the same field used to
        // prefill the login box when remember is set.
        sp.setMobileNumber(LoginActivity.this,dataitems.getMobile_no());
        sp.setEMAIL_ID(LoginActivity.this,dataitems.getEmail_id());
        sp.setSTATUS(LoginActivity.this, dataitems.getStatus());
        sp.setGSTIN(LoginActivity.this,dataitems.getGstin());
        // The deal_in value is stored twice, once as deals-in and once as the category id.
        sp.setCategoryId(LoginActivity.this,dataitems.getDeal_in());
        sp.setUSER_ID(LoginActivity.this,dataitems.getUnique_id());
        sp.setUserImagURL(LoginActivity.this,imageurl);


        // The user type picks the role and the screen: "1" stores the type name as retailer and
        // opens the buyer home; "2" stores it as wholesaler and opens the seller home. Any other
        // value, for example "3", is treated as manufacturer and also opens the seller home.
        String user=dataitems.getUser_type();
        sp.setSaller(LoginActivity.this,user);
        if(user.equals("1")){
            sp.setRETAILER(LoginActivity.this,usertypename);
            in=new Intent(LoginActivity.this,HomeBuyerActivityNew.class);
        }
        else if(user.equals("2")){
            sp.setWHOLESALER(LoginActivity.this,usertypename);
            in=new Intent(LoginActivity.this,HomeSellerActivityNew.class);
        }
        else {
            sp.setMANUFACTURER(LoginActivity.this,usertypename);
            in=new Intent(LoginActivity.this,HomeSellerActivityNew.class);
        }

        // Finishing before starting the home screen keeps Back from returning to the login form.
        LoginActivity.this.finish();
        LoginActivity.this.startActivity(in);
    }
}
