/*
 * First step of a password reset: takes an email address, checks it on the device and posts it
 * with the action forgot. When the server status is exactly "OTP Generated", a non-cancelable
 * dialog shows the server message. Its Ok button opens ForgotOTPGenration, passes the returned
 * code as the otpSend extra and finishes this screen. Any other status shows the server message in
 * a toast. Progress uses the same flag-guarded SpotsDialog pair as the reset screen.
 */
package com.peltenia.stocklotsdaily.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.ForgotPasswordResponse;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;

import dmax.dialog.SpotsDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {
    MyEditText email_id;
    AlertDialog pd;
    TextInputLayout email_layout;
    private Matcher matcher;
    private Pattern pattern;
    /**
     * Set while a spinner is up so that repeated show calls do not stack dialogs.
     */
    boolean isProgressDialogShowing = false;
    private Button btn_sendOTP;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);


        email_layout = findViewById(R.id.inputLayout_email_forgot);
        email_id = findViewById(R.id.et_email_forgot);

        btn_sendOTP=findViewById(R.id.btn_sendotp);
        // A touch on the root layout hides the keyboard and consumes the event.
        findViewById(R.id.forgot_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Misc.hideKeyBoard(ForgotPassword.this);
                return true;
            }
        });
        email_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String my_text = s.toString();

                if (my_text.contains(" ")) {
                    email_id.setText(my_text.replace(" ", ""));
                    email_id.setSelection((email_id.getText().length()));
                }
            }
        });


        btn_sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address is rejected first. Otherwise the format check is delegated to
                // Utils.validateEmail with the pattern and matcher fields, and only a passing
                // address is sent.
                Misc.hideKeyBoard(ForgotPassword.this);
                email_id.setError(null);
                String u_email = email_id.getText().toString();
                if (u_email.equals("") || u_email.equals(null) || u_email.equals("null")) {
                    email_id.requestFocus();
                    email_id.setError("Enter email address");
                }else {
                    boolean isEmail = Utils.validateEmail(u_email, pattern, matcher);

                    if (isEmail) {
                        ForgotPasswordEmail(u_email);
                    } else {
                        email_id.requestFocus();
                        email_id.setError("Enter valid email address");
                    }
                }

            }
        });

    }
    /**
     * Creates and shows a new SpotsDialog only if none is marked as showing.
     */
    private void baseShowProgressBar() {
        if (!isProgressDialogShowing) {

            isProgressDialogShowing = true;

            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }

    /**
     * Clears the flag first so the next show call can create a new dialog.
     */
    private void baseHideProgressBar() {
        isProgressDialogShowing = false;

        if (pd != null) {
            pd.dismiss();
        }
    }
    /**
     * Queues the forgot call with the address. The spinner is shown after the call is built, and
     * each callback hides it.
     */
    private void ForgotPasswordEmail(String email) {
        try {
            Call<ForgotPasswordResponse> call = Utils.getAppClient().create(PostApi.class).ForgotPasswordData("forgot", email);
            baseShowProgressBar();
            call.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    baseHideProgressBar();
                    ForgotPasswordResponse _ForgotResponse = response.body();
                    if (_ForgotResponse != null) {
                        // The status must match "OTP Generated" exactly, including letter case.
                        // Any other value goes to the toast branch.
                        if(_ForgotResponse.getStatus().equals("OTP Generated")){

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ForgotPassword.this,R.style.AlertDialogTheme);
                            builder.setMessage(_ForgotResponse.getData().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Intent in = new Intent(ForgotPassword.this,ForgotOTPGenration.class);
                                            // The receiving screen reads this extra with
                                            // getIntExtra and compares it with the typed code.
                                            in.putExtra("otpSend",_ForgotResponse.getData().getOtp());
                                            startActivity(in);
                                            finish();
                                        }
                                    });
                            android.support.v7.app.AlertDialog alert = builder.create();
                            alert.setOnShowListener( new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                                }
                            });

                            alert.setTitle("OTP Send Successfully");
                            alert.show();
                        }else{

                            // The empty-string prefix turns a null message into the text "null"
                            // instead of passing null to the toast.
                            Toast.makeText(ForgotPassword.this,""+_ForgotResponse.getData().getMsg(),Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    baseHideProgressBar();

                    // Any exception thrown while showing the snackbar is caught and ignored, so
                    // the failure path ends quietly.
                    try{
                        Utils.showSnackBar(ForgotPassword.this, t.getMessage());
                    }catch (Exception ex){

                    }
                }
            });
        }catch (Exception e){

        }
    }
}
