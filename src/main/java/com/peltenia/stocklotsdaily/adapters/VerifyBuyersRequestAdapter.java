/*
 * Shows a list of notifications, each with a title, an HTML description and a creation date, in
 * the message_list_page_item layout. The constructor keeps the caller's list. onBindViewHolder
 * copies each entry's fields into its row, and the description is rendered by a WebView.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peltenia.stocklotsdaily.APIResponses.Notification_Response;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.VerifyBuyersRequestActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class VerifyBuyersRequestAdapter extends RecyclerView.Adapter<VerifyBuyersRequestAdapter.ViewHolder> {
    VerifyBuyersRequestActivity mActivity;
    Context context;
    private List<Notification_Response.Notification_DataBean> dataList;

    public VerifyBuyersRequestAdapter(Context context, List<Notification_Response.Notification_DataBean> data) {
        this.context = context;
        dataList = data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.message_list_page_item, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.title.setText(dataList.get(position).getTitle());
        // The description goes into a justified, small, grey paragraph that the WebView renders as
        // HTML, so "Hello" becomes <p style=...>Hello</p>. With no base URL given, relative links
        // or images in the text have nothing to resolve against.
        holder.description.loadDataWithBaseURL(null, "<p style=\"text-align:justify;color:gray;font-size:12px;\">" + dataList.get(position).getDescription() + "</p>", "text/html", "UTF-8", null);
        // The date is shown exactly as getCreate_date returns it, with no formatting.
        holder.date.setText(dataList.get(position).getCreate_date());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so any later change to that
        // list changes the count too.
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        MyTextView title, date;
        WebView description;

        public ViewHolder(View itemView) {

            super(itemView);

            title = itemView.findViewById(R.id.notification_title);
            description = itemView.findViewById(R.id.notification_desc);
            date = itemView.findViewById(R.id.notification_create_date);

        }
    }
}
