package fr.seltetix.supervisionresponsable.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats de date partages par les ecrans (et par _Tour pour crdt / fvdt envoyes au toolkit).
 */
public class SupervisionData {

	public static final DateFormat dtDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
	public static final DateFormat dtDateAndHour = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
	public static final DateFormat dtHourAnMinute = new SimpleDateFormat("HH:mm", Locale.FRANCE);
	public static final DateFormat dtDateSmall = new SimpleDateFormat("dd/MM", Locale.FRANCE);
}
