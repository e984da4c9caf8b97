/*
 * Wraps a ksoap2 SOAP client for a remote supervision service. Each public method packs its
 * arguments into PropertyInfo objects, sends them through InvokeMethod, parses the reply with
 * SoapParser, and often writes the result into the local SQLiteDatabaseHandler store. The single
 * shared instance holds the session key and the alias and user credentials, and the session key
 * travels as the first argument of the calls that need one. When the server reports
 * NotConnectedException, InvokeMethod uses the stored credentials to log in again and retries the
 * call. A session starts with connectAlias or openSessionFavUser, which sets sessionKey, followed
 * by an optional user login. Upload paths first push pending pictures as base64 joined files
 * through sendPictures, then send the object with their server names, and apply the returned id
 * and version key locally.
 */
package fr.seltetix.supervisionresponsable.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._AddUdpdateSynchroResponse;
import fr.seltetix.supervisionresponsable.obj.toolkit._Address;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestationRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestationList;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestationRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventList;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._ExportNotification;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITPType;
import fr.seltetix.supervisionresponsable.obj.toolkit._InputPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Mission;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionAddress;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionAddressList;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhoneList;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionTechnician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._PositionPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Project;
import fr.seltetix.supervisionresponsable.obj.toolkit._RealTimePosition;
import fr.seltetix.supervisionresponsable.obj.toolkit._Response;
import fr.seltetix.supervisionresponsable.obj.toolkit._ResponseList;
import fr.seltetix.supervisionresponsable.obj.toolkit._TaskSchedule;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Test;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TourList;
import fr.seltetix.supervisionresponsable.obj.toolkit._ToursRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionresponsable.online.InspAppreciation;
import fr.seltetix.supervisionresponsable.online.InspResponse;
import fr.seltetix.supervisionresponsable.online.InspState;
import fr.seltetix.supervisionresponsable.online.StringArraySerializer;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.Settings;
import fr.seltetix.supervisionresponsable.util.Utils;
import fr.seltetix.supervisionresponsable.util.serializers.IntegerArraySerializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class ToolkitManager {

	/**
	 * Namespace of every request element and of every PropertyInfo built by setPropertyInfo;
	 * MakeCall also uses it as the prefix of the SOAPAction header.
	 */
	private static final String TK_NS = "http://balisegpstk.example";
	/**
	 * Endpoint that MakeCall opens a new AndroidHttpTransport on for each request.
	 */
	private static final String TK_SERVER_URL = "http://balisegps.example/services/BGPSTK?wsdl";

	/**
	 * Lazily created by getInstance. Several methods below call getInstance() on themselves, which
	 * returns this same object, so they share the session fields.
	 */
	private static ToolkitManager instance;
	/**
	 * Server-issued session token; a value starting with "ALIAS" marks an accepted alias login.
	 * deconnect, closeConnexion and InvokeMethod (when the server reports a lost session) set it
	 * back to null.
	 */
	private String sessionKey = null;

	/**
	 * Cached results of getAliasFromTk and of the user login calls; closeConnexion resets both to
	 * null after a successful close.
	 */
	private _Alias alias = null;
	private _User user = null;
	/**
	 * Credentials are kept after a login so InvokeMethod can re-run connectAlias and connectUser
	 * without the caller. connectAlias clears the alias pair when the server refuses it.
	 */
	private String loginAlias;
	private String loginUser;
	private String passwdAlias;
	private String passwdUser;
	/**
	 * Read by isConnected and set to false by deconnect.
	 */
	private boolean connected;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ToolkitManager() {
	}

	/**
	 * Asks the server for its time. Returns -1 if the call fails or the reply does not parse as a
	 * long; for example, a null envelope throws inside the try and leaves -1.
	 */
	public long getTime() {
		long time = -1;
		try {
			SoapPrimitive rep =(SoapPrimitive) InvokeMethod("getTime", null).getResponse();
			// The primitive becomes text through string concatenation before it is parsed.
			time = Long.parseLong(rep + "");
		} catch (Exception e) {
		}			
		return time;
	}

	/**
	 * Creates the shared instance on first use; the same object then carries the session state for
	 * every caller.
	 */
	public static ToolkitManager getInstance() {
		if (instance == null) {
			instance = new ToolkitManager();
		}
		return instance;
	}

	public boolean isConnected() {
		return connected;
	}

	public _Alias getAlias() {
		return alias;
	}

	/**
	 * Logs out locally only: it drops the session key and the connected flag without telling the
	 * server, and keeps the cached user and alias.
	 */
	public void deconnect(){
		connected = false;
		sessionKey=null;
	}

	DateFormat dtDate = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
	/**
	 * Asks the server to close the session. sessionKey, user and alias are cleared only when the
	 * call returns without throwing, so a failed close leaves the local session state as it was
	 * and returns false.
	 */
	public boolean closeConnexion(){
		try {
			// The log masks the key itself and shows only whether one exists.
			System.out.println("Demande de deconnexion avec la sessionKey : " + (sessionKey != null ? "****" : null));
			SoapSerializationEnvelope se = InvokeMethod("close", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });

			// getResponse throws a SoapFault if the server rejected the close, which skips the
			// clearing below. A null envelope from InvokeMethod throws here as well and is caught
			// below.
			Object o = se.getResponse();
			System.out.println("Close : response = " + o);
			System.out.println("DECONNEXION OK !!!");

			// deconnexion 
			sessionKey=null;
			user=null;
			alias=null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} 

		return false;
	}


	/**
	 * Fetches the user tied to the current session. Returns null on any failure, including a null
	 * envelope or a reply that is not a SoapObject. Unlike connectUser, it does not store the
	 * result in the user field.
	 */
	public _User getUserFromTk(){
		Object response = null;

		try {
			System.out.println("GetUserFromTK : sessionKey = " + (sessionKey != null ? "****" : null));
			SoapSerializationEnvelope se = InvokeMethod("getUser", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			response = se.getResponse();
			return SoapParser.parseUser((SoapObject) response);
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Reads the whole body (bodyIn) rather than getResponse, because each child property of the
	 * body is one user. The array length equals the body's property count, and the array is empty
	 * when the server sends no users.
	 */
	public _User[] getChildUsersFromTk(){
		try {
			SoapSerializationEnvelope se = InvokeMethod("getUsers", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			SoapObject so = (SoapObject)se.bodyIn;
			_User[] userChilds = new _User[so.getPropertyCount()];
			for (int i = 0; i < so.getPropertyCount(); i++) {
				userChilds[i] = SoapParser.parseUser((SoapObject) so.getProperty(i));
			}
			return userChilds;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Same shape as getChildUsersFromTk with a different service method: null on failure, and an
	 * empty array when the body has no children.
	 */
	public _User[] getBranchUsersFromTk(){
		try {
			SoapSerializationEnvelope se = InvokeMethod("getBranchUsers", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			SoapObject so = (SoapObject) se.bodyIn;
			_User[] userBranch = new _User[so.getPropertyCount()];
			for (int i = 0; i < so.getPropertyCount(); i++) {
				userBranch[i] = SoapParser.parseUser((SoapObject) so.getProperty(i));
			}
			return userBranch;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Parses every event type in the body, upserts each locally by its external reference, and
	 * returns the array, or null on failure.
	 */
	public _TypeEvent[] getTypesEventsFromTk(){
		try {
			SoapSerializationEnvelope se = InvokeMethod("getTypesEvents", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			SoapObject so = (SoapObject) se.bodyIn;
			_TypeEvent[] typesEvents = new _TypeEvent[so.getPropertyCount()];
			// Deletion runs before the loop, so if a parse fails part-way the family table holds
			// only the rows added so far.
			SQLiteDatabaseHandler.getInstance(null).deleteEventfamilyRapports();
			for (int i = 0; i < so.getPropertyCount(); i++) {
				typesEvents[i] = SoapParser.parseTypeEvent((SoapObject) so.getProperty(i));
				SQLiteDatabaseHandler.getInstance(null).addOrUpdateTypeEvent(typesEvents[i].getExternRef(), typesEvents[i]);
				// Only refs strictly between 200 and 300 go into the family table: 201 and 299
				// qualify, 200 and 300 do not.
				if(typesEvents[i].getRef() > 200 && typesEvents[i].getRef() < 300) SQLiteDatabaseHandler.getInstance(null).addEventsTypesReportsToEventFamilyTable(typesEvents[i]);

			}
			return typesEvents;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * One task schedule per child of the body; null if the call or any parse fails. Nothing is
	 * stored locally.
	 */
	public _TaskSchedule[] getTaskSchedules(){
		try {
			SoapSerializationEnvelope se = InvokeMethod("getTaskSchedules", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			SoapObject so = (SoapObject) se.bodyIn;
			_TaskSchedule[] tasksSchedules = new _TaskSchedule[so.getPropertyCount()];
			for (int i = 0; i < so.getPropertyCount(); i++) {
				tasksSchedules[i] = SoapParser.parseTaskSchedule((SoapObject) so.getProperty(i));
			}
			return tasksSchedules;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns the alias record for the current session, or null on failure. connectAlias and
	 * openSessionFavUser store the result in the alias field.
	 */
	public _Alias getAliasFromTk(){
		Object response = null;

		try {
			System.out.println("GetAliasFromTK : sessionKey = " + (sessionKey != null ? "****" : null));
			SoapSerializationEnvelope se = InvokeMethod("getAlias", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			response = se.getResponse();
			return SoapParser.parseAlias((SoapObject) response);
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	

	/**
	 * Uses getAlias only as a probe. It returns true when the reply comes back as a SoapObject,
	 * and false on a fault, a null envelope or a cast failure. InvokeMethod handles a
	 * NotConnectedException fault first, so a lost session that logs in again still yields true.
	 */
	public boolean checkSessionTk(){
		try {
			System.out.println("checkSessionTk: sessionKey = " + (sessionKey != null ? "****" : null));
			SoapSerializationEnvelope se = InvokeMethod("getAlias", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
			// The parsed value is not used; the cast alone checks the shape of the reply.
			SoapObject response = (SoapObject) se.getResponse();
			return true;
		}catch (Exception e) {
			Log.e("checkSessionTk", "", e);
		}

		return false;
	}
	
	/**
	 * Reports the device to the server (the passed id as typePhone, a fixed OS label, the SDK
	 * level as text and the device model) and returns its verdict. Boolean.parseBoolean gives
	 * false for anything but "true" in any letter case, and any failure also gives false.
	 */
	public boolean canAddPhoneAdvanced(String phoneDeviceId){
		Object response = null;

		try {
			System.out.println("canAddPhoneAdvanced: canAddPhoneAdvanced = " + (sessionKey != null ? "****" : null));
			SoapSerializationEnvelope se = InvokeMethod("canAddPhoneAdvanced", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey),setPropertyInfo("typePhone",phoneDeviceId),setPropertyInfo("os","ANDROID"),setPropertyInfo("version",Build.VERSION.SDK_INT+""),setPropertyInfo("model",Build.MODEL) });
			response = se.getResponse();
			return Boolean.parseBoolean(response + "");
		}catch (Exception e) {
			Log.e("canAddPhoneAdvanced", "", e);
		}

		return false;
	}

	/**
	 * Refreshes the phone list from the server and tells whether phoneId is in it. Each returned
	 * phone is written to the local database in getPhones and again in this loop. The loop does
	 * not stop at the first match. Returns false when the server call fails.
	 */
	public boolean hasPhoneTech(String phoneId) {
		_Phone[] phones = getPhones();
		boolean hasPhoneTech = false;

		if(phones!=null && phones.length>0){
			for(int i=0; i<phones.length; i++){
				_Phone p = phones[i];
				SQLiteDatabaseHandler.getInstance(null).addPhone(p);
				if(p.getPhoneId().equals(phoneId)){
					hasPhoneTech = true;
				}
			}
		}

		return hasPhoneTech;
	}
	
	/**
	 * Same membership test against the locally stored phones only, with no network call.
	 */
	public boolean hasPhoneDevice(String phoneId) {
		ArrayList<_Phone> phones = SQLiteDatabaseHandler.getInstance(null).getPhones();
		boolean hasPhoneDevice = false;
		
		if(phones!=null && phones.size()>0){
			for(int i=0; i<phones.size(); i++){
				_Phone p = phones.get(i);
				if(p.getPhoneId().equals(phoneId)){
					hasPhoneDevice = true;
				}
			}
		}
		
		return hasPhoneDevice;
	}
	
	/**
	 * Stores the credentials first, so a later automatic reconnect in InvokeMethod can reuse them.
	 */
	public _User connectUser(String l, String p) {
		loginUser = l;
		passwdUser = p;
		return connectUser();
	}

	/**
	 * Logs in a user inside the current alias session, using the stored login and password. On
	 * success the parsed user replaces the user field. On failure it returns null and keeps the
	 * previous user field.
	 */
	public _User connectUser() {
		Object response = null;
		try {
			SoapSerializationEnvelope se = InvokeMethod(
					"connectUser",
					new PropertyInfo[] {
							setPropertyInfo("sessionKey", sessionKey),
							setPropertyInfo("login", loginUser),
							setPropertyInfo("password", passwdUser) });

			response = se.getResponse();
			user = SoapParser.parseUser((SoapObject) response);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return user;
	}
	
	/**
	 * Asks the server for the alias's default user. The caller decides whether to keep it;
	 * openSessionFavUser stores it in user.
	 */
	public _User connectFavUser(){
		Object response = null;
		try {
			SoapSerializationEnvelope se = InvokeMethod(
					"connectFavUser",
					new PropertyInfo[] {
							setPropertyInfo("sessionKey", sessionKey) });

			response = se.getResponse();
			return SoapParser.parseUser((SoapObject) response);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Downloads a server file by name. The result (getResult) is base64 text that is decoded into
	 * bytes. Returns null when the call fails or the text cannot be decoded.
	 */
	public byte[] getJoinedFile(String f) {
		byte[] file = null;

		try {
			System.out.println("-> ToolkitManager.getJoinedFile() : file = " + f);
			SoapSerializationEnvelope se = InvokeMethod("getJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("name", f) });
			file = Base64.decode(se.getResult().toString(), Base64.DEFAULT);
			System.out.println("joinedFile = " + file.length + " bytes");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;
	}

	/**
	 * Like getJoinedFile, but scoped to a response through its external reference; null on
	 * failure.
	 */
	public byte[] getResponseJoinedFile(_Response response, String f) {
		byte[] file = null;

		try {
			SoapSerializationEnvelope se = InvokeMethod("getRespJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idResp", response.getExternRef()), setPropertyInfo("name", f) });
			file = Base64.decode(se.getResult().toString(), Base64.DEFAULT);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Event-scoped variant, keyed by the event's external reference; null on failure.
	 */
	public byte[] getEventJoinedFile(_Event event, String f) {
		byte[] file = null;

		try {
			SoapSerializationEnvelope se = InvokeMethod("getEventJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idEvent", event.getExternRef()), setPropertyInfo("name", f) });
			file = Base64.decode(se.getResult().toString(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;
	}

	/**
	 * Consigne-scoped variant, keyed by the consigne's external reference; null on failure.
	 */
	public byte[] getConsigneJoinedFile(_Consigne consigne, String f) {
		byte[] file = null;

		try {
			SoapSerializationEnvelope se = InvokeMethod("getConsigneJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idCons", consigne.getExternRef()), setPropertyInfo("name", f) });
			file = Base64.decode(se.getResult().toString(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;
	}

	// envoie les photos pas encore envoyees et retourne leurs noms (normales, favorites), null si un envoi echoue
	public StringArraySerializer[] sendPictures(List<_Picture> listPictures, Context context, String aPrefix) {
		// Builds two name lists, one for non-favourite pictures and one for favourites, both
		// serialized with element name "item". Pictures with a null name are skipped. A picture
		// whose externRef is -20 is not uploaded again, but its current name is still listed.
		// Every other picture is uploaded under a new server name, and the first upload that does
		// not return 2 ends the call with null. In that case the earlier uploads stay done and the
		// -20 marks below are not applied.
		StringArraySerializer pictures = new StringArraySerializer("item");
		StringArraySerializer picturesFavorite = new StringArraySerializer("item");

		// Both dates in the server name use this pattern, from day down to seconds.
		DateFormat df2 = new SimpleDateFormat("ddMMyyyyHHmmss");

		for (int i = 0; i < listPictures.size(); i++) {
			_Picture picture = listPictures.get(i);

			System.out.println("[" + (i+1) + "/" + listPictures.size() + "] name = " + picture.getName() + " -> externRef = " + picture.getExternRef() + " (path = " + picture.getPath() + ")");

			String serverName = picture.getName();
			if (serverName != null) {
				// -20 is the marker this method writes after a full pass, meaning the file is
				// already on the server.
				if (picture.getExternRef() != -20) {
					String[] fileNameParts = picture.getName().split("[.]");
					// The extension is the text after the last dot; a name with no dot uses the
					// whole name as its extension. With prefix "R" and file "a.jpg", the result
					// has the form R_<orientation>_<creation date>_<send time>.jpg.
					String extimg = fileNameParts[fileNameParts.length - 1];
					
					// nom sur le serveur : prefixe_orientation_dateCreation_dateEnvoi.extension
					serverName = aPrefix + "_" + picture.getOrientation() + "_" 
					+ df2.format(picture.getCreatedate()) + "_" 
					+ df2.format(new Date())
					+ "." + extimg;
					System.out.println("[" + (i+1) + "/" + listPictures.size() + "] addPictures : name = " + serverName);

					// getInstance returns this same object.
					int result = ToolkitManager.getInstance().sendPicture(picture, serverName, context);
					
					// The new name is set before the result check, so it is kept even when the
					// upload failed.
					picture.setName(serverName); // on conserve le nom de la photo
					
					// sendPicture returns 2 only when the server accepted the file, and any other
					// code stops the batch.
					if (result != 2) {
						return null;
					}
				}

				// The favourite flag decides which list gets the name; already-sent pictures are
				// sorted the same way.
				if (picture.isFavorite()) {
					System.out.println("picture : " + serverName + " ==> FAVORITE");
					picturesFavorite.add(serverName);
				} else {
					System.out.println("picture : " + serverName + " ==> NON FAVORITE");
					pictures.add(serverName);
				}
			}
		}

		// Reached only when every upload succeeded. It marks every picture as sent so a retry
		// skips them. The change is made on the objects in memory only.
		for (_Picture p : listPictures) {
			if (p.getExternRef() != -20) {
				p.setExternRef(-20);
			}
		}

		// Index 0 holds the non-favourites and index 1 the favourites; callers read the array in
		// that order.
		return new StringArraySerializer[] { pictures, picturesFavorite } ;
	}
	
	/**
	 * Uploads one file and returns 2 when the server accepts it. Other results: -2 when no bytes
	 * could be read or the server answered with a number ≤ 0, -3 when the transport failed, -4 and
	 * -5 for file exceptions. A reply that is not an integer throws NumberFormatException out of
	 * this method, because only FileNotFoundException and IOException are caught.
	 */
	public int sendPicture(_Picture p, String name, Context context) {
		try {
			System.out.println("-> Demande d'envoi de la picture : " + p.getId() + " - " + p.getName() + " - " + p.getPath() + " - " + p.isFavorite() );
			
			// getByteArray shrinks and re-encodes image files and returns other files as raw
			// bytes.
			byte[] inputImg = getByteArray(p.getPath());
			
			if (inputImg == null) {
				return -2;
			}
			
			//Encode bytes to Base64 string
			String fileContent = Base64.encodeToString(inputImg, Base64.DEFAULT); 

			// The file travels inline as base64 text with a fixed image/jpeg MIME type, even when
			// the file was read raw.
			SoapSerializationEnvelope envelope = ToolkitManager.getInstance().InvokeMethod("addJoinedFile",
					new PropertyInfo[] { setPropertyInfo("sessionKey", ToolkitManager.getInstance().getSessionKey()),
					setPropertyInfo("name", name),
					setPropertyInfo("mime", "image/jpeg"),
					setPropertyInfo("filecontent", fileContent)});

			System.out.println("-> Envoi de la photo : " + envelope);

			if (envelope == null) {
				System.out.println("ToolkitManager.sendPicture() envelope null");
				return -3;
			}

			Object o = envelope.getResponse();
			// The server reply is read as an integer, and a positive value means the file was
			// accepted.
			int res = Integer.parseInt(o + "");
			System.out.println("ToolkitManager.sendPicture() result = " + res);
			System.out.println("favorite = " + p.isFavorite());
			SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(context);
			// Runs for any parsed reply, a rejection included, before the result is mapped to 2 or
			// -2.
			db.checkIfPictureHasAlreadySentAndUpdate(p);

			return res > 0 ? 2 : -2;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -4;
		} catch (IOException e) {
			e.printStackTrace();
			return -5;
		} 
	}
	
	/**
	 * Downloads a file by name only. The temporary picture and the path it receives are discarded,
	 * so only the saved file remains.
	 */
	public void downloadPicture(String f){
		_Picture p = new _Picture();
		p.setName(f);
		downloadPicture(p, null, null, null);
	}

	/**
	 * Downloads through the general joined-file call, saves the bytes into the public Pictures
	 * directory under the picture's own name, and records the absolute path on the picture.
	 * Nothing is written when the download returns null.
	 */
	public void downloadPicture(_Picture picture) {
		byte[] fileBytes = getJoinedFile(picture.getName());
		System.out.println("ToolkitManager.downloadPicture() name = " + picture.getName() + " - article :" + picture.getArticle() + " - test :" + picture.getTest() + " - itpName" + picture.getItpname() + " - response date : " + picture.getResponseDate());
		if (fileBytes != null) {
			try {
				File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				String absolutePath = file.getPath() + File.separator + picture.getName();
				System.out.println("Enregistrement de la photo a l'emplacement :" + absolutePath);
				File target = new File(absolutePath);
				// Rejects names that resolve outside the directory, such as one containing "..".
				// The IOException lands in the catch below, so no file is written and the path
				// stays unset.
				checkInsideDirectory(file, target);
				file = target;
				// The stream is closed in finally even if the write fails.
				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					outputStream.write(fileBytes);
				} finally {
					outputStream.close();
				}
				// Drops the reference to the byte array once it has been written.
				fileBytes = null;
				picture.setPath(absolutePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks the download endpoint from the first non-null owner, in the order consigne, event,
	 * response, and otherwise uses the general joined-file call. The file is saved in public
	 * storage, and the picture then gets its path and its EXIF width and length.
	 */
	public void downloadPicture(_Picture picture, _Consigne consigne, _Event event, _Response response) {
		byte[] fileBytes = null;
		if (consigne != null) {
			fileBytes = getConsigneJoinedFile(consigne, picture.getName());
		} else if (event != null) {
			fileBytes = getEventJoinedFile(event, picture.getName());
		} else if (response != null) {
			fileBytes = getResponseJoinedFile(response, picture.getName());
		} else {
			fileBytes = getJoinedFile(picture.getName());
		}
		System.out.println("ToolkitManager.downloadPicture() name = " + picture.getName() + " - article :" + picture.getArticle() + " - test :" + picture.getTest() + " - itpName" + picture.getItpname() + " - response date : " + picture.getResponseDate() + " -response " + picture.getResponsePix());
		if (fileBytes != null) {
			try {
				File file;
				final String[] nameParts = picture.getName().split("[.]");
				String extension = nameParts[nameParts.length - 1];
				// The extension test is case-sensitive: "a.jpg" and "b.png" go to Pictures, while
				// "C.JPG" or "doc.pdf" go to the Notifications directory.
				if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
					file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				} else {
					file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
				}
				String absolutePath = file.getPath() + File.separator + picture.getName();
				System.out.println("Enregistrement de la photo a l'emplacement :" + absolutePath);
				File target = new File(absolutePath);
				checkInsideDirectory(file, target);
				file = target;
				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					outputStream.write(fileBytes);
				} finally {
					outputStream.close();
				}
				fileBytes = null;
				picture.setPath(absolutePath);
				// Both sizes are read back from the file just written.
				picture.setWitdh(Photo_Recup_Bitmap.getExifWidth(file.getAbsolutePath()));
				picture.setLength(Photo_Recup_Bitmap.getExifLength(file.getAbsolutePath()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Compares canonical paths, which resolve "..", "." and symbolic links. The target must begin
	 * with the base path followed by a separator, so the base directory itself and a sibling such
	 * as "Pictures2/x" are rejected. Example: base "/p/Pictures" with name "../x.jpg"
	 * canonicalises to "/p/x.jpg" and throws.
	 */
	private static void checkInsideDirectory(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Nom de fichier invalide : " + target.getPath());
		}
	}

	/**
	 * Acts only on an existing alias session (a key beginning with "ALIAS"), then optionally logs
	 * the user in with an empty password. It returns true whenever the session exists, even if
	 * that user login yields null.
	 */
	public boolean openSession(String desiredLogin, boolean connectUser) {
		if(sessionKey != null && sessionKey.startsWith("ALIAS")) {
			if(connectUser) user = connectUser(desiredLogin, "");
			return true;
		}

		return false;
	}

	/**
	 * Opens an alias session with typePhone sent as the alias password, then asks for the alias's
	 * default user. If no user comes back, it closes the session on the server and returns false.
	 * It also returns false when the alias login did not produce an "ALIAS" key.
	 */
	public boolean openSessionFavUser(String desiredLogin, String typePhone) {
		System.out.println("[synchronize : step1] Demande de connexion en alias => alias:"+desiredLogin);
		connectAlias(desiredLogin, typePhone);
		
		if(sessionKey != null && sessionKey.startsWith("ALIAS")) {
			// Fetches the alias again; connectAlias has already stored it on success.
			alias = getAliasFromTk();
			System.out.println("[problème user par défaut] Demande de connexion en fav user");
			user = connectFavUser();
			if(user == null){
				// closeConnexion clears sessionKey, user and alias only if the server accepts the
				// close.
				closeConnexion();
				return false;
			}
			return true;
		}
		
		System.out.println("[synchronize: step2] Erreur de connexion");

		return false;
	}

	/**
	 * Stores the alias credentials for later automatic reconnects before trying them.
	 */
	public boolean connectAlias(String l, String p) {
		loginAlias = l;
		passwdAlias = p;
		return connectAlias();
	}

	/**
	 * Performs the alias login with the stored credentials and returns true only for a key
	 * starting with "ALIAS". Both credentials must be non-null. InvokeMethod calls this when a
	 * session is lost, so clearing the credentials after a refusal keeps later reconnects from
	 * resending them.
	 */
	private boolean connectAlias() {
		try {
			if (loginAlias != null && passwdAlias != null) {
				PropertyInfo pi2 = setPropertyInfo("login", loginAlias);
				PropertyInfo pi3 = setPropertyInfo("password", passwdAlias);
				// The "ip" field carries the app version string, and the language is fixed.
				PropertyInfo pi4 = setPropertyInfo("ip", Utils.getAppVersion());
				PropertyInfo pi5 = setPropertyInfo("language", "fr_FR");

				SoapSerializationEnvelope se = InvokeMethod("autentificate", new PropertyInfo[] { pi2, pi3, pi4, pi5 });

				SoapPrimitive o = (SoapPrimitive) se.getResponse();
				if(o != null){
					// The reply text is stored as the session key before it is checked, so a
					// refused login leaves that refused value in sessionKey.
					sessionKey = o + "";

					// on regarde si la connexion s'est bien passé
					if(sessionKey != null && sessionKey.startsWith("ALIAS")){
						alias = getAliasFromTk();

						return true;
					}else{
						// login ou mot de passe refuse
						loginAlias = null;
						passwdAlias = null;
						return false;
					}
				}

				// Reached when the server returned no primitive value.
				return false;
			}

			return false;
		} catch (Exception e) {
			System.out.println("Echec de la connexion");
			e.printStackTrace();
		}

		return false;
	}
	
	public String getLoginAlias(){
		return loginAlias;
	}

	/**
	 * Declares every value as type String in the envelope, whatever its runtime class, ints
	 * included. The three-argument overload is used where a Long or Boolean type must be declared.
	 */
	public PropertyInfo setPropertyInfo(String name, Object value) {
		return setPropertyInfo(name, value, String.class);
	}

	private PropertyInfo setPropertyInfo(String name, Object value, Object type) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pi.setType(type);
		// Setting the namespace puts each argument element in the service namespace.
		pi.setNamespace(TK_NS);
		return pi;
	}

	/**
	 * Sends one request on a fresh transport and returns the same envelope, now holding the reply.
	 * On any exception it only logs and returns null, so callers must handle a null result.
	 */
	public SoapSerializationEnvelope MakeCall(SoapSerializationEnvelope envelope,String methodName) {
		try {
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(TK_SERVER_URL);

			// The SOAPAction is the namespace and the method name joined with nothing between
			// them.
			androidHttpTransport.call(TK_NS + methodName, envelope);

			return envelope;
		} catch (IOException e) {
			System.out.println("Erreur 1 (IOException)");
			return null;
		} catch (XmlPullParserException localXmlPullParserException) {
			System.out.println("Erreur 2 (XmlPullParserException)");
			return null;
		} catch (Exception e) {
			System.out.println("Erreur 3 Exception)");
			System.out.println("Exception env " + envelope.env);

			System.out.println("Exception bodyOut " + envelope.bodyOut);
			System.out.println("Exception bodyIn " + envelope.bodyIn);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 110 is the ksoap2 constant for SOAP 1.1. dotNet mode changes how the body is namespaced,
	 * implicitTypes leaves out xsi:type attributes, and MarshalFloat lets float and double values
	 * be serialized.
	 */
	public SoapSerializationEnvelope GetEnvelope(SoapObject soapobject) {
		SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(110);
		soapserializationenvelope.setOutputSoapObject(soapobject);
		soapserializationenvelope.implicitTypes = true;
		soapserializationenvelope.dotNet = true;

		new MarshalFloat().register(soapserializationenvelope);

		return soapserializationenvelope;
	}

	/**
	 * Creates the request element, named after the service method, in the service namespace.
	 */
	public SoapObject GetSoapObject(String methodName) {
		return new SoapObject(TK_NS, methodName);
	}

	/**
	 * Central call path: builds the request, sends it, and returns null when the transport fails.
	 * It then calls getResponse once to detect a SoapFault. For a fault whose text before the
	 * first ":" contains NotConnectedException, it drops the session, logs in again as alias and
	 * as user with the stored credentials, puts the new key into a leading sessionKey argument,
	 * and calls itself again. Other faults are returned as they are, so the caller's own
	 * getResponse throws them again.
	 */
	public SoapSerializationEnvelope InvokeMethod(String methodName, PropertyInfo propertyinfo[]) {
		SoapObject soapobject;
		SoapSerializationEnvelope soapenvelope;

		soapobject = GetSoapObject(methodName);
		if (propertyinfo != null) {
			for (int i = 0; i < propertyinfo.length; i++) {
				PropertyInfo element = propertyinfo[i];
				soapobject.addProperty(element);
			}
		}

		soapenvelope = GetEnvelope(soapobject);
		soapenvelope = MakeCall(soapenvelope, methodName);
		if (soapenvelope == null) {
			return null;
		}

		//Gere la deconnexion
		try {
			soapenvelope.getResponse();						
		} catch (SoapFault fault) {
			// Example: the fault string "x.NotConnectedException: expired" splits into
			// "x.NotConnectedException" and " expired", and the first part matches.
			String[] faultString = fault.faultstring.split(":");
			if (faultString[0].contains("NotConnectedException")) {	
				sessionKey=null;
				// Without stored or valid alias credentials, the faulted envelope is returned and
				// the caller meets the same fault.
				if (!connectAlias()) {
					return soapenvelope;
				}
				// The result of the user login is not checked; the retry goes ahead either way.
				connectUser();
				
				PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
				if(propertyinfo != null && propertyinfo.length>0){
					// Only an argument at position 0 named sessionKey is replaced, and the
					// caller's array is changed in place.
					if(propertyinfo[0].getName().equals("sessionKey")){
						propertyinfo[0] = pi1;
					}
				}				
				return InvokeMethod(methodName, propertyinfo);
			}
		}

		return soapenvelope;
	}

	/**
	 * Returns the bytes to upload for a file path, or null if the file cannot be read. Every
	 * exception is caught inside, so the declared checked exceptions never leave this method.
	 */
	private byte[] getByteArray(String filePath) throws FileNotFoundException, IOException {
		// Length in pixels of the longer side of an uploaded image.
		int maxResolution = 600;

		byte[] inputImg = null;
		try{
			System.out.println("ToolkitManager.getByteArray() : filePath = " + filePath);
			// decodeFile returns null for a file it cannot decode as an image, which selects the
			// raw-bytes branch.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);

			// si c'est bien un fichier image
			if (bitmap!=null) {
				// ici on reduit la taille de la photo
				ByteArrayOutputStream bos2 = new ByteArrayOutputStream();

				int w = 0;
				int h = 0;

				// Scales the image so its longer side becomes 600 while keeping the aspect ratio,
				// using integer division: 4000x3000 gives 600x450, and 3000x4000 gives 450x600.
				// Smaller images are enlarged the same way, so 300x200 gives 600x400.
				if (bitmap.getWidth() >= bitmap.getHeight()){
					w = maxResolution;
					h = bitmap.getHeight() * maxResolution / bitmap.getWidth();
				}else{
					w = bitmap.getWidth() * maxResolution / bitmap.getHeight();
					h = maxResolution;
				}

				Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true);
				// Re-encodes as JPEG at quality 30 out of 100, whatever the source format.
				out.compress(Bitmap.CompressFormat.JPEG, 30, bos2);
				inputImg = bos2.toByteArray();
			} else {// si ce nes pas une image
				File file = new File(filePath);

				// The buffer size is the file length cast to int.
				inputImg = new byte[(int) file.length()];

				try {
					BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
					try {
						// A single read must fill the whole buffer; a short read returns null
						// rather than partial data.
						if (buf.read(inputImg, 0, inputImg.length) != inputImg.length) {
							return null;
						}
					} finally {
						buf.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

		return inputImg;
	}

	/**
	 * Replaces the cached alias.
	 */
	public void setAlias(_Alias alias) {
		this.alias = alias;
	}

	public _User getUser() {
		return user;
	}

	/**
	 * Fetches the key/value options of one address. Every child of the body is parsed as an option
	 * list that replaces the previous one, so only the last list is returned. The result is empty
	 * when the body has no children, and null on any failure.
	 */
	public ArrayList<_OptionAddress> getOptionsAddress(int addressId) {
		ArrayList<_OptionAddress> options = new ArrayList<_OptionAddress>();

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			// The two-argument setPropertyInfo declares the int id as type String.
			PropertyInfo pi2 = setPropertyInfo("address", addressId);
			SoapSerializationEnvelope se = InvokeMethod("getOptionsAddress", new PropertyInfo[] { pi1, pi2});

			System.out.println("----------------------------------------------------------------");
			System.out.println("-------------------------------------------");
			System.out.println("[ToolKitManager] getOptionsAddress");
			SoapObject response = (SoapObject) se.bodyIn;
			System.out.println("response = " + response);	
			System.out.println("ToolkitManager.getOptionsAddress() : response.getPropertyCount() = " + response.getPropertyCount());
			for (int i = 0; i < response.getPropertyCount(); i++) {
				_OptionAddressList optionAddressList = SoapParser.parseOptionAddressList((SoapObject) response.getProperty(i));
				options = optionAddressList.getOptions();
				System.out.println("_OptionAddressList : " + optionAddressList.toString());
				System.out.println("Options : " + optionAddressList.getOptions());
				System.out.println("nbOptions :" + options.size());
				System.out.println("Options :" + options.toString());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CATCH");
			return null;
		}
		return options;
	}


	/**
	 * Fetches the missions of a phone, stores each locally with its external reference set to its
	 * server id, and pulls each mission's events. Returns the number of missions, or -1 on any
	 * failure. A failed event fetch also gives -1, while the missions stored before it stay in the
	 * database.
	 */
	public int getMissionFromTk(String phoneId) {
		int nbMissions = -1;

		try {

			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("phoneId", phoneId);
			// begin and last are sent as Long zeros, with Long declared as their type.
			Long begin = Long.valueOf(0L);
			PropertyInfo pi3 = setPropertyInfo("begin", begin, Long.class);
			Long last = Long.valueOf(0L);
			PropertyInfo pi4 = setPropertyInfo("last", last, Long.class);

			SoapSerializationEnvelope se = InvokeMethod("selectMissions", new PropertyInfo[] { pi1, pi2, pi3, pi4 });

			SoapObject so = (SoapObject) se.bodyIn;
			nbMissions = 0;

			for (int i = 0; i < so.getPropertyCount(); i++) {
				_Mission msn = SoapParser.parseMission((SoapObject) so.getProperty(i));

				msn.setExternRef(msn.getId());

				SQLiteDatabaseHandler.getInstance(null).addMission(msn);

				getEventFromTk(msn);	// on demande la liste des events de chaque mission

				nbMissions++;

			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return nbMissions;
	}

	/**
	 * Fetches one mission's events and upserts each by its own external reference. Each event is
	 * tagged with the mission's external reference, its local id and its article id as text.
	 * Unlike the other fetchers, it lets failures reach the caller. Returns how many events were
	 * stored.
	 */
	public int getEventFromTk(_Mission msn) throws Exception {
		PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
		PropertyInfo pi2 = setPropertyInfo("missionId", msn.getExternRef());

		SoapSerializationEnvelope se = InvokeMethod("getEventsFromMission", new PropertyInfo[] { pi1, pi2 });

		SoapObject soapobject = (SoapObject) se.bodyIn;
		System.out.println("Mission : " +msn.getId() + " , " + soapobject.getPropertyCount());

		int nbEvents = 0;

		for (int i = 0; i < soapobject.getPropertyCount(); i++) {
			_Event ev = SoapParser.parseEvent((SoapObject) soapobject.getProperty(i));

			ev.setMissionExternRef(msn.getExternRef());
			ev.setMissionId(msn.getId());
			// Concatenation turns the article id into text.
			ev.setArticle(msn.getArticleId()+"");

			SQLiteDatabaseHandler.getInstance(null).addOrUpdateEvent(ev.getExternRef(), ev);

			nbEvents++;

		}

		return nbEvents;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	
	
	/**
	 * Asks the generic synchronize service for one data type and stores the addresses when the
	 * reply holds an "addresses" element. It always returns 0, whatever was stored. There is no
	 * try block, so a failed call or a missing element throws to the caller.
	 */
	public int synchronizeAddresses() {
		SoapObject req = new SoapObject(TK_NS, "SynchronizeRequest");

		req.addProperty("dataType", 32);	

		SoapSerializationEnvelope se = ToolkitManager.getInstance().InvokeMethod("synchonize", new PropertyInfo[] { ToolkitManager.getInstance().setPropertyInfo("sessionKey", ToolkitManager.getInstance().getSessionKey()),
				ToolkitManager.getInstance().setPropertyInfo("request", req) });

		SoapObject so = (SoapObject) se.bodyIn;

		// The reply wraps its data in a "synchonizeReturn" element that holds one child element
		// per data set.
		SoapObject response = (SoapObject)so.getProperty("synchonizeReturn");

		SoapObject rep = (SoapObject)response.getProperty("addresses");
		if(rep != null){
			addOrUpdateAddresses(rep);
		}

		return 0;
	}

	/**
	 * Requests the project list with an empty request object and stores each project through
	 * insertCompleteProject. Returns the project count, or -1 on failure.
	 */
	public int synchronizeProjects() {
		try {
			SoapObject request = new SoapObject(TK_NS, "InspProjectRequest");

			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			// Built by hand, so unlike setPropertyInfo it carries no namespace and no declared
			// type.
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("request");
			pi2.setValue(request);

			SoapSerializationEnvelope se = InvokeMethod("getProjectList", new PropertyInfo[] { pi1, pi2 });

			SoapObject so = (SoapObject) se.bodyIn;
			int nbProjects = 0;

			for (int i = 0; i < so.getPropertyCount(); i++) {
				_Project project = SoapParser.parseProject((SoapObject) so.getProperty(i));

				SQLiteDatabaseHandler.getInstance(null).insertCompleteProject(project);

				nbProjects++;
			}

			return nbProjects;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Stores each test-plan type from the body locally and returns the count. On failure it
	 * returns -1, and the types stored before it stay in the database.
	 */
	public int synchronizeItpTypes() {
		try {
			SoapSerializationEnvelope se = InvokeMethod("getTestsPlanType", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });

			SoapObject so = (SoapObject) se.bodyIn;
			int nbTypes = 0;

			for (int i = 0; i < so.getPropertyCount(); i++) {
				_ITPType itpType = SoapParser.parseItpType((SoapObject) so.getProperty(i));

				System.out.println("INSERTION DES TYPES ITP EN BDD");
				SQLiteDatabaseHandler.getInstance(null).addItpType(itpType);

				nbTypes++;
			}

			return nbTypes;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Upserts every address in the "addressVector" element. For each address, an extra
	 * getOptionsAddress call copies the "tag" and "ean" options onto it, and other keys are
	 * ignored. Returns the number of addresses whose id is positive after the local write, or -1
	 * on any failure.
	 */
	public int addOrUpdateAddresses(SoapObject rep) {
		try {
			// count is only logged; the loop size comes from the vector itself.
			int count = Integer.parseInt(rep.getProperty("count").toString());
			System.out.println(count + " ADDRESSES MODIFI\u00e9S : " + count);

			SoapObject addresses = (SoapObject) rep.getProperty("addressVector");
			int nbAddresses = 0;

			for (int i = 0; i < addresses.getPropertyCount(); i++) {
				_Address address = SoapParser.parseAddress((SoapObject) addresses.getProperty(i));
				System.out.println("(" + (i+1) + ") -->address Modifi\u00e9e  : " + address);

				// If the option call fails it returns null, options.size() then throws, and the
				// outer catch ends the whole batch with -1.
				ArrayList<_OptionAddress> options = getOptionsAddress(address.getExternRef());
				for (int j = 0; j < options.size(); j++) {
					_OptionAddress option = options.get(j);
					System.out.println("\t" + option.getKey() + " -> " + option.getValue());
					if (option.getKey().equals("tag")) {
						System.out.println("OPTION TAG");
						address.setTag(option.getValue());
					} else if (option.getKey().equals("ean")) {
						System.out.println("OPTION EAN");
						address.setEan(option.getValue());
					}
				}

				SQLiteDatabaseHandler.getInstance(null).addOrUpdateAddress(address.getExternRef(), address);

				// The id is read after addOrUpdateAddress, so the count reflects the local write.
				if (address.getId() > 0) {
					nbAddresses++;
				}
			}

			return nbAddresses;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Sends a text message to the given recipient and returns the server's integer code; any
	 * failure returns 1.
	 */
	public int sendMessage(String technicien, String texte) {

		System.out.println("-------------------------------------------");
		System.out.println("[sendMessage] Destinataire : "+technicien+", message : " + texte);

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			// Hand-built arguments, with no namespace and no declared type.
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("destinataire");
			pi2.setValue(technicien);
			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("message");
			pi3.setValue(texte);

			SoapSerializationEnvelope envelope = InvokeMethod("sendMessage", new PropertyInfo[] { pi1, pi2, pi3 });

			SoapObject so = (SoapObject) envelope.bodyIn;

			System.out.println("response : " + so);
			
			// The code sits in a "sendMessageReturn" child of the body.
			int resp = Integer.parseInt(so.getProperty("sendMessageReturn") + "");
			
			System.out.println("resp : " + resp);

			return resp;

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return 1;
	}

	/**
	 * Asks the server to export a journal for the given request, program id and notification
	 * settings. Returns the server's code, or -1 on failure.
	 */
	public int exportJournal(_EventRequest evRequest, int req,_ExportNotification notificationExport){

		try {
			SoapObject soevRequest = evRequest.getTkObject();
			SoapObject sonotif = notificationExport.getTkObject();

			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("request", soevRequest);
			PropertyInfo pi3 = setPropertyInfo("programId",req);
			PropertyInfo pi4 = setPropertyInfo("notif",sonotif);
			SoapSerializationEnvelope envelope = InvokeMethod("exportJournal", new PropertyInfo[] { pi1, pi2, pi3, pi4 });

			SoapObject so = (SoapObject) envelope.bodyIn;

			int resp = Integer.parseInt(so.getProperty("exportJournalReturn") + "");

			return resp;

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return -1;
	}

	/**
	 * Sends a mission to be created or updated, and the reply code decides the local effect. A
	 * positive value is the mission's server id and comes with a new version key; both are set
	 * before the local update. -8 updates the local row without changing the id or key, and any
	 * other value is returned with no local change. -1 means the call failed.
	 */
	public int tkAddOrUpdateMission(_Mission m) {
		_AddUdpdateSynchroResponse addUdpdate;

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			SoapObject soapobject = new SoapObject(TK_NS, "Mission");


			soapobject.addProperty("name", m.getName());
			soapobject.addProperty("description", m.getDescription());
			soapobject.addProperty("phoneId", m.getPhoneId());
			soapobject.addProperty("start", m.getStart());
			soapobject.addProperty("end", m.getEnd());
			soapobject.addProperty("type", m.getType());
			soapobject.addProperty("state", m.getState());
			// The assignment list holds only the responsible person's external reference.
			IntegerArraySerializer assignTos = new IntegerArraySerializer();
			assignTos.add(m.getResponsable().getExternRef());
			soapobject.addProperty("assignTo", assignTos);
			soapobject.addProperty("categ", m.getCateg());
			soapobject.addProperty("dueDate", m.getDueDate());
			soapobject.addProperty("earlyDelay",0L);
			// The current external reference is sent as the id.
			soapobject.addProperty("id", m.getExternRef());
			soapobject.addProperty("lateDelay", 0L);
			soapobject.addProperty("ssType", m.getSousType());
			soapobject.addProperty("tiersId", m.getTiersId()); //TODO gestion tiers
			soapobject.addProperty("versionKey", m.getVersionKey());

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("mission");
			pi2.setValue(soapobject);		

			SoapSerializationEnvelope soapenvelope = InvokeMethod("addOrUpdateMission", new PropertyInfo[]{pi1,pi2});		

			SoapObject so = (SoapObject) soapenvelope.getResponse();
			addUdpdate= SoapParser.parseAddUdpdateSynchroResponse(so);

			int retour = addUdpdate.getResponse();

			// Example: reply 57 sets externRef to 57 and stores the new version key. Reply -8
			// keeps both and still writes the mission locally.
			if(retour > 0 || retour == -8){
				String nouveauVersionKey = addUdpdate.getVersionKey();

				if(retour > 0){
					m.setVersionKey(nouveauVersionKey);
					m.setExternRef(addUdpdate.getResponse());
				}

				SQLiteDatabaseHandler.getInstance(null).updateMission(m);
			}
			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}


	/**
	 * Sends the test's unsent responses (externRef 0) with their pictures, together with the
	 * test's state, opinion and comment, as one list. Return codes: 1 on success or when the
	 * server returns 0, -60 when a picture upload failed, -70 when the local test update failed,
	 * -20 for a negative server code, -30 for a count mismatch, -50 when a local response update
	 * failed, and -40 for any exception. The sync date is saved before the server code is checked,
	 * so it changes even for -20 or -30.
	 */
	public int sendResponsesToTk(_Test test, Context context) {	
		int retour=-1;

		try {
			System.out.println("-------------------------------------------");
			System.out.println("[addResponseList] Envoie des reponses du test : "+ test.getName() +" (" + test.getResponses().size()
					+ " responses) / sk = " + (sessionKey != null ? "****" : null) + " / VK = " + test.getVersionKey());

			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);

			// The external reference passes through text to become an int.
			int testId = Integer.parseInt(test.getExternRef() + "");
			// InspApreciation
			int ImspetApr_appreciation = test.getInspectorOpinion();
			// Both the appreciation comment and the state comment are sent empty.
			String ImspApr_comment = "";
			InspAppreciation insAp = new InspAppreciation(ImspetApr_appreciation, ImspApr_comment);
			// InspState
			int ImspState_status = test.getStatus();
			String ImspState_comment = "";
			InspState insposte = new InspState(ImspState_status, ImspState_comment);
			// InspResponse
			SoapObject lesResponses = new SoapObject(TK_NS, "addResponses");
			int nbResponses = 0;
			for (int i = 0; i < test.getResponses().size(); i++) {
				_Response item = (_Response)test.getResponses().get(i);

				// This method marks sent responses with -10, so 0 selects only the new ones.
				if(item.getExternRef() == 0) {

					System.out.println("[" + (i+1) + "/" + test.getResponses().size() + "] Traitement de la reponse");

					// Each response's pictures are uploaded first with prefix "R", and their
					// server names are attached to the response.
					StringArraySerializer[] p = sendPictures(SQLiteDatabaseHandler.getInstance(context).getPicturesByResponse(item.getId()), context, "R");
					StringArraySerializer pics = p != null ? p[0] : null;
					StringArraySerializer picsFry = p != null ? p[1] : null;

					// A failed upload stops everything with -60. Pictures uploaded for earlier
					// responses stay on the server, and no response list is sent.
					if(pics == null){	
						System.out.println("ToolkitManager.addResponseList() filename NULL");
						return -60;
					}

					System.out.println("-> Nombre de pictures envoyees avec la reponse : " + pics.size() + " photos - " + picsFry.size() + " favorites"); 


					String InspResponse_value = item.getValue(); 
					String InspResponse_comment = item.getComment(); 
					int InspResponse_status =item.getStatus(); 
					int InspResponse_appreciation = item.getAppreciation(); 
					Long InspResponse_createdate = item.getCreatedate();
					Long InspResponse_updatedate = item.getUpdatedate(); 
					String InspResponse_batch = item.getBatch(); 
					int InspResponse_Parent = item.getParent(); 

					InspResponse rep = new InspResponse(InspResponse_value, InspResponse_comment, InspResponse_status,
							InspResponse_appreciation, InspResponse_createdate, InspResponse_updatedate, InspResponse_batch, pics, picsFry, InspResponse_Parent);
							// Each response becomes an "item" child of the list element.
							lesResponses.addProperty("item",rep);

							nbResponses++;
				}
			}

			// InspRespList
			SoapObject rep2 = new SoapObject(TK_NS, "InspRespList");
			rep2.addProperty("responses", lesResponses);
			rep2.addProperty("state", insposte);
			rep2.addProperty("testId", testId);
			rep2.addProperty("appreciation", insAp);
			rep2.addProperty("comment", test.getComment());

			PropertyInfo pi = new PropertyInfo();
			pi.setName("responses");
			pi.setValue(rep2);

			SoapSerializationEnvelope envelope = InvokeMethod("addResponses", new PropertyInfo[] { pi1, pi });

			Object b = envelope.getResponse();

			System.out.println("-> Reponse add response list = " + b);

			// The server replies with the number of responses it stored.
			retour = Integer.parseInt(b + "");

			//on modifie la date de sync du test
			test.setSyncDate(System.currentTimeMillis());
			int testResult = SQLiteDatabaseHandler.getInstance(context).updateTest(test);

			if(testResult > 0){

				// Example: with 3 new responses sent, reply 3 marks all three -10; reply 2 returns
				// -30 and marks none; reply 0 returns 1 and marks none.
				if(retour == 0){
					System.out.println("Le test ne contient aucune reponse : ras");

					return 1;
				}else if(retour < 0){
					System.out.println("Erreur TK : code erreur negatif -> " + retour);

					return -20;
				}else if(retour != nbResponses){
					System.out.println("Erreur TK : le nombre de reponses mis a jour ne correspond pas au nombre de reponses envoyees");

					return -30;	
				}else{
					System.out.println("Envoi OK : mise a jour en BDD interne");

					//on met a jour en back "non modifié"
					for (int i = 0; i < test.getResponses().size(); i++) {
						_Response item = (_Response)test.getResponses().get(i);

						if(item.getExternRef() == 0) {
							String batch = item.getBatch();
							if (!batch.equals("")) {
								// si un batch a ete retourne par toolkit alors les photos sont bien enregistrees
							}

							// -10 marks the response as sent so later calls skip it. A failed
							// local write stops the loop with -50 and leaves the later responses
							// unmarked.
							item.setExternRef(-10);
							int responseResult = SQLiteDatabaseHandler.getInstance(context).updateResponse(item);
							if(responseResult <= 0){
								return -50;
							}
						}
					}

					return 1;
				}

			}else{
				return -70;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return -40;
	}

	
	/**
	 * Sends the unsent responses in listResp as one list without any test state. It uses the same
	 * return codes and marking as sendResponsesToTk, without -70 and without the test sync date.
	 */
	public int sendResponsesOfEventParentToTk(ArrayList<_Response> listResp, Context context) {
		int nbResponses = 0;
		int retour=-1;

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);

			// InspResponse
			SoapObject lesResponses = new SoapObject(TK_NS, "addResponses");
			for (int i = 0; i < listResp.size(); i++) {
				_Response item = (_Response)listResp.get(i);

				if(item.getExternRef() == 0) {
					// Pictures go up first with prefix "R", and a failed upload returns -60 before
					// anything else is sent.
					StringArraySerializer[] p = sendPictures(SQLiteDatabaseHandler.getInstance(context).getPicturesByResponse(item.getId()), context, "R");
					StringArraySerializer pics = p != null ? p[0] : null;
					StringArraySerializer picsFry = p != null ? p[1] : null;

					if(pics == null){	
						return -60;
					}

					InspResponse rep = new InspResponse(item.getValue(), item.getComment(), item.getStatus(),
							item.getAppreciation(), item.getCreatedate(), item.getUpdatedate(), item.getBatch(), pics, picsFry, item.getParent());

					lesResponses.addProperty("item",rep);

					nbResponses++;
				}
			}


			// InspRespList
			SoapObject rep2 = new SoapObject(TK_NS, "InspRespList");
			rep2.addProperty("responses", lesResponses);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("responses");
			pi.setValue(rep2);

			// addResponse
			SoapSerializationEnvelope envelope = InvokeMethod("addResponses", new PropertyInfo[] { pi1, pi });

			Object b = envelope.getResponse();

			retour = Integer.parseInt(b + "");

			// 0 gives 1, a negative code gives -20, and a count different from the number sent
			// gives -30; only an exact match marks the responses.
			if(retour == 0){
				return 1;
			}else if(retour < 0){
				return -20;
			}else if(retour != nbResponses){
				return -30;	
			}else{
				//on met a jour en back "non modifié"
				for (int i = 0; i < listResp.size(); i++) {
					_Response item = (_Response)listResp.get(i);

					if(item.getExternRef() == 0) {
						String batch = item.getBatch();
						if (!batch.equals("")) {
							//si un batch a ete retourne par toolkit alors les photos sont bien enregistrees
						}

						item.setExternRef(-10);
						int responseResult = SQLiteDatabaseHandler.getInstance(context).updateResponse(item);
						if(responseResult <= 0){
							return -50;
						}
					}
				}

				return 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return -40;	
	}



	/**
	 * Uploads the event's pictures with prefix "E", then sends the event to a mission and applies
	 * the reply code locally. A positive code brings a new version key and clears the send flag.
	 * An event created offline (externRef 0) takes the code as its external reference. -8 keeps
	 * everything and returns the known external reference. Other codes are returned without a
	 * local write; -1 means the call failed.
	 */
	public int syncEventToMission(_Event event, int missionId, Context context) {
		_AddUdpdateSynchroResponse addUdpdate;

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			SoapObject soapobject = new SoapObject(TK_NS, "Event");

			StringArraySerializer pictures;
			final List<_Picture> lstPictures = SQLiteDatabaseHandler.getInstance(context).getAllPicturesPixByEvent(event.getId());
			System.out.println("NB EVENTS PICTURES  : " + lstPictures.size());
			if (lstPictures.size() > 0) {
				// A failed upload (null) still sends the event, with an empty file list.
				StringArraySerializer[] p = sendPictures(lstPictures, context, "E");

				if(p != null){
					if(p[0] != null){
						pictures = p[0];
						// Non-favourite names come first, then the favourites, in one list.
						pictures.addAll(p[1]); // the favourites are attached too
					}else if(p[1] != null){
						pictures = p[1];
					}else{
						pictures = new StringArraySerializer("item");
					}
				}else{
					pictures =  new StringArraySerializer("item");
				}
			} else {
				System.out.println("AddEvent - " + event.getId() + " - PAS DE PHOTO EN BASE");
				pictures = new StringArraySerializer("item");
			}

			// Fields with no local value are sent as zeros and empty strings.
			soapobject.addProperty("alerteId", 0);
			soapobject.addProperty("alerteName", "");
			soapobject.addProperty("amplitude", 0L);
			soapobject.addProperty("article", event.getArticle());
			soapobject.addProperty("description", event.getDescription());
			soapobject.addProperty("distance", 0);
			soapobject.addProperty("earlyDelay", 0L);
			soapobject.addProperty("end", event.getEnd());
			soapobject.addProperty("etat", event.getEtat());
			soapobject.addProperty("state", event.getState());
			soapobject.addProperty("etatName", "");
			soapobject.addProperty("id", event.getExternRef());
			soapobject.addProperty("lateDelay", 0L);
			soapobject.addProperty("phoneId", event.getPhoneId());
			soapobject.addProperty("phoneName", "");
			soapobject.addProperty("person", event.getPerson().getTkObject());
			soapobject.addProperty("priority", 0);
			soapobject.addProperty("priorityName", "");
			soapobject.addProperty("serial", "");
			soapobject.addProperty("start", event.getStart());
			soapobject.addProperty("title", event.getTitle());
			soapobject.addProperty("type", event.getType());
			soapobject.addProperty("typeName", "");
			soapobject.addProperty("user", event.getUser());
			soapobject.addProperty("versionKey", event.getVersionKey());
			soapobject.addProperty("zone", "");
			soapobject.addProperty("latitude", event.getLatitude());
			soapobject.addProperty("longitude", event.getLongitude());
			
			if(event.getValidation() == null){
				// A missing validation is replaced by a new default object kept on the event, so
				// the local row written later carries it too.
				event.setValidation(new _ValidationEvent());
			}
			soapobject.addProperty("validation", event.getValidation().getTkObject());

			soapobject.addProperty("joinedFiles", pictures);
			soapobject.addProperty("refExt", event.getRefGLPI());
			soapobject.addProperty("address", event.getAddress().getTkObject());

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("event");
			pi2.setValue(soapobject);

			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("missionId");
			pi3.setValue(missionId);

			SoapSerializationEnvelope soapenvelope = InvokeMethod("syncEventToMission", new PropertyInfo[]{pi1,pi2,pi3});

			SoapObject so = (SoapObject) soapenvelope.getResponse();

			addUdpdate= SoapParser.parseAddUdpdateSynchroResponse(so);

			int retour = addUdpdate.getResponse();
			
			// The new version key is read directly from the reply's "versionKey" property when
			// present.
			Object o = ((SoapObject) so).getProperty("versionKey");
			System.out.println("o :" + o);
			String nouveauVersionKey = null;

			if(retour > 0 || retour == -8){
				if(o != null) nouveauVersionKey = ((SoapObject) so).getProperty("versionKey").toString();

				if(retour > 0){
					event.setVersionKey(nouveauVersionKey);
					event.setIsToSend(0);
				}

				// Example: an offline event with externRef 0 and reply 412 ends with externRef
				// 412, a new key and send flag 0, and returns 412. An event known as 90 that gets
				// reply -8 keeps its key and reference and returns 90.
				if(event.getExternRef() == 0){//cas ou on a créé l'event offline
					event.setExternRef(retour);
					event.setIsToSend(0);
				}
				
				if(retour == -8) retour = event.getExternRef(); // en cas de -8 on renvoie l'idExtern connu
				
				SQLiteDatabaseHandler.getInstance(context).updateEvent(event);
			}

			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Same flow as syncEventToMission, but without a mission id, with the position sent as 0 and
	 * with the send flag left unchanged. It returns 1, not -1, when an exception occurs.
	 */
	public int addScheduleEventVersion(_Event event, Context context) {
		_AddUdpdateSynchroResponse addUdpdate;

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			SoapObject soapobject = new SoapObject(TK_NS, "Event");

			StringArraySerializer pictures;
			final List<_Picture> lstPictures = SQLiteDatabaseHandler.getInstance(context).getAllPicturesPixByEvent(event.getId());
			if (lstPictures.size() > 0) {
				StringArraySerializer[] p = sendPictures(lstPictures, context, "E");

				if(p != null){
					if(p[0] != null){
						pictures = p[0];
						pictures.addAll(p[1]); // the favourites are attached too
					}else if(p[1] != null){
						pictures = p[1];
					}else{
						pictures = new StringArraySerializer("item");
					}
				}else{
					pictures =  new StringArraySerializer("item");
				}
			} else {
				pictures = new StringArraySerializer("item");
			}

			soapobject.addProperty("alerteId", 0);
			soapobject.addProperty("alerteName", "");
			soapobject.addProperty("amplitude", 0L);
			soapobject.addProperty("article", event.getArticle());
			soapobject.addProperty("description", event.getDescription());
			soapobject.addProperty("distance", 0);
			soapobject.addProperty("earlyDelay", 0L);
			soapobject.addProperty("end", event.getEnd());
			soapobject.addProperty("etat", event.getEtat());
			soapobject.addProperty("state", event.getState());
			soapobject.addProperty("etatName", "");
			soapobject.addProperty("id", event.getExternRef());
			soapobject.addProperty("lateDelay", 0L);
			soapobject.addProperty("latitude", 0);
			soapobject.addProperty("longitude", 0);
			soapobject.addProperty("phoneId", event.getPhoneId());
			soapobject.addProperty("phoneName", "");
			soapobject.addProperty("person", event.getPerson().getTkObject());
			soapobject.addProperty("priority", 0);
			soapobject.addProperty("priorityName", "");
			soapobject.addProperty("serial", "");
			soapobject.addProperty("start", event.getStart());
			soapobject.addProperty("title", event.getTitle());
			soapobject.addProperty("type", event.getType());
			soapobject.addProperty("typeName", "");
			soapobject.addProperty("user", event.getUser());
			soapobject.addProperty("versionKey", event.getVersionKey());
			soapobject.addProperty("zone", "");
			if(event.getValidation() == null){
				event.setValidation(new _ValidationEvent());
			}
			soapobject.addProperty("validation", event.getValidation().getTkObject());
			soapobject.addProperty("joinedFiles", pictures);
			soapobject.addProperty("refExt", event.getRefGLPI());
			soapobject.addProperty("address", event.getAddress().getTkObject());

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("event");
			pi2.setValue(soapobject);

			SoapSerializationEnvelope soapenvelope = InvokeMethod("addScheduleEventVersion", new PropertyInfo[]{pi1,pi2});

			SoapObject so = (SoapObject) soapenvelope.getResponse();

			addUdpdate= SoapParser.parseAddUdpdateSynchroResponse(so);

			int retour = addUdpdate.getResponse();
			
			Object o = ((SoapObject) so).getProperty("versionKey");
			System.out.println("o :" + o);
			String nouveauVersionKey = null;

			if(retour > 0 || retour == -8){
				if(o != null) nouveauVersionKey = ((SoapObject) so).getProperty("versionKey").toString();

				if(retour > 0){
					event.setVersionKey(nouveauVersionKey);
				}

				if(event.getExternRef() == 0){//cas ou on a créé l'event offline
					event.setExternRef(retour);
				}
				
				if(retour == -8) retour = event.getExternRef(); // en cas de -8 on renvoie l'idExtern connu
				
				SQLiteDatabaseHandler.getInstance(context).updateEvent(event);
			}

			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	
	/**
	 * Fetches one technician by id, or null on failure; getTechById makes the same service call.
	 */
	public _Technician getTechnicianByIdFromTk(int id){
		Object response = null;

		try {
			System.out.println("GetUserFromTK : sessionKey = " + (sessionKey != null ? "****" : null));
			SoapSerializationEnvelope se = InvokeMethod("getTechnician",
					new PropertyInfo[] { 
					setPropertyInfo("sessionKey", sessionKey), 
					setPropertyInfo("id_tech", id) });
					response = se.getResponse();
					return SoapParser.parseTechnician((SoapObject) response);
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Fetches a mission, stores it under the requested id with its external reference set to its
	 * server id, and pulls its events. Returns null on any failure, including a failed event fetch
	 * after the mission was stored.
	 */
	public _Mission getMissionByIdFromTk(int idMission){
		try {
			System.out.println("GetUserFromTK : sessionKey = " + (sessionKey != null ? "****" : null) + " , "+idMission);
			SoapSerializationEnvelope se = InvokeMethod("getMissionById", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey),  setPropertyInfo("id", idMission)});
			_Mission mission = SoapParser.parseMission((SoapObject) se.getResponse());
			if(mission!=null){
				mission.setExternRef(mission.getId());

				SQLiteDatabaseHandler.getInstance(null).addOrUpdateMission(idMission, mission);

				getEventFromTk(mission);
			}

			return mission;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fetches every phone, including ones that cannot be located, and stores each locally as it is
	 * parsed; null on failure.
	 */
	public _Phone[] getPhones() {
		try {
			
			// Boolean flags use the three-argument setPropertyInfo so they are declared as
			// Boolean.
			SoapSerializationEnvelope envelope = InvokeMethod("getPhones", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey),  setPropertyInfo("onlyLocalizable", false, Boolean.class)});
				
			SoapObject so = (SoapObject) envelope.bodyIn;
			_Phone[] phones = new _Phone[so.getPropertyCount()];
			for (int i = 0; i < so.getPropertyCount(); i++) {
				phones[i] = SoapParser.parsePhone((SoapObject) so.getProperty(i));
				
				SQLiteDatabaseHandler.getInstance(null).addPhone(phones[i]);
			}
			return phones;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Asks for the live positions of the given phone ids without the server cache. Returns the
	 * parsed positions and inputs, or null on failure.
	 */
	public _RealTimePosition getRealTimePosition(String[] phones){
		StringArraySerializer sas = new StringArraySerializer("item");

		for(int i=0; i<phones.length; i++){
			sas.add(phones[i]);
		}
		
		try {
			SoapSerializationEnvelope envelope = InvokeMethod("localize", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey),  setPropertyInfo("phonesIds", sas),  setPropertyInfo("withCache", false, Boolean.class)});

			SoapObject so = (SoapObject) envelope.bodyIn;
			return SoapParser.parseRealTimePosition(so);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Rebuilds local location rows for every phone of type "tk_tech". For each position, it looks
	 * up the technician from output1 and the mission from output3, each only when positive; the
	 * mission lookup also stores that mission and its events locally. It then writes one location
	 * row. It returns without writing if the phones or positions cannot be fetched.
	 */
	public void getLocations() {
		_Phone[] phones = getPhones();
		if (phones == null) {
			return;
		}
		
		ArrayList<String> techPhoneIds = new ArrayList<String>();
		for(int i=0; i<phones.length;i++){
			_Phone phone = phones[i];
			if(phone.getType().equals("tk_tech")){
				techPhoneIds.add(phone.getPhoneId());
			}
		}
		String[] phonesIds = techPhoneIds.toArray(new String[techPhoneIds.size()]);
		
		_RealTimePosition rpt = getRealTimePosition(phonesIds);
		if (rpt == null) {
			return;
		}
		// Positions and inputs are read by the same index, pairing the i-th entry of each list.
		for(int i=0; i<rpt.getPositions().size(); i++){			
			System.out.println("------------------------------------------");
			_PositionPhone position = (_PositionPhone) rpt.getPositions().get(i);				
			_InputPhone inputs = (_InputPhone) rpt.getInputs().get(i);
			_Location location = new _Location();
			
			// A technician lookup that fails gives "Inconnu" for both names; when output1 is not
			// positive, only the first name is set to "Inconnu".
			if(inputs.getOutput1()>0){
				_Technician tech = ToolkitManager.getInstance().getTechnicianByIdFromTk(inputs.getOutput1());			
				
				if(tech==null){	
					location.setAgentFirstName("Inconnu");
					location.setAgentLastName("Inconnu");
				}else{
					location.setAgentFirstName(tech.getFirstname());
					location.setAgentLastName(tech.getName());
				}				
			}else{
				location.setAgentFirstName("Inconnu");
				location.setAgentLastName("");
			}			

			if(inputs.getOutput3()>0){
				_Mission mission = ToolkitManager.getInstance().getMissionByIdFromTk(inputs.getOutput3());				
				if(mission!=null){
					location.setMissionServiceStart(mission.getStart());
					location.setMissionServiceEnd(mission.getEnd());
					location.setMissionId(mission.getId());
					
					_Event eventService = SQLiteDatabaseHandler.getInstance(null).getEventServiceByMission(mission.getId());						
					if(eventService!=null){
						location.setPictureSelfieAgent(eventService.getId());
					}
					// When several post events exist, each overwrites the previous one, so the
					// last one returned sets the post fields.
					for(_Event post : SQLiteDatabaseHandler.getInstance(null).getEventPostByMissionExternRef(mission.getId())){
						location.setPostName(post.getTitle());
						location.setPostStart(post.getStart());
						location.setPostEnd(post.getEnd());
					}
				}
			}
			
			location.setPhoneId(position.getPhoneId());
			
			// The geoloc text is the address name when it has one, "lat , lon" when the name is
			// empty, and empty text when there is no address. Example: an empty name at 48.1, 2.3
			// gives "48.1 , 2.3".
			if(position.getAddress()!=null){
				if(position.getAddress().getName().equals("")){
					location.setGeoloc(position.getLatitude()+" , "+position.getLongitude());
				}else{
					location.setGeoloc(position.getAddress().getName());
				}
			}else{
				location.setGeoloc("");
			}
	
			location.setInput1(inputs.getInput1());
			
			SQLiteDatabaseHandler.getInstance(null).addOrUpdateLocation(location);
		}	
	} 
	
	/**
	 * Same per-position processing for a single phone. Returns the location re-read from the local
	 * database for the last position handled, or null when nothing came back.
	 */
	public _Location getLocationsOfSelectedTech(String phoneId) {
		String[] phonesIds = new String[1];
		_Location loc = null;
		
		phonesIds[0] = phoneId;
		
		_RealTimePosition rpt = getRealTimePosition(phonesIds);
		if (rpt == null) {
			return loc;
		}
		for(int i=0; i<rpt.getPositions().size(); i++){			
			System.out.println("------------------------------------------");
			_PositionPhone position = (_PositionPhone) rpt.getPositions().get(i);				
			_InputPhone inputs = (_InputPhone) rpt.getInputs().get(i);
			_Location location = new _Location();
			
			if(inputs.getOutput1()>0){
				_Technician tech = ToolkitManager.getInstance().getTechnicianByIdFromTk(inputs.getOutput1());			
				
				if(tech==null){	
					location.setAgentFirstName("Inconnu");
					location.setAgentLastName("Inconnu");
				}else{
					location.setAgentFirstName(tech.getFirstname());
					location.setAgentLastName(tech.getName());
				}				
			}else{
				location.setAgentFirstName("Inconnu");
				location.setAgentLastName("");
			}			

			if(inputs.getOutput3()>0){
				_Mission mission = ToolkitManager.getInstance().getMissionByIdFromTk(inputs.getOutput3());				
				if(mission!=null){
					location.setMissionServiceStart(mission.getStart());
					location.setMissionServiceEnd(mission.getEnd());
					location.setMissionId(mission.getId());
					
					_Event eventService = SQLiteDatabaseHandler.getInstance(null).getEventServiceByMission(mission.getId());						
					if(eventService!=null){
						location.setPictureSelfieAgent(eventService.getId());
					}
					for(_Event post : SQLiteDatabaseHandler.getInstance(null).getEventPostByMissionExternRef(mission.getId())){
						location.setPostName(post.getTitle());
						location.setPostStart(post.getStart());
						location.setPostEnd(post.getEnd());
					}
				}
			}
			
			location.setPhoneId(position.getPhoneId());
			
			if(position.getAddress()!=null){
				if(position.getAddress().getName().equals("")){
					location.setGeoloc(position.getLatitude()+" , "+position.getLongitude());
				}else{
					location.setGeoloc(position.getAddress().getName());
				}
			}else{
				location.setGeoloc("");
			}
	
			location.setInput1(inputs.getInput1());
			
			SQLiteDatabaseHandler.getInstance(null).addOrUpdateLocation(location);
			// Re-reads the row by phone id, so the returned object reflects what was stored.
			loc = SQLiteDatabaseHandler.getInstance(null).getLocationByPhoneId(location.getPhoneId());
		}
		
		return loc;
	} 
	

	/**
	 * Sends an email with the given text and subject to a fixed recipient. Returns the server
	 * code, or 1 on failure.
	 */
	public int sendEmail(String message, String object) {
		System.out.println("-------------------------------------------");
		System.out.println("[sendEmail] Destinataire : destinataire@mail.example, message : "+message);

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("dest");
			pi2.setValue("destinataire@mail.example");
			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("message");
			pi3.setValue(message);
			PropertyInfo pi4 = new PropertyInfo();
			pi4.setName("object");
			pi4.setValue(object);


			SoapSerializationEnvelope envelope = InvokeMethod("sendEmail", new PropertyInfo[] { pi1, pi2, pi3,pi4 });

			SoapObject so = (SoapObject) envelope.bodyIn;


			int resp = Integer.parseInt(so.getProperty("sendEmailReturn") + "");

			System.out.println("sendEmail : " + resp);

			return resp;

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return 1;
	}
	
	
	/**
	 * Uploads a consigne's pictures with prefix "C", then sends the consigne with their names and
	 * its per-phone entries. Reply handling matches tkAddOrUpdateMission: a positive code brings a
	 * new id and key, -8 only rewrites the local row, and other codes change nothing. -1 means
	 * failure.
	 */
	public int addConsigneToTk(_Consigne consigne, Context context) {
		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			SoapObject soapobject = new SoapObject(TK_NS, "Consigne");
			StringArraySerializer pictures;
			final List<_Picture> lstPictures = SQLiteDatabaseHandler.getInstance(context).getAllPicturesPixByConsigne(consigne.getId());
			if (lstPictures.size() > 0) {
				StringArraySerializer[] p = sendPictures(lstPictures, context, "C");
				if(p != null){
					if(p[0] != null){
						pictures = p[0];
						pictures.addAll(p[1]); // the favourites are attached too
					}else if(p[1] != null){
						pictures = p[1];
					}else{
						pictures = new StringArraySerializer("item");
					}
				}else{
					pictures =  new StringArraySerializer("item");
				}
			} else {
				pictures = new StringArraySerializer("item");
			}
			// A consigne with externRef 0 or below omits the id.
			if(consigne.getExternRef() > 0) soapobject.addProperty("id", consigne.getExternRef());
			soapobject.addProperty("title", consigne.getTitle());
			soapobject.addProperty("description", consigne.getDescription());
			soapobject.addProperty("type", consigne.getType());
			soapobject.addProperty("priority", consigne.getPriority());
			soapobject.addProperty("entryDate", consigne.getEntryDate());
			soapobject.addProperty("validityDateStart", consigne.getValidityDateStart());
			soapobject.addProperty("validityDateEnd", consigne.getValidityDateEnd());
			soapobject.addProperty("user", consigne.getUser());			
			soapobject.addProperty("versionKey", consigne.getVersionKey());
			soapobject.addProperty("joinedFiles", pictures);
			soapobject.addProperty("broadcastingDate", consigne.getBroadcastingDate());
			
			// Each per-phone entry becomes an "item" child of this element.
			SoapObject soaCP = new SoapObject(TK_NS, "consignePhones");

			for(int i=0; i<consigne.getConsignePhones().size(); i++){
				soaCP.addProperty("item", ((_ConsignePhone) consigne.getConsignePhones().get(i)).getTkObject());
			}

			soapobject.addProperty("consignePhones", soaCP);

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("cons");
			pi2.setValue(soapobject);		
			
			SoapSerializationEnvelope envelope = InvokeMethod("addConsigne", new PropertyInfo[]{pi1,pi2});
			
			SoapObject object = (SoapObject) envelope.getResponse();
			_AddUdpdateSynchroResponse addUdpdate = SoapParser.parseAddUdpdateSynchroResponse(object);
			int retour = addUdpdate.getResponse();
			
			if(retour > 0 || retour == -8){
				String nouveauVersionKey = addUdpdate.getVersionKey();

				if(retour > 0){
					consigne.setVersionKey(nouveauVersionKey);
					consigne.setExternRef(addUdpdate.getResponse());
				}

				SQLiteDatabaseHandler.getInstance(null).updateConsigne(consigne);
			}
			
			return retour;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	/**
	 * Same request and handling as synchronizeAddresses, including the return value of 0 and the
	 * uncaught failures.
	 */
	public int synchronizeAddressess() {
		SoapObject req = new SoapObject(TK_NS, "SynchronizeRequest");

		req.addProperty("dataType", 32);	

		SoapSerializationEnvelope se = ToolkitManager.getInstance().InvokeMethod("synchonize", new PropertyInfo[] { ToolkitManager.getInstance().setPropertyInfo("sessionKey", ToolkitManager.getInstance().getSessionKey()),
				ToolkitManager.getInstance().setPropertyInfo("request", req) });

		SoapObject so = (SoapObject) se.bodyIn;

		SoapObject response = (SoapObject)so.getProperty("synchonizeReturn");

		SoapObject rep = (SoapObject)response.getProperty("addresses");
		if(rep != null){
			addOrUpdateAddresses(rep);
		}

		return 0;
	}
	
	/**
	 * Replaces the local consignes with the server's list. The local table is cleared first,
	 * outside the try, so a failed call returns -1 and leaves the table empty. Each consigne's
	 * receipt, read and accept flags come from its phone entries, and its pictures are downloaded
	 * and stored. Returns the number stored.
	 */
	public int synchronizeConsignesFromTk(Context context) {
		int nbConsignes = 0;
		
		SQLiteDatabaseHandler.getInstance(null).deleteAllConsignes();

		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			prefs.getString("phoneTech", "");
			
			SoapObject request = new SoapObject(TK_NS, "ConsigneRequest");
			
			boolean demandeSend = true;
			// Request flags for the consigne query, sent as given.
			request.addProperty("audience", demandeSend);
			int demandeResend = 3;
			request.addProperty("recursive", demandeResend);

			SoapSerializationEnvelope envelope = InvokeMethod("getConsigneRequest",new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), 
					setPropertyInfo("request", request) });

			SoapObject object = (SoapObject) envelope.getResponse();

			SoapObject items = (SoapObject) object.getProperty("items");

			for(int i=0; i<items.getPropertyCount(); i++){
				_Consigne cons = SoapParser.parseConsigne((SoapObject) items.getProperty(i));

				if (cons.getConsignePhones() != null && cons.getConsignePhones().size() > 0) {
					// Each phone entry overwrites the flags, so the last entry decides. Example:
					// if the first phone was read at time 5 and the second never, read ends as
					// false with date 0.
					for (_ConsignePhone consPhone : cons.getConsignePhones()) { 
						if(consPhone.getReceiptDate()>0){
							cons.setReceipt(true);
							cons.setReceiptDate(consPhone.getReceiptDate());
						} else{
							cons.setReceipt(false);
							cons.setReceiptDate(0);
						}
						if(consPhone.getReadDate()>0){
							cons.setRead(true);
							cons.setReadDate(consPhone.getReadDate());
						} else{
							cons.setRead(false);
							cons.setReadDate(0);
						}
						if(consPhone.getAcceptDate()>0){
							cons.setAccept(true);
							cons.setAcceptDate(consPhone.getAcceptDate());
						}else{
							cons.setAccept(false);
							cons.setAcceptDate(0);
						}
					}
				}

				SQLiteDatabaseHandler.getInstance(null).addConsigne(cons);
				
				//Gérer les photos des consignes
				if(cons.getPictures() != null && cons.getPictures().size()>0){
					for(_Picture p : cons.getPictures()){
						if(p != null){
							System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE CONSIGNE &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
							// Downloads through the consigne endpoint. A failed download leaves
							// the picture without a path, but the picture is still stored.
							ToolkitManager.getInstance().downloadPicture(p, cons, null, null);
							
							// The picture is linked by the consigne's id as it stands after
							// addConsigne.
							p.setConsignPix(cons.getId());
							
							SQLiteDatabaseHandler.getInstance(null).addPicture(p);
						}
					}
				}			

				nbConsignes++;			}

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return nbConsignes;
	}
	
	/**
	 * Deletes a consigne on the server, sending its version key, and returns the server code or -1
	 * on failure. The local row is not changed.
	 */
	public int deleteConsigne(_Consigne consigne){

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("idCons", consigne.getExternRef());
			PropertyInfo pi3 = setPropertyInfo("versionKey", consigne.getVersionKey());
			
			SoapSerializationEnvelope envelope = InvokeMethod("deleteConsigne", new PropertyInfo[] { pi1, pi2, pi3 });

			SoapPrimitive so = (SoapPrimitive) envelope.getResponse();

			int resp = Integer.parseInt(so+"");

			return resp;

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return -1;
	}
	
	/**
	 * Calls the server's forceTask with the given id as idAutomateSch and returns its integer
	 * code, or -1 on failure.
	 */
	public int generateMainCourante(int mainCId) {
		try {
			SoapSerializationEnvelope envelope = InvokeMethod("forceTask", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey),setPropertyInfo("idAutomateSch", mainCId)});
			SoapPrimitive so = (SoapPrimitive) envelope.getResponse();

			int resp = Integer.parseInt(so+"");

			return resp;

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return -1;
	}

	/**
	 * Returns all options of one phone, or null on failure.
	 */
	public _OptionPhoneList getOptionsPhone(String phoneId) {
		try {
			SoapSerializationEnvelope se = InvokeMethod("getOptionsPhone", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("phoneId", phoneId) });
			return SoapParser.parseOptionPhoneList((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns one option of a phone by key, or null on failure.
	 */
	public _OptionPhone getOptionPhone(String phoneId, String optionKey) {
		try {
			SoapSerializationEnvelope se = InvokeMethod("getOptionPhone", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("phoneId", phoneId), setPropertyInfo("optionKey", optionKey) });
			return SoapParser.parseOptionPhone((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Synchronize request for technicians: reads the "persons" element and upserts its items. It
	 * always returns 0, and failures throw to the caller.
	 */
	public int synchonizeTechnicians() {
		SoapObject req = new SoapObject(TK_NS, "SynchronizeRequest");

		req.addProperty("dataType", 16);

		SoapSerializationEnvelope se = InvokeMethod("synchonize", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", req) });

		SoapObject so = (SoapObject) se.bodyIn;

		SoapObject response = (SoapObject) so.getProperty("synchonizeReturn");

		SoapObject rep = (SoapObject) response.getProperty("persons");
		if(rep != null){
			addOrUpdateTechnicians(rep);
		}

		return 0;
	}

	/**
	 * Returns the "picture" option of one technician, or null on failure.
	 */
	public _OptionTechnician getOptionPictureTechnician(int technicianId) {
		try {
			SoapSerializationEnvelope se = InvokeMethod("getOptionTechnician", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("technicianId", technicianId), setPropertyInfo("optionKey", "picture") });
			return SoapParser.parseOptionTechnician((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fetches the "picture" option of every technician, sent with an empty value, and stores each
	 * value as that technician's picture locally. Returns null on failure.
	 */
	public _OptionTechnician[] getOptionPictureTechnician() {
		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("optionKey", "picture");
			PropertyInfo pi3 = setPropertyInfo("value", "");

			SoapSerializationEnvelope se = InvokeMethod("getOptionTechnicians", new PropertyInfo[] { pi1, pi2, pi3 });

			SoapObject so = (SoapObject) se.bodyIn;
			_OptionTechnician[] options = new _OptionTechnician[so.getPropertyCount()];
			for (int i = 0; i < so.getPropertyCount(); i++) {
				options[i] = SoapParser.parseOptionTechnician((SoapObject) so.getProperty(i));

				SQLiteDatabaseHandler.getInstance(null).updatePictureTech(options[i].getTechnician(), options[i].getValue());
			}
			return options;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Upserts every technician in "items" by external reference and returns how many were
	 * processed, or -1 on failure; count is only logged.
	 */
	public int addOrUpdateTechnicians(SoapObject rep) {
		try {
			int count = Integer.parseInt(rep.getProperty("count").toString());
			System.out.println(count + " TECHNICIANS MODIFI\u00e9S : " + count);

			SoapObject items = (SoapObject) rep.getProperty("items");
			int nbTechnicians = 0;

			for (int i = 0; i < items.getPropertyCount(); i++) {
				_Technician technician = SoapParser.parseTechnician((SoapObject) items.getProperty(i));

				SQLiteDatabaseHandler.getInstance(null).addOrUpdateTechnician(technician.getExternRef(), technician);

				nbTechnicians++;
			}

			return nbTechnicians;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Requests tours with endMin as the lower end bound and Long.MAX_VALUE as the upper one, with
	 * offset and size 0. Returns null on failure.
	 */
	public _TourList getToursListFromTk(long endMin) {
		_ToursRequest request = new _ToursRequest();
		request.setSize(0);
		request.setAg(0);
		request.setBegin(0);
		request.setEndMin(endMin);
		request.setEndMax(Long.MAX_VALUE);

		try {
			SoapObject soRequest = request.getTkObject();
			SoapSerializationEnvelope se = InvokeMethod("getTourRequest", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", soRequest) });
			return SoapParser.parseTourList((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Requests prestation details with endMin as the lower end bound and Long.MAX_VALUE as the
	 * upper one; null on failure.
	 */
	public _DetailPrestationList getDetailPrestationListFromTk(long endMin) {
		_DetailPrestationRequest request = new _DetailPrestationRequest();
		request.setEndMin(endMin);
		request.setEndMax(Long.MAX_VALUE);

		try {
			SoapObject soRequest = request.getTkObject();
			SoapSerializationEnvelope se = InvokeMethod("getDetailsPrestations", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", soRequest) });
			return SoapParser.parseDetailPrestationList((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fetches an event journal. An endMin of 0 or below becomes now minus
	 * Settings.journalSignalementDuration, and an endMax of 0 or below is sent as 0. The other
	 * filters are zero or empty, with family 1, recursive true and a fixed type value. Returns
	 * null on failure.
	 */
	public _EventList getJournalSignalement(Context context, long endMin, long endMax) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.getString("phoneDevice", null);
		prefs.getString("phoneTech", null);
		new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		long defaultEndMin = Calendar.getInstance().getTimeInMillis() - Settings.journalSignalementDuration;

		try {
			SoapObject request = new SoapObject(TK_NS, "request");

			if(endMin > 0){
				request.addProperty("endMin", endMin);
			}else{
				request.addProperty("endMin", defaultEndMin);
			}
			if(endMax > 0){
				request.addProperty("endMax", endMax);
			}else{
				request.addProperty("endMax", 0);
			}
			request.addProperty("begin", 0);
			request.addProperty("limit", 0);
			request.addProperty("count", 0);
			request.addProperty("startMax", 0);
			request.addProperty("startMin", 0);
			request.addProperty("family", 1);
			request.addProperty("parent", 0);
			request.addProperty("phoneId", "");
			request.addProperty("recursive", true);
			request.addProperty("stateMax", 0);
			request.addProperty("stateMin", 0);
			request.addProperty("tech", 0);
			request.addProperty("type", 208);
			request.addProperty("user", 0);

			SoapSerializationEnvelope se = InvokeMethod("getJournal", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", request) });
			return SoapParser.parseEventList(context, (SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same request as getJournalSignalement except for the type value.
	 */
	public _EventList getJournalSignalementRonde(Context context, long endMin, long endMax) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.getString("phoneDevice", null);
		prefs.getString("phoneTech", null);
		new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		long defaultEndMin = Calendar.getInstance().getTimeInMillis() - Settings.journalSignalementDuration;

		try {
			SoapObject request = new SoapObject(TK_NS, "request");

			if(endMin > 0){
				request.addProperty("endMin", endMin);
			}else{
				request.addProperty("endMin", defaultEndMin);
			}
			if(endMax > 0){
				request.addProperty("endMax", endMax);
			}else{
				request.addProperty("endMax", 0);
			}
			request.addProperty("begin", 0);
			request.addProperty("limit", 0);
			request.addProperty("count", 0);
			request.addProperty("startMax", 0);
			request.addProperty("startMin", 0);
			request.addProperty("family", 1);
			request.addProperty("parent", 0);
			request.addProperty("phoneId", "");
			request.addProperty("recursive", true);
			request.addProperty("stateMax", 0);
			request.addProperty("stateMin", 0);
			request.addProperty("tech", 0);
			request.addProperty("type", 320);
			request.addProperty("user", 0);

			SoapSerializationEnvelope se = InvokeMethod("getJournal", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", request) });
			return SoapParser.parseEventList(context, (SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns the responses whose parent is the given id, or null on failure.
	 */
	public _ResponseList getResponsesByEvent(Context context, int parent) {
		try {
			SoapSerializationEnvelope se = InvokeMethod("getResponsesOfParent", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("parent", parent) });
			return SoapParser.parseResponseList(context, (SoapObject) se.getResponse(), parent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same service call as getTechnicianByIdFromTk, with different logging; null on failure.
	 */
	public _Technician getTechById(int id) {
		System.out.println("[getTechByID] R\u00e9cup\u00e9ration du technicien \u00e0 partir de son id");

		try {
			SoapSerializationEnvelope se = InvokeMethod("getTechnician", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("id_tech", id) });
			SoapObject response = (SoapObject) se.getResponse();
			_Technician tech = SoapParser.parseTechnician(response);
			System.out.println("response = " + response);
			return tech;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends a tour. A positive reply gives the tour its new id and key, and a positive reply or -8
	 * writes it locally. Returns 1 on exception.
	 */
	public int addTourToTk(_Tour tour) {
		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			SoapObject soapobject = tour.getTkObject();

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("tour");
			pi2.setValue(soapobject);

			SoapSerializationEnvelope envelope = InvokeMethod("addTour", new PropertyInfo[]{pi1,pi2});

			_AddUdpdateSynchroResponse addUdpdate = SoapParser.parseAddUdpdateSynchroResponse((SoapObject) envelope.getResponse());
			int retour = addUdpdate.getResponse();

			if(retour > 0 || retour == -8){
				String nouveauVersionKey = addUdpdate.getVersionKey();

				if(retour > 0){
					tour.setVersionKey(nouveauVersionKey);
					tour.setExternRef(retour);
				}

				SQLiteDatabaseHandler.getInstance(null).updateTour(tour);
			}

			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Sends a prestation detail. A positive reply brings a new id and key and clears the send
	 * flag, and a positive reply or -8 writes the row locally. Returns 1 on exception.
	 */
	public int addDetailPrestationToTk(_DetailPrestation prestation) {
		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			SoapObject soapobject = prestation.getTkObject();

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("detPrest");
			pi2.setValue(soapobject);

			SoapSerializationEnvelope envelope = InvokeMethod("addDetailPrestation", new PropertyInfo[]{pi1,pi2});

			_AddUdpdateSynchroResponse addUdpdate = SoapParser.parseAddUdpdateSynchroResponse((SoapObject) envelope.getResponse());
			int retour = addUdpdate.getResponse();

			if(retour > 0 || retour == -8){
				String nouveauVersionKey = addUdpdate.getVersionKey();

				if(retour > 0){
					prestation.setVersionKey(nouveauVersionKey);
					prestation.setExternRef(retour);
					prestation.setIsToSend(0);
				}

				SQLiteDatabaseHandler.getInstance(null).updateDetailPrestation(prestation);
			}

			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Lists the technician ids assigned to a prestation detail, parsing each body child as an
	 * integer. Returns an empty list when there are none, and null on failure.
	 */
	public ArrayList<Integer> getAffectedDetTechs(int detId) {
		ArrayList<Integer> techIds = new ArrayList<Integer>();

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("detId", detId);
			SoapSerializationEnvelope se = InvokeMethod("getAffectDetTechs", new PropertyInfo[] { pi1, pi2 });

			SoapObject so = (SoapObject) se.bodyIn;
			for (int i = 0; i < so.getPropertyCount(); i++) {
				techIds.add(Integer.parseInt(so.getProperty(i) + ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CATCH");
			return null;
		}
		return techIds;
	}

	/**
	 * Sends the full list of technician ids with the detail's version key. Unlike the add methods,
	 * only a positive reply updates the local row with the new key, and -8 changes nothing.
	 * Returns 1 on exception.
	 */
	public int affectTechsToPrestation(_DetailPrestation prestation, ArrayList<Integer> techIds) {
		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("detId", prestation.getExternRef());
			IntegerArraySerializer techs = new IntegerArraySerializer();
			for (Integer techId : techIds) {
				techs.add(techId);
			}

			SoapSerializationEnvelope envelope = InvokeMethod("affectDetTechs", new PropertyInfo[] { pi1, pi2, setPropertyInfo("techIds", techs), setPropertyInfo("versionKey", prestation.getVersionKey()) });

			_AddUdpdateSynchroResponse addUdpdate = SoapParser.parseAddUdpdateSynchroResponse((SoapObject) envelope.getResponse());
			int retour = addUdpdate.getResponse();

			if(retour > 0 || retour == -8){
				String nouveauVersionKey = addUdpdate.getVersionKey();

				if(retour > 0){
					prestation.setVersionKey(nouveauVersionKey);
					SQLiteDatabaseHandler.getInstance(null).updateDetailPrestation(prestation);
				}
			}

			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Swaps one technician for another on a detail and returns the server code, or -1 on failure.
	 */
	public int replaceDetTechs(int detId, int oldTechId, int newTechId) {
		try {
			SoapSerializationEnvelope envelope = InvokeMethod("replaceDetTechs", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("detId", detId), setPropertyInfo("oldTechId", oldTechId), setPropertyInfo("newTechId", newTechId) });
			SoapPrimitive so = (SoapPrimitive) envelope.getResponse();

			return Integer.parseInt(so + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Removes one technician from a detail. A positive reply stores the new version key locally.
	 * Returns -1 on exception.
	 */
	public int desaffectTechsToPrestation(_DetailPrestation prestation, int techId) {
		try {
			SoapSerializationEnvelope envelope = InvokeMethod("desAffectDetTechs", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("detId", prestation.getExternRef()), setPropertyInfo("techId", techId), setPropertyInfo("versionKey", prestation.getVersionKey()) });

			_AddUdpdateSynchroResponse addUdpdate = SoapParser.parseAddUdpdateSynchroResponse((SoapObject) envelope.getResponse());
			int retour = addUdpdate.getResponse();

			if(retour > 0 || retour == -8){
				String nouveauVersionKey = addUdpdate.getVersionKey();

				if(retour > 0){
					prestation.setVersionKey(nouveauVersionKey);
					SQLiteDatabaseHandler.getInstance(null).updateDetailPrestation(prestation);
				}
			}

			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Sends a default check request and returns the parsed result, or null on failure.
	 */
	public _CheckPrestation getCheckPrestation() {
		_CheckPrestationRequest request = new _CheckPrestationRequest();

		try {
			SoapObject soRequest = request.getTkObject();
			SoapSerializationEnvelope se = InvokeMethod("checkPrestations", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", soRequest) });
			return SoapParser.parseCheckPrestation((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same shape as getAffectedDetTechs through a different service method: an empty list when
	 * there are none, null on failure.
	 */
	public ArrayList<Integer> getAlreadyAffectedTechsByPresta(int detId) {
		ArrayList<Integer> techIds = new ArrayList<Integer>();

		try {
			PropertyInfo pi1 = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo pi2 = setPropertyInfo("detId", detId);
			SoapSerializationEnvelope se = InvokeMethod("getAlReadyTechs", new PropertyInfo[] { pi1, pi2 });

			SoapObject so = (SoapObject) se.bodyIn;
			for (int i = 0; i < so.getPropertyCount(); i++) {
				techIds.add(Integer.parseInt(so.getProperty(i) + ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CATCH");
			return null;
		}
		return techIds;
	}
}
