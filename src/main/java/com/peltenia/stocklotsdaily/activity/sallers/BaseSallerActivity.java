/*
 * Base screen for seller activities. It wraps each subclass layout in a drawer-and-toolbar shell,
 * fills the drawer header from stored preferences, styles the seller menu and routes drawer taps
 * to other screens. setContentView builds the shell and reads selectDrawableIndex to decide
 * whether the top-right message icon and badge are wired, so subclasses must set that field before
 * calling it. onResume reuses the same field to check the matching drawer entry. The class also
 * shares three helpers with subclasses: a text-input dialog that reports back through
 * IShowDialogToGetInput, image picking that hands off to cropping, and a progress dialog guarded
 * by a flag.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.NotificationActivity;
import com.peltenia.stocklotsdaily.activity.buyers.ProfileActivity;
import com.peltenia.stocklotsdaily.activity.common.BaseActivity;
import com.peltenia.stocklotsdaily.activity.common.LoginActivity;
import com.peltenia.stocklotsdaily.activity.common.Terms_ContactUs;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

public class BaseSallerActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Receiver for the input dialog's Save button; showDialogToGetInput replaces it on each call.
     */
    IShowDialogToGetInput _iShowDialogToGetInput;
    Typeface font1;
    String imgDecodableString;
    TextView msgs;
    /**
     * The progress dialog currently shown, created by baseShowProgressBar and dismissed by
     * baseHideProgressBar.
     */
    AlertDialog pd;
    private AppSharedPreferences sp;
    ActionBarDrawerToggle toggle;
    public TextView txtCartCount;
    private String userChoosenTask;
    /**
     * Stops baseShowProgressBar from stacking a second dialog over one already shown.
     */
    boolean isProgressDialogShowing = false;
    NavigationView navigationView = null;
    /**
     * The drawer entry this screen stands for. setContentView reads it through hasFilterToolBar
     * and setDrawableSelected reads it on resume, so a subclass must assign it before
     * setContentView; otherwise the HOME default applies.
     */
    public DWAWABLE_OPTIONS_SALLER selectDrawableIndex = DWAWABLE_OPTIONS_SALLER.HOME;
    /**
     * Count written into the toolbar badge by initializeCountTopRightMenu.
     */
    private int notificationCount = 4;
    private int REQUEST_CAMERA = 0;
    /**
     * Remembers the image view passed to selectImage, so later result handling can find it.
     */
    ImageView ivSelected = null;

    /**
     * Builds the shell around the subclass layout, then wires the toolbar, the drawer, the header
     * and the menu; the order of these steps is required.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The shell is inflated with no parent; the subclass layout is then inflated straight into
        // its activity_content frame (attachToRoot true), so the screen's views end up inside the
        // drawer.
        final DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.app_toolbar_home, null);
        FrameLayout activityContainer = fullView.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        // Must come before the findViewById calls below, because they search the window that this
        // call installs.
        super.setContentView(fullView);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = findViewById(R.id.activity_container);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // With the default indicator turned off, the toggle no longer opens the drawer, so the
        // custom icon set below needs its own click listener to do it.
        toggle.setDrawerIndicatorEnabled(false);

        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        toggle.setHomeAsUpIndicator(R.drawable.ic_sidemnue_icon);
        drawer.setDrawerListener(toggle);
        // Aligns the toggle's icon state with the drawer's current open or closed state.
        toggle.syncState();
        font1 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
        navigationView = findViewById(R.id.nav_view);
        LayoutInflater lif = LayoutInflater.from(this);
        View header = lif.inflate(R.layout.drawer_header, null);
        // The header is added in code, so its views are looked up on the header view, not on the
        // activity.
        navigationView.addHeaderView(header);
        TextView header_user_name = header.findViewById(R.id.header_user_name);
        ImageView arrow_image = header.findViewById(R.id.arrow_image);
        CircleImageView profile_image = header.findViewById(R.id.profile_image);
        LinearLayout profile_layout = header.findViewById(R.id.profile_layout);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
        header_user_name.setTypeface(font);
        sp = new AppSharedPreferences();
        header_user_name.setText("Hello, " + sp.getOWNER_NAME(this));

        // A remote picture is loaded only when a stored image name exists; the URL is the stored
        // base URL followed by that name. Skipping both the memory and network caches means a
        // changed picture stored under the same name is fetched again.
        if (!sp.getOWNER_IMAGE(this).equals("")) {
            String dataurl = sp.getUserImageURL(this) + sp.getOWNER_IMAGE(this);
            Picasso.with(getApplicationContext()).load(dataurl).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).fit().placeholder(R.drawable.user_icon_img).into(profile_image);
        }

        // Fixed to "true", so the styled seller menu below is always built.
        String logged_in = "true";
        findViewById(R.id.iv_left_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.activity_container);
                drawer.openDrawer(GravityCompat.START);
            }
        });

        profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(in);
            }
        });

        if (logged_in.equals("true")) {
            header_user_name.setVisibility(View.VISIBLE);
            profile_image.setVisibility(View.VISIBLE);
            arrow_image.setVisibility(View.VISIBLE);
            Menu menu = navigationView.getMenu();
            // Clears any menu from the layout before inflating the seller items, so entries never
            // appear twice.
            menu.clear();
            navigationView.inflateMenu(R.menu.drawer_saller_items);
            MenuItem sign_out = menu.findItem(R.id.nav_logout);
            // The sign-out title gets a text appearance style and the avenir font, both spanning
            // the whole title.
            SpannableString s = new SpannableString(sign_out.getTitle());
            s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, s.length(), 0);
            Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
            s.setSpan(new Custom_TypefaceSpan("", font2), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sign_out.setTitle(s);
            MenuItem home = menu.findItem(R.id.nav_home);
            MenuItem addBrands = menu.findItem(R.id.nav_manage_brands);
            MenuItem addProduct = menu.findItem(R.id.nav_add_product);
            MenuItem tnc = menu.findItem(R.id.nav_tnc);
            MenuItem myStore = menu.findItem(R.id.nav_my_store);
            MenuItem stock_sheet = menu.findItem(R.id.nav_stock_sheet);
            MenuItem advertise = menu.findItem(R.id.nav_advertise);
            MenuItem share = menu.findItem(R.id.nav_share);
            MenuItem contact = menu.findItem(R.id.nav_contact_us);
            MenuItem logout = menu.findItem(R.id.nav_logout);

            // Each remaining title is wrapped in a span that applies the avenir font across its
            // full length; an item added to the menu needs the same treatment to match.
            SpannableString s1 = new SpannableString(home.getTitle());
            SpannableString s2 = new SpannableString(addBrands.getTitle());
            SpannableString s3 = new SpannableString(addProduct.getTitle());
            SpannableString s4 = new SpannableString(myStore.getTitle());
            SpannableString s7 = new SpannableString(tnc.getTitle());
            SpannableString s9 = new SpannableString(share.getTitle());
            SpannableString s10 = new SpannableString(contact.getTitle());
            SpannableString s11 = new SpannableString(logout.getTitle());
            SpannableString s13 = new SpannableString(stock_sheet.getTitle());
            SpannableString s14 = new SpannableString(advertise.getTitle());

            s1.setSpan(new Custom_TypefaceSpan("", font2), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new Custom_TypefaceSpan("", font2), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s3.setSpan(new Custom_TypefaceSpan("", font2), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s4.setSpan(new Custom_TypefaceSpan("", font2), 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s7.setSpan(new Custom_TypefaceSpan("", font2), 0, s7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s9.setSpan(new Custom_TypefaceSpan("", font2), 0, s9.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s10.setSpan(new Custom_TypefaceSpan("", font2), 0, s10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s11.setSpan(new Custom_TypefaceSpan("", font2), 0, s11.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s13.setSpan(new Custom_TypefaceSpan("", font2), 0, s13.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s14.setSpan(new Custom_TypefaceSpan("", font2), 0, s14.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            home.setTitle(s1);
            addBrands.setTitle(s2);
            addProduct.setTitle(s3);
            myStore.setTitle(s4);
            tnc.setTitle(s7);
            stock_sheet.setTitle(s13);
            advertise.setTitle(s14);
            share.setTitle(s9);
            contact.setTitle(s10);
            logout.setTitle(s11);

            // The badge is filled only on screens with the filter toolbar, the same test used for
            // the message icon below.
            if (hasFilterToolBar()) {
                initializeCountTopRightMenu(notificationCount);
            }
        }
        // A null tint list keeps the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.activity_container);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // On brand detail and brand access screens the message icon gets no click handler.
        if (hasFilterToolBar()) {
            findViewById(R.id.iv_right_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), VerifyBuyersRequestActivity.class));
                }
            });
        }
    }


    /**
     * False only for BRAND_DETAIL and BRAND_REQUEST_ACCESS and true for every other value; for
     * example, the HOME default gives true.
     */
    private boolean hasFilterToolBar() {
        return !(DWAWABLE_OPTIONS_SALLER.BRAND_DETAIL.equals(selectDrawableIndex) ||
                DWAWABLE_OPTIONS_SALLER.BRAND_REQUEST_ACCESS.equals(selectDrawableIndex)
        );
    }

    private void initializeCountOnDrawable(int notificationCount) {

    }

    /**
     * Checks the drawer item by position, not by id: HOME is 0, BRAND_DETAIL 1, ADD_PRODUCT 2,
     * MY_STORE 3 and STOCK_SHEET 4. Other values leave the checked state as it is. Reordering
     * drawer_saller_items requires updating these positions.
     */
    public void setDrawableSelected() {
        if (navigationView != null) {
            switch (selectDrawableIndex) {
                case HOME: {
                    navigationView.getMenu().getItem(0).setChecked(true);
                    break;
                }
                case ADD_PRODUCT: {
                    navigationView.getMenu().getItem(2).setChecked(true);
                    break;
                }
                case MY_STORE: {
                    navigationView.getMenu().getItem(3).setChecked(true);
                    break;
                }
                case BRAND_DETAIL: {
                    navigationView.getMenu().getItem(1).setChecked(true);
                    break;
                }
                case STOCK_SHEET: {
                    navigationView.getMenu().getItem(4).setChecked(true);
                    break;
                }

            }
        }


    }

    /**
     * Looks up the message icon and badge in the shell toolbar and writes the count as text; with
     * the field's default of 4 the badge reads "4".
     */
    private void initializeCountTopRightMenu(int notificationCount) {
        ImageView imageView = findViewById(R.id.iv_right_message);
        imageView.setImageResource(R.drawable.slide_message_icon);
        TextView txtCartCount = findViewById(R.id.txtCartCount);
        txtCartCount.setText(String.valueOf(notificationCount));

    }

    /**
     * Inflates the toolbar options and hooks the notification item's action view. The content
     * layout must contain tv_popup_country, because a listener is attached to it without a null
     * check.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_options, menu);
        final View notificaitons_cart = menu.findItem(R.id.action_notification).getActionView();

        // Assigns the public badge field from the action view; this is a different view from the
        // shell badge that initializeCountTopRightMenu fills.
        txtCartCount = notificaitons_cart.findViewById(R.id.txtCartCount);
        MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        tv_popup_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empties the field whenever its text begins with a space, e.g. " a" becomes "".
                // The setText call fires this watcher again, but the empty text does not start
                // with a space, so the loop stops.
                if (s.toString().startsWith(" ")) {
                    tv_popup_country.setText("");
                }
            }
        });
        txtCartCount.setVisibility(View.VISIBLE);
        // The action-view badge always shows "2" here, whatever notificationCount holds.
        txtCartCount.setText("2");
        // Clicks on a custom action view are not routed to onOptionsItemSelected, so the view
        // needs its own listener to open notifications.
        notificaitons_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(in);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean res = false;
        // Handles the notification item if it is selected through the menu itself; every other
        // item goes to the parent class.
        if (id == R.id.action_notification) {
            Intent in = new Intent(getApplicationContext(), NotificationActivity.class);
            startActivity(in);
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * Maps the tapped drawer item to an Intent. Share starts its chooser directly and leaves the
     * Intent null. After the switch, every tap clears the "filter" preferences, starts the Intent
     * if one was built, closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Intent in = null;
        switch (id) {
            case R.id.nav_add_product: {
                in = new Intent(getApplicationContext(), AddProductSellerActivity.class);
                in.putExtra("type", "add");
                break;
            }
            case R.id.nav_advertise: {
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type", "advertise");
                break;
            }
            case R.id.nav_contact_us: {
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type", "contact_us");
                break;
            }
            case R.id.nav_home: {
                in = new Intent(getApplicationContext(), HomeSellerActivityNew.class);
                break;
            }
            case R.id.nav_logout: {
                in = new Intent(getApplicationContext(), LoginActivity.class);
                // The two flags clear the task, so the login screen starts alone and Back cannot
                // return to seller screens.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The logout status is always stored. The whole MY_PREFERENCES file is wiped only
                // when remember is off; the local sp here shadows the field.
                sp.setLOGOUT_STATUS(this, "1");
                if (!sp.getRemember(this)) {
                    SharedPreferences sp = getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                }
                finish();
                break;
            }
            case R.id.nav_manage_brands: {
                in = new Intent(getApplicationContext(), MyBrandsSellerActivity.class);
                break;
            }
            case R.id.nav_my_store: {
                in = new Intent(getApplicationContext(), SallerMyStoreActivity.class);
                // Passes an empty id together with the seller's own stored profile. The address is
                // built as "line1 line2", a newline, "line3 ", a newline, then "city state
                // pincode".
                in.putExtra("id", "");
                in.putExtra("seller_firm_name", sp.getFIRM_NAME(this));
                in.putExtra("seller_address", sp.getADDRESS_LINE1(this) + " " + sp.getADDRESS_LINE2(this) + "\n" +
                        sp.getADDRESS_LINE3(this) + " \n" + sp.getCITY(this) + " " + sp.getSTATE(this) +
                        " " + sp.getPINCODE(this));
                in.putExtra("deal_in", sp.getDEALS_IN(this));
                in.putExtra("cc", sp.get_CC(this));
                break;
            }
            case R.id.nav_share: {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Stocklots Daily");
                // The message is sent as EXTRA_TEXT through a chooser titled "Share with".
                String message = "Start growing your business online with STOCKLOTS DAILY (b2b sourcing app) available on Google Play. To download click\n\n";
                message = message + "link.example/app";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;
            }
            case R.id.nav_stock_sheet: {
                in = new Intent(getApplicationContext(), StockSheetActivity.class);
                break;
            }
            case R.id.nav_tnc: {
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type", "tnc");
                break;
            }
        }

        // Runs for every drawer tap, including share and ids with no case, so any saved filter is
        // reset whenever the user navigates from the drawer.
        SharedPreferences preferences = getSharedPreferences("filter", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();

        if(in != null){
            startActivity(in);
        }

        DrawerLayout drawer = findViewById(R.id.activity_container);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Back first closes an open drawer; it leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.activity_container);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Re-checks this screen's drawer entry each time it returns to the foreground, since another
     * screen may have checked a different one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setDrawableSelected();
    }

    /**
     * Screen identifiers for the seller drawer. hasFilterToolBar and setDrawableSelected react
     * only to the values they name; the rest change nothing here.
     */
    public enum DWAWABLE_OPTIONS_SALLER {
        HOME,
        ADD_PRODUCT,
        MY_STORE,
        STOCK_SHEET,
        BUILD_DOWNLINE,
        FAVOURITES,
        COMMONERS,
        BLOCK,
        TERMS_CONDITIONS,
        MESSAGE,
        SHARE_ME,
        CONTACT_US,
        BRAND_DETAIL,
        BRAND_REQUEST_ACCESS
    }

    /**
     * Stores the target view, then hands off to the inherited crop helper at 400 by 400. The type
     * argument is not read.
     */
    public void selectImage(Activity activity, ImageView ivImageCrop, String type)
    {
        ivSelected = ivImageCrop;
        SelectImageForCrop(activity, ivImageCrop, 400, 400);
    }

    /**
     * Implemented by a screen that wants the text entered in showDialogToGetInput.
     */
    public interface IShowDialogToGetInput {
        void returnShowDialogToGetInput(String value);
    }
    /**
     * The activity is cast to IShowDialogToGetInput, so passing one that does not implement it
     * throws ClassCastException. The dialog cannot be dismissed from outside. Save passes the raw
     * text, which may be empty, and Cancel returns nothing.
     */
    public void showDialogToGetInput(String header, String defValue, Activity activity)
    {
        _iShowDialogToGetInput = (IShowDialogToGetInput)activity;

        View mView = LayoutInflater.from(this).inflate(R.layout.user_input_dialog_box, null);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilderUserInput = new
                android.support.v7.app.AlertDialog.Builder(this);

        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = mView.findViewById(R.id.et_user_input);
        TextView tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(header);

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        _iShowDialogToGetInput.returnShowDialogToGetInput(userInputDialogEditText.getText().toString());
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });

        android.support.v7.app.AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }


    /**
     * The first call shows a new spinner dialog. Later calls do nothing until baseHideProgressBar
     * resets the flag.
     */
    public void baseShowProgressBar() {
        if (!isProgressDialogShowing) {
            isProgressDialogShowing = true;
            pd = new SpotsDialog(BaseSallerActivity.this, R.style.Custom);
            pd.show();
        }
    }

    /**
     * Resets the flag even when no dialog exists, so calling this before any show is harmless.
     */
    public void baseHideProgressBar() {
        isProgressDialogShowing = false;
        if (pd != null) {
            pd.dismiss();
        }
    }
}
