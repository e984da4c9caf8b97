/*
 * Lets the user browse a folder of attachment files and either pick a file or go back to the
 * consigne form. The folder is /sdcard/CONSIGNES unless the intent supplies another path. onCreate
 * reads the intent extras and binds a FileExplorerAdapter to the `files` list, which both classes
 * share. Each onResume calls refreshFilesList, which refills that same list in place and notifies
 * the adapter. The adapter changes `directory` and calls refreshFilesList to open a folder, or
 * finishes with a result when a file is tapped. The back key and both return buttons reopen
 * ConsigneFormActivity with the same consigne id.
 */
package fr.seltetix.supervisionresponsable;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.consignes.ConsigneFormActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FileExplorerActivity extends MyActivity {
	public static final String EXTRA_FILE_PATH = "file_path";
	public static final String EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files";
	public static final String EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions";
	private static final String DEFAULT_INITIAL_DIRECTORY = "/sdcard/CONSIGNES";

	protected ArrayList<File> files;
	protected FileExplorerAdapter adapter;
	public File directory;
	protected String[] acceptedFileExtensions;
	protected boolean showHiddenFiles = false;
	private int consigneId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_explorer);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);

		LinearLayout lytRetour = (LinearLayout) myToolbar.findViewById(R.id.lytRetour);
		LinearLayout lytBtnRetour = (LinearLayout) this.findViewById(R.id.lyt_btn_return);
		TextView tvToolbarLabelRetour = (TextView) myToolbar.findViewById(R.id.tvToolbarLabelRetour);
		tvToolbarLabelRetour.setText("Retour");

		setTitle("DOSSIER CONSIGNES");

		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnBtn();
			}
		});

		lytBtnRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnBtn();
			}
		});

		try {
			// If the intent has no extras this line throws, the exception is swallowed, and
			// consigneId keeps its default of 0.
			consigneId = this.getIntent().getExtras().getInt("CONSIGNE");
		} catch (Exception e) {
		}

		if (consigneId > 0) {

			SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
		}

		ListView lv = (ListView) findViewById(R.id.listViewExplorer);

		directory = new File(DEFAULT_INITIAL_DIRECTORY);
		files = new ArrayList<File>();
		// The adapter keeps this exact list instance, so refreshFilesList must clear and refill
		// `files` rather than assign a new list.
		adapter = new FileExplorerAdapter(this, files);
		lv.setAdapter(adapter);

		// Matching is by case-sensitive suffix, so "a.Jpg" matches none of these entries and is
		// hidden.
		acceptedFileExtensions = new String[]{"pdf", "PDF", "jpg", "JPG", "JPEG", "jpeg", "png", "PNG"};

		// This runs before the first onResume, so the first listing already uses the path from the
		// intent.
		if (getIntent().hasExtra(EXTRA_FILE_PATH))
			directory = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));

		if (getIntent().hasExtra(EXTRA_SHOW_HIDDEN_FILES))
			showHiddenFiles = getIntent().getBooleanExtra(EXTRA_SHOW_HIDDEN_FILES, true);

		if (getIntent().hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {

		}
	}

	@Override
	protected void onResume() {
		// Refreshing on every resume makes files added to the folder while the screen was away
		// appear.
		refreshFilesList();
		super.onResume();
	}

	protected void refreshFilesList() {
		files.clear();

		// Filters based on the accepted file extensions

		FilenameFilter filter = new ExtensionFilenameFilter(acceptedFileExtensions);

		// listFiles returns null when the directory is missing or unreadable, and the list then
		// stays empty.
		File[] filesArray = directory.listFiles(filter);
		int sizeInKo;
		if (filesArray != null && filesArray.length > 0) {
			for (File file : filesArray) {
				// Integer division truncates the size: 205823 bytes gives 200 Ko and is kept,
				// while 205824 bytes gives 201 Ko.
				sizeInKo = Integer.parseInt(String.valueOf(file.length() / 1024));
				// The 200 Ko limit applies only to names ending in pdf or PDF; images and folders
				// pass whatever their size.
				if (sizeInKo <= 200 || (!file.getName().endsWith("pdf") && !file.getName().endsWith("PDF")))
					if (!file.isHidden() || showHiddenFiles) {
						files.add(file);
					}
			}
			Collections.sort(files, new FileComparator());
		}
		// Notifying even when nothing was found clears the rows left from the previous folder.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		returnBtn();
	}

	public void goToConsigneForm() {
		Intent intent = new Intent(this, ConsigneFormActivity.class);
		intent.putExtra("CONSIGNE", consigneId);
		startActivity(intent);
		// Finishing right after starting the form removes the explorer from the back stack.
		finish();
	}

	/**
	 * The back key and both return layouts all come here, so every exit goes back to the form.
	 */
	public void returnBtn() {
		goToConsigneForm();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}

	public void showDialogInfos(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getResources().getString(R.string.fileexplorer_dlg_title));
		// API 24 and later use the fromHtml overload that takes a flag; older versions use the
		// one-argument form. In both cases HTML parsing turns the "\n" into ordinary whitespace.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			adb.setMessage(Html.fromHtml("Les pièces jointes sont à placer dans le dossier CONSIGNES.\n" +
					"Seuls les fichiers image de type JPEG,JPG ou Png ainsi que les fichiers PDF d'un poid inférieur à 200Ko sont acceptés", Html.FROM_HTML_MODE_LEGACY));
		else
			adb.setMessage(Html.fromHtml("Les pièces jointes sont à placer dans le dossier CONSIGNES.\n" +
					"Seuls les fichiers image de type JPEG,JPG ou Png ainsi que les fichiers PDF d'un poid inférieur à 200Ko sont acceptés"));

		adb.setNegativeButton(getResources().getString(R.string.fileexplorer_dlg_btnpos), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		adb.show();
	}

	/**
	 * Lists folders before files, and orders items of the same kind by name, ignoring case.
	 */
	private class FileComparator implements Comparator<File> {
		public int compare(File f1, File f2) {
			if (f1 == f2) {
				return 0;
			}
			if (f1.isDirectory() && f2.isFile()) {
				// Show directories above files
				return -1;
			}
			if (f1.isFile() && f2.isDirectory()) {
				// Show files below directories
				return 1;
			}
			// Sort alphabetically by name
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}

	/**
	 * Keeps every directory, plus files whose name ends with one of the given strings. A null or
	 * empty list keeps every file.
	 */
	private class ExtensionFilenameFilter implements FilenameFilter {
		private String[] Extensions;

		public ExtensionFilenameFilter(String[] Extensions) {
			super();
			this.Extensions = Extensions;
		}

		public boolean accept(File dir, String name) {
			if (new File(dir, name).isDirectory()) {
				// Allows directories to be displayed
				return true;
			}
			if (Extensions != null && Extensions.length > 0) {
				for (int i = 0; i < Extensions.length; i++) {
					// This is a plain suffix test with no dot required, so "scan.JPEG" matches
					// "JPEG" and a name like "xpdf" matches "pdf".
					if (name.endsWith(Extensions[i])) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
	}
}
