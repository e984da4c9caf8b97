package fr.seltetix.supervisionresponsable.util;

import android.graphics.Bitmap;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;

/**
 * Petites fonctions communes aux ecrans et au toolkit.
 */
public class Utils {

	// version de l'application (R.string.app_version), lue depuis l'application en cours
	public static String getAppVersion() {
		return SupervisionResponsableApp.getInstance().getString(R.string.app_version);
	}

	// orientation de la photo : celle codee dans le nom donne par le serveur (prefixe_orientation_date_date.ext), sinon celle enregistree
	public static int getOrientationPicture(_Picture picture) {
		String[] parts = picture.getName() == null ? new String[0] : picture.getName().split("_");
		if (parts.length >= 4) {
			try {
				return Integer.parseInt(parts[1]);
			} catch (NumberFormatException e) {
				// nom sans orientation
			}
		}
		return picture.getOrientation();
	}

	// texte coupe a maxLength caracteres, termine par "..." quand il est coupe
	public static String displayShortString(String text, int maxLength) {
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		return text.substring(0, maxLength) + "...";
	}

	public static String MD5Hashing(String text) {
		return ChecksumGenerator.MD5gen(text);
	}

	// duree en millisecondes affichee en jours, heures et minutes (ex. 86400000 -> "1 j")
	public static String showDuration(long millis) {
		long minutes = millis / 60000L;
		long days = minutes / (24 * 60);
		long hours = (minutes / 60) % 24;
		minutes = minutes % 60;
		StringBuilder sb = new StringBuilder();
		if (days > 0) sb.append(days).append(" j ");
		if (hours > 0) sb.append(hours).append(" h ");
		if (minutes > 0 || sb.length() == 0) sb.append(minutes).append(" min");
		return sb.toString().trim();
	}

	// photo chargee a la taille demandee et remise droite, null si elle ne se lit pas
	public static Bitmap getBitmap(_Picture picture, int width, int height) {
		Bitmap bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), width, height);
		return bitmap == null ? null : Photo_Recup_Bitmap.rotateBitmap(bitmap, getOrientationPicture(picture));
	}
}
