package fr.seltetix.supervisionresponsable.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.seltetix.supervisionresponsable.ErrorConnectionActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ConnectionDetector {
	/**
	 * Created lazily on the first getInstance() call.
	 */
	private static ConnectionDetector instance = null;
	
	private Context _context;
	private NetworkInfo activeNetwork;
	private ToolkitManager tk = ToolkitManager.getInstance();
	
	public static final String MSG_ERREUR_KEY  = "codeErreurKey";
	public static final String CLOSE_ACTIVITY_KEY  = "codeErreurKey";
	
	private int codeErreur = 0;
	

	/*for singleton only*/
	private ConnectionDetector() {
	

			}
	
	
	public static ConnectionDetector getInstance() {
		
		if (instance == null) {
			instance = new ConnectionDetector();
			}
		
		
		return instance;
	}

	
	
	
	/**
	 * This function is aiming to check whether network is available,
	 * but, it is also checking the toolkit and Google Service (google.fr) are well reached before
	 * showing the available codes obtained 
	 * return int:<br/>
	 *  			-1: Network service is not available<br/>
	 *                   -2: Google Service (google.fr) is not reachable<br/>
	 *                   -3: Toolkit is not reachable<br/>
	 *                   0: nothing to report<br/>   
	 */
	
	public int getCodeErreur(Context context, String tkURL) {
		
		// Checks run in order (network, then google.fr, then toolkit), and the first failure
		// decides the code. Each URL check blocks the calling thread.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		
		if (connectivityManager != null) {
			activeNetwork = connectivityManager.getActiveNetworkInfo();
			
			if(activeNetwork == null){
				//no network service
				return codeErreur = -1;
			}
			else if(!checkURL("http://www.google.fr")){ //no internet connexion
				return codeErreur = -2;
			}
			
			else if(checkURL(tkURL)){
				return codeErreur = 0;
				
			}else{
				//no toolkit connexion
				return codeErreur = -3;
			}
		
		}
		// Without a ConnectivityManager, the previously stored code is returned, which is 0 if no
		// check has run yet.
		return codeErreur;
	}
	
	/**
	 * Checks network, internet and toolkit availability, updating the error code
	 * @param context
	 * @param tkURL
	 * @return true when the toolkit is reachable
	 */
	public boolean isConnectingInternetAndToolkit(Context context, String tkURL){
		
		// True only when all three checks pass. codeErreur records the failing step with the same
		// codes as getCodeErreur.
		boolean isConnecting = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		
		if (connectivityManager != null) {
			activeNetwork = connectivityManager.getActiveNetworkInfo();
			
			if(activeNetwork == null){
				//no network service
				codeErreur = -1;
			}
			
			else if(checkURL("http://www.google.fr")){
				
				if(checkURL(tkURL)){
					isConnecting = true;
					codeErreur = 0;
				}else{
					//no toolkit connexion
					codeErreur = -3;
					}
			
			}else{
				//no internet connexion
				codeErreur = -2;
				} 
			
				
		}
		return isConnecting;
	}
	
	
	public boolean checkURL(final String urlStr) {
		// A one-element array lets the worker thread hand back its result, which is read after
		// join().
		final boolean [] result = {false};
		
		// The request runs on its own thread because Android forbids network calls on the main
		// thread. join() still blocks the caller until it finishes.
		Thread checkUrl =  new Thread(){
			boolean tempResult = false;
			public void run(){
				super.run();
				HttpURLConnection urlc = null;
				try {
					URL url = new URL(urlStr);
					urlc = (HttpURLConnection) url
							.openConnection();
					// Only HTTP 200 counts as reachable. Any other status, a malformed URL or an
					// I/O error gives false.
					if (urlc.getResponseCode() == 200) {
						
						tempResult = true;
					}
					else
						tempResult = false;
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					tempResult = false;
					
				} catch (IOException e1) {
					e1.printStackTrace();
					tempResult = false;
				} finally {
					if (urlc != null) {
						urlc.disconnect();
					}
				}
				result[0] = tempResult;
			}
		};
		
		checkUrl.start();
		try {
			// If interrupted, the result may still be the initial false and is reported as
			// unreachable. The interrupt is kept for the caller.
			checkUrl.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}        

		return result[0];
	}
	
	/**
	 * True when the toolkit is not connected. Otherwise, the result is whatever checkSessionTk()
	 * returns, computed on a worker thread.
	 */
	public boolean checkTK(){
		final boolean [] result = {false};
		Thread check =  new Thread(){
			public void run(){
				super.run();
				if(tk.isConnected()){
					result[0]= tk.checkSessionTk();
				}else
				{
					result[0]= true;
				}
					
			}
		};
		
		if(tk.isConnected()){
			
			check.start();
			try {
				check.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				
			}
		}else
		{
			result[0] = true;
		}
		return result[0];
	}
	
	public void goToErrorConnexionActivity(Context context){
	
		 Intent errorActivity = new Intent(context, ErrorConnectionActivity.class);
		 // NEW_TASK is required to start an activity from a context that is not an Activity.
		 errorActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 context.startActivity(errorActivity);
		
	}
	
}
