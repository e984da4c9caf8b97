package fr.seltetix.supervisionresponsable.database;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Utilitaire de base de données SQLite
 */
public class SQLiteUtils {

	/**
	 * Permet de récupérer le fichier de la base et le transférer sur la carte sd
	 * @param _context
	 */
	public static void writeDbToSD(Context _context) {
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canWrite()) {
				String currentPath = getPathDb(_context, "supervisionResponsableDatabase");
				File currentDB = new File(currentPath, "supervisionResponsableDatabase");
				File backupDB = new File(sdcard, "SpResponsable.db");
				if (currentDB.exists()) {
					FileInputStream fis = new FileInputStream(currentDB);
					try {
						FileChannel src = fis.getChannel();
						FileOutputStream fos = new FileOutputStream(backupDB);
						try {
							FileChannel dst = fos.getChannel();
							dst.transferFrom(src, 0, src.size());
							src.close();
							dst.close();
						} finally {
							fos.close();
						}
					} finally {
						fis.close();
					}
				}
			}
		} catch (IOException e) {
			Log.e("SQLiteUtils", "Copie de la base de données impossible", e);
		}

	}

	/**
	 * Récupère le chemin de déploiement de la base de données
	 * @param _context
	 * @param _dbName
	 * @return le chemin vers la base de données
	 */
	private static String getPathDb(Context _context, String _dbName) {
		String ret;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ret = _context.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
		} else {
			ret = _context.getFilesDir().getParent() + "/databases/";
		}
		return ret;
	}
}
