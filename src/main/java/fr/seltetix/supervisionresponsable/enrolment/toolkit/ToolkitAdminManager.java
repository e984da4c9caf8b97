/*
 * Talks to the administration SOAP service for enrolment: opening and closing an alias session,
 * reading aliases, accounts, phones and options, and adding, updating, deleting and transferring
 * phones. A single process-wide instance keeps the session key and the connected account. Every
 * service call except openSession goes through invoke, which puts that key first in the parameter
 * list. openSession must therefore succeed before the others, and closeConnexionAdmin clears the
 * key. Exceptions raised during a call are caught, printed and turned into null, -1 or an empty
 * array. Calls run synchronously on the calling thread.
 */
package fr.seltetix.supervisionresponsable.enrolment.toolkit;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._AliasInfo;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._PhoneOption;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;
import fr.seltetix.supervisionresponsable.enrolment.util.AppConstant;
import fr.seltetix.supervisionresponsable.toolkit.SoapParserAdmin;

/**
 * Client SOAP du toolkit d'administration (enrolement des telephones, inscription, bascule de licence).
 * Les appels sont construits comme ceux de ToolkitManager.InvokeMethod ; le premier parametre est la sessionKey.
 */
public class ToolkitAdminManager {

	/**
	 * The instance is created on the first getInstance call and reused afterwards.
	 */
	private static ToolkitAdminManager instance;
	/**
	 * A null value means no session is open. It is set only by openSession and cleared by
	 * closeConnexionAdmin.
	 */
	private String sessionKey = null;
	/**
	 * The account is stored by connectUser and cleared on close.
	 */
	private _User user = null;

	private ToolkitAdminManager() {
	}

	public static ToolkitAdminManager getInstance() {
		if (instance == null) {
			instance = new ToolkitAdminManager();
		}
		return instance;
	}

	// connexion de l'alias au toolkit d'administration : la session est ouverte si la cle commence par "ALIAS"
	public boolean openSession(String login, String password) {
		try {
			SoapSerializationEnvelope se = InvokeMethod(AppConstant.METHOD_CONNECTADMIN_NAME, new PropertyInfo[] {
					setPropertyInfo(AppConstant.METHOD_CONNECTADMIN_PARAM_LOGIN, login),
					setPropertyInfo(AppConstant.METHOD_CONNECTADMIN_PARAM_PASSWORD, password) });
			Object o = se.getResponse();
			// Any response that does not start with "ALIAS", including null or an error code,
			// leaves the session closed. For example, a response of "-1" gives a null sessionKey,
			// and openSession returns false.
			sessionKey = o != null && o.toString().startsWith("ALIAS") ? o.toString() : null;
		} catch (Exception e) {
			e.printStackTrace();
			// A transport or parsing failure also clears the key, so a failed retry does not keep
			// an earlier session.
			sessionKey = null;
		}
		return sessionKey != null;
	}

	public boolean connectAliasAdmin(String login, String password) {
		return openSession(login, password);
	}

	public void closeConnexionAdmin() {
		try {
			invoke(AppConstant.METHOD_CLOSE_NAME).getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The key and account are cleared even when the close call fails, so later calls are sent
		// without a session.
		sessionKey = null;
		user = null;
	}

	public _Alias getAliasFromTkAdmin() {
		try {
			SoapSerializationEnvelope se = invoke(AppConstant.METHOD_GETALIAS_NAME);
			// A response that is not a SoapObject raises ClassCastException, which is caught below
			// and gives null.
			return SoapParserAdmin.parseAlias((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// connecte l'utilisateur (compte) de la session ; null si refuse
	public _User connectUser(String login, String password) {
		// The stored account is replaced even by null when the login is refused, so getUser() then
		// returns null.
		user = getUser(login, password);
		return user;
	}

	public _User getUser() {
		return user;
	}

	public _User getUser(String login, String password) {
		try {
			SoapSerializationEnvelope se = invoke(AppConstant.METHOD_GETUSERADMIN_NAME,
					setPropertyInfo(AppConstant.METHOD_GETUSERADMIN_PARAM_LOGIN, login),
					setPropertyInfo(AppConstant.METHOD_GETUSERADMIN_PARAM_PASSWORD, password));
			return SoapParserAdmin.parseUserAdmin((SoapObject) se.getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// le telephone de l'utilisateur, null s'il n'existe pas
	public Object getPhone(String phoneId, int userId) {
		try {
			SoapSerializationEnvelope se = invoke(AppConstant.METHOD_GETPHONE_TKADMIN_NAME,
					setPropertyInfo(AppConstant.METHOD_GETPHONE_TKADMIN_PARAM_PHONEID, phoneId),
					setPropertyInfo(AppConstant.METHOD_GETPHONE_TKADMIN_PARAM_IDUSER, userId),
					setPropertyInfo(AppConstant.METHOD_GETPHONE_TKADMIN_PARAM_WITHOPTIONS, false));
			SoapObject phone = (SoapObject) se.getResponse();
			// An object with no properties is treated as an unknown phone and gives null, the same
			// result as an error.
			return phone == null || phone.getPropertyCount() == 0 ? null : SoapParserAdmin.parsePhone(phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// l'alias dont le login est celui cherche, null s'il n'est pas visible pour la session
	public _Alias getAllAlias(String search) {
		try {
			SoapSerializationEnvelope se = invoke(AppConstant.METHOD_GETALLALIAS_NAME,
					setPropertyInfo(AppConstant.METHOD_GETALLALIAS_PARAM_SEARCH, search));
			// bodyIn is read instead of getResponse because the answer is a list, with one alias
			// per property.
			SoapObject so = (SoapObject) se.bodyIn;
			for (int i = 0; i < so.getPropertyCount(); i++) {
				_Alias alias = SoapParserAdmin.parseAlias((SoapObject) so.getProperty(i));
				// Only an exact, case-sensitive login match is returned, so a partial match yields
				// null.
				if (alias.getLogin().equals(search)) {
					return alias;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// id du telephone ajoute (> 0) ou code d'erreur du toolkit (-17 telephone d'un autre compte, -21/-22/-23)
	public int addPhone(_Phone phone) {
		// Error codes come back as negative integers in the same result that carries the new id.
		return invokeInt(AppConstant.METHOD_ADDPHONE_NAME, setPropertyInfo(AppConstant.METHOD_ADDPHONE_PARAM_PHONE, phone.getTkObject()));
	}

	public int updateAlias(_Alias alias) {
		return invokeInt(AppConstant.METHOD_UPDATEALIAS_NAME, setPropertyInfo(AppConstant.METHOD_UPDATEALIAS_PARAM_ALIAS, alias.getTkObject()));
	}

	// id de l'alias cree (> 0), -70 login deja pris, -73 mail deja utilise
	public int addAliasAndAliasInfo(_Alias alias, _AliasInfo aliasInfo) {
		return invokeInt(AppConstant.METHOD_ADDALIAS_AND_ALIASINFO_NAME,
				setPropertyInfo(AppConstant.METHOD_ADDALIAS_AND_ALIASINFO_PARAM_ALIAS, alias.getTkObject()),
				setPropertyInfo(AppConstant.METHOD_ADDALIAS_AND_ALIASINFO_PARAM_ALIASINFO, aliasInfo.getTkObject()));
	}

	public int deletePhone(String phoneId) {
		return invokeInt(AppConstant.METHOD_DELETEPHONE_NAME, setPropertyInfo(AppConstant.METHOD_DELETEPHONE_PARAM_PHONEID, phoneId));
	}

	public int updatePhoneOption(String phoneId, _PhoneOption phoneOption) {
		return invokeInt(AppConstant.METHOD_UPDATEPHONEOPTIONS_NAME,
				setPropertyInfo(AppConstant.METHOD_UPDATEPHONEOPTIONS_PARAM_PHONEID, phoneId),
				setPropertyInfo(AppConstant.METHOD_UPDATEPHONEOPTIONS_PARAM_PHONEOPTIONS, phoneOption.getTkObject()));
	}

	// transfere le telephone vers le compte (user) ; > 0 si le transfert est fait
	public int transfer(int user, String phoneId) {
		return invokeInt(AppConstant.METHOD_TRANSFERT_PHONE_NAME,
				setPropertyInfo(AppConstant.METHOD_TRANSFERT_PHONE_PARAM_USER_DESTINATION, user),
				setPropertyInfo(AppConstant.METHOD_TRANSFERT_PHONE_PARAM_PHONEID, phoneId));
	}

	// logins des comptes qui possedent le telephone, null en cas d'erreur
	public String[] getUsersPhone(String phoneId) {
		try {
			SoapSerializationEnvelope se = invoke(AppConstant.METHOD_GETUSERSPHONE_NAME,
					setPropertyInfo(AppConstant.METHOD_GETUSERSPHONE_PARAM_PHONEID, phoneId));
			SoapObject so = (SoapObject) se.bodyIn;
			// Each property's text is one login. An answer with no entries gives an empty array,
			// which is distinct from the null returned on error.
			String[] logins = new String[so.getPropertyCount()];
			for (int i = 0; i < logins.length; i++) {
				logins[i] = so.getProperty(i).toString();
			}
			return logins;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// options du telephone, a reappliquer apres la bascule (tableau vide en cas d'erreur)
	public _PhoneOption[] getPhoneOptions(String phoneId) {
		ArrayList<_PhoneOption> options = new ArrayList<_PhoneOption>();
		try {
			SoapSerializationEnvelope se = invoke(AppConstant.METHOD_GETPHONEOPTIONS_NAME,
					setPropertyInfo(AppConstant.METHOD_GETPHONEOPTIONS_PARAM_PHONEID, phoneId));
			SoapObject so = (SoapObject) se.bodyIn;
			for (int i = 0; i < so.getPropertyCount(); i++) {
				options.add(SoapParserAdmin.parsePhoneOption((SoapObject) so.getProperty(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Options parsed before an error are kept, so a partial list can be returned.
		return options.toArray(new _PhoneOption[0]);
	}

	// appel dont la reponse est un entier ; -1 si l'appel echoue
	private int invokeInt(String methodName, PropertyInfo... params) {
		try {
			// The response is turned into text and then parsed. A null response becomes "null",
			// which fails to parse and gives -1, while a service code such as -17 passes through
			// unchanged.
			return Integer.parseInt(invoke(methodName, params).getResponse() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	// appel de la session : la sessionKey precede les parametres
	private SoapSerializationEnvelope invoke(String methodName, PropertyInfo... params) throws IOException, XmlPullParserException {
		// With no extra parameters, the array holds only the session key.
		PropertyInfo[] propertyinfo = new PropertyInfo[params.length + 1];
		// The session key is always the first parameter, even when it is null.
		propertyinfo[0] = setPropertyInfo(AppConstant.METHOD_PARAM_SESSIONKEY, sessionKey);
		System.arraycopy(params, 0, propertyinfo, 1, params.length);
		return InvokeMethod(methodName, propertyinfo);
	}

	private PropertyInfo setPropertyInfo(String name, Object value) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		// Every parameter is declared with type String whatever its Java value, including ints,
		// booleans and nested SoapObjects.
		pi.setType(String.class);
		pi.setNamespace(AppConstant.NAMESPACE_BALISEGPS_ADMIN);
		return pi;
	}

	private SoapSerializationEnvelope InvokeMethod(String methodName, PropertyInfo[] propertyinfo) throws IOException, XmlPullParserException {
		SoapObject soapobject = new SoapObject(AppConstant.NAMESPACE_BALISEGPS_ADMIN, methodName);
		for (PropertyInfo element : propertyinfo) {
			soapobject.addProperty(element);
		}

		// 110 selects SOAP 1.1 in ksoap2; the dotNet and implicitTypes settings change how the
		// request is written.
		SoapSerializationEnvelope soapenvelope = new SoapSerializationEnvelope(110);
		soapenvelope.setOutputSoapObject(soapobject);
		soapenvelope.implicitTypes = true;
		soapenvelope.dotNet = true;
		// MarshalFloat is registered so that float and double values can be serialized in the
		// envelope.
		new MarshalFloat().register(soapenvelope);

		// The SOAP action is the namespace followed by the method name. The call blocks until the
		// answer arrives, so on Android it has to run off the main thread.
		new AndroidHttpTransport(AppConstant.URL_BALISEGPS_ADMIN).call(AppConstant.NAMESPACE_BALISEGPS_ADMIN + methodName, soapenvelope);
		return soapenvelope;
	}
}
