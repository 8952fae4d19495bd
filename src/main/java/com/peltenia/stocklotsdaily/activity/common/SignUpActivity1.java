/*
 * Runs the first sign-up screen: it gathers owner and company names, a GSTIN, address lines, a
 * country, state and city picked from server lists, a pincode, products dealt in, one of three
 * roles and acceptance of the terms. Text watchers tidy the names and addresses as they are typed.
 * Taps on the location and product fields fetch lists through Retrofit callbacks that fill
 * parallel name and id arrays and open pick dialogs, which store the chosen ids and set the flags
 * that validation reads. Country, state and product lists are cached after their first load, while
 * cities are fetched on each tap using the picked country and state, and a new country or state
 * clears the choices that depend on it. Proceed runs validateFields, then check_GST_exist asks the
 * server about the GSTIN and, on a reply without an error, starts SignUpActivity2 with the
 * collected values as extras.
 */
package com.peltenia.stocklotsdaily.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.GST_Check_Response;
import com.peltenia.stocklotsdaily.APIResponses.StateCityResponse;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.DataDialogAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity1 extends AppCompatActivity {


    private Button btn_proceed;
    private MyTextView popup_country, popup_state, popup_city, select_product, registerme_layout;
    private MyEditText owner_name, company_name, gstamt, addressLine1, addressLine2, addressLine3, pincode;
    private TextInputLayout owner_name_layout, company_name_layout, gstamt_layout, addressLine1_layout, addressLine2_layout, addressLine3_layout, pincode_layout;
    private CheckBox termsAndCondition, manufacturer, retailer, wholesaler;
    /**
     * Guards baseShowProgressBar so that a second call made while the spinner is up creates no
     * extra dialog; baseHideProgressBar resets it.
     */
    boolean isProgressDialogShowing = false;
    /**
     * The ids stay empty until picked from the dialogs. UserType is "manufacturer", "retailer",
     * "wholesaler" or "". dealsInValue holds the chosen product names.
     */
    String stateIdValue = "", cityIdValue = "", countryIdValue = "", dealsInValue = "", UserType = "";
    /**
     * Product ids at the same index as the names in categoryList; productDetails fills both and
     * the product dialog passes both to its adapter.
     */
    String categoryId[];
    /**
     * The spinner created by baseShowProgressBar; baseHideProgressBar dismisses whichever instance
     * was created last.
     */
    AlertDialog pd;
    /**
     * Rebuilt each time the product dialog opens; its OK button reads the chosen names and ids
     * back from this adapter.
     */
    DataDialogAdapter rvAdapter;
    /**
     * validateFields reads these flags rather than the text on screen. The location and category
     * flags are set by the pick dialogs, isterm mirrors the terms box, and the three role flags
     * mirror the role boxes, so at most one of them is true.
     */
    boolean isCategorySelected = false,isCitySelected=false,isCountrySelected=false,isStateSelected=false,isterm=false,
            isTypeOfUserRetailer=false,isTypeOfUserWhole=false,isTypeOfUserManu=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_1);

        btn_proceed = findViewById(R.id.btn_proceed);
        select_product = findViewById(R.id.txt_pop_select_product);

        popup_city = findViewById(R.id.tv_popup_city);
        popup_country = findViewById(R.id.tv_popup_country);
        popup_state = findViewById(R.id.tv_popup_state);
        registerme_layout = findViewById(R.id.registerme_layout);

        termsAndCondition = findViewById(R.id.check_box_term_condition);
        // Keeps isterm equal to the checked state of the terms box; validateFields refuses to pass
        // while it is false.
        termsAndCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isterm=true;
                }else{
                    isterm=false;
                }
            }
        });
        manufacturer = findViewById(R.id.check_box_manufacture);
        manufacturer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the error on registerme_layout removes the role message that
                // validateFields sets when no role is chosen.
                if(isChecked){
                    isTypeOfUserManu=true;
                    // Checking one role unchecks the other two, so at most one role box is
                    // checked. Each setChecked(false) fires that box's own listener, which clears
                    // UserType, so UserType is set after them.
                    retailer.setChecked(false);
                    wholesaler.setChecked(false);
                    UserType = "manufacturer";
                    registerme_layout.setError(null);
                }else{
                    // This branch also runs when another role box unchecks this one, which is why
                    // the checking listener writes UserType last.
                    UserType = "";
                    isTypeOfUserManu=false;
                }
            }
        });

        retailer = findViewById(R.id.check_box_retailer);
        // Same exclusive-role logic as the manufacturer box, with "retailer" as the role.
        retailer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isTypeOfUserRetailer=true;
                    manufacturer.setChecked(false);
                    wholesaler.setChecked(false);
                    UserType = "retailer";
                    registerme_layout.setError(null);
                }else{
                    UserType = "";
                    isTypeOfUserRetailer=false;
                }
            }
        });

        wholesaler = findViewById(R.id.check_box_whole_saler);
        // Same exclusive-role logic as the manufacturer box, with "wholesaler" as the role.
        wholesaler.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isTypeOfUserWhole=true;
                    retailer.setChecked(false);
                    manufacturer.setChecked(false);
                    UserType = "wholesaler";
                    registerme_layout.setError(null);
                }else{
                    UserType = "";
                    isTypeOfUserWhole=false;
                }

            }
        });

        owner_name = findViewById(R.id.owners_name);
        owner_name.addTextChangedListener(new TextWatcher() {
            // Set by onTextChanged to start + count, the end of the latest change, and read by the
            // one-shot watcher below to place the cursor after a programmatic setText.
            int mStart = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStart = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // trim drops trailing spaces as well as leading ones, so " ab " becomes "ab".
                // setText calls this watcher again with the new text, while the checks further
                // down in this call still see the old text.
                if (text.startsWith(" ")) {
                    String str = text.trim();
                    owner_name.setText(str);
                } else {
                    /**Here i am doing the following Operations
                     1)I am making the first letter of the word being typed a capital
                     2)No matter if the User has entered capitals anywhere it will make first letter as capitol
                     3)Leading spaces are removed as the User enters them.
                     * **/
                    String input = text;
                    String capitalizedText = null;
                    // Only the word after the last space is capitalised. Because this runs on
                    // every keystroke, each word gets its capital as it is typed: "john smith"
                    // splits at index 4 into "john " and "smith" and becomes "john Smith".
                    if (input.length() < 1) {
                        capitalizedText = input;
                    } else if (input.length() > 1 && input.contains(" ")) {
                        int spaceIndex = input.lastIndexOf(" ");
                        String fstr = input.substring(0, spaceIndex + 1);
                        // Text that ends in a space has no word to capitalise yet, so it is left
                        // as it is.
                        if (fstr.length() == input.length()) {
                            capitalizedText = fstr;
                        } else {
                            String sstr = input.substring(spaceIndex + 1);
                            String fstrUpperCase = sstr.substring(0, 1).toUpperCase();
                            sstr = fstrUpperCase + sstr.substring(1);
                            capitalizedText = fstr + sstr;
                        }
                    } else {
                        // Text with no space, or a single character, only has its first letter
                        // raised: "a" becomes "A".
                        String fstrUpperCase = input.substring(0, 1).toUpperCase();
                        capitalizedText = fstrUpperCase + input.substring(1);
                    }
                    // setText fires this watcher again, so the text is written only when it
                    // actually changes; otherwise the watcher would call itself without end.
                    if (!capitalizedText.equals(owner_name.getText().toString())) {
                        // A one-shot watcher added before setText runs after this watcher's nested
                        // pass on the new text. It moves the cursor to mStart and then removes
                        // itself, so it acts on this one change only.
                        owner_name.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                owner_name.setSelection(mStart);
                                owner_name.removeTextChangedListener(this);
                            }
                        });
                        owner_name.setText(capitalizedText);
                    }
                }
                /**Here i am making Sure that User can't enter two consecutive white spaces at a time**/
                if (text.contains("  ")) {
                    // replace works on non-overlapping pairs, so three spaces shrink to two. The
                    // setText call re-enters the watcher, which reduces them again: "a   b"
                    // becomes "a  b" and then "a b". The cursor is then placed at the end.
                    String str = text.replace("  ", " ");
                    owner_name.setText(str);
                    owner_name.setSelection(owner_name.getText().length());
                }
                /**here i am making sure that User can't type more than 35 Characters**/
                if (text.length() > 35) {
                    // Anything past 35 characters is cut off, for example a 40-character paste
                    // keeps its first 35. The cursor moves to the end and a toast explains the
                    // limit.
                    String str = text.substring(0, 35);
                    owner_name.setText(str);
                    owner_name.setSelection(owner_name.getText().length());
                    Toast.makeText(SignUpActivity1.this, "Please enter your name less than or equal to 35 characters", Toast.LENGTH_SHORT).show();

                }
            }
        });
        owner_name.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_OUTSIDE is handled and consumed. Other events return false so the
                // field's normal touch handling still runs.
                boolean ret = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    String str = owner_name.getText().toString();
                    str = removeSpaces(str);
                    owner_name.setText(str);
                    ret = true;
                }
                return ret;
            }
        });
        owner_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change clears the owner name error. Losing focus also collapses runs
                // of spaces and drops a trailing space through removeSpaces.
                owner_name.setError(null);
                if (hasFocus == false) {
                    String str = owner_name.getText().toString();
                    str = removeSpaces(str);
                    owner_name.setText(str);
                }
            }
        });

        company_name = findViewById(R.id.et_company_shop_name);
        // Applies the same leading-space trim and double-space collapse as the owner name watcher,
        // but with no capitalisation and no length cap.
        company_name.addTextChangedListener(new TextWatcher() {
            int mStart = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStart = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(" ")) {
                    String str = text.trim();
                    company_name.setText(str);
                }
                /**Here i am making Sure that User can't enter two consecutive white spaces at a time**/
                if (text.contains("  ")) {
                    String str = text.replace("  ", " ");
                    company_name.setText(str);
                    company_name.setSelection(company_name.getText().length());
                }


            }
        });


        // The GSTIN field has no watcher; its text is checked only in validateFields and then sent
        // to the server by check_GST_exist.
        gstamt = findViewById(R.id.et_gst);

        addressLine1 = findViewById(R.id.et_address_line1);
        addressLine1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(" ")) {
                    String str = text.trim();
                    addressLine1.setText(str);
                }
                /**Here i am making Sure that User can't enter two consecutive white spaces at a time**/
                if (text.contains("  ")) {
                    String str = text.replace("  ", " ");
                    addressLine1.setText(str);
                    addressLine1.setSelection(addressLine1.getText().length());
                }

            }
        });

        addressLine2 = findViewById(R.id.et_address_line2);
        addressLine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(" ")) {
                    String str = text.trim();
                    addressLine2.setText(str);
                }

                /**Here i am making Sure that User can't enter two consecutive white spaces at a time**/
                if (text.contains("  ")) {
                    String str = text.replace("  ", " ");
                    addressLine2.setText(str);
                    addressLine2.setSelection(addressLine2.getText().length());
                }

            }
        });


        addressLine3 = findViewById(R.id.et_address_line3);
        addressLine3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(" ")) {
                    String str = text.trim();
                    addressLine3.setText(str);
                }

                /**Here i am making Sure that User can't enter two consecutive white spaces at a time**/
                if (text.contains("  ")) {
                    String str = text.replace("  ", " ");
                    addressLine3.setText(str);
                    addressLine3.setSelection(addressLine3.getText().length());
                }

            }
        });
        // The pincode has no watcher; validateFields checks only that it is present and its
        // length.
        pincode = findViewById(R.id.pincode_sign_up_client);

        owner_name_layout = findViewById(R.id.inputLayout_email_login);
        company_name_layout = findViewById(R.id.inputLayout_company_shop_name);
        gstamt_layout = findViewById(R.id.inputLayout_gst);
        addressLine1_layout = findViewById(R.id.inputLayout_address_line1);
        addressLine2_layout = findViewById(R.id.inputLayout_address_line2);
        addressLine3_layout = findViewById(R.id.inputLayout_address_line3);
        pincode_layout = findViewById(R.id.inputLayout_pincode_sign_up_client);


        String first = "By proceeding, I agree to the ";
        String next = "term & conditions and privacy policy";
        SpannableString ss = new SpannableString(first + next);
        // A tap on the link opens Terms_ContactUs with type "tnc". updateDrawState keeps the link
        // colour but removes the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type", "tnc");
                startActivity(in);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, 30, (first + next).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),30, (first + next).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndCondition.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the check box
        // label.
        termsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());

        popup_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_country.setError(null);
                Misc.hideKeyBoard(SignUpActivity1.this);
                // A cached list opens the dialog straight away, and a null list triggers
                // CountryData, which opens it after loading. A loaded but empty list is neither
                // shown nor fetched again.
                if (countryList != null) {
                    if(countryList.length>0){
                        showSelectDialogCountry();
                    }
                } else {
                    CountryData();
                }
            }
        });

        // States are loaded on the first tap using countryIdValue at that moment, which is empty
        // until a country is picked. Later taps reuse the cached list until another country is
        // picked, and an empty list shows no dialog.
        popup_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_state.setError(null);
                Misc.hideKeyBoard(SignUpActivity1.this);
                if (stateList != null) {
                    if(stateList.length>0){
                        showSelectDialogState();
                    }

                } else {
                    stateData(countryIdValue);
                }

            }
        });

        popup_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_city.setError(null);
                Misc.hideKeyBoard(SignUpActivity1.this);
                // Cities are fetched on every tap. cityData uses the country id passed here plus
                // the current stateIdValue, so both are empty strings if nothing has been picked
                // yet.
                cityData(countryIdValue);
            }
        });

        select_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_product.setError(null);
                Misc.hideKeyBoard(SignUpActivity1.this);
                // Same caching rule as the country field: null means not yet loaded, and an empty
                // list does nothing.
                if (categoryList != null) {
                    if(categoryList.length>0){
                        showSelectDialogCategory();
                    }
                } else {
                    productDetails();
                }
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing moves on until validation passes and the server has answered the GSTIN
                // check.
                if (validateFields()){
                    check_GST_exist();
                }
            }
        });

    }

    private void check_GST_exist() {
        // This uses the spinner in Utils, not this activity's own baseShowProgressBar, and hides
        // it in both callbacks.
        Utils.baseShowProgressBar(SignUpActivity1.this);
        Call<GST_Check_Response> responseCall = Utils.getAppClient().create(PostApi.class).checkGST("check_gstin",
                gstamt.getText().toString());
        responseCall.enqueue(new Callback<GST_Check_Response>() {
            @Override
            public void onResponse(Call<GST_Check_Response> call, Response<GST_Check_Response> response) {
                Utils.baseHideProgressBar();
                GST_Check_Response response1 = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP reply, so the HTTP status
                // message is shown and the screen stays put.
                if (response1 == null) {
                    Utils.showSnackBar(SignUpActivity1.this, response.message());
                    return;
                }
                // Only an error value equal to "true", ignoring case, blocks the flow and shows
                // the server message; any other value starts the second sign-up screen.
                if (response1.getError().equalsIgnoreCase("true")) {
                    Utils.showSnackBar(SignUpActivity1.this,response1.getMsg());
                }else{
                    Intent in = new Intent(SignUpActivity1.this, SignUpActivity2.class);
                    in.putExtra("owner_name", owner_name.getText().toString());
                    in.putExtra("company_name", company_name.getText().toString());
                    in.putExtra("gstinamt", gstamt.getText().toString());
                    in.putExtra("addressLine1", addressLine1.getText().toString());
                    in.putExtra("addressLine2", addressLine2.getText().toString());
                    in.putExtra("addressLine3", addressLine3.getText().toString());
                    // Country, state and city are sent as ids, not display names. dealsIn carries
                    // the comma-joined product names held in dealsInValue.
                    in.putExtra("country", countryIdValue);
                    in.putExtra("state", stateIdValue);
                    in.putExtra("city", cityIdValue);
                    in.putExtra("pincode", pincode.getText().toString());
                    in.putExtra("userType", UserType);
                    // Sent as a boolean extra, while the other values are strings.
                    in.putExtra("agree",isterm);
                    in.putExtra("dealsIn",dealsInValue);
                    startActivity(in);
                }

            }

            @Override
            public void onFailure(Call<GST_Check_Response> call, Throwable t) {
                Utils.baseHideProgressBar();
                // The empty-string prefix turns a null message into the text "null" instead of
                // passing null to the snackbar.
                Utils.showSnackBar(SignUpActivity1.this, "" + t.getMessage());
            }
        });

    }

    /**
     * Keeps the first space of each run, drops the rest, and then drops one trailing space; a
     * leading space stays. For example "  Ram   Lal " becomes " Ram Lal ", then " Ram Lal". Only
     * the space character counts, and an empty string or "null" gives "".
     */
    private String removeSpaces(String str) {
        String strnew = "";
        if (!str.equals("") && !str.equals(null) && !str.equals("null")) {
            for (int i = 0; i < str.length(); i++) {
                if (!(str.charAt(i) == ' ' && i > 0 && str.charAt(i - 1) == ' ')) {
                    strnew = strnew + str.charAt(i);
                }
            }
            if (!strnew.equals("") && strnew.charAt(strnew.length() - 1) == ' ') {
                strnew = strnew.substring(0, strnew.length() - 1);
            }
        }
        return strnew;
    }

    private void showSelectDialogCity() {
        // Each row index maps to cityList and cityid at the same position. An item dialog closes
        // itself after a tap, so no dismiss is needed.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Select City");
        builder.setItems(cityList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popup_city.setText(cityList[which]);
                // The id, not the shown name, is what is sent on; the flag is what validateFields
                // checks.
                cityIdValue = cityid[which];
                isCitySelected=true;
            }
        });
        builder.create().show();
    }

    private void showSelectDialogCountry() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Select Country");
        builder.setItems(countryList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popup_country.setText(countryList[which]);
                // Another country drops the cached states and the chosen state and city.
                if (!countryIdValue.equals(countryid[which])) {
                    stateList = null;
                    popup_state.setText(null);
                    stateIdValue = cityIdValue = "";
                    popup_city.setText(null);
                    isStateSelected = isCitySelected = false;
                }
                // Written after the comparison above so that the old id is still there to compare
                // with.
                countryIdValue = countryid[which];
                isCountrySelected=true;
            }
        });
        builder.create().show();
    }

    private void showSelectDialogState() {
        // Captured before the dialog opens so a pick can be compared with the previous name.
        // Choosing the same name again keeps the city; choosing a different one, say B after A,
        // clears it. The comparison uses display names, not ids.
        String temp_State=popup_state.getText().toString().trim();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Select State");
        builder.setItems(stateList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popup_state.setText(stateList[which]);
                stateIdValue = stateid[which];
                isStateSelected=true;
                if(!temp_State.equals(stateList[which])){
                    popup_city.setText(null);
                    cityIdValue = "";
                    isCitySelected=false;
                }
            }
        });
        builder.create().show();
    }


    /**
     * Parallel arrays: the name and the id of one entry share an index in stateList/stateid,
     * cityList/cityid, countryList/countryid and categoryList/categoryId. They stay null until
     * their first fetch, and the click handlers read null as not loaded. categoryValueList and
     * categoryValueId hold the last product selection confirmed with OK.
     */
    String[] categoryList,categoryValueList,categoryValueId,stateList, cityList, countryList,stateid, cityid, countryid;

    private void showSelectDialogCategory() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Select Product");
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);

        final RecyclerView rvTest = content.findViewById(R.id.rvTest);
        Button okbtn = content.findViewById(R.id.ok_dialog_btn);
        Button canclebtn = content.findViewById(R.id.cancle_dialog_btn);

            // A new adapter over the full category list is built each time, so ticks left
            // unconfirmed when the dialog was closed are not kept.
            rvAdapter = new DataDialogAdapter(getApplicationContext(), SignUpActivity1.this, categoryList, categoryId);
            rvTest.setHasFixedSize(true);
            rvTest.setAdapter(rvAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvTest.setLayoutManager(layoutManager);


        builder.setView(content);
        builder.setCancelable(false);
        final android.support.v7.app.AlertDialog dialog=builder.create();
            // A tap outside closes the dialog without reading the adapter.
            dialog.setCanceledOnTouchOutside(true);
                dialog.show();
        // After the first confirmed pick, the earlier selection is handed to the new adapter.
        if (categoryValueList != null) {
            rvAdapter.setCategoryList(categoryValueList,categoryValueId);
        }
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays that come back from the adapter replace the stored selection even
                // when they are empty, while isCategorySelected keeps whatever value it already
                // had.
                categoryValueList = new String[rvAdapter.getCategorySize()];
                categoryValueId = new String[rvAdapter.getCategorySize()];
                categoryValueList = rvAdapter.getCategory();
                categoryValueId = rvAdapter.getCategoryId();
                // An empty selection leaves the dialog open and dealsInValue unchanged. Otherwise
                // dealsInValue is rebuilt as comma-joined names, for example ["Shirts", "Shoes"]
                // gives "Shirts,Shoes".
                if (categoryValueList.length > 0) {
                    isCategorySelected=true;
                    dealsInValue="";
                    for (int i=0;i<categoryValueList.length;i++){
                        if(dealsInValue.equals("")){
                            dealsInValue += categoryValueList[i];
                        }else{
                            dealsInValue += "," + categoryValueList[i];
                        }
                    }
                    select_product.setText(dealsInValue);
                    dialog.cancel();
                }


            }
        });

        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and leaves dealsInValue and the stored selection as
                // they were.
                dialog.cancel();
            }
        });
        dialog.show();

    }




    /**
     * will return validation status of all the fields
     */
    private boolean validateFields() {
        boolean valid = false;
        Misc.hideKeyBoard(SignUpActivity1.this);

        // resetting errors

        owner_name.setError(null);
        company_name.setError(null);
        addressLine1.setError(null);
        gstamt.setError(null);
        pincode.setError(null);
        registerme_layout.setError(null);

        String owner_name_vr = owner_name.getText().toString();
        String company_name_vr = company_name.getText().toString();
        String gstin_vr = gstamt.getText().toString();
        String addressLine1_vr = addressLine1.getText().toString();
        String addressLine2_vr = addressLine2.getText().toString();
        String addressLine3_vr = addressLine3.getText().toString();
        String pincode_vr = pincode.getText().toString();

        if (!owner_name_vr.equals("") && !owner_name_vr.equals(null) && !owner_name_vr.equals("null")) {
            if (!company_name_vr.equals("") && !company_name_vr.equals(null) && !company_name_vr.equals("null")) {
                if (!gstin_vr.equals("") && !gstin_vr.equals("null") && !gstin_vr.equals(null)) {
                    // Fewer than 15 characters fails here; 15 or more moves on to
                    // Utils.validateGSTIN for the format check.
                    if (gstin_vr.length() < 15) {
                        gstamt.requestFocus();
                        gstamt.setError("GSTIN must be 15 charcters long");
                    }else{
                        if (Utils.validateGSTIN(gstin_vr) == false) {
                            gstamt.setError("Enter correct GSTIN");
                            gstamt.requestFocus();
                        }else {
                            if (!addressLine1_vr.equals("") && !addressLine1_vr.equals("null") && !addressLine1_vr.equals(null)) {
                                // Location checks go by the flags set in the pick dialogs, so text
                                // shown in the fields does not count unless it was picked.
                                if (!isCountrySelected) {
                                    popup_country.setError("Select Country");
                                    Toast.makeText(this,"Select Country",Toast.LENGTH_SHORT).show();
                                    popup_country.requestFocus();
                                    Misc.hideKeyBoard(SignUpActivity1.this);
                                }else if (!isStateSelected) {
                                    popup_state.setError("Select State");
                                    Toast.makeText(this,"Select State",Toast.LENGTH_SHORT).show();
                                    popup_state.requestFocus();
                                    Misc.hideKeyBoard(SignUpActivity1.this);
                                }else if (!isCitySelected) {
                                    popup_city.setError("Select City");
                                    Toast.makeText(this,"Select City",Toast.LENGTH_SHORT).show();
                                    popup_city.requestFocus();
                                    Misc.hideKeyBoard(SignUpActivity1.this);
                                }

                                else {
                                    if (!pincode_vr.equals("") && !pincode_vr.equals("null") && !pincode_vr.equals(null)) {
                                        // A pincode with fewer than 5 characters fails, so "1234"
                                        // is rejected and "12345" passes this check.
                                        if (pincode_vr.length() < 5) {
                                            pincode.requestFocus();
                                            pincode.setError("Pincode must be greater than 5 or equal to 6");
                                        } else {
                                            if (!isCategorySelected) {
                                                select_product.setError("Select Product you deals in");
                                                Toast.makeText(this,"Select Product you deals in",Toast.LENGTH_SHORT).show();
                                                select_product.requestFocus();
                                                Misc.hideKeyBoard(SignUpActivity1.this);
                                            }else if (!isTypeOfUserRetailer && !isTypeOfUserManu && !isTypeOfUserWhole) {
                                                // The layout is made focusable first because
                                                // requestFocus does nothing on a view that cannot
                                                // take focus.
                                                registerme_layout.setFocusable(true);
                                                registerme_layout.setFocusableInTouchMode(true);
                                                registerme_layout.requestFocus();
                                                registerme_layout.setError("Select are you Retailer,Wholesaler or Manufacturer");
                                            }else {
                                                if (isterm) {
                                                    valid = true;
                                                } else {
                                                    Toast.makeText(this, "Please accept terms & conditions", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    } else {
                                        pincode.requestFocus();
                                        pincode.setError("Enter Pincode");
                                    }
                                }

                            } else {
                                addressLine1.requestFocus();
                                addressLine1.setError("Enter Address line 1");
                            }
                        }
                    }
                } else {
                    gstamt.requestFocus();
                    gstamt.setError("Enter GSTIN");
                }
            } else {
                company_name.requestFocus();
                company_name.setError("Enter Company/Shop name");
            }
        } else {
            owner_name.requestFocus();
            owner_name.setError("Enter owner's name");
        }

        return valid;
    }


    /**
     * Fetches the product categories from the server and shows the selection dialog.
     */
    private void productDetails() {
        try {
            // Creating the call happens inside the try, so an exception there is swallowed and no
            // spinner is shown.
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).DealsIn();
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {
                    baseHideProgressBar();
                    StateCityResponse _DealsInResponse = response.body();
                    // A null body just hides the spinner with no message. A status other than
                    // "success" shows the status text as a snackbar.
                    if (_DealsInResponse != null) {
                        if (_DealsInResponse.getStatus().equals("success")) {
                            // Both arrays are sized to the reply's category count and filled in
                            // server order, so index i pairs a name with its id.
                            categoryList=new String[_DealsInResponse.getCategory().size()];
                            categoryId=new String[_DealsInResponse.getCategory().size()];

                            for (int i=0;i<_DealsInResponse.getCategory().size();i++){
                                categoryList[i]=_DealsInResponse.getCategory().get(i).getCat_name();
                                categoryId[i]=_DealsInResponse.getCategory().get(i).getId();
                            }

                            showSelectDialogCategory();
                        } else {
                            Utils.showSnackBar(SignUpActivity1.this, _DealsInResponse.getStatus());
                        }
                    }
                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {
                    baseHideProgressBar();
                    Utils.showSnackBar(SignUpActivity1.this, t.getMessage());
                }
            });
        } catch (Exception ex) {

        }
    }


    private void baseShowProgressBar() {
        // A call made while a spinner is up does nothing, so each show needs a matching hide
        // before another dialog is created.
        if (!isProgressDialogShowing) {
            isProgressDialogShowing = true;
            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }

    private void baseHideProgressBar() {
            // The flag is reset even when no dialog exists, and pd is checked for null before the
            // dismiss.
            isProgressDialogShowing = false;
            if (pd != null) {
                pd.dismiss();
            }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen, and LoginActivity is then started in its
        // place.
        super.onBackPressed();
        Intent in = new Intent(this, LoginActivity.class);
        startActivity(in);
        finish();
    }


    private void CountryData() {
        try {
            // The reply fills countryList and countryid and opens the picker at once. A
            // non-success status, a null body or an exception while reading the reply only hides
            // the spinner.
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).CountryRes();
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {
                    baseHideProgressBar();
                    try {
                        StateCityResponse _CountryResponse = response.body();
                        if (_CountryResponse != null) {
                            if (_CountryResponse.getStatus().equals("success")) {
                                // An empty country list still opens an empty dialog, and later
                                // taps show nothing because the list is no longer null.
                                countryList=new String[_CountryResponse.getCountry().size()];
                                countryid=new String[_CountryResponse.getCountry().size()];
                                for (int i=0;i<_CountryResponse.getCountry().size();i++){
                                    countryList[i]=_CountryResponse.getCountry().get(i).getName();
                                    countryid[i]=_CountryResponse.getCountry().get(i).getCountry_id();
                                }
                                showSelectDialogCountry();

                            }
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        Utils.showSnackBar(SignUpActivity1.this, t.getMessage());
                    } catch (Exception ex) {

                    }

                }
            });
        } catch (Exception ex) {

        }
    }

    private void stateData(String countryId) {
        try {
            // The country id is sent even when empty. The resulting stateList stays cached until a
            // different country is picked, which sets it back to null.
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).StateRes(countryId);
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {
                    baseHideProgressBar();
                    try {
                        StateCityResponse _StateResponse = response.body();
                        if (_StateResponse != null) {
                            if (_StateResponse.getStatus().equals("success")) {
                                stateList=new String[_StateResponse.getState().size()];
                                stateid=new String[_StateResponse.getState().size()];
                                for (int i=0;i<_StateResponse.getState().size();i++){
                                    stateList[i]=_StateResponse.getState().get(i).getName();
                                    stateid[i]=_StateResponse.getState().get(i).getState_id();
                                }
                                showSelectDialogState();
                            }
                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        Utils.showSnackBar(SignUpActivity1.this, t.getMessage());
                    } catch (Exception ex) {

                    }


                }
            });
        } catch (Exception ex) {

        }
    }

    private void cityData(String countryId) {
        try {
            // The state comes from the stateIdValue field, not from a parameter. Each reply
            // replaces cityList and cityid before the city dialog opens.
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).CityRes(countryId, stateIdValue);
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {
                    baseHideProgressBar();
                    try {
                        StateCityResponse _CityResponse = response.body();
                        if (_CityResponse != null) {
                            // As with countries and states, a non-success status leaves the
                            // previous city arrays in place and shows nothing.
                            if (_CityResponse.getStatus().equals("success")) {
                                cityList=new String[_CityResponse.getCity().size()];
                                cityid=new String[_CityResponse.getCity().size()];
                                for (int i=0;i<_CityResponse.getCity().size();i++){
                                    cityList[i]=_CityResponse.getCity().get(i).getName();
                                    cityid[i]=_CityResponse.getCity().get(i).getCity_id();
                                }
                                showSelectDialogCity();

                            }
                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        Utils.showSnackBar(SignUpActivity1.this, t.getMessage());
                    } catch (Exception ex) {

                    }


                }
            });
        } catch (Exception ex) {

        }
    }
}
