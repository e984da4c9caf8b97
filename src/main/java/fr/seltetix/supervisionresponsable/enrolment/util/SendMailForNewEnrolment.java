/*
 * Acts as an uncaught-exception handler that turns a crash into an email report. When invoked, it
 * assembles one text block in a fixed order: application name and version, current date, the login
 * from ThreadConnexionAlias and the fleet account, admin alias and both service URLs, two licence
 * strings from the default preferences, build and firmware fields, then telephony data. It then
 * opens a session on the ToolkitManager with the admin alias credentials, sends the text with a
 * fixed subject and closes the session, all on a helper thread that the crashing thread waits for.
 */
package fr.seltetix.supervisionresponsable.enrolment.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Date;

import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.ALIAS_ADMIN_LOGIN;
import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.ALIAS_ADMIN_PASSWORD;
import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.SPR_PHONE_DEVICE;
import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.SPR_PHONE_TECH;
import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.URL_BALISEGPS;
import static fr.seltetix.supervisionresponsable.enrolment.util.AppConstant.URL_BALISEGPS_ADMIN;

/**
 * Envoie par mail les informations de l'application et de l'appareil
 * lorsqu'une exception non capturée survient
 */
public class SendMailForNewEnrolment implements UncaughtExceptionHandler {

	/**
	 * Supplies resources, default preferences and the telephony service while the report is built,
	 * so it must be non-null when uncaughtException runs.
	 */
	private Context context;

	/**
	 * Obtained once per handler from ToolkitManager.getInstance(); the same object supplies the
	 * current fleet user and performs the session, send and close calls.
	 */
	private ToolkitManager tk = ToolkitManager.getInstance();
	
	public SendMailForNewEnrolment (Context context, UncaughtExceptionHandler rh) {
		this.context = context;
	}

	/**
	 * Runs on the thread that threw; every value is read at this moment, so the report reflects
	 * the state at crash time.
	 */
	@Override
	public void uncaughtException (Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		// Final so the anonymous thread below can read it; it is complete before that thread
		// starts.
		final StringBuilder infos = new StringBuilder();

		infos.append("************ APPLICATION ************\n\n");

		infos.append("Nom de l'application: ");
		infos.append(context.getResources().getString(R.string.app_name));
		infos.append("\n");

		infos.append("Version: ");
		infos.append(context.getResources().getString(R.string.app_version));
		infos.append("\n");

		infos.append("\n************ DATE DE LA DEMANDE ************\n");
		// Date.toString uses the device's default time zone and a fixed English format.
		infos.append(new Date());

		infos.append("\n");

		infos.append("\n************ INFORMATIONS TOOLKIT ************\n");

		infos.append("Alias de l'utilisateur: ");
		infos.append(ThreadConnexionAlias.getLogin());
		infos.append("\n");

		infos.append("Compte de flotte : ");
		// With no fleet user the placeholder text is written instead, so the report still builds.
		if (tk.getUser() != null) {
			infos.append(tk.getUser().getLogin());
		} else {
			infos.append("Compte introuvable");
		}
		infos.append("\n");

		infos.append("Alias admin: ");
		infos.append(ALIAS_ADMIN_LOGIN);
		infos.append("\n");

		infos.append("URL Toolkit: ");
		infos.append(URL_BALISEGPS);
		infos.append("\n");

		infos.append("URL Toolkit Admin: ");
		infos.append(URL_BALISEGPS_ADMIN);
		infos.append("\n");

        SharedPreferences sprLicences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both default to null, and StringBuilder.append writes a null String as 'null', so a
        // missing licence shows as 'LICENCE DEVICE : null'.
        String phoneDevice = sprLicences.getString(SPR_PHONE_DEVICE, null);
        String phoneTech = sprLicences.getString(SPR_PHONE_TECH, null);

        infos.append("\n************ LICENCES ***********\n");

        infos.append("LICENCE DEVICE : ");
        infos.append(phoneDevice );
        infos.append("\n");

        infos.append("LICENCE TECH : ");
        infos.append(phoneTech );
        infos.append("\n");

		infos.append("\n************ INFORMATIONS DE L'APPAREIL ***********\n");

		infos.append("Brand: ");
		infos.append(Build.BRAND);
		infos.append("\n");
		infos.append("Device: ");
		infos.append(Build.DEVICE);
		infos.append("\n");
		infos.append("Model: ");
		infos.append(Build.MODEL);
		infos.append("\n");
		infos.append("Id: ");
		infos.append(Build.ID);
		infos.append("\n");
		infos.append("Product: ");
		infos.append(Build.PRODUCT);
		infos.append("\n");

		infos.append("\n************ FIRMWARE ************\n");

		infos.append("SDK: ");
		infos.append(Build.VERSION.SDK);
		infos.append("\n");
		infos.append("Release: ");
		infos.append(Build.VERSION.RELEASE);
		infos.append("\n");
		infos.append("Incremental: ");
		infos.append(Build.VERSION.INCREMENTAL);
		infos.append("\n");
		
		infos.append("\n************ TELECOM ************\n");
		// If the telephony service is unavailable, everything after the TELECOM header is left
		// out.
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tMgr != null){
			String deviceId = ""
					, deviceSoftwareVersion = ""
					, groupIdLevel1 = ""
					, line1Number = ""
					, simSerialNumber = ""
					, subscriberId = ""
					, voiceMailAlphaTag = ""
					;
			// Without READ_PHONE_STATE the seven identifiers keep their empty defaults, so their
			// lines print with nothing after the label; with it, a getter may still return null,
			// printed as 'null'.
			if (ActivityCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				deviceId = tMgr.getDeviceId();
				deviceSoftwareVersion = tMgr.getDeviceSoftwareVersion();
				groupIdLevel1 = tMgr.getGroupIdLevel1();
				line1Number = tMgr.getLine1Number();
				simSerialNumber = tMgr.getSimSerialNumber();
				subscriberId = tMgr.getSubscriberId();
				voiceMailAlphaTag = tMgr.getVoiceMailAlphaTag();
			}

			infos.append("DEVICE ID: ");
			infos.append(deviceId);
			infos.append("\n");

			infos.append("DEVICE SOFTWARE VERSION : ");
			infos.append(deviceSoftwareVersion);
			infos.append("\n");
			
			infos.append("GROUP ID LEVEL 1 : ");
			infos.append(groupIdLevel1);
			infos.append("\n");
			
			infos.append("LINE 1 NUMBER: ");
			infos.append(line1Number);
			infos.append("\n");
			
			infos.append("MMS UA PROF URL : ");
			// The MMS, country and operator values are read whatever the permission state, outside
			// the check above.
			infos.append(tMgr.getMmsUAProfUrl());
			infos.append("\n");
			
			infos.append("MMS USER AGENT: ");
			infos.append(tMgr.getMmsUserAgent());
			infos.append("\n");
			
			infos.append("NETWORK COUNTRY ISO : ");
			infos.append(tMgr.getNetworkCountryIso());
			infos.append("\n");
			
			infos.append("NETWORK OPERATOR : ");
			infos.append(tMgr.getNetworkOperator());
			infos.append("\n");
			
			infos.append("NETWORK OPERATOR NAME : ");
			infos.append(tMgr.getNetworkOperatorName());
			infos.append("\n");
			
			infos.append("SIM COUNTRY ISO : ");
			infos.append(tMgr.getSimCountryIso());
			infos.append("\n");
			
			infos.append("SIM OPERATOR : ");
			infos.append(tMgr.getSimOperator());
			infos.append("\n");
			
			infos.append("SIM OPERATOR NAME : ");
			infos.append(tMgr.getSimOperatorName());
			infos.append("\n");
			
			infos.append("SIM SERIAL NUMBER : ");
			infos.append(simSerialNumber);
			infos.append("\n");
			
			infos.append("SUBSCRIBER ID : ");
			infos.append(subscriberId);
			infos.append("\n");
			
			infos.append("VOICE MAIL ALPHA TAG : ");
			infos.append(voiceMailAlphaTag);
			infos.append("\n");
		}
		
		
		

		// Network calls go on a new thread because Android forbids network access on the main
		// thread, where this handler can run.
		Thread threadSendMail = new Thread() {

			@Override
			public void run() {
				super.run();
				// Mail goes out only if the admin session opens; on failure nothing is sent,
				// retried or reported.
				if (tk.openSessionFavUser(ALIAS_ADMIN_LOGIN, ALIAS_ADMIN_PASSWORD)) {
					tk.sendEmail(infos.toString(), "DEMANDE ENROLEMENT APP RESPONSABLE");
					// Reached only after a successful open, so the close always pairs with an open
					// session.
					tk.closeConnexion();
				}
			}
		};
		threadSendMail.start();
		try {
			// Blocks the crashing thread until sending finishes so the report leaves before the
			// handler returns; an interruption just prints its trace and the handler returns
			// early.
			threadSendMail.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

	}
}
