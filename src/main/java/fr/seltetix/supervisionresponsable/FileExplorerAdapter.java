/*
 * Shows each File from the list it shares with FileExplorerActivity as a row with the file name
 * and an icon, and handles taps on the row. Tapping a file finishes the activity with RESULT_OK
 * and the file's absolute path under EXTRA_FILE_PATH. Tapping a folder sets it as the activity's
 * directory and relists its contents in place. Folder taps cast the activity to
 * FileExplorerActivity, so the adapter must be built with one.
 */
package fr.seltetix.supervisionresponsable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class FileExplorerAdapter extends ArrayAdapter<File> {
    public static final String EXTRA_FILE_PATH = "file_path";

    private Activity _activity;
    private List<File> mObjects;

    public FileExplorerAdapter(Activity activity, List<File> objects) {
        super(activity, R.layout.filebrowser_list_item, android.R.id.text1, objects);
        this._activity = activity;
        this.mObjects = objects;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        File file;
        // A recycled row is reused; only a new row is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filebrowser_list_item, parent, false);
        }

        file = mObjects.get(position);

        LinearLayout fLayout = (LinearLayout) convertView.findViewById(R.id.file_picker_layout);
        ImageView fImage = (ImageView) convertView.findViewById(R.id.file_picker_image);
        TextView fText = (TextView) convertView.findViewById(R.id.file_picker_text);
        fText.setSingleLine(true);
        fText.setText(file.getName());

        // The listener is set again on every bind, so a recycled row acts on its current position
        // and not on the one it showed before.
        fLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is read again when the row is tapped, from the list as it is at that
                // moment.
                File file = mObjects.get(position);
                if (file.isFile()) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
                    _activity.setResult(Activity.RESULT_OK, intent);
                    _activity.finish();
                } else {
                    ((FileExplorerActivity) _activity).directory = file;
                    ((FileExplorerActivity) _activity).refreshFilesList();
                }
            }
        });

        // Shows correct icon
        if (file.isFile()) {
            // Takes the part after the last dot: "a.b.pdf" gives "pdf". A name without a dot gives
            // the whole name, which matches no icon below.
            String ext = file.getName().split("[.]")[file.getName().split("[.]").length - 1];

            if (ext.equals("pdf") || ext.equals("PDF"))
                fImage.setImageResource(R.drawable.ic_pdf_blue_72);
            else if (ext.equals("jpeg") || ext.equals("JPEG") || ext.equals("PNG") || ext.equals("png") || ext.equals("JPG") || ext.equals("jpg"))
                fImage.setImageResource(R.drawable.ic_file_image_48);

        } else {
            // Shows folder icon
            fImage.setImageResource(R.drawable.ic_folder_64);
        }

        return convertView;
    }

}
