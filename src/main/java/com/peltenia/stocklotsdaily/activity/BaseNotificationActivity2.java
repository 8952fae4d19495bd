/*
 * Base screen for seller pages. It wraps each subclass layout in a toolbar and side drawer, then
 * sends drawer taps to seller screens. setContentView builds the shell, fills the drawer header
 * from stored owner details and restyles the drawer menu; onResume then checks the menu item that
 * matches selectDrawableIndex, which subclasses set. A drawer selection clears the "filter"
 * preferences and starts the chosen screen, and logout also resets stored login data. Subclasses
 * also get a 400 by 400 image-crop helper, a text-input dialog that reports back through a
 * callback interface, and a single progress dialog guarded by a flag.
 */
package com.peltenia.stocklotsdaily.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.NotificationActivity;
import com.peltenia.stocklotsdaily.activity.buyers.ProfileActivity;
import com.peltenia.stocklotsdaily.activity.common.BaseActivity;
import com.peltenia.stocklotsdaily.activity.common.LoginActivity;
import com.peltenia.stocklotsdaily.activity.common.Terms_ContactUs;
import com.peltenia.stocklotsdaily.activity.sallers.AddProductSellerActivity;
import com.peltenia.stocklotsdaily.activity.sallers.BaseSallerActivity;
import com.peltenia.stocklotsdaily.activity.sallers.HomeSellerActivityNew;
import com.peltenia.stocklotsdaily.activity.sallers.MyBrandsSellerActivity;
import com.peltenia.stocklotsdaily.activity.sallers.SallerMyStoreActivity;
import com.peltenia.stocklotsdaily.activity.sallers.StockSheetActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

/**
 * Subclasses must call setContentView before the drawer is used, because it creates sp and
 * navigationView. Until then sp is null, and setDrawableSelected does nothing because of its null
 * check.
 */
public class BaseNotificationActivity2   extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * The same constants are declared here, but selectDrawableIndex is typed with
     * BaseSallerActivity's enum, so setDrawableSelected switches on that type and not on this
     * nested one.
     */
    public enum DWAWABLE_OPTIONS_SALLER
    {
        HOME,ADD_PRODUCT, MY_STORE, STOCK_SHEET, BUILD_DOWNLINE, FAVOURITES,COMMONERS, BLOCK,TERMS_CONDITIONS,MESSAGE, SHARE_ME, CONTACT_US, BRAND_DETAIL, BRAND_REQUEST_ACCESS
    }
    ActionBarDrawerToggle toggle;
    private static int RESULT_LOAD_IMG = 1;
    String imgDecodableString;
    Typeface font1;
    TextView msgs;
    private AppSharedPreferences sp;
    public TextView txtCartCount;
    private String userChoosenTask;
    boolean isProgressDialogShowing=false;
    AlertDialog pd;
    NavigationView navigationView= null;
    /**
     * Subclasses set this before onResume runs. The HOME default checks the first drawer item.
     */
    public BaseSallerActivity.DWAWABLE_OPTIONS_SALLER selectDrawableIndex = BaseSallerActivity.DWAWABLE_OPTIONS_SALLER.HOME;


    private int notificationCount=4;

    private int REQUEST_CAMERA=0;
    ImageView ivSelected=null;

    public interface IShowDialogToGetInput{
        public void returnShowDialogToGetInput(String output);
    }

    // Places the given layout inside the drawer/toolbar container and sets up the side menu
    @Override
    public void setContentView(int layoutResID)
    {
        // The whole shell is inflated first, and the subclass layout is attached inside its
        // activity_content frame, so every subclass screen sits inside the toolbar and drawer.
        DrawerLayout fullView = (DrawerLayout)getLayoutInflater().inflate(R.layout.app_toolbar_home, null);
        FrameLayout activityContainer = fullView.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        // The shell only becomes the content view here, so the toolbar, drawer and nav view
        // lookups below only find their views after this call.
        super.setContentView(fullView);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = findViewById(R.id.activity_container);
        toggle = new ActionBarDrawerToggle
                (
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
                );

        // The default drawer indicator is turned off so that the custom side-menu icon set below
        // is shown. Taps on that icon then go to this click listener, which opens the drawer,
        // instead of to the toggle's own handling.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                drawer.openDrawer(GravityCompat.START);
                            }
                        }
                );

        toggle.setHomeAsUpIndicator(R.drawable.ic_sidemnue_icon);
        // Registering the toggle lets it follow the drawer opening and closing. syncState then
        // applies the current state to the toolbar icon.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        font1 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");


        navigationView = findViewById(R.id.nav_view);
        // The header is inflated and added in code, so the name, photo and arrow views are found
        // in this header view rather than in the activity layout.
        View header = LayoutInflater.from(this).inflate(R.layout.drawer_header, null);
        navigationView.addHeaderView(header);

        TextView header_user_name = header.findViewById(R.id.header_user_name);
        ImageView arrow_image = header.findViewById(R.id.arrow_image);
        CircleImageView profile_image = header.findViewById(R.id.profile_image);
        LinearLayout profile_layout = header.findViewById(R.id.profile_layout);
        Typeface font=Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
        header_user_name.setTypeface(font);

        // sp is created here and read later by onNavigationItemSelected, so drawer navigation
        // depends on this method having run.
        sp=new AppSharedPreferences();

        header_user_name.setText("Hello, "+sp.getOWNER_NAME(this));

        // A photo is fetched only when an image name is stored. The URL is the stored base URL
        // with that name appended. Memory and network caching are both bypassed so a changed photo
        // appears at once, and the placeholder shows while it loads.
        if(!sp.getOWNER_IMAGE(this).equals("")){
            String dataurl=sp.getUserImageURL(this)+sp.getOWNER_IMAGE(this);
            Picasso.with(getApplicationContext())
                    .load(dataurl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .fit()
                    .placeholder(R.drawable.user_icon_img)
                    .into(profile_image);
        }

        String logged_in="true";
        // The left-menu view in the layout is a second way to open the drawer, alongside the
        // toolbar icon.
        findViewById(R.id.iv_left_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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

        // logged_in is a local set to "true", so this block runs on every call.
        if(logged_in.equals("true"))
        {
            header_user_name.setVisibility(View.VISIBLE);
            profile_image.setVisibility(View.VISIBLE);
            arrow_image.setVisibility(View.VISIBLE);
            // menu is fetched before clear, and inflateMenu refills that same Menu object, so the
            // findItem lookups below see the newly inflated seller items.
            Menu menu = navigationView.getMenu();
            menu.clear();
            navigationView.inflateMenu(R.menu.drawer_saller_items);

            // sign_out and logout below both look up nav_logout, so the same item is styled twice.
            // Its final title is built from the title that already carries this styling.
            MenuItem sign_out = menu.findItem(R.id.nav_logout);

            SpannableString signOutTitle = new SpannableString(sign_out.getTitle());
            signOutTitle.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, signOutTitle.length(), 0);
            final Typeface menuFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
            signOutTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, signOutTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sign_out.setTitle(signOutTitle);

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
            // Each title is wrapped in a SpannableString so that one font span can cover the whole
            // text. The styled title is then written back with setTitle.
            SpannableString homeTitle = new SpannableString(home.getTitle());
            SpannableString addBrandsTitle = new SpannableString(addBrands.getTitle());
            SpannableString addProductTitle = new SpannableString(addProduct.getTitle());
            SpannableString myStoreTitle = new SpannableString(myStore.getTitle());
            SpannableString tncTitle = new SpannableString(tnc.getTitle());
            SpannableString shareTitle = new SpannableString(share.getTitle());
            SpannableString contactTitle = new SpannableString(contact.getTitle());
            SpannableString logoutTitle = new SpannableString(logout.getTitle());
            SpannableString stockSheetTitle = new SpannableString(stock_sheet.getTitle());
            SpannableString advertiseTitle = new SpannableString(advertise.getTitle());

            homeTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, homeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addBrandsTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, addBrandsTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addProductTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, addProductTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myStoreTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, myStoreTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tncTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, tncTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shareTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, shareTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, contactTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            logoutTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, logoutTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stockSheetTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, stockSheetTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            advertiseTitle.setSpan(new Custom_TypefaceSpan("", menuFont), 0, advertiseTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            home.setTitle(homeTitle);
            addBrands.setTitle(addBrandsTitle);
            addProduct.setTitle(addProductTitle);
            myStore.setTitle(myStoreTitle);
            tnc.setTitle(tncTitle);
            stock_sheet.setTitle(stockSheetTitle);
            advertise.setTitle(advertiseTitle);
            share.setTitle(shareTitle);
            contact.setTitle(contactTitle);
            logout.setTitle(logoutTitle);
        }

        // A null tint list keeps the icons' own colours. Registering this activity as the listener
        // routes taps to onNavigationItemSelected.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The header arrow closes the drawer, the opposite of the toolbar icon.
        arrow_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DrawerLayout drawer = findViewById(R.id.activity_container);
                drawer.closeDrawer(GravityCompat.START);
            }
        });


    }

    public void setDrawableSelected()
    {
        if(navigationView!=null)
        {
            switch (selectDrawableIndex)
            {
                // The indices are positions in the inflated drawer menu, so they must follow the
                // item order in drawer_saller_items. For example, MY_STORE checks position 3, the
                // fourth item. Values without a case leave the checked state unchanged.
                case HOME: navigationView.getMenu().getItem(0).setChecked(true);
                    break;
                case ADD_PRODUCT: navigationView.getMenu().getItem(2).setChecked(true);
                    break;
                case MY_STORE: navigationView.getMenu().getItem(3).setChecked(true);
                    break;
                case BRAND_DETAIL: navigationView.getMenu().getItem(1).setChecked(true);
                    break;
                case STOCK_SHEET: navigationView.getMenu().getItem(4).setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.toolbar_options, menu);
        // Taps on a custom action view do not reach onOptionsItemSelected, so the notification
        // view gets its own click listener below.
        View notificaitons_cart = menu.findItem(R.id.action_notification).getActionView();
        txtCartCount = notificaitons_cart.findViewById(R.id.txtCartCount);

        // This field is looked up in the activity layout, not in the toolbar menu, and its watcher
        // is added each time the options menu is created.
        final MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        tv_popup_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Input must not start with a space
                if (s.toString().startsWith(" "))
                {
                    tv_popup_country.setText("");
                }
            }

        });

        // The badge is made visible with the fixed text "2".
        txtCartCount.setVisibility(View.VISIBLE);
        txtCartCount.setText("2");

        notificaitons_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(in);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {    if(item.getItemId()== R.id.action_notification){
        Intent in=new Intent(getApplicationContext(), NotificationActivity.class);
        startActivity(in);
        return true;
    }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        int id=item.getItemId();
        // in stays null for share and for unknown ids, so in those cases only the toast (for
        // share) and the drawer close happen.
        Intent in = null;
        switch (id){
            case R.id.nav_home:
                in = new Intent(getApplicationContext(), HomeSellerActivityNew.class);
                break;
            case R.id.nav_add_product :
                in = new Intent(getApplicationContext(), AddProductSellerActivity.class);
                in.putExtra("type","add");
                break;
            case R.id.nav_my_store:
                in = new Intent(getApplicationContext(), SallerMyStoreActivity.class);
                in.putExtra("id","");
                in.putExtra("seller_firm_name",sp.getFIRM_NAME(this));
                // The address is joined with spaces and line breaks. For example, lines "A", "B",
                // "C", city "X", state "Y" and pin "1" give "A B\nC \nX Y 1".
                in.putExtra("seller_address",sp.getADDRESS_LINE1(this)+" "+sp.getADDRESS_LINE2(this)+"\n"+sp.getADDRESS_LINE3(this)+" \n"+sp.getCITY(this)+" "+sp.getSTATE(this)+" "+sp.getPINCODE(this));
                in.putExtra("deal_in",sp.getDEALS_IN(this));
                in.putExtra("cc",sp.get_CC(this));
                break;
            case R.id.nav_tnc:
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type","tnc");
                break;
            case R.id.nav_share:
                Toast.makeText(this, "share", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_logout:
                in = new Intent(getApplicationContext(), LoginActivity.class);
                // Clearing the task removes every existing activity, so Back cannot return to
                // seller screens after logout. finish also ends this activity.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                sp.setLOGOUT_STATUS(this,"1");
                // When remember is off, the whole MY_PREFERENCES file is wiped. When it is on,
                // only the logout status changes here.
                if(!sp.getRemember(this)){
                    SharedPreferences sp2 = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp2.edit();
                    editor.clear();
                    editor.commit();
                }
                finish();
                break;
            case R.id.nav_advertise:
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type","advertise");
                break;
            case R.id.nav_contact_us:
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type","contact_us");
                break;

            case R.id.nav_manage_brands:
                in = new Intent(getApplicationContext(), MyBrandsSellerActivity.class);
                break;

            case R.id.nav_stock_sheet:
                in = new Intent(getApplicationContext(), StockSheetActivity.class);
                break;

            default:break;
        }

        // The filter preferences are cleared on every drawer selection, including share and
        // logout, before the next screen starts. commit writes at once, so the new screen reads
        // the cleared state.
        SharedPreferences.Editor editor = getSharedPreferences("filter", MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();

        if(in!=null) {
            startActivity(in);
        }
        ((DrawerLayout) findViewById(R.id.activity_container)).closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.activity_container);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-applying the check on resume restores the right highlighted item after returning from
        // another screen, since selecting a drawer item changes the checked state.
        setDrawableSelected();
    }

    public void selectImage(final Activity activity ,                         ImageView imageView,                                                          final String imageName)
    {
        // The target view is kept in ivSelected, and 400 is passed as both width and height to the
        // inherited SelectImageForCrop, giving a square crop.
        ivSelected=imageView;
        int wh=400;

        SelectImageForCrop(activity, imageView, wh, wh);
    }
      BaseSallerActivity.IShowDialogToGetInput _iShowDialogToGetInput;
    public void showDialogToGetInput(String title, String oldValue, Activity activity){
        // The cast throws ClassCastException if the activity does not implement
        // BaseSallerActivity.IShowDialogToGetInput. The field holds only the most recent caller,
        // so an earlier open dialog reports to the newest one.
        _iShowDialogToGetInput=(BaseSallerActivity.IShowDialogToGetInput)activity;
        View mView = LayoutInflater.from(BaseNotificationActivity2.this).inflate(R.layout.user_input_dialog_box, null);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.support.v7.app.AlertDialog.Builder(BaseNotificationActivity2.this);
        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = mView.findViewById(R.id.et_user_input);
        TextView tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(title);

        // Because the dialog is not cancelable, Back and outside taps do not close it; only the
        // buttons do. Save passes the typed text, even when empty, and Cancel sends nothing back.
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

    public void baseShowProgressBar()
    {
        // The flag allows only one SpotsDialog at a time. Repeated calls are ignored until
        // baseHideProgressBar resets it.
        if(!isProgressDialogShowing){
            isProgressDialogShowing=true;
            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }

    public void baseHideProgressBar(){

        // Calling hide before any show only resets the flag, because pd is null. pd keeps the
        // dismissed dialog, and the next show creates a new one.
        isProgressDialogShowing=false;
        if(pd!=null) {
            pd.dismiss();
        }
    }


}
