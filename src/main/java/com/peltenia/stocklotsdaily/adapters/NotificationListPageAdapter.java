/*
 * Binds notifications to rows that show a title, a creation-date text and a WebView body. The
 * description is wrapped in a justified, gray, 12px paragraph and loaded as HTML, so any markup
 * inside it is rendered rather than shown as text.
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
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class NotificationListPageAdapter extends RecyclerView.Adapter<NotificationListPageAdapter.MessageViewHolder> {

    Context context;
    private List<Notification_Response.Notification_DataBean> dataList;
    final int Opacity = (7);

    /**
     * Keeps the caller's list, so later changes to it appear after a notify call.
     */
    public NotificationListPageAdapter(Context context, List<Notification_Response.Notification_DataBean> data) {
        this.context = context;
        this.dataList= data;
    }

    @Override
    public  MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(context).inflate(R.layout.message_list_page_item,parent,false);
        return new MessageViewHolder(v);
    }

    @Override
    public  void onBindViewHolder(final MessageViewHolder viewHolder, final int position) {
        viewHolder.title.setText(dataList.get(position).getTitle());
        // The description is placed inside the paragraph as it is. A null base URL loads the HTML
        // as a plain data page, and the UTF-8 encoding must match the text.
        viewHolder.description.loadDataWithBaseURL(null, "<p style=\"text-align:justify;color:gray;font-size:12px;\">"+dataList.get(position).getDescription()+"</p>", "text/html", "UTF-8", null);
        viewHolder.date.setText(dataList.get(position).getCreate_date());
    }


            @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three views once per holder so binding does no view lookups.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        MyTextView title,date;
        WebView description;

        public MessageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            description = itemView.findViewById(R.id.notification_desc);
            date = itemView.findViewById(R.id.notification_create_date);
        }
    }
}
