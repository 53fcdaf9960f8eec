// Stand-in for BSImagePicker: a support DialogFragment listing the device's images (MediaStore); min..max are chosen and handed to the host.
package com.asksira.bsimagepicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain support DialogFragment in this stub, whereas the library's picker is a bottom sheet
 * dialog fragment.
 */
public class BSImagePicker extends DialogFragment {
    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList);
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /**
         * The authority is ignored here, while the library uses it to hand a FileProvider Uri to
         * the camera.
         */
        public Builder(String fileProviderAuthority) {
            args.putInt("min", 1);
            args.putInt("max", 1);
        }

        public Builder isMultiSelect() {
            args.putInt("max", Integer.MAX_VALUE);
            return this;
        }

        public Builder setMinimumMultiSelectCount(int count) {
            args.putInt("min", count);
            return this;
        }

        public Builder setMaximumMultiSelectCount(int count) {
            args.putInt("max", count);
            return this;
        }

        public Builder setMultiSelectBarBgColor(int colorRes) {
            args.putInt("bar", colorRes);
            return this;
        }

        public Builder setMultiSelectTextColor(int colorRes) {
            args.putInt("text", colorRes);
            return this;
        }

        public Builder setMultiSelectDoneTextColor(int colorRes) {
            args.putInt("done", colorRes);
            return this;
        }

        public Builder setOverSelectTextColor(int colorRes) {
            args.putInt("over", colorRes);
            return this;
        }

        public Builder disableOverSelectionMessage() {
            args.putBoolean("quiet", true);
            return this;
        }

        public BSImagePicker build() {
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(args);
            return picker;
        }
    }

    private int color(String key, int fallback) {
        int res = getArguments().getInt(key);
        return res == 0 ? fallback : getResources().getColor(res);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        final Context c = inflater.getContext();
        final int min = getArguments().getInt("min"), max = getArguments().getInt("max");
        final List<Uri> uris = new ArrayList<>();
        Cursor cursor = c.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) uris.add(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            cursor.close();
        }
        final ListView list = new ListView(c);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows the image's content Uri as text, whereas the library shows a grid of
        // thumbnails.
        list.setAdapter(new ArrayAdapter<Uri>(c, android.R.layout.simple_list_item_multiple_choice, uris));
        final TextView count = new TextView(c);
        count.setId(android.R.id.text1);
        final Button done = new Button(c);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setTextColor(color("done", Color.WHITE));
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                int n = list.getCheckedItemCount();
                count.setText(n + " / " + max);
                count.setTextColor(n >= max ? color("over", Color.RED) : color("text", Color.WHITE));
                done.setEnabled(n >= min && n <= max);
            }
        };
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    if (!getArguments().getBoolean("quiet")) Toast.makeText(c, "max " + max, Toast.LENGTH_SHORT).show();
                }
                update.run();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Uri> chosen = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < uris.size(); i++) if (checked.get(i)) chosen.add(uris.get(i));
                Object host = getActivity() instanceof OnMultiImageSelectedListener ? getActivity() : getParentFragment();
                if (host instanceof OnMultiImageSelectedListener) ((OnMultiImageSelectedListener) host).onMultiImageSelected(chosen);
                dismiss();
            }
        });
        update.run();
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(color("bar", Color.DKGRAY));
        bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }
}
