/*
 * Lets the user pick several images from the device's shared media store and returns their file
 * paths to the calling activity. onCreate queries every external image, newest id first, and
 * copies each row's id and path into parallel arrays indexed by grid position. Grid cells toggle a
 * per-position selection flag and record positions in tap order in a list. The select button walks
 * that list and returns the chosen paths joined by "|" as the "images" extra with RESULT_OK; a
 * back press returns RESULT_CANCELED instead.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.customWidgets.MyButton;

import java.util.ArrayList;
import java.util.List;

public class Call_Gallery extends AppCompatActivity {

    private GridView gridView;
    /**
     * Row count of the query; it sizes the three arrays below and is what the adapter reports, so
     * grid positions and array indexes match.
     */
    private int count;
    /**
     * Selection flag per grid position; toggled by both cell listeners and read again when a cell
     * is rebound.
     */
    private boolean[] thumbnailsselection;
    private String[] paths;
    private int[] ids;
    /**
     * Selected positions as decimal strings in the order they were tapped, so the returned paths
     * keep that order.
     */
    private List<String> sequenceList = new ArrayList<>();
    private MyButton select_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call__gallery);
        gridView = findViewById(R.id.gallery_gridView);
        select_btn = findViewById(R.id.select_image_btn);

        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media._ID +" DESC";
        // managedQuery ties the cursor's lifecycle to this activity, so it is not closed here.
        Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, orderBy);
        int id_index = imagecursor
                .getColumnIndex(MediaStore.Images.Media._ID);
        int data_index = imagecursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        count = imagecursor.getCount();
        paths = new String[count];
        ids = new int[count];
        thumbnailsselection = new boolean[count];
        // The cursor is read once into arrays, so the adapter and background loads never touch it
        // again.
        for (int i = 0; i < count; i++) {
            imagecursor.moveToPosition(i);
            ids[i] = imagecursor.getInt(id_index);
            paths[i] = imagecursor.getString(data_index);
        }
      ImageAdapter  myAdapter = new ImageAdapter();
        gridView.setAdapter(myAdapter);


        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positions still flagged are appended, each followed by "|". Tapping
                // positions 3 then 0 gives "path3|path0|", with a trailing separator.
                StringBuilder resut = new StringBuilder();
                int cnt = 0;
                for (int i = 0; i < sequenceList.size(); i++) {
                    if (thumbnailsselection[Integer.parseInt(sequenceList.get(i))]) {
                        cnt++;
                        resut.append(paths[Integer.parseInt(sequenceList.get(i))]);
                        resut.append("|");
                    }
                }
                // With nothing selected the activity stays open and only shows a snackbar.
                if (cnt == 0) {
                    Utils.showSnackBar(Call_Gallery.this, "Please select at least one image");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("images",resut.toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Loads the micro thumbnail for a MediaStore image id off the main thread and sets it on img
     * when it finishes, unless the cell has been bound to another position meanwhile.
     */
    public void setImage(final ImageView img, final int id) {
        // getView sets the cell's position as the image view's id before calling this.
        final int position = img.getId();
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }

            @Override
            protected void onPostExecute(Bitmap b) {
                if (img.getId() == position) img.setImageBitmap(b);
            }
        }.execute();
    }


    /**
     * Positions double as item and item ids; the actual image ids are looked up in ids only when a
     * thumbnail is loaded.
     */
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GalleryHolder holder;
            if (convertView == null) {
                holder = new GalleryHolder();
                convertView = View.inflate(parent.getContext() ,
                        R.layout.custom_gallery_item, null);
                holder.image = (ImageView) convertView .findViewById(R.id.gallery_image);
                holder.checkbox = convertView.findViewById(R.id.gallery_item_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (GalleryHolder) convertView.getTag();
            }
            // A recycled cell would otherwise show the previous position's thumbnail until the new
            // one arrives.
            holder.image.setImageBitmap(null);
            // setImage reads this id when the load starts and compares it when the load ends,
            // which discards thumbnails for a position this cell no longer shows.
            holder.image.setId(position);
            // Both click listeners read the checkbox id as the index into the selection flags.
            holder.checkbox.setId(position);
            // Listeners are replaced on every bind because recycled cells would otherwise keep the
            // previous position's handler.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = holder.checkbox.getId();
                    if (thumbnailsselection[id]) {
                        thumbnailsselection[id] = false;
                        holder.checkbox.setChecked(false);
                        // remove(Object) drops the first equal string, so the position leaves the
                        // ordered list; a position is added only when its flag was false, so it
                        // appears there at most once.
                        sequenceList.remove(""+position);
                    } else {
                        thumbnailsselection[id] = true;
                        holder.checkbox.setChecked(true);
                        sequenceList.add(""+position);
                    }
                }
            });
            // A tap on the image does the same toggle as a tap on the checkbox.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = holder.checkbox.getId();
                    if (thumbnailsselection[id]) {
                        holder.checkbox.setChecked(false);
                        thumbnailsselection[id] = false;
                        sequenceList.remove(""+position);
                    } else {
                        holder.checkbox.setChecked(true);
                        thumbnailsselection[id] = true;
                        sequenceList.add(""+position);
                    }
                }
            });
            try {
                setImage(holder.image, ids[position]);
            } catch (Exception e) {
            }
            // Restores the checkbox from the flags, since a recycled checkbox still carries the
            // state of its previous position.
            holder.checkbox.setChecked(thumbnailsselection[position]);
            holder.id = position;
            return convertView;
        }

        class GalleryHolder {
            private ImageView image;
            private CheckBox checkbox;
            private int id;
        }
    }
}
