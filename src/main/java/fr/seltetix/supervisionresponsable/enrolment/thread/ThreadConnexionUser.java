/*
 * Signs in the chosen user account for an already connected alias and decides whether this phone
 * counts as enrolled. run() connects the user, then queries hasPhoneTech and hasPhoneDevice with
 * the MD5 checksums; if either is false, it tries a TransfertPhone transfer. An enrolled session
 * waits for ThreadGetSettings, then either redirects to the Play Store page or starts the download
 * threads and two repeating alarms before opening AccueilActivity. A session that is not enrolled
 * stores the canAddPhone flags and opens enrolment home. At the end, the UI thread finishes the
 * calling activity on success or shows an error dialog, and always closes the progress dialog.
 */
package fr.seltetix.supervisionresponsable.enrolment.thread;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionresponsable.AccueilActivity;
import fr.seltetix.supervisionresponsable.RedirectPlayStoreActivity;
import fr.seltetix.supervisionresponsable.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionresponsable.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionresponsable.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionresponsable.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.planning.ReceiverCheckPrestasService;
import fr.seltetix.supervisionresponsable.signalements.ReceiverGetSignalementsService;
import fr.seltetix.supervisionresponsable.thread.ThreadDownloadConsignes;
import fr.seltetix.supervisionresponsable.thread.ThreadDownloadPhotosOfTechs;
import fr.seltetix.supervisionresponsable.thread.ThreadGetBranchUsers;
import fr.seltetix.supervisionresponsable.thread.ThreadGetDetailsPrestations;
import fr.seltetix.supervisionresponsable.thread.ThreadGetSettings;
import fr.seltetix.supervisionresponsable.thread.ThreadGetTechnicians;
import fr.seltetix.supervisionresponsable.thread.ThreadGetToursFromTk;
import fr.seltetix.supervisionresponsable.thread.ThreadGetTypesEventsFromTk;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AlertFragmentDialog;
import fr.seltetix.supervisionresponsable.util.AppConstant;
import fr.seltetix.supervisionresponsable.util.Settings;

import java.util.Calendar;

public class ThreadConnexionUser extends Thread{

	private ToolkitManager tk;
	private ToolkitAdminManager tka;
	private _Alias aliasAgent;
	private _User user;
	private Activity activity;
	private String loginUser;
	private AlertFragmentDialog alertDialog;
	boolean session = false;
	private String tagMonitor = "ThreadConnexionUser";
	/**
	 * These flags are static, so they are shared by all instances; canEnrol's inner thread sets
	 * them and copies them to preferences.
	 */
	private static boolean canAddPhoneTech;
	private static boolean canAddPhoneDevice;
	private boolean isEnroled;
	private String phoneDeviceMD5;
	private String phoneTechMD5;
	/**
	 * This field is assigned only inside run()'s session branch, because the earlier local of the
	 * same name shadows it. canEnrol relies on that assignment having happened.
	 */
	private SharedPreferences preferences;

	public ThreadConnexionUser(_Alias aliasAgent, String loginUser, Activity activity){
		this.tk = ToolkitManager.getInstance();
		this.tka = ToolkitAdminManager.getInstance();
		this.aliasAgent = aliasAgent;
		this.activity = activity;
		this.loginUser = loginUser;
		alertDialog = new AlertFragmentDialog(this.activity ,"Connexion en cours");
		alertDialog.show();
	}

	@Override
	public void run() {
		super.run();

		if (aliasAgent != null) {
			// Connects by login alone with an empty password. A null result leaves session false.
			user = tk.connectUser(loginUser, "");	

			if(user!= null){
				// The user login is committed under "user" before the enrolment checks begin.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("user", user.getLogin());
				editor.commit();
			}

			session = user != null ? true:false;

			if (session) {
				// These checksums are computed the same way ThreadConnexionAlias computed them,
				// and they are the values sent to the server checks.
				phoneDeviceMD5 = new DeviceFeatures().getDeviceFeatures(activity);
				phoneTechMD5 = ChecksumGenerator.MD5gen("ALS"+ aliasAgent.getLogin());
				boolean techAlreadyEnroled = tk.hasPhoneTech(phoneTechMD5);
				boolean deviceAlreadyEnroled = tk.hasPhoneDevice(phoneDeviceMD5);

				preferences = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor e = preferences.edit();
				e.putBoolean("hasPhoneDevice", deviceAlreadyEnroled);
				e.putBoolean("hasPhoneTech", techAlreadyEnroled);
				e.commit();

				// These values are reloaded from the entries ThreadConnexionAlias saved, and the
				// booleans come back exactly as they were just committed.
				phoneDeviceMD5 = preferences.getString("phoneDevice", null);
				phoneTechMD5 = preferences.getString("phoneTech", null);
				boolean hasPhoneTech = preferences.getBoolean("hasPhoneTech", false);
				boolean hasPhoneDevice = preferences.getBoolean("hasPhoneDevice", false);
				String login = preferences.getString("login", null);
				String password = preferences.getString("password", null);
				preferences.getBoolean("memorize", false);

				// Both checks must be true. Otherwise TransfertPhone tries with the user's extern
				// ref and the saved alias credentials, and only two positive responses enrol the
				// phone. For example, respDevice 1 and respTech 0 leave isEnroled false, so
				// canEnrol runs.
				if(hasPhoneDevice && hasPhoneTech) {
					isEnroled = true;
				}
				else {
					isEnroled = false;
					TransfertPhone ph = new TransfertPhone(activity, user.getExternRef(), login, password);
					ph.transfer();
					if (ph.getRespDevice() > 0 && ph.getRespTech() > 0){
						isEnroled = true;
					}
				}
			}	
		}

		// Both branches block this thread on joins before the final UI step is posted.
		if (session){
			if (isEnroled){
				isEnroledDownloadDatas();
			}
			else{
				canEnrol();
			}
		}

		// When aliasAgent is null, session stays false, so this also reports that case as an
		// error.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (session){
					activity.finish();
				}
				else{
					AlertDialog.Builder alertBD = new AlertDialog.Builder(activity);
					alertBD.setMessage("Vos identifiants sont incorrects ou vos droits d'accès sont insuffisants");
					alertBD.setTitle("Erreur de connexion");
					alertBD.setPositiveButton("OK", null);
					alertBD.show();
				}
				alertDialog.close();					
			}
		});



	}

	/**
	 * Runs on the UI thread, posted from isEnroledDownloadDatas. It passes the alias to
	 * AccueilActivity and finishes the calling activity.
	 */
	public void goToMenu(){
		Intent intent = new Intent(activity,AccueilActivity.class);
		intent.putExtra("alias", aliasAgent);
		activity.startActivity(intent);
		alertDialog.close();
		activity.finish();
	}

	public void goToEnrolmentAccueilDemo(){
		Intent intent = new Intent(activity,EnrolmentAccueilActivity.class);
		intent.putExtra("alias", aliasAgent);
		intent.putExtra("user", user);
		activity.startActivity(intent);
	}

	public void gotoRedirectPlaystoreForMAJ(){
		Intent intent = new Intent(activity,RedirectPlayStoreActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * join() makes the Play Store check below run only after ThreadGetSettings has finished.
	 */
	public void isEnroledDownloadDatas(){
		//Chargement des paramètres globaux
		ThreadGetSettings tgs = new ThreadGetSettings(activity, phoneDeviceMD5, phoneTechMD5);
		tgs.start();
		try {
			tgs.join();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		if (Settings.isNewAppVersionOnPlayStore){
			gotoRedirectPlaystoreForMAJ();
		}
		else{
			//Récupérer les données du TK
			ThreadDownloadConsignes tdg = new ThreadDownloadConsignes(activity);
			tdg.start();

			ThreadGetBranchUsers thbu = new ThreadGetBranchUsers(activity);
			thbu.start();

			ThreadGetTechnicians thge = new ThreadGetTechnicians(activity);
			thge.start();

			ThreadGetTypesEventsFromTk thte = new ThreadGetTypesEventsFromTk(activity);
			thte.start();

			Calendar time = Calendar.getInstance();
			long now = time.getTimeInMillis();
			ThreadGetToursFromTk thgt = new ThreadGetToursFromTk(activity, now);
			thgt.start();

			ThreadGetDetailsPrestations t = new ThreadGetDetailsPrestations(activity, now);
			t.start();

			try {
				thge.join();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The alarms are registered on a separate thread, so this method reaches goToMenu
			// without waiting for them.
			Thread t2 = new Thread(){
				@Override
				public void run() {
					super.run();
					startServiceGetSignalements();

					startServiceGetCheckPrestations();
				}
			};
			t2.start();

			ThreadDownloadPhotosOfTechs tdp = new ThreadDownloadPhotosOfTechs();
			tdp.start();

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					goToMenu();
				}
			});
		}

	}

	/**
	 * Registers an RTC_WAKEUP alarm that starts now and repeats every
	 * Settings.frequencySignalements ms, broadcasting to ReceiverGetSignalementsService. Both
	 * alarm methods use requestCode 30, but their intents target different receiver classes, so
	 * their PendingIntents stay distinct.
	 */
	public void startServiceGetSignalements(){
		//Service recuperation des signalements
		int requestCode = 30;
		Intent intent = new Intent(activity, ReceiverGetSignalementsService.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,requestCode, intent, 0);
		// The AlarmManager is also stored in AppConstant.ALARM_MANAGER_GET_CONSIGNES, and both
		// alarm methods overwrite it.
		AlarmManager alarmManager =	AppConstant.ALARM_MANAGER_GET_CONSIGNES = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		// Repeating alarm starting now
		cal.setTimeInMillis(System.currentTimeMillis());
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), Settings.frequencySignalements, pendingIntent);		
	}

	public void startServiceGetCheckPrestations(){
		//Service verification des prestations
		int requestCode = 30;
		Intent intent = new Intent(activity, ReceiverCheckPrestasService.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,requestCode, intent, 0);
		AlarmManager alarmManager =	AppConstant.ALARM_MANAGER_GET_CONSIGNES = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		// Repeating alarm starting now
		cal.setTimeInMillis(System.currentTimeMillis());
		int frequency = Settings.getFrequencyCheckPrestations(phoneDeviceMD5, phoneTechMD5);
		// A frequency of Integer.MAX_VALUE is replaced by an interval of 111111 ms before
		// setRepeating.
		if (frequency == Integer.MAX_VALUE){
			frequency = 111111;
		}
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), frequency, pendingIntent);		
	}

	/**
	 * The two canAddPhoneAdvanced queries run on an extra thread that is joined. The caller
	 * therefore blocks until both flags are committed, and only then opens enrolment home.
	 */
	public void canEnrol() {
		Thread td = new Thread() {
			public void run() {
				super.run();
				canAddPhoneTech= tk.canAddPhoneAdvanced("tk_tech");
				canAddPhoneDevice= tk.canAddPhoneAdvanced("tk_android");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("canAddPhoneDevice", canAddPhoneDevice);
				editor.putBoolean("canAddPhoneTech", canAddPhoneTech);
				editor.commit();
			}
		};
		try {
			td.start();
			td.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// This does not close the progress dialog; the UI step at the end of run() does.
		goToEnrolmentAccueilDemo();
	}
	
	public void checkIfNewAppVersionOnStore(){
		Intent intent = new Intent(activity,RedirectPlayStoreActivity.class);
		activity.startActivity(intent);
	}
}
