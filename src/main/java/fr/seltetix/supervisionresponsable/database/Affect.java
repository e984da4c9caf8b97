/*
 * Turns the current row of an Android Cursor into the app's model objects. Each type has one
 * static parse method, and each method reads columns by name through data, then converts the text
 * with parseInt, parseLong, parseDouble or parseFloat. Some parsers call others on the same row:
 * parseEvent pulls in a technician, an address and a validation (which pulls in a picture),
 * parseITP pulls in its type, parseTest pulls in a unit, frequency and criteria, parseResponse may
 * pull in a test, and parseConsigne pulls in its audience. The query behind such a cursor must
 * therefore return all those prefixed columns in one row. No method moves the cursor, so the
 * caller must position it on a row first.
 */
package fr.seltetix.supervisionresponsable.database;

import android.database.Cursor;

import fr.seltetix.supervisionresponsable.obj.toolkit._Address;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestationDetail;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsigneAudience;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsigneRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventFamily;
import fr.seltetix.supervisionresponsable.obj.toolkit._ExportNotification;
import fr.seltetix.supervisionresponsable.obj.toolkit._FrameGps;
import fr.seltetix.supervisionresponsable.obj.toolkit._Frequency;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITP;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITPType;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Mission;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Response;
import fr.seltetix.supervisionresponsable.obj.toolkit._Suggestion;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tag;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Test;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tiers;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._Unit;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.obj.toolkit._ValidationCriteria;
import fr.seltetix.supervisionresponsable.obj.toolkit._ValidationEvent;

/**
 * Holds no state: every method is static and works only on the cursor it is given. Calls can be
 * made in any order, for any row the caller has moved to.
 */
public class Affect {
  
    /**
     * Looks up the column index by name on every call and returns the value as text; SQLite-backed
     * cursors hand back integer and real columns as their decimal string, which the parsers then
     * convert. A name absent from the result gives getColumnIndex -1, and getString then fails
     * with an exception. A NULL value comes back as null, which makes every numeric parse below
     * throw.
     */
    public static String data(Cursor c, String columnName) {
    	return c.getString(c.getColumnIndex(columnName));
    }
    
    /**
     * Builds a mission from the mission_ columns with no guard on any field. A single NULL or
     * missing numeric column, for example a NULL mission_duedate, aborts the whole call with an
     * exception, and no mission is returned.
     */
    public static _Mission parseMission(Cursor data) {
    	_Mission mission = new _Mission();
    	mission.setId(Integer.parseInt(data(data, "mission_id")));
    	mission.setExternRef(Integer.parseInt(data(data, "mission_externref")));
    	mission.setRefGLPI(Integer.parseInt(data(data, "mission_ref_glpi")));
    	mission.setName(data(data, "mission_name"));
    	// Start, end, due date and early delay are parsed as long, so values above 2147483647,
    	// such as 5000000000, still fit.
    	mission.setStart(Long.parseLong(data(data, "mission_start")));
		mission.setEnd(Long.parseLong(data(data, "mission_end")));
		mission.setDueDate(Long.parseLong(data(data, "mission_duedate")));
		mission.setEarlyDelay(Long.parseLong(data(data, "mission_earlydelay")));
		mission.setType(Integer.parseInt(data(data, "mission_type")));
		mission.setPhoneId(data(data, "mission_phone_id"));
		mission.setIsToSend(Integer.parseInt(data(data, "mission_istosend")));
		mission.setIsValid(Integer.parseInt(data(data, "mission_isvalid")));
		mission.setTiersId(Integer.parseInt(data(data, "mission_tiers")));
		mission.setSousType(Integer.parseInt(data(data, "mission_soustype")));
		mission.setElement(data(data, "mission_element"));
		mission.setVersionKey(data(data, "mission_versionkey"));
		mission.setDescription(data(data, "mission_description"));
		mission.setCateg(Integer.parseInt(data(data, "mission_categ")));
		mission.setArticleId(Integer.parseInt(data(data, "mission_article")));
		mission.setAddress(Integer.parseInt(data(data, "mission_address")));
		mission.setContractId(Integer.parseInt(data(data, "mission_contractid")));
		mission.setState(Integer.parseInt(data(data, "mission_state")));
		// The responsible technician is built from the id in mission_responsable alone. Its other
		// fields stay as a new _Technician holds them, so this row needs no tech_ columns.
		_Technician tech = new _Technician();
		tech.setId(Integer.parseInt(data(data, "mission_responsable")));
		mission.setResponsable(tech);
    	return mission;
    }
    
    
    /**
     * Reads the event_ columns first without guards, so any failure there throws out of the
     * method. The four related parts that follow are each wrapped in a try, so a row lacking their
     * columns still yields an event.
     */
    public static _Event parseEvent(Cursor data) {
    	_Event event = new _Event();
    	event.setId(Integer.parseInt(data(data, "event_id")));
    	event.setMissionId(Integer.parseInt(data(data, "event_mission_id")));
    	event.setMissionExternRef(Integer.parseInt(data(data, "event_mission_externref")));
    	event.setRefGLPI(Integer.parseInt(data(data, "event_ref_glpi")));
    	event.setDescription(data(data, "event_description"));
    	event.setTitle(data(data, "event_title"));
    	event.setArticle(data(data, "event_article"));
    	event.setStart(Long.parseLong(data(data, "event_start")));
    	event.setEnd(Long.parseLong(data(data, "event_end")));
    	event.setType(Integer.parseInt(data(data, "event_type")));
    	event.setVersionKey(data(data, "event_versionkey"));
    	event.setEtat(Integer.parseInt(data(data, "event_etat")));
    	event.setState(Integer.parseInt(data(data, "event_state")));
    	event.setPhoneId(data(data, "event_phoneid"));
    	event.setDuration(data(data, "event_duration"));
    	event.setTiers(data(data, "event_tiers"));
    	event.setUser(Integer.parseInt(data(data, "event_user")));
    	event.setDureeTache(Long.parseLong(data(data, "event_duree_tache")));
    	event.setDureeFact(Long.parseLong(data(data, "event_duree_fact")));
    	event.setIsToSend(Integer.parseInt(data(data, "event_istosend")));
    	event.setIsValid(Integer.parseInt(data(data, "event_isvalid")));
    	event.setMtNDF(Double.parseDouble(data(data, "event_mt_ndf")));
    	event.setLatitude(Double.parseDouble(data(data, "event_latitude")));
    	event.setLongitude(Double.parseDouble(data(data, "event_longitude")));
    	// Flag columns are stored as numbers and become booleans by comparison with zero: "0"
    	// gives false, while "1" or any other number gives true. A NULL still throws, because
    	// Integer.parseInt(null) fails.
    	event.setResponseToPost(Integer.parseInt(data(data, "event_responsetopost"))!=0);
    	event.setBroadcasted(Integer.parseInt(data(data, "event_isbroadcasted"))!=0);
    	event.setTechId(Integer.parseInt(data(data, "event_idtech")));
    	event.setRead(Integer.parseInt(data(data, "event_isread"))!=0);
    	event.setPrestationId(Integer.parseInt(data(data, "event_prestationId")));
    	// The technician comes from the tech_ columns of the same row, so this succeeds only when
    	// the query joined them in. On failure, the event keeps whatever person a new _Event
    	// holds, and a message goes to standard error.
    	try {
    		event.setPerson(parseTechnician(data));
    	}
    	catch (Exception e) {
    		System.err.println("echec du parseTechnician");
    	}
    	// A missing, NULL or non-numeric event_externRef becomes 0 instead of failing. A stored 0
    	// and an absent value therefore end up the same.
    	try {
    		event.setExternRef(Integer.parseInt(data(data, "event_externRef")));
    	}
    	catch (Exception e) {
    		event.setExternRef(0);
    	}
    	// The address is read from the addr_ columns of the same row. Any failure leaves the event
    	// without it and is reported on standard error.
    	try {
    		event.setAddress(parseAddress(data));
    	}
    	catch (Exception e) {
    		System.err.println("echec du parseAddress");
    	}
    	// parseValidationEvent catches its own field errors, so a row with no evnt_valid_ columns
    	// still gives the event a validation object, left unfilled.
    	try {
    		event.setValidation(parseValidationEvent(data));
    	}
    	catch (Exception e) {
    		System.err.println("echec du parseEventValidation");
    	}
    	return event;
    }
    
    /**
     * Fills the validation in column order and stops silently at the first failure, returning what
     * was set so far. For example, if evnt_valid_date is NULL, id and name are set, but date, tech
     * id, comments and picture are not. The picture is read last, from the pic_ columns of the
     * same row, so a failure inside parsePicture loses only the picture.
     */
    public static _ValidationEvent parseValidationEvent(Cursor data) {
    	_ValidationEvent validation = new _ValidationEvent();
    	try {
	    	validation.setId(Long.parseLong(data(data, "evnt_valid_id")));
	    	validation.setName(data(data, "evnt_valid_name"));
	    	validation.setDate(Long.parseLong(data(data, "evnt_valid_date")));
	    	validation.setTechId(Integer.parseInt(data(data, "evnt_valid_idtech")));
	    	validation.setComments(data(data, "evnt_valid_comment"));
	    	validation.setPicture(parsePicture(data));
    	}
    	catch(Exception e) {
    		
    	}
    	return validation;
    }
    
    
    /**
     * Reads the ins_ columns without guards, apart from the last connection date, which is
     * optional. When ins_last_dtconnect is absent or NULL, the inspector is returned without that
     * date instead of the call failing.
     */
    public static _Inspector parseInspector(Cursor data) {
    	_Inspector inspector = new _Inspector();
    	inspector.setId(Integer.parseInt(data(data, "ins_id")));
    	inspector.setTechId(Integer.parseInt(data(data, "ins_tech_id")));
    	inspector.setLastname(data(data, "ins_lastname"));
    	inspector.setFirstname(data(data, "ins_firstname"));
    	inspector.setLogin(data(data, "ins_login"));
    	inspector.setPassword(data(data, "ins_password"));
    	inspector.setTelephone(data(data, "ins_telephone"));
    	inspector.setDateentry(Long.parseLong(data(data, "ins_dateentry")));
    	inspector.setDateexit(Long.parseLong(data(data, "ins_dateexit")));
    	inspector.setAccount(data(data, "ins_account"));
    	inspector.setPhoneId(data(data, "ins_phone_id"));
    	try {
    		inspector.setLastConnectionDate(Long.parseLong(data(data, "ins_last_dtconnect")));
    	}
    	catch (Exception e) {
    		
    	}
    	return inspector;
    }
    
    
    /**
     * Maps the tech_ columns and writes a trace line to standard output on every call, so parsing
     * many rows prints once per row. A NULL in any of the five integer columns, for example
     * tech_externRef, throws; parseEvent catches and reports that.
     */
    public static _Technician parseTechnician(Cursor data) {
    	_Technician technician = new _Technician();
    	System.out.println("parseTechnician()");
    	technician.setId(Integer.parseInt(data(data, "tech_id")));
    	technician.setExternRef(Integer.parseInt(data(data, "tech_externRef")));
    	technician.setLogin(data(data, "tech_login"));
    	technician.setFirstname(data(data, "tech_firstname"));
    	technician.setName(data(data, "tech_name"));
    	technician.setCode(data(data, "tech_code"));
    	technician.setAdresse(data(data, "tech_adresse"));
    	technician.setTelephone(data(data, "tech_telephone"));
    	technician.setEmail(data(data, "tech_email"));
    	technician.setLangue(data(data, "tech_langue"));
    	technician.setZip(data(data, "tech_zip"));
    	technician.setVersionKey(data(data, "tech_versionKey"));
    	technician.setTypTec(Integer.parseInt(data(data, "tech_typtech")));
    	technician.setClient(data(data, "tech_client"));
    	technician.setTag(data(data, "tech_tag"));
    	technician.setEan(data(data, "tech_ean"));
    	technician.setPermission(Integer.parseInt(data(data, "tech_permission")));
    	technician.setPhoto(data(data, "tech_photo"));
    	technician.setUser(Integer.parseInt(data(data, "tech_user")));
    	return technician;
    }
    
    
    
    /**
     * Maps the addr_ columns. Latitude and longitude go through Double.parseDouble, which throws
     * NullPointerException on NULL, while the integer columns throw NumberFormatException. A
     * caller catching only one of these misses the other.
     */
    public static _Address parseAddress(Cursor data) {
    	_Address addr = new _Address();
    	addr.setId(Integer.parseInt(data(data, "addr_id")));
    	addr.setChantier(data(data, "addr_chantier"));
    	addr.setCity(data(data, "addr_city"));
    	addr.setColor(data(data, "addr_color"));
    	addr.setCountry(data(data, "addr_country"));
    	addr.setDistrict(data(data, "addr_district"));
    	addr.setExternRef(Integer.parseInt(data(data, "addr_extRef")));
    	addr.setId(Integer.parseInt(data(data, "addr_id")));
    	addr.setLatitude(Double.parseDouble(data(data, "addr_latitude")));
    	addr.setLongitude(Double.parseDouble(data(data, "addr_longitude")));
    	addr.setName(data(data, "addr_name"));
    	addr.setNumber(data(data, "addr_number"));
    	// The radius is read as an int, so a stored decimal such as "12.5" makes parseInt throw.
    	addr.setRadius(Integer.parseInt(data(data, "addr_radius")));
    	addr.setSource(Integer.parseInt(data(data, "addr_source")));
    	addr.setState(data(data, "addr_state"));
    	addr.setStreet(data(data, "addr_street"));
    	addr.setTag(data(data, "addr_tag"));
    	addr.setType(Integer.parseInt(data(data, "addr_type")));
    	addr.setVersionKey(data(data, "addr_versionkey"));
    	addr.setZip(data(data, "addr_zip"));
    	addr.setEan(data(data, "addr_ean"));
    	addr.setIsToSend(Integer.parseInt(data(data, "addr_isToSend")));
    	return addr;
    }
    
    
    
    /**
     * Maps a tag that refers to a row elsewhere by table name and element id. The element id is
     * read as long, so ids beyond the int range are kept. A trace line is printed on each call.
     */
    public static _Tag parseTag(Cursor data) {
    	System.out.println("Affect.parseTag()");
    	_Tag tag = new _Tag();
    	tag.setId(Integer.parseInt(data(data, "tag_id")));
    	tag.setCode(data(data, "tag_code"));
    	tag.setElementId(Long.parseLong(data(data, "tag_element_id")));
    	tag.setTableName(data(data, "tag_tablename"));
    	return tag;
    }
    
    
    /**
     * Maps the tiers_ columns. Only id and externRef are numeric, so only a NULL in those throws;
     * the text fields simply become null.
     */
    public static _Tiers parseTiers(Cursor data) {
    	_Tiers tiers = new _Tiers();
    	tiers.setId(Integer.parseInt(data(data, "tiers_id")));
    	tiers.setName(data(data, "tiers_name"));
    	tiers.setExternRef(Integer.parseInt(data(data, "tiers_externRef")));
    	tiers.setVersionKey(data(data, "tiers_versionKey"));
    	tiers.setCodeTiers(data(data, "tiers_codeTiers"));
    	tiers.setCodeTiersParent(data(data, "tiers_codeTiersParent"));
    	return tiers;
    }
    
    /**
     * Turns three numeric flags into booleans with the zero test. Nothing here checks that only
     * one of allOK, avgOK and oneOK is set, so any combination read from the row is kept.
     */
    public static _ValidationCriteria parseValidationCriteria(Cursor data) {
    	_ValidationCriteria vc = new _ValidationCriteria();
    	vc.setId(Long.parseLong(data(data, "vc_id")));
    	vc.setName(data(data, "vc_name"));
    	vc.setDescription(data(data, "vc_description"));
    	vc.setExternRef(Integer.parseInt(data(data, "vc_externRef")));
    	vc.setAllOK(Integer.parseInt(data(data, "vc_allOK"))!=0);
    	vc.setAvgOK(Integer.parseInt(data(data, "vc_avgOK"))!=0);
    	vc.setOneOK(Integer.parseInt(data(data, "vc_oneOK"))!=0);
    	return vc;
    }
    
    
    /**
     * Builds the unit that parseTest attaches, from the uni_ columns. Precision is parsed as an
     * int, and datatype stays as the stored text.
     */
    public static _Unit parseUnit(Cursor data) {
    	_Unit unit = new _Unit();
    	unit.setId(Long.parseLong(data(data, "uni_id")));
    	unit.setName(data(data, "uni_name"));
    	unit.setAbbreviation(data(data, "uni_abbreviation"));
    	unit.setDatatype(data(data, "uni_datatype"));
    	unit.setPrecision(Integer.parseInt(data(data, "uni_precision")));
    	unit.setExternRef(Integer.parseInt(data(data, "uni_externRef")));
    	return unit;
    }
    
    
    /**
     * user_child becomes a boolean by the zero test: 0 gives false, 1 gives true.
     */
    public static _User parseUser(Cursor data) {
    	_User user = new _User();
    	user.setId(Integer.parseInt(data(data, "user_id")));
    	user.setExternRef(Integer.parseInt(data(data, "user_externref")));
    	user.setLogin(data(data, "user_login"));
    	user.setFirstName(data(data, "user_firstname"));
    	user.setLastName(data(data, "user_lastname"));
    	user.setChild(Integer.parseInt(data(data, "user_child"))!=0);
    	return user;
    }
    
 
    /**
     * Builds the frequency that parseTest attaches; the id is a long and externRef an int.
     */
    public static _Frequency parseFrequency(Cursor data) {
    	_Frequency freq = new _Frequency();
    	freq.setId(Long.parseLong(data(data, "fre_id")));
    	freq.setName(data(data, "fre_name"));
    	freq.setExternRef(Integer.parseInt(data(data, "fre_externRef")));
    	return freq;
    }
    
    
    /**
     * Reads the itp_ columns without guards, then the type through parseITPType, which never lets
     * its field errors escape. An ITP row joined without itp_type_ columns therefore still parses,
     * with an unfilled type object.
     */
    public static _ITP parseITP(Cursor data) {
    	_ITP itp = new _ITP();
    	itp.setId(Integer.parseInt(data(data, "itp_id")));
    	itp.setName(data(data, "itp_name"));
    	itp.setProject(Long.parseLong(data(data, "itp_project")));
    	itp.setCommentStart(data(data, "itp_commentStart"));
    	itp.setCommentEnd(data(data, "itp_commentEnd"));
    	itp.setDateSync(Long.parseLong(data(data, "itp_dateSync")));
    	itp.setDateUpdate(Long.parseLong(data(data, "itp_dateUpdate")));
    	itp.setExternRef(Integer.parseInt(data(data, "itp_externRef")));
    	itp.setVersionKey(data(data, "itp_versionKey"));
    	itp.setType(parseITPType(data));
    	// Progress is read after the type, so if itp_progress fails, the whole ITP is lost, type
    	// included.
    	itp.setProgress(Integer.parseInt(data(data, "itp_progress")));
    	return itp;
    }
    
    /**
     * Sets the type fields in order and silently stops at the first failure. For example, a NULL
     * itp_type_materiel leaves id, externRef and des set, but materiel and personnel unset.
     */
    public static _ITPType parseITPType(Cursor data) {
    	_ITPType type = new _ITPType();
    	try {
	    	type.setId(Integer.parseInt(data(data, "itp_type_id")));
	    	type.setExternRef(Integer.parseInt(data(data, "itp_type_extern_ref")));
	    	type.setDes(data(data, "itp_type_des"));
	    	type.setMateriel(Integer.parseInt(data(data, "itp_type_materiel"))!=0);
	    	type.setPersonnel(Integer.parseInt(data(data, "itp_type_personnel"))!=0);
    	}
    	catch(Exception e) {
    		
    	}
    	return type;
    }
    
    /**
     * Maps a GPS frame and prints a trace line on each call. Bearing, speed and accuracy are
     * floats, while the coordinates and altitude keep double precision. Float.parseFloat and
     * Double.parseDouble throw NullPointerException on a NULL column.
     */
    public static _FrameGps parseFrameGps(Cursor data) {
    	System.out.println("Affect.parseFrameGps()");
    	_FrameGps frame = new _FrameGps();
    	frame.setId(Integer.parseInt(data(data, "frame_gps_id")));
    	frame.setPhidDevice(data(data, "frame_gps_phid_device"));
    	frame.setPhidTechnician(data(data, "frame_gps_phid_technician"));
    	frame.setDate(Long.parseLong(data(data, "frame_gps_date")));
    	frame.setLongitude(Double.parseDouble(data(data, "frame_gps_longitude")));
    	frame.setLatitude(Double.parseDouble(data(data, "frame_gps_latitude")));
    	frame.setBearing(Float.parseFloat(data(data, "frame_gps_bearing")));
    	frame.setSpeed(Float.parseFloat(data(data, "frame_gps_speed")));
    	frame.setBatteryLevel(Integer.parseInt(data(data, "frame_gps_battery")));
    	frame.setAgentId(Integer.parseInt(data(data, "frame_gps_agent_id")));
    	frame.setMissionServiceId(Integer.parseInt(data(data, "frame_gps_mission_service_id")));
    	frame.setProvider(data(data, "frame_gps_provider"));
    	frame.setAccuracy(Float.parseFloat(data(data, "frame_gps_accuracy")));
    	frame.setAltitude(Double.parseDouble(data(data, "frame_gps_altitude")));
    	frame.setReportId(Integer.parseInt(data(data, "frame_gps_reportid")));
    	frame.setStatus(Integer.parseInt(data(data, "frame_gps_status")));
    	return frame;
    }
    
    /**
     * Maps the pic_ columns; signPix is read as long, while the other linking fields are ints.
     * parseValidationEvent calls this on the same row, where any exception is absorbed.
     */
    public static _Picture parsePicture(Cursor data) {
    	_Picture pic = new _Picture();
    	pic.setId(Integer.parseInt(data(data, "pic_id")));
    	pic.setName(data(data, "pic_name"));
    	pic.setPath(data(data, "pic_path"));
    	pic.setTest(Long.parseLong(data(data, "pic_test")));
    	pic.setCreatedate(Long.parseLong(data(data, "pic_createdate")));
    	pic.setResponsePix(Integer.parseInt(data(data, "pic_response")));
    	pic.setExternRef(Integer.parseInt(data(data, "pic_externRef")));
    	pic.setFavorite(Integer.parseInt(data(data, "pic_favorite"))!=0);
    	pic.setArticlePix(Integer.parseInt(data(data, "pic_articlepix")));
    	pic.setTechnicianPix(Integer.parseInt(data(data, "pic_techpix")));
    	pic.setEventPix(Integer.parseInt(data(data, "pic_eventpix")));
    	pic.setMvtPix(Integer.parseInt(data(data, "pic_mvtpix")));
    	pic.setSignPix(Long.parseLong(data(data, "pic_signpix")));
    	pic.setConsignPix(Integer.parseInt(data(data, "pic_consignpix")));
    	pic.setIsToSend(Integer.parseInt(data(data, "pic_istosend")));
    	pic.setOrientation(Integer.parseInt(data(data, "pic_orientation")));
    	pic.setWitdh(Integer.parseInt(data(data, "pic_width")));
    	pic.setLength(Integer.parseInt(data(data, "pic_length"))); 
    	return pic;
    }
    
    /**
     * Fills the event type in order and silently stops at the first failure. If type_event_ref is
     * NULL, id, externRef and name are set, but ref and user are not.
     */
    public static _TypeEvent parseTypeEvent(Cursor data) {
    	_TypeEvent type = new _TypeEvent();
    	try {
			type.setId(Integer.parseInt(data(data, "type_event_id")));
			type.setExternRef(Integer.parseInt(data(data, "type_event_externref")));
			type.setName(data(data, "type_event_name"));
			type.setRef(Integer.parseInt(data(data, "type_event_ref")));
			type.setUser(Integer.parseInt(data(data, "type_event_user")));
    	}
    	catch(Exception e) {
    		
    	}
		return type;
    }
    
    /**
     * Fills the family in order, turning event_family_is_selected into a boolean by the zero test.
     * Any failure leaves a partly filled family and is not reported.
     */
    public static _EventFamily parseEventFamily(Cursor data) {
    	_EventFamily eventFamily = new _EventFamily();
    	try {
			eventFamily.setId(Integer.parseInt(data(data, "event_family_id")));
			eventFamily.setName(data(data, "event_family_name"));
			eventFamily.setType(Integer.parseInt(data(data, "event_family_type")));
			eventFamily.setSelected(Integer.parseInt(data(data, "event_family_is_selected"))!=0);
			
    	}
    	catch(Exception e) {
    		
    	}
		return eventFamily;
    }
    
    /**
     * Fills the tour in order and silently stops at the first failure. For example, a NULL
     * tour_valid leaves id, externRef and user set, while name, dates, duration and key stay as a
     * new _Tour holds them.
     */
    public static _Tour parseTour(Cursor data) {
    	_Tour tour = new _Tour();
    	try {
			tour.setId(Integer.parseInt(data(data, "tour_id")));
			tour.setExternRef(Integer.parseInt(data(data, "tour_externref")));
			tour.setUser(Integer.parseInt(data(data, "tour_user")));
			tour.setValid(Integer.parseInt(data(data, "tour_valid"))!=0);
			tour.setName(data(data, "tour_name"));
			tour.setDescription(data(data, "tour_description"));
			tour.setCode(data(data, "tour_code"));
			tour.setVersionKey(data(data, "tour_versionkey"));
			tour.setDtStart(Long.parseLong(data(data, "tour_dtstart")));
			tour.setDtEnd(Long.parseLong(data(data, "tour_dtend")));
			// The resources duration is read as long, like the start and end columns.
			tour.setResourcesDuration(Long.parseLong(data(data, "tour_resources_duration")));
			tour.setKeyMd5(data(data, "tour_key_md5"));		
    	}
    	catch(Exception e) {
    		
    	}
		return tour;
    }
    
    /**
     * Fills the notification in order and silently stops at the first failure. The type is read
     * last, so a non-numeric type still leaves the id and the four text fields set.
     */
    public static _ExportNotification parseExportNotification(Cursor data) {
    	_ExportNotification notif = new _ExportNotification();
    	try {
			notif.setId(Integer.parseInt(data(data, "export_notification_id")));
			notif.setBcopy(data(data, "export_notification_bcopy"));
			notif.setCopy(data(data, "export_notification_copy"));
			notif.setDest(data(data, "export_notification_dest"));
			notif.setSubject(data(data, "export_notification_subject"));
			notif.setType(Integer.parseInt(data(data, "export_notification_type")));		
    	}
    	catch(Exception e) {
    		
    	}
		return notif;
    }
    
    /**
     * Reads the tes_ columns and, partway through, the unit, frequency and validation criteria
     * from their own prefixed columns in the same row. None of this is guarded, so all four column
     * groups must be present, or the call throws. rangemin and rangemax are parsed as doubles, and
     * nothing here checks their order.
     */
    public static _Test parseTest(Cursor data) {
    	_Test test = new _Test();
    	test.setId(Integer.parseInt(data(data, "tes_id")));
    	test.setName(data(data, "tes_name"));
    	test.setPriv(Integer.parseInt(data(data, "tes_priv"))!=0);
    	test.setMaxpictures(Integer.parseInt(data(data, "tes_maxpictures")));
    	test.setRangemin(Double.parseDouble(data(data, "tes_rangemin")));
    	test.setRangemax(Double.parseDouble(data(data, "tes_rangemax")));
    	test.setState(Integer.parseInt(data(data, "tes_state")));
    	test.setDescription(data(data, "tes_description"));
    	test.setQuery(data(data, "tes_query"));
    	test.setKeyword(data(data, "tes_keyword"));
    	test.setItpId(Integer.parseInt(data(data, "tes_itp")));
    	test.setNomenclatureTest(data(data, "tes_nomenclatureTest"));
    	test.setNomenclatureE314(data(data, "tes_nomenclatureE314"));
    	test.setAcceptanceCriteria(data(data, "tes_acceptanceCriteria"));
    	// These three nested parsers throw on their first bad column, and that exception leaves
    	// parseTest too.
    	test.setUnit(parseUnit(data));
    	test.setFrequency(parseFrequency(data));
    	test.setValidationCriteria(parseValidationCriteria(data));
    	test.setStandard(data(data, "tes_standard"));
    	test.setBatchNecessary(Integer.parseInt(data(data, "tes_batchnecessary"))!=0);
    	test.setInspectorOpinion(Integer.parseInt(data(data, "tes_inspectorOpinion")));
    	test.setInspectorOpinionDate(Long.parseLong(data(data, "tes_inspectorOpinionDate")));
    	test.setExternRef(Integer.parseInt(data(data, "tes_externRef")));
    	test.setVersionKey(data(data, "tes_versionKey"));
    	test.setComment(data(data, "tes_comment"));
    	test.setSyncDate(Long.parseLong(data(data, "tes_syncDate")));
    	test.setUpdateDate(Long.parseLong(data(data, "tes_updateDate")));
    	return test;
    }
    
    /**
     * This form always includes the test, so the cursor must also carry the tes_, uni_, fre_ and
     * vc_ columns.
     */
    public static _Response parseResponse(Cursor data) {
    	return parseResponse(data, false);
    }
    
    /**
     * With exceptfortest true, parseTest is skipped, so a row holding only res_ columns can be
     * read. The response's test then stays as a new _Response holds it.
     */
    public static _Response parseResponse(Cursor data, boolean exceptfortest) {
    	_Response response = new _Response();
    	response.setId(Integer.parseInt(data(data, "res_id")));
    	response.setValue(data(data, "res_value"));
    	response.setCreatedate(Long.parseLong(data(data, "res_createdate")));
    	response.setUpdatedate(Long.parseLong(data(data, "res_updatedate")));
    	response.setAppreciation(Integer.parseInt(data(data, "res_appreciation")));
    	response.setComment(data(data, "res_comment"));
    	response.setBatch(data(data, "res_batch"));
    	response.setExternRef(Integer.parseInt(data(data, "res_externRef")));
    	response.setIsToSend(Integer.parseInt(data(data, "res_istosend")));
    	response.setIsValid(Integer.parseInt(data(data, "res_isvalid")));
    	response.setParent(Integer.parseInt(data(data, "res_parent")));
    	// The test is parsed before progress, so a failure in any test column aborts the response,
    	// even if res_progress is valid.
    	if (!exceptfortest) response.setTest(parseTest(data));
    	response.setProgress(Integer.parseInt(data(data, "res_progress")));
    	return response;
    }
    
    /**
     * All numeric fields are parsed as long, and the state comes from the column sugg_stateId.
     */
    public static _Suggestion parseSuggestion(Cursor data) {
    	_Suggestion sugg = new _Suggestion();
    	sugg.setId(Long.parseLong(data(data, "sugg_id")));
    	sugg.setName(data(data, "sugg_name"));
    	sugg.setTestId(Long.parseLong(data(data, "sugg_testId")));
    	sugg.setState(Long.parseLong(data(data, "sugg_stateId")));
    	return sugg;
    }
   
    /**
     * Maps a prestation detail. The schedule parts (day of month, month, day of week, minute,
     * hour, week of year, year) and techIds stay as the stored text, unparsed and unchecked here.
     * Duration and the schedule start and end are longs, and a NULL in any of them throws.
     */
    public static _DetailPrestation parseDetailPrestation(Cursor data) {
    	_DetailPrestation dp = new _DetailPrestation();
    	dp.setId(Integer.parseInt(data(data, "det_presta_id")));
    	dp.setExternRef(Integer.parseInt(data(data, "det_presta_externref")));
    	dp.setDescription(data(data, "det_presta_description"));
    	dp.setTypeEvent(Integer.parseInt(data(data, "det_presta_typeevent")));
    	dp.setNbResource(Integer.parseInt(data(data, "det_presta_nb_resource")));
    	dp.setCodeTour(data(data, "det_presta_codetour"));
    	dp.setTourName(data(data, "det_presta_tourname"));
    	dp.setTourId(Integer.parseInt(data(data, "det_presta_tourid")));
    	dp.setTourExternRef(Integer.parseInt(data(data, "det_presta_tour_externref")));
    	dp.setDuration(Long.parseLong(data(data, "det_presta_duration")));
    	dp.setUser(Integer.parseInt(data(data, "det_presta_user")));
    	dp.setDayOfMonth(data(data, "det_presta_day_of_month"));
    	dp.setMonth(data(data, "det_presta_month"));
    	dp.setDayOfWeek(data(data, "det_presta_day_of_week"));
    	dp.setMinute(data(data, "det_presta_minute"));
    	dp.setHour(data(data, "det_presta_hour"));
    	dp.setWeekOfYear(data(data, "det_presta_week_of_year"));
    	dp.setYear(data(data, "det_presta_year"));
    	dp.setVersionKey(data(data, "det_presta_versionkey"));
    	dp.setScheduleStart(Long.parseLong(data(data, "det_presta_schedule_start")));
    	dp.setScheduleEnd(Long.parseLong(data(data, "det_presta_schedule_end")));
    	dp.setState(Integer.parseInt(data(data, "det_presta_state")));
    	dp.setTechIds(data(data, "det_presta_techids"));
    	dp.setIsToSend(Integer.parseInt(data(data, "det_presta_istosend")));
    	return dp;
    }
    
    /**
     * Fills the location in order and silently stops at the first failure. For example, a NULL
     * location_mission_id leaves id and the agent names set, and everything after them unset.
     */
    public static _Location parseLocation(Cursor data) {
    	_Location loc = new _Location();
    	try {
	    	loc.setId(Integer.parseInt(data(data, "location_id")));
	    	loc.setAgentFirstName(data(data, "location_agent_firstname"));
	    	loc.setAgentLastName(data(data, "location_agent_name"));
	    	loc.setMissionId(Long.parseLong(data(data, "location_mission_id")));
	    	loc.setMissionServiceStart(Long.parseLong(data(data, "location_service_start")));
	    	loc.setMissionServiceEnd(Long.parseLong(data(data, "location_service_end")));
	    	loc.setPostName(data(data, "location_post_name"));
	    	loc.setPostStart(Long.parseLong(data(data, "location_post_start")));
	    	loc.setPostEnd(Long.parseLong(data(data, "location_post_end")));
	    	loc.setReportId(Integer.parseInt(data(data, "location_reportid")));
	    	// The geoloc value is taken from the location_address column.
	    	loc.setGeoloc(data(data, "location_address"));
	    	loc.setPhoneId(data(data, "location_phoneid"));
	    	loc.setPictureSelfieAgent(Integer.parseInt(data(data, "location_picture_selfie_agent")));
	    	loc.setInput1(Integer.parseInt(data(data, "location_input1")));
    	}
    	catch(Exception e) {
    		
    	}
    	return loc;
    }
    
    /**
     * Reads a per-phone record of a consigne, with the receipt, read and accept values parsed as
     * long. Each of these columns must hold a number, not NULL, for the call to succeed.
     */
    public static _ConsignePhone parseConsigneMobile(Cursor data) {
    	_ConsignePhone c = new _ConsignePhone(); 
    	c.setId(Integer.parseInt(data(data, "consigne_phone_id")));
    	c.setExternRef(Integer.parseInt(data(data, "consigne_phone_externref")));
    	c.setPhoneId(data(data, "consigne_phone_phoneid"));
    	c.setReceiptDate(Long.parseLong(data(data, "consigne_phone_receipt_date")));
    	c.setReadDate(Long.parseLong(data(data, "consigne_phone_read_date")));
    	c.setAcceptDate(Long.parseLong(data(data, "consigne_phone_accept_date")));
    	return c;
    }
    
    /**
     * Maps one detail check. The absent, present and resource counts are ints, and the two anomaly
     * values become booleans by the zero test. Any failure throws.
     */
    public static _CheckPrestationDetail parseCheckPrestationDetail(Cursor data) {
    	_CheckPrestationDetail d = new _CheckPrestationDetail();
    	d.setId(Integer.parseInt(data(data, "checkprestadetail_id")));
    	d.setDate(Long.parseLong(data(data, "checkprestadetail_date")));
    	d.setDetailPrestationId(Integer.parseInt(data(data, "checkprestadetail_detailpresta_id")));
    	d.setNbAbsent(Integer.parseInt(data(data, "checkprestadetail_nb_absents")));
    	d.setNbPresent(Integer.parseInt(data(data, "checkdetailpresta_nb_present")));
    	d.setNbResource(Integer.parseInt(data(data, "checkprestadetail_nb_resource")));
    	d.setAnomalyAbsent(Integer.parseInt(data(data, "checkdetailpresta_anomaly_absent"))!=0);
    	d.setAnomalyNoAssigned(Integer.parseInt(data(data, "checkdetailpresta_anomaly_noassigned"))!=0);
    	return d;
    }
    
    /**
     * Maps a check summary: six counts read as ints plus two anomaly flags read by the zero test.
     * A NULL anywhere throws.
     */
    public static _CheckPrestation parseCheckPrestation(Cursor data) {
    	_CheckPrestation p = new _CheckPrestation();
    	p.setId(Integer.parseInt(data(data, "checkpresta_id")));
    	p.setDate(Long.parseLong(data(data, "checkpresta_date")));
    	p.setNbAbsent(Integer.parseInt(data(data, "checkpresta_absents")));
    	p.setNbNoAssigned(Integer.parseInt(data(data, "checkpresta_no_assigned")));
    	p.setNbAssigned(Integer.parseInt(data(data, "checkpresta_assigned")));
    	p.setNbPresent(Integer.parseInt(data(data, "checkpresta_nb_presents")));
    	p.setNbPrestation(Integer.parseInt(data(data, "checkpresta_nb_prestation")));
    	p.setNbResource(Integer.parseInt(data(data, "checkpresta_nb_resource")));
    	p.setNbTour(Integer.parseInt(data(data, "checkpresta_nb_tours")));
    	p.setAnomalyAbsent(Integer.parseInt(data(data, "checkpresta_anomaly_absent"))!=0);
    	p.setAnomalyNoAssigned(Integer.parseInt(data(data, "checkpresta_anomaly_noassigned"))!=0);
    	return p;
    }
    
    /**
     * Reads the consigne_ columns without guards, then the audience from the consigne_audience_
     * columns of the same row, and readonly last. Any failure throws, so that joined audience data
     * must be present.
     */
    public static _Consigne parseConsigne(Cursor data) {
    	_Consigne c = new _Consigne();
    	c.setId(Integer.parseInt(data(data, "consigne_id")));
    	c.setExternRef(Integer.parseInt(data(data, "consigne_externref")));
    	c.setTitle(data(data, "consigne_title"));
    	c.setDescription(data(data, "consigne_description"));
    	c.setEntryDate(Long.parseLong(data(data, "consigne_entry_date")));
    	c.setValidityDateStart(Long.parseLong(data(data, "consigne_validity_dtstart")));
    	c.setValidityDateEnd(Long.parseLong(data(data, "consigne_validity_dtend")));
    	c.setUser(Integer.parseInt(data(data, "consigne_user")));
    	c.setVersionKey(data(data, "consigne_versionkey"));
    	c.setType(Integer.parseInt(data(data, "consigne_type")));
    	c.setPriority(Integer.parseInt(data(data, "consigne_priority")));
    	c.setReceiptDate(Long.parseLong(data(data, "consigne_receipt_date")));
    	c.setReadDate(Long.parseLong(data(data, "consigne_read_date")));
    	c.setAcceptDate(Long.parseLong(data(data, "consigne_accpet_date")));
    	// The six state flags each use the zero test. For example, consigne_is_read "1" gives
    	// true.
    	c.setReceipt(Integer.parseInt(data(data, "consigne_is_receipt"))!=0);
    	c.setRead(Integer.parseInt(data(data, "consigne_is_read"))!=0);
    	c.setAccept(Integer.parseInt(data(data, "consigne_is_accept"))!=0);
    	c.setPermanent(Integer.parseInt(data(data, "consigne_is_permanent"))!=0);
    	c.setHasJoinedFile(Integer.parseInt(data(data, "consigne_has_joinedfile"))!=0);
    	c.setSaved(Integer.parseInt(data(data, "consigne_is_saved"))!=0);
    	c.setIsToSend(Integer.parseInt(data(data, "consigne_istosend")));
    	c.setBroadcastingDate(Long.parseLong(data(data, "consigne_broadcastingdate")));
    	c.setKeyMd5(data(data, "consigne_keymd5"));
    	// The audience is parsed before readonly, so a missing audience column aborts the consigne
    	// even when readonly is valid.
    	c.setConsigneAudience(parseConsigneAudience(data));
    	c.setReadOnly(Integer.parseInt(data(data, "consigne_readonly"))!=0);
    	return c;
    }
    
    /**
     * Reads a stored consigne search request: the begin offset and size, min and max bounds for
     * entry date, priority, type and the validity start and end dates, and a recursive value kept
     * as an int.
     */
    public static _ConsigneRequest parseConsigneRequest(Cursor data) {
    	_ConsigneRequest c = new _ConsigneRequest();
    	c.setId(Integer.parseInt(data(data, "consigne_request_id")));
    	c.setBegin(Integer.parseInt(data(data, "consigne_request_begin")));
    	c.setTitle(data(data, "consigne_request_title"));
    	c.setDescription(data(data, "consigne_request_description"));
    	c.setEntryDateMin(Long.parseLong(data(data, "consigne_request_entrydate_min")));
    	c.setEntryDateMax(Long.parseLong(data(data, "consigne_request_entrydate_max")));
    	c.setPriorityMin(Integer.parseInt(data(data, "consigne_request_priority_min")));
    	c.setPriorityMax(Integer.parseInt(data(data, "consigne_request_priority_max")));
    	c.setTypeMin(Integer.parseInt(data(data, "consigne_request_type_min")));
    	c.setTypeMax(Integer.parseInt(data(data, "consigne_request_type_max")));
    	c.setRecursive(Integer.parseInt(data(data, "consigne_request_recursive")));
    	c.setSize(Integer.parseInt(data(data, "consigne_request_size")));
    	c.setValidityDateStartMin(Long.parseLong(data(data, "consigne_request_validity_dtstart_min")));
    	c.setValidityDateStartMax(Long.parseLong(data(data, "consigne_request_validity_dtstart_maw")));
    	c.setValidityDateEndMin(Long.parseLong(data(data, "consigne_request_validity_dtend_min")));
    	c.setValidityDateEndMax(Long.parseLong(data(data, "consigne_request_validity_dtend_max")));
    	return c;
    }
    
    
    /**
     * Reads the audience counts as ints and the three rates as doubles, exactly as stored. Nothing
     * recomputes a rate from the counts, so a total of 10 with 4 read gives a rateRead of 0.4 only
     * if the row holds 0.4.
     */
    public static _ConsigneAudience parseConsigneAudience(Cursor data) {
    	_ConsigneAudience ca = new _ConsigneAudience();
    	ca.setTotal(Integer.parseInt(data(data, "consigne_audience_total")));
    	ca.setReceipt(Integer.parseInt(data(data, "consigne_audience_receipt")));
    	ca.setRead(Integer.parseInt(data(data, "consigne_audience_read")));
    	ca.setAccept(Integer.parseInt(data(data, "consigne_audience_accept")));
    	ca.setRateReceipt(Double.parseDouble(data(data, "consigne_audience_rate_receipt")));
    	ca.setRateRead(Double.parseDouble(data(data, "consigne_audience_rate_read")));
    	ca.setRateAccept(Double.parseDouble(data(data, "consigne_audience_rate_accept")));
    	return ca;
    }
    
    /**
     * Maps a phone. Its owner is kept as the int from phone_tech_id, not as a technician object,
     * so no tech_ columns are needed here.
     */
    public static _Phone parsePhone(Cursor data) {
    	_Phone p = new _Phone();
    	p.setId(Integer.parseInt(data(data, "phone_id")));
    	p.setName(data(data, "phone_name"));
    	p.setPhoneId(data(data, "phone_phoneid"));
    	p.setType(data(data, "phone_type"));
    	p.setPhid(data(data, "phone_phid"));
    	p.setPerson(Integer.parseInt(data(data, "phone_tech_id")));
    	return p;
    }
    
    
    
}
