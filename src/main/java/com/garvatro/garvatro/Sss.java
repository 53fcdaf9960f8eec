/*
 * Shows a list of frequently asked questions and opens a dialog with the matching answer when a
 * question is tapped. onCreate fills two parallel string-resource arrays, and the inner SssCustom
 * adapter reads both by position: it shows the question text and, on a click, passes the answer at
 * the same index to a LovelyStandardDialog.
 */
package com.garvatro.garvatro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;

public class Sss extends AppCompatActivity {

    ListView ssslist;
    String [] seceneklerarray;
    String [] cevaplararray;
    ArrayList sonuclar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sss);
        // The display order is 1, 7, 2, 3, 4, 5, 6. Entries in cevaplararray must keep the same
        // order, because a question and its answer are matched by index.
        seceneklerarray=new String[]{getString(R.string.sss_soru1),getString(R.string.sss_soru7),getString(R.string.sss_soru2),getString(R.string.sss_soru3),getString(R.string.sss_soru4),getString(R.string.sss_soru5),getString(R.string.sss_soru6)};
        cevaplararray=new String[]{getString(R.string.sss_cevap1),getString(R.string.sss_cevap7),getString(R.string.sss_cevap2),getString(R.string.sss_cevap3),getString(R.string.sss_cevap4),getString(R.string.sss_cevap5),getString(R.string.sss_cevap6)};
        ssslist = (ListView) findViewById(R.id.ssslistview);
        adapter = new SssCustom();
        ssslist.setAdapter(adapter);



    }
SssCustom adapter;
    public class SssCustom extends BaseAdapter {
        private LayoutInflater layoutInflater;

        SssCustom() {
            layoutInflater =
                    (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count comes from the question array alone, so cevaplararray must be at least
            // as long, or a tap would go out of bounds.
            return seceneklerarray.length;
        }

        @Override
        public Object getItem(int position) {
            return seceneklerarray[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view argument is ignored, so
            // the ViewHolder exists only for this call. pos is final so the click listener can
            // capture it and fetch the matching answer.
            ViewHolder holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.adapter_sss, null);
            holder.sss = (TextView) view.findViewById(R.id.ssssorutext);
            holder.sss.setText(seceneklerarray[pos]);
            holder.sss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LovelyStandardDialog dialog = new LovelyStandardDialog(Sss.this);
                    // A null positive-button listener lets the button simply close the dialog.
                    dialog

                            .setIcon(R.drawable.logo)
                            .setTitle(seceneklerarray[pos])
                            .setMessage(cevaplararray[pos])
                            .setPositiveButton(R.string.tamam, null)
                            .show();
                }
            });


            return view;
        }
    }

    static class ViewHolder {

        TextView sss;
    }
}
