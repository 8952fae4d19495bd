/*
 * Lets a seller pick an ad image and a from/to date range, and shows the ad charge for that range.
 * onCreate binds the views before attaching click listeners, and onClick routes each tap to a date
 * dialog, the image-source dialog or the phone dialer. An image goes from selectAdImage through
 * checkCamraGalleryPermission, and on newer platforms through a permission request and
 * onRequestPermissionsResult, to createCameraPath or galleryIntent. onActivityResult then decodes
 * the picture, turns it upright from its EXIF orientation, scales it to the view width, shows it
 * and stores its base64 text in pan_image_path. Both date fields share one calendar, and a camera
 * result relies on createImageFile having set imageFilePath first.
 */
package com.peltenia.stocklotsdaily.activity.sallers

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v4.content.PermissionChecker
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.peltenia.stocklotsdaily.R
import com.peltenia.stocklotsdaily.activity.buyers.ProfileActivity
import com.peltenia.stocklotsdaily.customWidgets.MyTextView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class UploadAdd : AppCompatActivity(), View.OnClickListener {

    /**
     * Request codes. The two PERMISSION_ codes come back in onRequestPermissionsResult and the
     * other two in onActivityResult, so each pair must stay distinct.
     */
    private val PERMISSION_CAMERA = 123
    private val PERMISSION_GALLERY = 111
    private val REQUEST_CAMERA = 2
    private val RESULT_LOAD_IMG = 1
    /**
     * Set by createImageFile to a "file:" URI string of the photo the camera writes, and read back
     * when the camera result arrives.
     */
    internal var imageFilePath = ""
    /**
     * Briefly holds a gallery file path, but after any successful pick it ends up holding the
     * base64-encoded image text.
     */
    internal var pan_image_path = ""
    /**
     * Per-day ad price, kept as text so it can go into the label as is and be parsed with toInt
     * for the total.
     */
    private var charge="100"
    private lateinit var toolbar: Toolbar
    private lateinit var callNow: TextView
    private lateinit var paynow: Button
    private lateinit var adsImageView: ImageView
    /**
     * Shared by both date dialogs: it seeds the dialog's start date, and each picked date is
     * written into it before being formatted.
     */
    private lateinit var calendar: Calendar
    private lateinit var fromdate: EditText
    private lateinit var todate: EditText
    /**
     * The pattern must match the one used to parse the fields in dateDialog, or the text written
     * there could not be read back.
     */
    private val sdf = SimpleDateFormat("dd-MMM-yyyy")
    private lateinit var ad_charge: MyTextView
    private lateinit var ad_total_charge: MyTextView
    private lateinit var sgst: MyTextView
    private lateinit var cgst: MyTextView



    /**
     * Only the toolbar's up arrow is handled here, behaving like the back button; every other item
     * returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId

        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_add)
        // Views are bound before listeners are attached and before the toolbar is installed,
        // because these lateinit fields throw if read unset.
        initialiseViews()
        initialiseEvents()
        setSupportActionBar(toolbar)
        findViewById<MyTextView>(R.id.terms_condition_toolbar_title).setText("Upload Ad")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The visible title comes from the custom text view set above, so the action bar's own
        // title is cleared to avoid showing it twice.
        supportActionBar?.title = ""
        toolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
    }

    private fun initialiseEvents() {
        adsImageView.setOnClickListener(this)
        callNow.setOnClickListener(this)
        fromdate.setOnClickListener(this)
        todate.setOnClickListener(this)
    }

    private fun initialiseViews() {
        callNow = findViewById(R.id.callNow)
        paynow = findViewById(R.id.paybtn)
        adsImageView = findViewById(R.id.ads_imageview)
        fromdate = findViewById(R.id.fromdate)
        todate = findViewById(R.id.todate)
        ad_charge = findViewById(R.id.ad_charge)
        ad_total_charge = findViewById(R.id.ad_total_charge)
        sgst = findViewById(R.id.sgst_total_charge)
        cgst = findViewById(R.id.cgst_total_charge)
        toolbar = findViewById(R.id.terms_condition_toolbar)

    }

    override fun onClick(v: View?) {
        if (v == adsImageView) {
            selectAdImage()
        }
        else if(v==callNow){
            // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
            // permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100123"))
            startActivity(intent)
        }
        else if(v==fromdate){
            // Tapping the from field resets the calendar to today, so its dialog opens on the
            // current date.
            calendar = Calendar.getInstance()
            dateDialog(fromdate)
        }
        else if(v==todate){
            // The to field reuses the calendar, which still holds the from date if one was picked,
            // so its dialog opens there; today is used only when nothing has set it yet.
            if (!::calendar.isInitialized) {
                calendar = Calendar.getInstance()
            }
            dateDialog(todate)
        }
    }

    /**
     * Shows a date picker seeded from calendar; the picked date is written to the given field, and
     * once both fields hold text the day count and charge labels are recomputed.
     */
    private fun dateDialog(edittext: EditText) {
        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                edittext.setText(sdf.format(calendar.getTime()))

                // Nothing is computed until both fields are filled, so the first pick only fills
                // its own field.
                if (!(fromdate.text.length == 0 || todate.text.length == 0)) {
                    val format = SimpleDateFormat("dd-MMM-yyyy")
                    val d1 = format.parse(fromdate.text.toString())
                    val d2 = format.parse(todate.text.toString())

                    //in milliseconds
                    val diff = d2.getTime() - d1.getTime()

                    // toDays truncates toward zero. A from date four days before the to date gives
                    // diffDays 4, the label "Advertisement Charges @ 100 x 4" and a total of 400;
                    // equal dates give 0 and a total of 0.
                    val diffDays = TimeUnit.MILLISECONDS.toDays(diff)
                    if(diffDays<0){
                        // A to date before the from date only shows a toast; the charge labels
                        // keep their previous values.
                        Toast.makeText(applicationContext,"Please select date greater than from date",Toast.LENGTH_SHORT).show()
                    }else {
                        ad_charge.setText("Advertisement Charges @ " + charge + " x " + diffDays)
                        ad_total_charge.setText("" + charge.toInt() * diffDays.toInt())
                    }
                }
            }
        }
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(this, listener,
                currentYear, currentMonth, currentDay)
        datePickerDialog.show()
    }


    private fun selectAdImage() {
        // Choices are told apart by their label text, so renaming an entry means changing the
        // matching comparison below as well.
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo!")
        builder.setItems(options, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, item: Int) {
                if (options[item] == "Take Photo") {
                    // 1 means camera and 2 means gallery in checkCamraGalleryPermission.
                    checkCamraGalleryPermission(1)
                } else if (options[item] == "Choose from Gallery") {
                    checkCamraGalleryPermission(2)
                } else if (options[item] == "Cancel") {
                    dialog.dismiss()
                }
            }
        })
        builder.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked. For the camera request that is CAMERA. A
        // cancelled request gives no results and opens nothing.
        if (requestCode == PERMISSION_GALLERY && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galleryIntent()

        } else if (requestCode == PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraPath()
        }
    }

    /**
     * Opens the camera for type 1 or the gallery for type 2, first asking for permissions if any
     * of the three checked ones is missing on API 23 or later.
     */
    private fun checkCamraGalleryPermission(type: Int) {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Below API 23, permissions are granted at install time, so the chosen source opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (type == 1) {
                    // The camera request asks for CAMERA and write access under PERMISSION_CAMERA;
                    // the gallery request asks only for read access under PERMISSION_GALLERY. The
                    // result arrives in onRequestPermissionsResult.
                    requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_CAMERA)
                } else if (type == 2) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_GALLERY)
                }
            } else {

                if (type == 1) {
                    createCameraPath()
                } else if (type == 2) {
                    galleryIntent()
                }
            }
        } else {
            if (type == 1) {
                createCameraPath()
            } else if (type == 2) {
                galleryIntent()
            }
        }
    }

    /**
     * Launches the camera with an output file so the full-size photo is saved there.
     */
    private fun createCameraPath() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app able to take the photo, nothing happens.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                // createImageFile also records imageFilePath, which onActivityResult later uses to
                // find the photo.
                photoFile = createImageFile()
                if (photoFile == null) {
                    return
                }
            } catch (ex: IOException) {
                // If the file cannot be created, for example when the target directory is missing,
                // the camera is not opened.
                return
            }

            // Continue only if the File was successfully created
            try {
                // The camera gets a content URI from FileProvider, since on newer platforms
                // handing a plain file URI to another app throws.
                val photoURI = FileProvider.getUriForFile(this,"com.peltenia.stocklotsdaily.provider", photoFile!!)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_CAMERA)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    private fun galleryIntent() {
        // Picks from the shared image collection; the chosen item's URI comes back as data in
        // onActivityResult under RESULT_LOAD_IMG.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG)

    }

    /**
     * Makes an empty uniquely named .jpg in the DCIM Camera folder and returns it.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // createTempFile adds random characters between the prefix and ".jpg", so two captures in
        // the same second still get distinct names.
        val image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        )

        // Remember the file: path so the captured photo can be read back in onActivityResult
        imageFilePath = "file:" + image.absolutePath
        return image
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The inner resultCode check repeats the outer one; cancelled or failed results do
            // nothing.
            if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                // The camera was given the file made by createImageFile, so the capture is read
                // back from it; below SDK 23 a "data" extra is used instead when the camera sent one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || data?.extras?.get("data") == null) {
                    val myBitmap: Bitmap
                    var encodeimage = ""
                    // Parsing the stored "file:" string and taking its path gives back the plain
                    // file path.
                    val uri = Uri.parse(imageFilePath)
                    val f = File(uri.path)
                    try {
                        myBitmap = BitmapFactory.decodeStream(FileInputStream(f))
                        // The base64 text is made from the bitmap as decoded, before any rotation
                        // or scaling below.
                        encodeimage = ProfileActivity.encodeTobase64(myBitmap)

                        var exif: ExifInterface? = null
                        try {
                            exif = ExifInterface(f.absolutePath)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        var orientation = ExifInterface.ORIENTATION_NORMAL

                        if (exif != null)
                            // A file without EXIF data, or one that cannot be read, keeps
                            // ORIENTATION_NORMAL and is not rotated.
                            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                        var bitmap: Bitmap?
                        bitmap = myBitmap

                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateBitmap(myBitmap, 90)
                            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateBitmap(myBitmap, 180)
                            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateBitmap(myBitmap, 270)
                        }

                        val originalWidth: Int = bitmap!!.width
                        val originalHeight: Int = bitmap.height
                        // The view's width is 0 until it has been laid out; then the scaling below
                        // is skipped.
                        val destinationWidth = adsImageView.width
                        val bao = ByteArrayOutputStream()
                        if (destinationWidth > 0 && originalWidth > destinationWidth) {
//                scaling bitmap using width
                            val destinationHeight = originalHeight * destinationWidth / originalWidth

                            bitmap = Bitmap.createScaledBitmap(bitmap, destinationWidth, destinationHeight, false)
                        }
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                        val output = Environment.getExternalStorageDirectory()
                        // The timestamp name gives each save its own file in the external storage
                        // root.
                        val destination = File(output, System.currentTimeMillis().toString() + ".jpg")
                        var fo: FileOutputStream? = null
                        var blockByteArray: ByteArray? = null
                        try {
//                when image is selected from camera.I am writingimage content into another file
                            destination.createNewFile()
                            fo = FileOutputStream(destination)
                            blockByteArray = bao.toByteArray()
                            fo.write(blockByteArray)
                            fo.close()

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }


                        // The view shows the rotated and scaled bitmap, while pan_image_path gets
                        // the encoded text of the unrotated decode.
                        adsImageView.setImageBitmap(bitmap)
                        pan_image_path = encodeimage

                    } catch (e: FileNotFoundException) {
                    }


                } else {
                    // Below SDK 23, when the camera sent a "data" extra, the picture is read from
                    // it, not from imageFilePath.
                    val extras = data!!.extras!!
                    // This branch reads the picture from the camera's "data" extra as a Bitmap. It
                    // is not rotated, because it has no EXIF data to read.
                    val originalbiemap = extras.get("data") as Bitmap
                    var bitmap = originalbiemap
                    var encodeimage = ProfileActivity.encodeTobase64(originalbiemap)
                    val originalWidth: Int = bitmap.width
                    val originalHeight: Int = bitmap.height
                    val destinationWidth = adsImageView.width
                    val bao = ByteArrayOutputStream()
                    if (destinationWidth > 0 && originalWidth > destinationWidth) {
//                scaling bitmap using width
                        val destinationHeight = originalHeight * destinationWidth / originalWidth

                        bitmap = Bitmap.createScaledBitmap(bitmap, destinationWidth, destinationHeight, false)
                    }
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                    val output = Environment.getExternalStorageDirectory()
                    val destination = File(output, System.currentTimeMillis().toString() + ".jpg")
                    var fo: FileOutputStream? = null
                    var blockByteArray: ByteArray? = null
                    try {
//                when image is selected from camera.I am writingimage content into another file
                        destination.createNewFile()
                        fo = FileOutputStream(destination)
                        blockByteArray = bao.toByteArray()
                        fo.write(blockByteArray)
                        fo.close()

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }


                    adsImageView.setImageBitmap(bitmap)
                    pan_image_path = encodeimage

                }


            } else if (requestCode == RESULT_LOAD_IMG && data != null) {
                val selectedPicture = data.data!!
                val filePathColumn = arrayOf<String>(MediaStore.Images.Media.DATA)
                // Asks the content resolver for the item's file path through the DATA column.
                val cursor = contentResolver.query(selectedPicture, filePathColumn, null, null, null)!!
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                // A missing path becomes an empty string, which makes decodeFile below return null
                // and end the method.
                pan_image_path = cursor.getString(columnIndex) ?: ""
                cursor.close()


                //               encoded images to base64 formate
                // An item with no local file, or one that does not decode, leaves the shown image.
                val bitmap = BitmapFactory.decodeFile(pan_image_path) ?: return
                val encodeimage: String

                encodeimage = ProfileActivity.encodeTobase64(bitmap)

                var exif: ExifInterface? = null

                try {
                    val pictureFile = File(pan_image_path)
                    exif = ExifInterface(pictureFile.absolutePath)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                var orientation = ExifInterface.ORIENTATION_NORMAL

                if (exif != null)
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                var bitmap_rotated: Bitmap
                bitmap_rotated = bitmap

                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> bitmap_rotated = rotateBitmap(bitmap, 90)
                    ExifInterface.ORIENTATION_ROTATE_180 -> bitmap_rotated = rotateBitmap(bitmap, 180)
                    ExifInterface.ORIENTATION_ROTATE_270 -> bitmap_rotated = rotateBitmap(bitmap, 270)
                }

                val originalWidth: Int = bitmap_rotated.width
                val originalHeight: Int = bitmap_rotated.height
                val destinationWidth = adsImageView.width
                val bao: ByteArrayOutputStream = ByteArrayOutputStream()
                // Only scaled gallery pictures are written out, always to the same test.jpg, which
                // is overwritten each time; unscaled ones are compressed at quality 70 into memory
                // only.
                if (destinationWidth > 0 && originalWidth > destinationWidth) {
//                scaling bitmap using width
                    val destinationHeight = originalHeight * destinationWidth / originalWidth

                    bitmap_rotated = Bitmap.createScaledBitmap(bitmap_rotated, destinationWidth, destinationHeight, false)
                    bitmap_rotated.compress(Bitmap.CompressFormat.JPEG, 100, bao)
                    val f = File(Environment.getExternalStorageDirectory().toString() + File.separator + "test.jpg")
                    try {
                        f.createNewFile()
                        val fo = FileOutputStream(f)
                        fo.write(bao.toByteArray())
                        fo.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    bitmap_rotated.compress(Bitmap.CompressFormat.JPEG, 70, bao)
                }


                adsImageView.setImageBitmap(bitmap_rotated)
                // This replaces the file path read from the cursor with the encoded text, so the
                // path is gone after this point.
                pan_image_path = encodeimage

            }


        }


    }
    /**
     * Returns a new bitmap rotated clockwise by degrees, with filtering on; 90 or 270 swaps the
     * sides, so 4000x3000 becomes 3000x4000.
     */
    private fun rotateBitmap(original: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())

        val rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)

        return rotatedBitmap
    }
}
