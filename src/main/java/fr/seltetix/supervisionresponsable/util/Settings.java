package fr.seltetix.supervisionresponsable.util;

import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

/**
 * Parametres globaux lus dans les options des telephones du toolkit (ThreadGetSettings),
 * avec les valeurs par defaut de AppConstant quand l'option n'est pas publiee.
 */
public class Settings {

	// cles des options telephone publiees par le toolkit (valeurs en millisecondes, version "1.0")
	public static final String OPTION_JOURNAL_SIGNALEMENT_DURATION = "journal.signalement.duration.responsable";
	public static final String OPTION_FREQUENCY_SIGNALEMENTS = "frequency.signalements";
	public static final String OPTION_FREQUENCY_CHECKPRESTATION = "frequency.checkprestation.responsable";
	public static final String OPTION_APP_VERSION = "app.version.responsable";

	public static long journalSignalementDuration = AppConstant.DURATION_JOURNAL_SIGNALEMENT_RESPONSABLE;
	public static long frequencySignalements = AppConstant.FREQUENCY_SIGNALEMENTS_DEFAULT;
	public static int frequencyCheckPrestationResponsable = AppConstant.FREQUENCY_CHECKPRESTATION_DEFAULT;
	public static boolean isNewAppVersionOnPlayStore = false;

	public static long getJournalSignalementDuration(String phoneDeviceMD5, String phoneTechMD5) {
		return getOption(phoneDeviceMD5, phoneTechMD5, OPTION_JOURNAL_SIGNALEMENT_DURATION, AppConstant.DURATION_JOURNAL_SIGNALEMENT_RESPONSABLE);
	}

	public static long getFrequencySignalements(String phoneDeviceMD5, String phoneTechMD5) {
		return getOption(phoneDeviceMD5, phoneTechMD5, OPTION_FREQUENCY_SIGNALEMENTS, AppConstant.FREQUENCY_SIGNALEMENTS_DEFAULT);
	}

	// une valeur qui depasse un int est ramenee a Integer.MAX_VALUE (l'appelant prend alors la frequence par defaut)
	public static int getFrequencyCheckPrestations(String phoneDeviceMD5, String phoneTechMD5) {
		frequencyCheckPrestationResponsable = (int) Math.min(Integer.MAX_VALUE,
				getOption(phoneDeviceMD5, phoneTechMD5, OPTION_FREQUENCY_CHECKPRESTATION, AppConstant.FREQUENCY_CHECKPRESTATION_DEFAULT));
		return frequencyCheckPrestationResponsable;
	}

	// vrai quand la version publiee pour le telephone technicien est plus recente que celle de l'application
	public static boolean isNewAppVersionOnPlayStore(String phoneTechMd5) {
		String published = getOptionValue(phoneTechMd5, OPTION_APP_VERSION);
		if (published == null) {
			return false;
		}
		String[] store = published.trim().split("\\.");
		String[] app = Utils.getAppVersion().trim().split("\\.");
		try {
			for (int i = 0; i < Math.max(store.length, app.length); i++) {
				int s = i < store.length ? Integer.parseInt(store[i]) : 0;
				int a = i < app.length ? Integer.parseInt(app[i]) : 0;
				if (s != a) {
					return s > a;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	// option de l'appareil, sinon du telephone technicien, sinon la valeur par defaut
	private static long getOption(String phoneDeviceMD5, String phoneTechMD5, String key, long defaultValue) {
		for (String phoneId : new String[] { phoneDeviceMD5, phoneTechMD5 }) {
			String value = getOptionValue(phoneId, key);
			if (value != null) {
				try {
					return Long.parseLong(value.trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	private static String getOptionValue(String phoneId, String key) {
		_OptionPhone option = ToolkitManager.getInstance().getOptionPhone(phoneId, key);
		return option == null || option.getValue() == null || option.getValue().isEmpty() ? null : option.getValue();
	}
}
