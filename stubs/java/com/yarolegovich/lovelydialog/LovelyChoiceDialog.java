// Stand-in for lovelydialog's LovelyChoiceDialog: a list whose tapped row goes to the listener (position, item), then the dialog closes.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LovelyChoiceDialog extends AbstractDialog<LovelyChoiceDialog> {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final ListView list;

    public LovelyChoiceDialog(Context context) {
        super(context);
        list = new ListView(context);
        list.setId(android.R.id.list);
        dialog.setView(list);
    }

    public LovelyChoiceDialog setItems(String[] items, OnItemSelectedListener<String> listener) {
        return setItems(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items), listener);
    }

    public <I> LovelyChoiceDialog setItems(final ArrayAdapter<I> adapter, final OnItemSelectedListener<I> listener) {
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, adapter.getItem(position));
                dialog.dismiss();
            }
        });
        return this;
    }
}
