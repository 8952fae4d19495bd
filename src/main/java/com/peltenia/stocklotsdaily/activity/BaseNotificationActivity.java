/*
 * Base activity that wraps each subclass layout in a shared toolbar and navigation drawer by
 * overriding setContentView, so a subclass gets the drawer just by setting its layout. The drawer
 * header shows the stored owner name and image, the menu is replaced with buyer items drawn in a
 * custom font, and item taps start other screens through intents carrying "choice" or "type"
 * extras. Logout stores a logout status, clears preferences unless remember is set, and restarts
 * at the login screen in a fresh task. A flag-guarded SpotsDialog gives subclasses a single
 * progress indicator.
 */
package com.peltenia.stocklotsdaily.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.BrandListBuyerActivityNew;
import com.peltenia.stocklotsdaily.activity.buyers.HomeBuyerActivityNew;
import com.peltenia.stocklotsdaily.activity.buyers.ProfileActivity;
import com.peltenia.stocklotsdaily.activity.common.LoginActivity;
import com.peltenia.stocklotsdaily.activity.common.Terms_ContactUs;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

public class BaseNotificationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public TextView txtCartCount;
    TextView msgs;
    Typeface font1;
    ActionBarDrawerToggle toggle;
    /**
     * Created in setContentView, so it is null until a subclass sets its layout; the logout branch
     * of onNavigationItemSelected depends on it.
     */
    private AppSharedPreferences sp;
    /**
     * The dialog and flag together keep at most one SpotsDialog showing at a time.
     */
    private SpotsDialog pd;
    private boolean isProgressDialogShowing;

    /**
     * Order matters: the shell is inflated, the subclass layout is placed inside it, and only
     * after super.setContentView can findViewById reach the toolbar, drawer and navigation view.
     */
    @Override
    public void setContentView(int layoutResID) {
        DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.app_toolbar_home,
                null);
        FrameLayout activityContainer = fullView.findViewById(R.id.activity_content);
        // attachToRoot is true, so the subclass views become direct children of the
        // activity_content frame.
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(fullView);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // The action bar exists once setSupportActionBar has run, so this call follows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sp=new AppSharedPreferences();
        final DrawerLayout drawer = findViewById(R.id.activity_container);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator off, the toggle shows the home-as-up drawable set below and
        // sends taps to the toolbar navigation listener, which opens the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });
        toggle.setHomeAsUpIndicator(R.drawable.ic_sidemnue_icon);
        // The toggle is registered as the drawer listener so it follows open and close events;
        // syncState then matches the indicator to the drawer's current state.
        drawer.setDrawerListener(toggle);

        toggle.syncState();


        font1 = Typeface.createFromAsset(getAssets(),
                "fonts/avenir_light.otf");

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The header is inflated separately and added to the navigation view, so its views are
        // found on header rather than through the activity.
        View header = LayoutInflater.from(this).inflate(R.layout.drawer_header, null);
        navigationView.addHeaderView(header);
        TextView header_user_name = header.findViewById(R.id.header_user_name);
        ImageView arrow_image = header.findViewById(R.id.arrow_image);
        CircleImageView profile_image=header.findViewById(R.id.profile_image);
        LinearLayout profile_layout=header.findViewById(R.id.profile_layout);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/avenir_light.otf");
        header_user_name.setTypeface(font);
        AppSharedPreferences sp=new AppSharedPreferences();
        header_user_name.setText("Hello, "+sp.getOWNER_NAME(this));
        // The image is loaded only when a stored image name is present; the URL is the stored base
        // string followed by that name. Memory and network caches are both bypassed, so a newly
        // changed picture shows at once, with user_icon_img displayed while it loads.
        if(!sp.getOWNER_IMAGE(this).equals("")) {
            String dataurl=sp.getUserImageURL(this)+sp.getOWNER_IMAGE(this);
            Picasso.with(getApplicationContext()).load(dataurl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).fit().placeholder(R.drawable.user_icon_img).into(profile_image);
        }


        String logged_in="true";

        // logged_in is the constant "true", so this block runs on every call.
        if (logged_in.equals("true")) {
            header_user_name.setVisibility(View.VISIBLE);
            profile_image.setVisibility(View.VISIBLE);
            arrow_image.setVisibility(View.VISIBLE);
            Menu menu = navigationView.getMenu();
            // inflateMenu fills the same Menu object fetched above, so the findItem lookups below
            // see the buyer items.
            menu.clear();
            navigationView.inflateMenu(R.menu.drawer_buyer_items);
            MenuItem sign_out = menu.findItem(R.id.nav_logout);
            SpannableString signOutTitle = new SpannableString(sign_out.getTitle());
            // The sign-out title gets the TextAppearance44 style over its whole length in addition
            // to the typeface span.
            signOutTitle.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, signOutTitle.length(), 0);
            Typeface font2 = Typeface.createFromAsset(getAssets(),"fonts/avenir_light.otf");
            signOutTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, signOutTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sign_out.setTitle(signOutTitle);

            MenuItem home = menu.findItem(R.id.nav_home);
            MenuItem brands = menu.findItem(R.id.nav_brands);
            MenuItem vendors = menu.findItem(R.id.nav_vendors);
            MenuItem manufacture = menu.findItem(R.id.nav_manufacture);
            MenuItem tnc=menu.findItem(R.id.nav_tnc);
            MenuItem share=menu.findItem(R.id.nav_share);
            MenuItem contact=menu.findItem(R.id.nav_contact_us);
            // logout and sign_out look up the same nav_logout item; logoutTitle is copied from the
            // already styled title, and SpannableString keeps existing spans, so the appearance
            // span survives and a second typeface span is added.
            MenuItem logout=menu.findItem(R.id.nav_logout);

            SpannableString homeTitle = new SpannableString(home.getTitle());
            SpannableString brandsTitle = new SpannableString(brands.getTitle());
            SpannableString vendorsTitle = new SpannableString(vendors.getTitle());
            SpannableString manufactureTitle = new SpannableString(manufacture.getTitle());
            SpannableString tncTitle = new SpannableString(tnc.getTitle());
            SpannableString shareTitle = new SpannableString(share.getTitle());
            SpannableString contactTitle = new SpannableString(contact.getTitle());
            SpannableString logoutTitle = new SpannableString(logout.getTitle());

            // Each title gets a Custom_TypefaceSpan with font2 across its full length;
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is added at either end.
            homeTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, homeTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            brandsTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, brandsTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vendorsTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, vendorsTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            manufactureTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, manufactureTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tncTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, tncTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shareTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, shareTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, contactTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            logoutTitle.setSpan(new Custom_TypefaceSpan("", font2), 0, logoutTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            home.setTitle(homeTitle);
            brands.setTitle(brandsTitle);
            vendors.setTitle(vendorsTitle);
            manufacture.setTitle(manufactureTitle);
            tnc.setTitle(tncTitle);
            share.setTitle(shareTitle);
            contact.setTitle(contactTitle);
            logout.setTitle(logoutTitle);
        }
        // A null tint list keeps each menu icon's own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        // Drawer item taps are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        // The header arrow only closes the drawer; iv_left_menu below is a second way to open it
        // besides the toolbar navigation button.
        arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.activity_container);
                drawer.closeDrawer(Gravity.START);
            }
        });

        findViewById(R.id.iv_left_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.activity_container);
                drawer.openDrawer(Gravity.START);
            }
        });

        // Tapping the header profile area opens ProfileActivity and leaves the drawer state
        // unchanged.
        profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(in);
            }
        });
    }

    private void initializeCountDrawer() {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar items come from toolbar_options_notification_screen; only nav_home is
        // handled here, and anything else goes to the superclass.
        getMenuInflater().inflate(R.menu.toolbar_options_notification_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response = true;
        // A toolbar tap on nav_home starts the home screen on top of the current one without
        // finishing it.
        if (item.getItemId() == R.id.nav_home) {
            Intent in=new Intent(getApplicationContext(),HomeBuyerActivityNew.class);
            startActivity(in);

        }
        else {
            response = super.onOptionsItemSelected(item);
        }
        return response;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays null for entries that start no screen, such as share, which only shows a toast;
        // the null check after the switch then skips startActivity.
        Intent in=null;
        switch (id){
            case R.id.nav_home:{
                in=new Intent(getApplicationContext(),HomeBuyerActivityNew.class);
                break;
            }
            case R.id.nav_brands:{
                in = new Intent(getApplicationContext(), BrandListBuyerActivityNew.class);
                // The three list entries open the same activity and differ only in the "choice"
                // extra: "brands", "vendors" or "manufacturer".
                in.putExtra("choice","brands");
                break;
            }
            case R.id.nav_vendors:{
                in = new Intent(getApplicationContext(), BrandListBuyerActivityNew.class);
                in.putExtra("choice","vendors");
                break;
            }
            case R.id.nav_manufacture:{
                in = new Intent(getApplicationContext(), BrandListBuyerActivityNew.class);
                in.putExtra("choice","manufacturer");
                break;
            }
            case R.id.nav_tnc:{
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                // Terms and contact entries share Terms_ContactUs and are told apart by the "type"
                // extra, "tnc" or "contact_us".
                in.putExtra("type","tnc");
                break;
            }
            case R.id.nav_share:{
                Toast.makeText(this, "share", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.nav_contact_us:{
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type","contact_us");
                break;
            }
            case R.id.nav_logout:{
                in=new Intent(getApplicationContext(),LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so login becomes
                // the only screen and Back cannot return to a logged-in page.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // The logout status "1" is written before the optional clear of the MY_PREFERENCES
                // preferences, which runs only when remember is off; when it is on, stored values
                // are kept.
                sp.setLOGOUT_STATUS(this,"1");
                if(!sp.getRemember(this)){
                    // This local sp shadows the AppSharedPreferences field inside the block, so it
                    // refers to the raw SharedPreferences object.
                    SharedPreferences sp = this.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.commit();
                }
                // finish runs before startActivity after the switch; the login intent is still
                // started because the activity is only marked to finish.
                finish();
                break;

            }
        }
        if (in != null) {
            startActivity(in);
        }

        // The drawer is closed on every path, including share and logout, and returning true marks
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.activity_container);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.activity_container);
        // Back first closes an open drawer and only otherwise performs the normal back action.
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
     * The flag stops repeat calls from stacking dialogs; each shown dialog is a new SpotsDialog
     * with the Custom style.
     */
    public void baseShowProgressBar(){
        if (!isProgressDialogShowing) {
            isProgressDialogShowing = true;
            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }
    /**
     * The flag is reset even if no dialog was shown, and pd keeps pointing at the dismissed dialog
     * until the next show replaces it.
     */
    public void baseHideProgressBar(){
        isProgressDialogShowing = false;
        if (pd != null)
            pd.dismiss();
    }

}
