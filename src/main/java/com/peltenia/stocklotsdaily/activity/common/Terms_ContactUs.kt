/*
 * Shows one of three server-supplied text pages in a WebView, choosing the page from the "type"
 * extra of the launching intent. onCreate binds the views and toolbar, maps the type to a page id
 * and title, then calls getdataFromServer. That call shows a progress dialog and fetches the page
 * asynchronously with Retrofit. Its callbacks dismiss the dialog and either render the returned
 * HTML or show a snackbar. A button opens UploadAdd.
 */
package com.peltenia.stocklotsdaily.activity.common

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Button

import com.peltenia.stocklotsdaily.APIResponses.Terms_Contact_Response
import com.peltenia.stocklotsdaily.PostApi
import com.peltenia.stocklotsdaily.R
import com.peltenia.stocklotsdaily.Utils
import com.peltenia.stocklotsdaily.activity.sallers.UploadAdd
import com.peltenia.stocklotsdaily.customWidgets.MyTextView

import dmax.dialog.SpotsDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Terms_ContactUs : AppCompatActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var mTitle: MyTextView
    private lateinit var webView: WebView
    private lateinit var uploadAddBtn: Button
    private lateinit var bundle: Bundle
    private lateinit var activity: Activity
    private lateinit var pd: SpotsDialog

    /**
     * The toolbar's up arrow behaves like Back; any other item is reported as unhandled by
     * returning false.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms__contact_us)

        // Must run before setSupportActionBar and the navigation icon tint, because toolbar is
        // lateinit and only assigned here.
        initialiseViews()
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)

        // Both fields are set before any fetch starts, because the Retrofit callbacks dismiss pd
        // and pass activity to the snackbar.
        activity = this
        pd = SpotsDialog(this)

        webView.settings.javaScriptEnabled = true
        // The activity requires extras; starting it without any throws here.
        bundle = intent.extras!!
        // A "tnc" type gives page id "1" and an "advertise" type gives "3". Any other value,
        // including a missing type, gives "2" (About Us), because a null string's equals returns
        // false.
        if (bundle.getString("type").equals("tnc")) {
            getdataFromServer("1")
            mTitle.text = "Terms & Condition"
        } else if (bundle.getString("type").equals("advertise")) {
            getdataFromServer("3")
            mTitle.text = "Advertisement"
        } else {
            getdataFromServer("2")
            mTitle.text = "About Us"
        }

        uploadAddBtn.setOnClickListener {
            val intent = Intent(activity, UploadAdd::class.java)
            startActivity(intent)
        }

    }

    private fun initialiseViews() {
        webView = findViewById(R.id.webview)
        uploadAddBtn = findViewById(R.id.uploadAddBtn)
        toolbar = findViewById(R.id.terms_condition_toolbar)
        mTitle = findViewById(R.id.terms_condition_toolbar_title)
    }

    private fun getdataFromServer(typeId: String) {
        pd.show()
        val api = Utils.getAppClient().create(PostApi::class.java)
        val respondCall = api.getTermsContactData(typeId)
        respondCall.enqueue(object : Callback<Terms_Contact_Response> {
            override fun onResponse(call: Call<Terms_Contact_Response>?, response: Response<Terms_Contact_Response>?) {
                pd.dismiss()
                // The body is null for error responses, so status is null and the snackbar branch
                // runs.
                val termsContact = response?.body()
                if (termsContact?.status == "success") {
                    // The description is wrapped in a body styled for justified text and loaded as
                    // inline HTML with no base URL.
                    webView.loadDataWithBaseURL(null, "<body style=\"text-align:justify\">" + termsContact?.terms_data?.page_description + "</body>", "text/html", "UTF-8", null)
                } else {
                    Utils.showSnackBar(activity, "There have no data")
                }
            }

            // Runs on network or parsing failures and shows the throwable's message.
            override fun onFailure(call: Call<Terms_Contact_Response>?, t: Throwable?) {
                pd.dismiss()
                Utils.showSnackBar(activity, "Error: " + t?.message.toString())
            }


        })
    }

}
