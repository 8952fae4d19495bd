/*
 * Wraps every buyer screen in one shared shell. setContentView inflates a drawer-and-toolbar
 * layout, places the subclass layout in its content frame, and wires the navigation drawer, its
 * profile header and the notification badge. Subclasses set selectDrawableIndex before calling
 * setContentView; that value decides which drawer entry is checked and whether the toolbar message
 * button gets a badge and a click listener. onResume re-checks the drawer entry and reloads the
 * profile picture. Drawer clicks clear the "filter" preferences and start the matching screen;
 * logout also resets the stored login state. A single shared progress dialog is offered through
 * baseShowProgressBar and baseHideProgressBar.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.common.LoginActivity;
import com.peltenia.stocklotsdaily.activity.common.Terms_ContactUs;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

/**
 * Subclasses must call setContentView in onCreate before onResume runs, because sp and
 * profile_image are assigned only inside setContentView.
 */
public class BaseBuyerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Badge text inside the toolbar action view, assigned in onCreateOptionsMenu, so it stays null
     * until the options menu has been created.
     */
    public TextView txtCartCount;
    Typeface font1;
    TextView msgs;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView = null;
    AlertDialog pd;
    /**
     * Makes repeated baseShowProgressBar calls reuse the open dialog instead of stacking a second
     * one.
     */
    boolean isProgressDialogShowing = false;
    /**
     * Drawer entry for this screen, read by setDrawableSelected and hasFilterToolBar; assigning it
     * after setContentView no longer changes the toolbar wiring done there.
     */
    public DWAWABLE_OPTIONS selectDrawableIndex = DWAWABLE_OPTIONS.HOME;
    /**
     * Value written into the toolbar badge by initializeCountTopRightMenu during setContentView.
     */
    private int notificationCount = 4;

    @Override
    public void setContentView(int layoutResID) {
        // The drawer layout becomes the root and the subclass layout is inflated into its
        // activity_content frame, so every screen gets the same toolbar and drawer; only the
        // combined tree is passed to the framework.
        DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.app_toolbar_home, null);
        FrameLayout activityContainer = fullView.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(fullView);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = findViewById(R.id.activity_container);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator off, the toggle no longer opens the drawer from the navigation
        // icon, so the listener below does it and the custom icon replaces the default one.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        toggle.setHomeAsUpIndicator(R.drawable.ic_sidemnue_icon);
        // As drawer listener the toggle follows open and close events; syncState then applies the
        // current drawer state to the toolbar icon.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        font1 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");

        navigationView = findViewById(R.id.nav_view);
        // The header is inflated without a parent and added in code, so its views must be found
        // through header, not through the activity.
        View header = LayoutInflater.from(this).inflate(R.layout.drawer_header, null);
        navigationView.addHeaderView(header);

        TextView header_user_name;
        LinearLayout profile_layout;
        ImageView arrow_image;

        header_user_name = header.findViewById(R.id.header_user_name);
        arrow_image = header.findViewById(R.id.arrow_image);
        profile_image = header.findViewById(R.id.profile_image);
        profile_layout = header.findViewById(R.id.profile_layout);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
        header_user_name.setTypeface(font);


        String dataurl;

        // Kept in a field because onResume and onNavigationItemSelected read the same preferences.
        sp = new AppSharedPreferences();
        header_user_name.setText("Hello, " + sp.getOWNER_NAME(BaseBuyerActivity.this));

        // An empty stored image name skips this load and leaves the layout's default image;
        // onResume loads the URL in any case.
        if (!sp.getOWNER_IMAGE(this).equals("")) {
            // URL is the stored base URL followed by the image name, and both caches are bypassed
            // so a changed picture appears.
            dataurl = sp.getUserImageURL(this) + sp.getOWNER_IMAGE(this);
            Picasso.with(getApplicationContext()).load(dataurl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.user_icon_img).into(profile_image);
        }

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

        // logged_in is the literal "true", so this block runs every time.
        if (logged_in.equals("true")) {
            header_user_name.setVisibility(View.VISIBLE);
            profile_image.setVisibility(View.VISIBLE);
            arrow_image.setVisibility(View.VISIBLE);
            Menu menu = navigationView.getMenu();
            // Clearing first keeps the items from being added twice; menu is the same Menu object,
            // so the lookups below see the newly inflated items.
            menu.clear();
            navigationView.inflateMenu(R.menu.drawer_buyer_items);
            MenuItem sign_out = menu.findItem(R.id.nav_logout);
            SpannableString s = new SpannableString(sign_out.getTitle());
            // The sign-out title gets a text appearance style as well as the typeface span that
            // the other entries get.
            s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, s.length(), 0);
            Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
            s.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sign_out.setTitle(s);

            MenuItem home = menu.findItem(R.id.nav_home);
            MenuItem brands = menu.findItem(R.id.nav_brands);
            MenuItem vendors = menu.findItem(R.id.nav_vendors);
            MenuItem tnc = menu.findItem(R.id.nav_tnc);
            MenuItem share = menu.findItem(R.id.nav_share);
            MenuItem contact = menu.findItem(R.id.nav_contact_us);
            // Finds the same nav_logout item as sign_out, so its title is rebuilt from the already
            // styled one.
            MenuItem logout = menu.findItem(R.id.nav_logout);
            MenuItem manufacturer = menu.findItem(R.id.nav_manufacture);

            SpannableString s1 = new SpannableString(home.getTitle());
            SpannableString s2 = new SpannableString(brands.getTitle());
            SpannableString s3 = new SpannableString(vendors.getTitle());
            SpannableString s7 = new SpannableString(tnc.getTitle());
            SpannableString s9 = new SpannableString(share.getTitle());
            SpannableString s10 = new SpannableString(contact.getTitle());
            SpannableString s11 = new SpannableString(logout.getTitle());
            SpannableString s12 = new SpannableString(manufacturer.getTitle());


            // Each span covers the whole title, from 0 to its length.
            s1.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s3.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s7.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s9.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s9.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s10.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s11.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s11.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s12.setSpan(new com.peltenia.stocklotsdaily.misc.Custom_TypefaceSpan("", font2), 0, s12.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            home.setTitle(s1);
            brands.setTitle(s2);
            vendors.setTitle(s3);
            tnc.setTitle(s7);
            share.setTitle(s9);
            contact.setTitle(s10);
            logout.setTitle(s11);
            manufacturer.setTitle(s12);
            // The badge is filled only on screens where hasFilterToolBar is true.
            if (hasFilterToolBar()) {
                initializeCountTopRightMenu(notificationCount);
            }

        }

        // A null tint list shows the drawer icons in their own colours instead of a tint.
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(this);

        arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerLayout drawer = findViewById(R.id.activity_container);
                drawer.closeDrawer(GravityCompat.START);

            }
        });

        // BRAND_DETAIL and BRAND_REQUEST_ACCESS screens get no click listener on the message
        // button.
        if (hasFilterToolBar()) {
            findViewById(R.id.iv_right_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
                }
            });
        }


    }

    /**
     * True unless the entry is BRAND_DETAIL or BRAND_REQUEST_ACCESS; for example, HOME gives true
     * and BRAND_DETAIL gives false.
     */
    private boolean hasFilterToolBar() {
        return !DWAWABLE_OPTIONS.BRAND_DETAIL.equals(selectDrawableIndex) && !(DWAWABLE_OPTIONS.BRAND_REQUEST_ACCESS.equals(selectDrawableIndex));
    }

    private void initializeCountOnDrawable(int i) {
    }

    /**
     * Checks a drawer item by its position, not its id: HOME 0, BRANDS 1, VENDORS_LIST 2,
     * MANUFACTURER 3, MESSAGE 7. Other values change nothing, so reordering drawer_buyer_items
     * changes which item gets checked.
     */
    public void setDrawableSelected() {
        if (navigationView != null) {
            switch (selectDrawableIndex) {
                case HOME:
                    navigationView.getMenu().getItem(0).setChecked(true);
                    break;
                case MESSAGE:
                    // Requires the drawer menu to hold at least eight items, or getItem throws.
                    navigationView.getMenu().getItem(7).setChecked(true);
                    break;
                case BRANDS:
                    navigationView.getMenu().getItem(1).setChecked(true);
                    break;
                case VENDORS_LIST:
                    navigationView.getMenu().getItem(2).setChecked(true);
                    break;
                case MANUFACTURER:
                    navigationView.getMenu().getItem(3).setChecked(true);
                    break;
                case BRAND_REQUEST_ACCESS:
                    break;
                case BRAND_DETAIL:
                    break;
                case FAVOURITES:
                    break;
                case COMMONERS:
                    break;
                case BLOCK:
                    break;
                case TERMS_CONDITIONS:
                    break;
                case SHARE_ME:
                    break;
                case CONTACT_US:
                    break;
                default:
                    break;
            }

        }
    }


    /** Writes the count as text into the badge. For example, 4 shows "4". */
    private void initializeCountTopRightMenu(int notificationCount) {
        ((ImageView) findViewById(R.id.iv_right_message)).setImageResource(R.drawable.slide_message_icon);
        ((TextView) findViewById(R.id.txtCartCount)).setText(String.valueOf(notificationCount));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_options, menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        // The custom action view receives the touch itself and does not reach
        // onOptionsItemSelected, so it gets its own click listener below.
        final View notificaitons_cart = item.getActionView();
        txtCartCount = notificaitons_cart.findViewById(R.id.txtCartCount);
        // Made visible and set to "2" each time the options menu is created.
        txtCartCount.setVisibility(View.VISIBLE);
        txtCartCount.setText("2");

        notificaitons_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BaseBuyerActivity.this.getApplicationContext(), NotificationActivity.class);
                startActivity(in);
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the checked drawer entry is restored after other
        // screens change it.
        setDrawableSelected();

        // Built the same way as in setContentView, but loaded even when the image name is empty,
        // in which case the URL is only the base.
        String dataurl = sp.getUserImageURL(this) + sp.getOWNER_IMAGE(this);

        // invalidate drops any cached bitmap, and the NO_CACHE policies force a fresh download;
        // fit() waits until the view is measured, then scales to its size.
        Picasso.with(getApplicationContext()).invalidate(dataurl);

        Picasso.with(getApplicationContext()).load(dataurl)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).fit()
                .placeholder(R.drawable.user_icon_img).into(profile_image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the notification item when it arrives through the normal menu path rather than
        // through the action view.
        if (id == R.id.action_notification) {
            Intent in = new Intent(this.getApplicationContext(), NotificationActivity.class);
            startActivity(in);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private CircleImageView profile_image;
    private AppSharedPreferences sp;

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays null for share and for unknown ids, so the startActivity below is skipped.
        Intent in = null;
        switch (id) {
            // Brands, vendors and manufacturer all open the same list screen and differ only in
            // the "choice" extra.
            case R.id.nav_brands: {
                in = new Intent(getApplicationContext(), BrandListBuyerActivityNew.class);
                in.putExtra("choice", "brands");
                break;
            }
            // Contact and terms share one screen, chosen by the "type" extra.
            case R.id.nav_contact_us: {
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);

                in.putExtra("type", "contact_us");
                break;
            }
            case R.id.nav_home: {
                in = new Intent(getApplicationContext(), HomeBuyerActivityNew.class);
                break;
            }
            case R.id.nav_logout: {

                in = new Intent(getApplicationContext(), LoginActivity.class);
                // These flags clear the task so the login screen is left alone; finish also closes
                // this activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Logout status "1" is stored first; if remember is off, MY_PREFERENCES is then
                // cleared with a synchronous commit before login starts.
                sp.setLOGOUT_STATUS(this, "1");
                if (!sp.getRemember(this)) {
                    // This local sp shadows the AppSharedPreferences field for the rest of the
                    // block.
                    SharedPreferences sp = getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.commit();
                }
                finish();
                break;


            }
            case R.id.nav_share: {
                // Share opens the system chooser directly instead of setting in.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Stocklots Daily");
                String message = "Start growing your business online with STOCKLOTS DAILY (b2b sourcing app) available on Google Play. To download click\n" + "\n";
                message += "download.example/app";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;
            }
            case R.id.nav_tnc: {
                in = new Intent(getApplicationContext(), Terms_ContactUs.class);
                in.putExtra("type", "tnc");
                break;
            }

            case R.id.nav_vendors: {
                in = new Intent(getApplicationContext(), BrandListBuyerActivityNew.class);
                in.putExtra("choice", "vendors");
                break;
            }

            case R.id.nav_manufacture: {
                in = new Intent(getApplicationContext(), BrandListBuyerActivityNew.class);
                in.putExtra("choice", "manufacturer");
                break;
            }
        }

        // Filter preferences are cleared on every drawer selection, including share and logout, so
        // the next list screen starts unfiltered.
        SharedPreferences sharedPreferences = getSharedPreferences("filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();

        if (in != null) startActivity(in);
        DrawerLayout drawer = findViewById(R.id.activity_container);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second press leaves the screen.
        DrawerLayout drawer = findViewById(R.id.activity_container);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void baseShowProgressBar() {
        if (!isProgressDialogShowing) {
            isProgressDialogShowing = true;
            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }

    /**
     * The flag is reset even when no dialog exists, and the null check skips dismissal if none was
     * ever created.
     */
    public void baseHideProgressBar() {
        isProgressDialogShowing = false;
        if (pd != null)
            pd.dismiss();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Drawer entries a screen can report; only HOME, BRANDS, VENDORS_LIST, MANUFACTURER and
     * MESSAGE map to menu positions in setDrawableSelected.
     */
    public enum DWAWABLE_OPTIONS {
        HOME,
        BRANDS,
        VENDORS_LIST,
        FAVOURITES,
        COMMONERS,
        BLOCK,
        TERMS_CONDITIONS,
        MESSAGE,
        SHARE_ME,
        CONTACT_US,
        BRAND_DETAIL,
        BRAND_REQUEST_ACCESS,
        MANUFACTURER
    }
}
