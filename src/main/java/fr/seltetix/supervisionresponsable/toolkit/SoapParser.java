/*
 * Turns the ksoap2 SoapObject trees returned by the SOAP service into the app's
 * underscore-prefixed model objects. Every method is static and keeps no state: it reads named
 * properties, converts their text with parseInt, parseLong, parseDouble, parseFloat or
 * parseBoolean, and copies the values onto a new model object through setters. Composite parsers
 * call the leaf parsers, for example parseProject into parseItp into parseTest into parseUnit,
 * parseFrequency, parseValidationCriteria and parseSuggestion, and parsePiece into parseMouvement,
 * parseCodeOperation and parseUniteVente. The shared getValue helper turns a null property or an
 * empty-element marker into an empty string. Several parsers also have side effects: they start
 * picture downloads through ToolkitManager or write each item to SQLiteDatabaseHandler while the
 * parse is still running.
 */
package fr.seltetix.supervisionresponsable.toolkit;

import android.content.Context;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._AddUdpdateSynchroResponse;
import fr.seltetix.supervisionresponsable.obj.toolkit._Address;
import fr.seltetix.supervisionresponsable.obj.toolkit._AddressList;
import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._Article;
import fr.seltetix.supervisionresponsable.obj.toolkit._ArticleList;
import fr.seltetix.supervisionresponsable.obj.toolkit._CategorieArticle;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestationDetail;
import fr.seltetix.supervisionresponsable.obj.toolkit._CodeOperation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsigneAudience;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Contact;
import fr.seltetix.supervisionresponsable.obj.toolkit._Coordinate;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestationList;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventList;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventListPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Frequency;
import fr.seltetix.supervisionresponsable.obj.toolkit._Geometry;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITP;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITPType;
import fr.seltetix.supervisionresponsable.obj.toolkit._InputPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Lieu;
import fr.seltetix.supervisionresponsable.obj.toolkit._Mission;
import fr.seltetix.supervisionresponsable.obj.toolkit._Mouvement;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionAddress;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionAddressList;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhoneList;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionTechnician;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionTechnicianList;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Piece;
import fr.seltetix.supervisionresponsable.obj.toolkit._PositionPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Project;
import fr.seltetix.supervisionresponsable.obj.toolkit._RealTimePosition;
import fr.seltetix.supervisionresponsable.obj.toolkit._Response;
import fr.seltetix.supervisionresponsable.obj.toolkit._ResponseList;
import fr.seltetix.supervisionresponsable.obj.toolkit._Site;
import fr.seltetix.supervisionresponsable.obj.toolkit._SousReferences;
import fr.seltetix.supervisionresponsable.obj.toolkit._SousReferencesList;
import fr.seltetix.supervisionresponsable.obj.toolkit._Suggestion;
import fr.seltetix.supervisionresponsable.obj.toolkit._SynchronizeRequest;
import fr.seltetix.supervisionresponsable.obj.toolkit._TaskSchedule;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Test;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tiers;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TourList;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._Unit;
import fr.seltetix.supervisionresponsable.obj.toolkit._UniteVente;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.obj.toolkit._ValidationCriteria;
import fr.seltetix.supervisionresponsable.obj.toolkit._ValidationEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SoapParser {

    /**
     * Reads the id, designation and ref children. The id is parsed straight from toString and
     * stored as externRef, so non-numeric text throws NumberFormatException. The two text fields
     * go through getValue, so a null or empty element becomes "". parseSite and parseLieu below
     * use the same three-field mapping, each into its own model type.
     */
    public static _CategorieArticle parseCategorieArticle(SoapObject soapObjCategorieArticle) {

        int externRef = Integer.parseInt(soapObjCategorieArticle.getProperty("id").toString());

        String description = getValue("designation", soapObjCategorieArticle);
        String reference = getValue("ref", soapObjCategorieArticle);

        _CategorieArticle categorieArticle = new _CategorieArticle();
        categorieArticle.setDes(description);
        categorieArticle.setRef(reference);
        categorieArticle.setExternRef(externRef);

        return categorieArticle;
    }

    /**
     * Same id, designation and ref mapping as parseCategorieArticle. The numeric id becomes
     * externRef, and the designation is stored as des.
     */
    public static _Site parseSite(SoapObject soapObjSite) {

        int externRef = Integer.parseInt(soapObjSite.getProperty("id").toString());

        String description = getValue("designation", soapObjSite);
        String reference = getValue("ref", soapObjSite);

        _Site site = new _Site();
        site.setDes(description);
        site.setRef(reference);
        site.setExternRef(externRef);

        return site;
    }

    /**
     * Same three-field mapping once more, this time into a _Lieu. Only the id must be numeric; the
     * two strings fall back to "" through getValue.
     */
    public static _Lieu parseLieu(SoapObject soapObjLieu) {

        int externRef = Integer.parseInt(soapObjLieu.getProperty("id").toString());

        String description = getValue("designation", soapObjLieu);
        String reference = getValue("ref", soapObjLieu);

        _Lieu lieu = new _Lieu();
        lieu.setDes(description);
        lieu.setRef(reference);
        lieu.setExternRef(externRef);

        return lieu;
    }

    /**
     * Boolean.parseBoolean yields true only for the text "true" in any letter case. Any other text
     * gives false, including "false", "1" or an empty-element marker. forArticle becomes the
     * materiel flag and forTechnician the personnel flag. designation is taken straight from
     * toString rather than through getValue, so its marker text is not stripped.
     */
    public static _ITPType parseItpType(SoapObject soapObjItpType) {

        int externRef = Integer.parseInt(soapObjItpType.getProperty("id").toString());

        String designation = soapObjItpType.getProperty("designation").toString();
        boolean materiel = Boolean.parseBoolean(soapObjItpType.getProperty("forArticle").toString());
        boolean personnel = Boolean.parseBoolean(soapObjItpType.getProperty("forTechnician").toString());


        System.out.println("ITP tYpe : " + designation + " - materiel = " + materiel + " - personnel = " + personnel);

        _ITPType itpType = new _ITPType();
        itpType.setDes(designation);
        itpType.setExternRef(externRef);
        itpType.setMateriel(materiel);
        itpType.setPersonnel(personnel);

        return itpType;
    }

    /**
     * The numeric fields id, address, stCod and prixHT pass through getValue before they are
     * parsed. An empty element therefore becomes "" and makes parseInt or parseDouble throw
     * NumberFormatException instead of defaulting to zero. The same id is written both as id and
     * as externRef. After the scalar fields come the test-plan id list and the joined-file names.
     */
    public static _Article parseArticle(SoapObject article) {

        System.out.println("SoapParser.parseArticle() soabobj = " + article);

        int id = Integer.parseInt(getValue("id", article));
        String des = getValue("des", article);
        String ref = getValue("ref", article);
        String clt = getValue("clt", article);
        String ean = getValue("ean", article);
        String serie = getValue("serie", article);
        String versionKey = getValue("versionKey", article);
        String codeElectronicAudit = getValue("codeElectronicAudit", article);
        String prodNat = getValue("prodNat", article);
        String comments = getValue("comments", article);
        String location = getValue("location", article);
        int address = Integer.parseInt(getValue("address", article));
        String state = getValue("state", article);
        double prixHT = Double.parseDouble(getValue("prixHT", article));
        String stUn = getValue("stUn", article);
        int stCod = Integer.parseInt(getValue("stCod", article));

        String categ = getValue("categ", article);

        _CategorieArticle categorieArticle = new _CategorieArticle();
        categorieArticle.setRef(categ);

        _Article art = new _Article(null);
        art.setId(id);
        art.setDes(des);
        art.setRef(ref);
        art.setClt(clt);
        art.setEan(ean);
        art.setSerie(serie);
        art.setExternRef(id);
        art.setVersionKey(versionKey);
        art.setCodeElectronicAudit(codeElectronicAudit);
        art.setProdNat(prodNat);
        art.setComments(comments);
        art.setLocation(location);
        art.setAddress(address);
        art.setState(state);
        art.setPrixHT(prixHT);
        art.setStUn(stUn);
        art.setStCod(stCod);

        getValue("categ", article);

        // testsPlanIds is optional: when the property is null, the loop is skipped and the article
        // keeps its initial test-plan list. Each child is cast to SoapPrimitive and must hold
        // integer text. For example, children "4" then "9" add 4 then 9, in document order.
        SoapObject soapObjItpsList = (SoapObject) article.getProperty("testsPlanIds");
        System.out.println("soapObjItpsList " + soapObjItpsList);

        if (soapObjItpsList != null) {
            for (int i = 0; i < soapObjItpsList.getPropertyCount(); i++) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) soapObjItpsList.getProperty(i);
                System.out.println(soapPrimitive.toString());

                art.addTestsPlanId(Integer.parseInt(soapPrimitive.toString()));
            }
        }

        System.out.println("testsPlanId = " + art.getTestsPlanId().size());

        List<_Picture> pictures = new ArrayList<_Picture>();
        // joinedFiles gets no null check, so a null property here ends in NullPointerException
        // when getPropertyCount is called.
        SoapObject soapObjPicture = (SoapObject) article.getProperty("joinedFiles");
        if (soapObjPicture.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjPicture.getPropertyCount(); i++) {
                // Each child's text becomes a _Picture through parsePicture with favorite false.
                // Unlike parseEvent and parseResponse, this parser starts no download for article
                // pictures.
                pictures.add(parsePicture(soapObjPicture.getProperty(i), false));
            }

        }

        art.setPictures(pictures);

        return art;
    }

    /**
     * begin, count and size are the paging header of the list and are copied unchanged. The items
     * element is walked in document order, and each child goes through parseArticle, so one
     * malformed article aborts the whole list with the exception it throws.
     */
    public static _ArticleList parseArticleList(SoapObject soapObjArticleList) {

        System.out.println("PARSE ArticleList = " + soapObjArticleList);

        int begin = Integer.parseInt(soapObjArticleList.getProperty("begin").toString());
        int count = Integer.parseInt(soapObjArticleList.getProperty("count").toString());
        int size = Integer.parseInt(soapObjArticleList.getProperty("size").toString());

        _ArticleList articleList = new _ArticleList();
        articleList.setBegin(begin);
        articleList.setCount(count);
        articleList.setSize(size);

        List<_Article> articleListItems = new ArrayList<_Article>();
        SoapObject soapObjItemsArticle = (SoapObject) soapObjArticleList.getProperty("items");
        System.out.println("soapObjItemsArticle :" + soapObjItemsArticle);


        if (soapObjItemsArticle.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjItemsArticle.getPropertyCount(); i++) {
                SoapObject soapObjArticle = (SoapObject) soapObjItemsArticle.getProperty(i);

                _Article art = parseArticle(soapObjArticle);

                articleListItems.add(art);
            }

            // setItems is only called when items has at least one child. An empty page leaves the
            // _ArticleList items at whatever value the object starts with.
            articleList.setItems(articleListItems);
        }

        return articleList;



    }

    /**
     * All five fields come straight from toString, with no getValue stripping, and the id must be
     * integer text. parseAlias and parseContact reuse this for their nested user elements.
     */
    public static _User parseUser(SoapObject soapObjUser) {

        int id = Integer.parseInt(soapObjUser.getProperty("id").toString());
        String login = soapObjUser.getProperty("login").toString();
        String timezone = soapObjUser.getProperty("timeZone").toString();

        String firstName = soapObjUser.getProperty("firstName").toString();
        String lastName = soapObjUser.getProperty("lastName").toString();

        _User user = new _User();
        user.setExternRef(id);
        user.setLogin(login);
        user.setTimeZone(timezone);
        user.setFirstName(firstName);
        user.setLastName(lastName);

        return user;

    }

    //----------- Methods for Tour -------------//

    public static _Tour parseTour(SoapObject soapObjTour) {

        // name and description go through getValue, while code, versionKey, start and end are read
        // raw. start and end are parsed as long and stored unchanged as dtStart and dtEnd. valid
        // uses parseBoolean, so only "true" in any case gives true.
        int id = Integer.parseInt(soapObjTour.getProperty("id").toString());
        String name = getValue("name",soapObjTour);
        String description = getValue("description",soapObjTour);
        String code = soapObjTour.getProperty("code").toString();
        int user = Integer.parseInt(soapObjTour.getProperty("user").toString());
        boolean valid = Boolean.parseBoolean(soapObjTour.getProperty("valid").toString());
        String versionKey = soapObjTour.getProperty("versionKey").toString();
        long dtStart = Long.parseLong(soapObjTour.getProperty("start").toString());
        long dtEnd = Long.parseLong(soapObjTour.getProperty("end").toString());

        _Tour tour = new _Tour();
        tour.setExternRef(id);
        tour.setName(name);
        tour.setDescription(description);
        tour.setCode(code);
        tour.setUser(user);
        tour.setValid(valid);
        tour.setVersionKey(versionKey);
        tour.setDtStart(dtStart);
        tour.setDtEnd(dtEnd);

        return tour;
    }

    //----------- Methods for DETAIL PRESTATION -------------//

    public static _DetailPrestation parseDetailPrestation(SoapObject detailPrestationSoapObj) {

        // Every field goes through getValue, so the numeric ones (id, user, nbRes, typeEvent,
        // duration) throw NumberFormatException on an empty element. The schedule parts minute,
        // hour, dom, dow, woy, month and year are kept as strings. The tour field is stored as a
        // code string through setCodeTour, not as a numeric id.
        int id = Integer.parseInt(getValue("id",detailPrestationSoapObj));
        String description = getValue("description",detailPrestationSoapObj);
        String tour = getValue("tour",detailPrestationSoapObj);
        int user = Integer.parseInt(getValue("user",detailPrestationSoapObj));
        int nbResource = Integer.parseInt(getValue("nbRes",detailPrestationSoapObj));
        int typeEvent = Integer.parseInt(getValue("typeEvent",detailPrestationSoapObj));
        String minute = getValue("minute",detailPrestationSoapObj);
        String versionKey = getValue("versionKey",detailPrestationSoapObj);
        String month = getValue("month",detailPrestationSoapObj);
        String hour = getValue("hour",detailPrestationSoapObj);
        String day = getValue("dom",detailPrestationSoapObj);
        String dayOfWeek = getValue("dow",detailPrestationSoapObj);
        String weekOfyear = getValue("woy",detailPrestationSoapObj);
        String year = getValue("year",detailPrestationSoapObj);
        long duration = Long.parseLong(getValue("duration",detailPrestationSoapObj));

        _DetailPrestation detailPrestation = new _DetailPrestation();
        detailPrestation.setExternRef(id);
        detailPrestation.setNbResource(nbResource);
        detailPrestation.setDuration(duration);
        detailPrestation.setHour(hour);
        detailPrestation.setMinute(minute);
        detailPrestation.setMonth(month);
        detailPrestation.setDayOfMonth(day);
        detailPrestation.setDayOfWeek(dayOfWeek);
        detailPrestation.setDescription(description);
        detailPrestation.setCodeTour(tour);
        detailPrestation.setYear(year);
        detailPrestation.setUser(user);
        detailPrestation.setTypeEvent(typeEvent);
        detailPrestation.setVersionKey(versionKey);
        detailPrestation.setWeekOfYear(weekOfyear);

        // scheduleStart is the current date and time in the device's default zone with only the
        // hour and minute replaced, so seconds and milliseconds keep their current values.
        // Example: at 14:12:07.250, hour "8", minute "30" and duration 5400000 give today
        // 08:30:07.250 as the start and, with the duration added as milliseconds, 10:00:07.250 as
        // the end. hour and minute must be plain integers: text such as "*" or "8,12" makes
        // parseInt throw. Calendar is lenient, so hour "25" rolls over to 01:xx the next day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        cal.set(Calendar.MINUTE, Integer.parseInt(minute));
        long scheduleStart = cal.getTimeInMillis();

        detailPrestation.setDuration(duration);
        detailPrestation.setScheduleStart(scheduleStart);
        detailPrestation.setScheduleEnd(scheduleStart + duration);
        // Every detail read here starts with isToSend 0, and parseDetailPrestationList stores it
        // in that state through addDetailPrestation.
        detailPrestation.setIsToSend(0);

        return detailPrestation;

    }

    /**
     * The ref field is optional. Text such as "12" becomes 12, while an empty or marker-only
     * element is reduced to "" by getValue and leaves ref at 0. The id and user fields are read
     * raw and must be integer text.
     */
    public static _TypeEvent parseTypeEvent(SoapObject soapObjTypeEvent) {

        int id = Integer.parseInt(soapObjTypeEvent.getProperty("id").toString());
        String name = getValue("name", soapObjTypeEvent);
        String refStr = getValue("ref", soapObjTypeEvent);
        int ref = 0;
        if(refStr != null  && !refStr.equals(""))
            ref = Integer.parseInt(refStr);
        int user = Integer.parseInt(soapObjTypeEvent.getProperty("user").toString());

        _TypeEvent typeEvent = new _TypeEvent();
        typeEvent.setExternRef(id);
        typeEvent.setName(name);
        typeEvent.setRef(ref);
        typeEvent.setUser(user);


        return typeEvent;

    }

    /**
     * Every field is read straight from toString, with no getValue stripping. account,
     * automate_type, forcing and id must be integer text, and last_execution must be long text.
     * day_of_month, day_of_week, hour, minute and month are kept as strings, so schedule
     * expressions pass through unparsed.
     */
    public static _TaskSchedule parseTaskSchedule(SoapObject taskscheduleSoapObj) {

        int account = Integer.parseInt(taskscheduleSoapObj.getProperty("account").toString());
        int automate_type = Integer.parseInt(taskscheduleSoapObj.getProperty("automate_type").toString());
        String day_of_month = taskscheduleSoapObj.getProperty("day_of_month").toString();
        String day_of_week = taskscheduleSoapObj.getProperty("day_of_week").toString();
        String description = taskscheduleSoapObj.getProperty("description").toString();
        int forcing = Integer.parseInt(taskscheduleSoapObj.getProperty("forcing").toString());
        String hour = taskscheduleSoapObj.getProperty("hour").toString();
        int id = Integer.parseInt(taskscheduleSoapObj.getProperty("id").toString());
        long last_execution = Long.parseLong(taskscheduleSoapObj.getProperty("last_execution").toString());
        String minute = taskscheduleSoapObj.getProperty("minute").toString();
        String month = taskscheduleSoapObj.getProperty("month").toString();

        _TaskSchedule taskSchedule = new _TaskSchedule();
        taskSchedule.setAccount(account);
        taskSchedule.setAutomate_type(automate_type);
        taskSchedule.setDay_of_month(day_of_month);
        taskSchedule.setDay_of_week(day_of_week);
        taskSchedule.setDescription(description);
        taskSchedule.setForcing(forcing);
        taskSchedule.setHour(hour);
        taskSchedule.setId(id);
        taskSchedule.setLast_execution(last_execution);
        taskSchedule.setMinute(minute);
        taskSchedule.setMonth(month);

        return taskSchedule;

    }

    /**
     * droits is parsed as a long. The technician goes through parseTechnician, which returns null
     * for an id of zero or less, so the alias can carry a null technician. Each entry of accounts
     * is parsed with parseUser, and users whose login is exactly "demo" (case-sensitive) are left
     * out.
     */
    public static _Alias parseAlias(SoapObject aliasSoapObj) {

        int id = Integer.parseInt(aliasSoapObj.getProperty("id").toString());
        String login = aliasSoapObj.getProperty("login").toString();
        long droits = Long.parseLong(aliasSoapObj.getProperty("droits").toString());

        _Alias alias = new _Alias();
        alias.setId(id);
        alias.setLogin(login);
        alias.setDroits(droits);

        SoapObject soapObjTiers = (SoapObject) aliasSoapObj.getProperty("accounts");
        SoapObject soapObjTechnician = (SoapObject) aliasSoapObj.getProperty("technician");
        alias.setTechnician(parseTechnician(soapObjTechnician));

        // For example, accounts with logins "a", "demo" and "b" leave the alias holding a and b,
        // in that order. A login of "Demo" is kept, because equals compares case.
        for (int i = 0; i < soapObjTiers.getPropertyCount(); i++) {
            _User user = parseUser((SoapObject) soapObjTiers.getProperty(i));

            if(!user.getLogin().equals("demo"))
                alias.add(user);
        }
        System.out.println("ALIAS : " + alias.toString());
        return alias;
    }


    /**
     * A null property yields "". Otherwise the property's toString has every "anyType{}"
     * occurrence removed, wherever it appears. The braces sit inside character classes so the
     * regex matches them literally instead of reading them as a repetition. Examples: "12" stays
     * "12", "anyType{}" becomes "", and "xanyType{}y" becomes "xy". Callers that parse numbers
     * from the result still throw NumberFormatException on "".
     */
    public static String getValue(String key, SoapObject soapObj) {
        Object value = soapObj.getProperty(key);
        if (value == null) return "";

        // empty SOAP elements come back as "anyType{}"
        return value.toString().replaceAll("anyType[{][}]", "");
    }

    /**
     * The three flags are read independently with parseBoolean, and nothing checks that exactly
     * one of oneOK, avgOK and allOK is true. Each of them is false unless its text is "true" in
     * some letter case. name is read raw, and id must be integer text.
     */
    public static _ValidationCriteria parseValidationCriteria(SoapObject validatinCriteriaSoapObj) {

        int externRef = Integer.parseInt(validatinCriteriaSoapObj.getProperty("id").toString());
        String name = validatinCriteriaSoapObj.getProperty("name").toString();

        boolean oneOK = Boolean.parseBoolean(validatinCriteriaSoapObj.getProperty("oneOK")
                .toString());
        boolean avgOK = Boolean.parseBoolean(validatinCriteriaSoapObj.getProperty("avgOK")
                .toString());
        boolean allOK = Boolean.parseBoolean(validatinCriteriaSoapObj.getProperty("allOK")
                .toString());


        _ValidationCriteria criteria = new _ValidationCriteria();
        criteria.setName(name);
        criteria.setExternRef(externRef);
        criteria.setAllOK(allOK);
        criteria.setAvgOK(avgOK);
        criteria.setOneOK(oneOK);

        return criteria;
    }

    /**
     * Only id and name are read. The id must be integer text, and the name is taken raw from
     * toString.
     */
    public static _Frequency parseFrequency(SoapObject frequencySoapObj) {

        int externRef = Integer.parseInt(frequencySoapObj.getProperty("id").toString());
        String name = frequencySoapObj.getProperty("name").toString();

        _Frequency frequency = new _Frequency();
        frequency.setName(name);
        frequency.setExternRef(externRef);

        return frequency;
    }

    /**
     * Every text field goes through getValue and becomes "" when null or empty. The id must be
     * integer text. The nested user is optional: a null property leaves the contact's user as
     * null, and anything else must be a SoapObject that parseUser can read.
     */
    public static _Contact parseContact(SoapObject soapObjContact) {

        String adresse = getValue("adresse", soapObjContact);
        String cedex = getValue("cedex", soapObjContact);
        String email = getValue("email", soapObjContact);
        String fax = getValue("fax", soapObjContact);
        String firstName = getValue("firstName", soapObjContact);
        int id = Integer.parseInt(soapObjContact.getProperty("id").toString());
        String lastName = getValue("lastName", soapObjContact);
        String pays = getValue("pays", soapObjContact);
        String sms = getValue("sms", soapObjContact);
        String telFixe = getValue("telFixe", soapObjContact);
        String titre = getValue("titre", soapObjContact);
        _User user = null;
        if (soapObjContact.getProperty("user") != null) {
            SoapObject soapObjUser = (SoapObject) soapObjContact.getProperty("user");
            user = parseUser(soapObjUser);

        }
        String ville = getValue("ville", soapObjContact);
        String zip = getValue("zip", soapObjContact);

        _Contact contact = new _Contact();
        contact.setAdresse(adresse);
        contact.setCedex(cedex);
        contact.setEmail(email);
        contact.setFax(fax);
        contact.setFirstName(firstName);
        contact.setId(id);
        contact.setLastName(lastName);
        contact.setPays(pays);
        contact.setSms(sms);
        contact.setTelFixe(telFixe);
        contact.setTitre(titre);
        contact.setUser(user);
        contact.setVille(ville);
        contact.setZip(zip);

        return contact;
    }

    /**
     * decimalDigits is stored as precision and must be integer text. dataType and abbrev go
     * through getValue, while name is read raw.
     */
    public static _Unit parseUnit(SoapObject soapObjUnit) {

        int externRef = Integer.parseInt(soapObjUnit.getProperty("id").toString());
        String name = soapObjUnit.getProperty("name").toString();
        String datatype = getValue("dataType", soapObjUnit);
        int precision = Integer.parseInt(soapObjUnit.getProperty("decimalDigits").toString());
        String abbreviation = getValue("abbrev", soapObjUnit);

        _Unit unit = new _Unit();
        unit.setDatatype(datatype);
        unit.setName(name);
        unit.setExternRef(externRef);
        unit.setPrecision(precision);
        unit.setAbbreviation(abbreviation);

        return unit;
    }

    /**
     * unit, frequency and validationCriteria are nested objects with no null checks, so each must
     * be present for the call to succeed. maxJoinedfile passes through getValue before parseInt,
     * so an empty element throws NumberFormatException. neededArticle passes through getValue
     * before parseBoolean, so an empty element just gives false. rangeMin and rangeMax are parsed
     * as doubles. nomenclature1 and nomenclature2 map to the two nomenclature setters.
     */
    public static _Test parseTest(SoapObject soapObjTest) {

        int id = Integer.parseInt(soapObjTest.getProperty("id").toString());
        String versionKey = soapObjTest.getProperty("versionKey").toString();
        String name = soapObjTest.getProperty("name").toString();
        String nomenclature = getValue("nomenclature1", soapObjTest);
        String nomenclatureE314 = getValue("nomenclature2", soapObjTest);
        String query = getValue("query", soapObjTest);
        String comments = getValue("comment", soapObjTest);
        String description = getValue("description", soapObjTest);
        int maxpictures = Integer.parseInt(getValue("maxJoinedfile", soapObjTest));

        double rangemin = Double.parseDouble(soapObjTest.getProperty("rangeMin").toString());
        double rangemax = Double.parseDouble(soapObjTest.getProperty("rangeMax").toString());

        boolean neededBatch = Boolean.parseBoolean(getValue("neededArticle", soapObjTest));


        SoapObject suggestionObj;

        _Test test = new _Test();

        // syncDate records the wall-clock time of this parse, and updateDate starts at 0.
        test.setSyncDate(System.currentTimeMillis());
        test.setUpdateDate(0L);

        test.setName(name);
        test.setQuery(query);
        test.setExternRef(id);
        test.setRangemin(rangemin);
        test.setRangemax(rangemax);
        test.setVersionKey(versionKey);
        test.setNomenclatureTest(nomenclature);
        test.setNomenclatureE314(nomenclatureE314);
        test.setBatchNecessary(neededBatch);
        test.setDescription(description);
        test.setComment(comments);
        test.setMaxpictures(maxpictures);

        test.setUnit(parseUnit((SoapObject) soapObjTest.getProperty("unit")));
        test.setFrequency(parseFrequency((SoapObject) soapObjTest.getProperty("frequency")));
        test.setValidationCriteria(parseValidationCriteria((SoapObject) soapObjTest
                .getProperty("validationCriteria")));

        // suggestions is optional. When it is present, each child is parsed with parseSuggestion
        // and added in document order.
        SoapObject suggestionsObject = (SoapObject) soapObjTest.getProperty("suggestions");
        if (suggestionsObject != null) {
            for (int i = 0; i < suggestionsObject.getPropertyCount(); i++) {
                suggestionObj = (SoapObject) suggestionsObject.getProperty(i);
                test.add(parseSuggestion(suggestionObj));
            }
        }

        return test;
    }

    /**
     * The value child becomes the suggestion's name. The state child is a nested object whose id
     * is parsed as a long; for example, an id of "3" stores state 3. The state element must be
     * present, and an empty id reaches Long.parseLong as "" and throws.
     */
    private static _Suggestion parseSuggestion(SoapObject suggestionObj) {

        String name = getValue("value", suggestionObj);

        _Suggestion suggestion = new _Suggestion();
        suggestion.setName(name);
        SoapObject stateObj = (SoapObject) suggestionObj.getProperty("state");

        String externRefStat = getValue("id", stateObj);
        suggestion.setState(Long.parseLong(externRefStat));
        return suggestion;
    }

    /**
     * CDate and UDate are parsed as longs into the create and update dates, articleCode becomes
     * the batch, and value and parent are read raw. parseResponseList overwrites this parent with
     * its own questionId after the call returns.
     */
    public static _Response parseResponse(SoapObject responseSoapObj) {

        int externRef = Integer.parseInt(responseSoapObj.getProperty("id").toString());
        int appreciation = Integer.parseInt(responseSoapObj.getProperty("appreciation").toString());
        String value = responseSoapObj.getProperty("value").toString();
        long cdate = Long.parseLong(responseSoapObj.getProperty("CDate").toString());
        long udate = Long.parseLong(responseSoapObj.getProperty("UDate").toString());
        String comment = getValue("comment", responseSoapObj);
        String batch = getValue("articleCode", responseSoapObj);

        int parent = Integer.parseInt(responseSoapObj.getProperty("parent").toString());

        _Response response = new _Response();
        response.setBatch(batch);
        response.setValue(value);
        response.setExternRef(externRef);
        response.setAppreciation(appreciation);
        response.setCreatedate(cdate);
        response.setUpdatedate(udate);
        response.setComment(comment);
        response.setParent(parent);

        System.out.println("* [" + new Date(response.getCreatedate()) + "] : " + response.getValue() + " - " + response.getBatch());


//		ajout picture **************************************** 
        List<_Picture> pictures = new ArrayList<_Picture>();
        // Pictures come from two children. Names in files get favorite false and names in favFiles
        // get favorite true, and both go into one list, files first. For example, two files and
        // one favFile give three pictures, the last one marked favorite. Neither element gets a
        // null check.
        SoapObject soapObjPicture = (SoapObject) responseSoapObj.getProperty("files");
        if (soapObjPicture.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjPicture.getPropertyCount(); i++) {
                pictures.add(parsePicture(soapObjPicture.getProperty(i), false));
            }
        }

        SoapObject soapObjPictureForMob = (SoapObject) responseSoapObj.getProperty("favFiles");

        if (soapObjPictureForMob.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjPictureForMob.getPropertyCount(); i++) {
                pictures.add(parsePicture(soapObjPictureForMob.getProperty(i), true));
            }
        }

        // Download des pictures
        for (_Picture picture : pictures) {
            // parsePicture always returns a new object, so every entry passes this check. Each
            // picture is handed to ToolkitManager.downloadPicture with this response as the fourth
            // argument. setPictures only runs after this loop, so during these calls the response
            // still holds whatever pictures it had before.
            if (picture != null) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE RESPONSES &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                ToolkitManager.getInstance().downloadPicture(picture, null, null, response);
            }
        }

        if (response != null) {
            if (response.getPictures() != null) {
                if (response.getPictures().size() > 0)
                    System.out.println("La response (batch : " + batch + ") contient " + response.getPictures().size() + " pictures");
            }
        }

        // Attaches the combined files and favFiles list, in the order built above.
        response.setPictures(pictures);

        return response;
    }

    /**
     * Takes any object and uses its toString as the file name: callers pass SoapPrimitive
     * children, or a String in parseValidationEvent. Every returned picture has an empty path,
     * externRef -20 and the favorite flag given by the caller. The method never returns null.
     */
    public static _Picture parsePicture(Object picName, boolean favorite) {

        String pictureName = picName.toString();

        long createdate = 0;

        // A new SimpleDateFormat is created on each call, so no instance is shared between
        // threads. This matters because the class keeps mutable state while it parses.
        DateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");

        // the creation date is the third "_"-separated part of the file name
        if (pictureName.split("_").length > 2) {
            try {
                // The third part must start with 14 digits in the form ddMMyyyyHHmmss. Any text
                // after them, such as a file extension, is ignored by DateFormat.parse. The date
                // is read in the device's default time zone. SimpleDateFormat is lenient by
                // default, so out-of-range fields roll over instead of failing. A part that does
                // not parse only prints the stack trace and leaves createdate at 0. A name with
                // fewer than three "_"-separated parts is not parsed and leaves createdate at 0.
                Date date = df.parse(pictureName.split("_")[2]);
                createdate = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        _Picture picture = new _Picture();
        picture.setName(pictureName);
        picture.setCreatedate(createdate);
        picture.setPath("");
        picture.setExternRef(-20);
        picture.setFavorite(favorite);

        return picture;
    }

    /**
     * The type id becomes an _ITPType that carries only externRef, with its designation and flags
     * left at their defaults. The tests element has no null check. Each child is parsed with
     * parseTest, which also parses the test's unit, frequency, criteria and suggestions.
     */
    public static _ITP parseItp(SoapObject itpSoapObj) {

        int externRef = Integer.parseInt(itpSoapObj.getProperty("id").toString());

        String versionKey = itpSoapObj.getProperty("versionKey").toString();
        String name = itpSoapObj.getProperty("name").toString();
        String commentStart = getValue("commentStart", itpSoapObj);
        String commentEnd = getValue("commentEnd", itpSoapObj);
        int type = Integer.parseInt(itpSoapObj.getProperty("type").toString());

        _ITPType itpType = new _ITPType();
        itpType.setExternRef(type);

        _ITP itpObj = new _ITP();
        itpObj.setName(name);
        itpObj.setExternRef(externRef);
        itpObj.setVersionKey(versionKey);
        itpObj.setCommentStart(commentStart);
        itpObj.setCommentEnd(commentEnd);
        itpObj.setType(itpType);

        SoapObject testsObject = (SoapObject) itpSoapObj.getProperty("tests");
        for (int i = 0; i < testsObject.getPropertyCount(); i++) {
            SoapObject soaptest = (SoapObject) testsObject.getProperty(i);
            _Test testObj = parseTest(soaptest);
            if (testObj.getPictures() != null) {
                if (testObj.getPictures().size() > 0)
                    System.out.println("Le test : " + testObj.getName() + " contient : " + testObj.getPictures().size() + " pictures");
            }
            itpObj.add(testObj);
        }

        // sort runs once, after every test has been added, so the order seen after return is the
        // one _ITP.sort gives, not document order.
        itpObj.sort();

        return itpObj;

    }

    /**
     * ag, bljr, camt, delResil, id, recond, salNb, tourRg and user are read raw and must be
     * integer text. Every other field goes through getValue and stays a string, "" when empty.
     * That includes the date-like fields dtEff, dtResil, dtSign, fvDt and tiersSince, which are
     * not converted.
     */
    public static _Tiers parseTiers(SoapObject tiersSoapObj) {

        String adr = getValue("adr", tiersSoapObj);
        String adrCity = getValue("adrCity", tiersSoapObj);
        String adrCplmt = getValue("adrCplmt", tiersSoapObj);
        String adrLocality = getValue("adrLocality", tiersSoapObj);
        String adrStreet = getValue("adrStreet", tiersSoapObj);
        String adrZip = getValue("adrZip", tiersSoapObj);
        int ag = Integer.parseInt(tiersSoapObj.getProperty("ag").toString());
        String blMod = getValue("blMod", tiersSoapObj);
        int bljr = Integer.parseInt(tiersSoapObj.getProperty("bljr").toString());
        int camt = Integer.parseInt(tiersSoapObj.getProperty("camt").toString());
        String catg = getValue("catg", tiersSoapObj);
        String codeCpta = getValue("codeCpta", tiersSoapObj);

        String codeTarif = getValue("codeTarif", tiersSoapObj);
        String codeTiers = getValue("codeTiers", tiersSoapObj);
        String codeTiersParent = getValue("codeTiersParent", tiersSoapObj);
        String comments = getValue("comments", tiersSoapObj);
        String contact = getValue("contact", tiersSoapObj);

        String contactName = getValue("contactName", tiersSoapObj);
        int delResil = Integer.parseInt(tiersSoapObj.getProperty("delResil").toString());
        String dtEff = getValue("dtEff", tiersSoapObj);
        String dtResil = getValue("dtResil", tiersSoapObj);
        String dtSign = getValue("dtSign", tiersSoapObj);
        String feu = getValue("feu", tiersSoapObj);
        String fvDt = getValue("fvDt", tiersSoapObj);
        String horaires = getValue("horaires", tiersSoapObj);
        int id = Integer.parseInt(tiersSoapObj.getProperty("id").toString());
        String idContrat = getValue("idContrat", tiersSoapObj);
        String idDepot = getValue("idDepot", tiersSoapObj);

        String idEnt = getValue("idEnt", tiersSoapObj);
        String modeRegl = getValue("modeRegl", tiersSoapObj);
        String name = getValue("name", tiersSoapObj);
        int recond = Integer.parseInt(tiersSoapObj.getProperty("recond").toString());
        String refExt = getValue("refExt", tiersSoapObj);
        String repr = getValue("repr", tiersSoapObj);
        int salNb = Integer.parseInt(tiersSoapObj.getProperty("salNb").toString());
        String sect = getValue("sect", tiersSoapObj);
        String tiersComExp = getValue("tiersComExp", tiersSoapObj);

        String tiersPayeur = getValue("tiersPayeur", tiersSoapObj);
        String tiersSince = getValue("tiersSince", tiersSoapObj);
        int tourRg = Integer.parseInt(tiersSoapObj.getProperty("tourRg").toString());
        String tournee = getValue("tournee", tiersSoapObj);
        int user = Integer.parseInt(tiersSoapObj.getProperty("user").toString());
        String versionKey = getValue("versionKey", tiersSoapObj);

        _Tiers tiers = new _Tiers();
        tiers.setAdr(adr);
        tiers.setAdrCity(adrCity);
        tiers.setAdrCplmt(adrCplmt);
        tiers.setAdrLocality(adrLocality);
        tiers.setAdrStreet(adrStreet);
        tiers.setAdrZip(adrZip);
        tiers.setAg(ag);
        tiers.setBlMod(blMod);
        tiers.setBljr(bljr);
        tiers.setCamt(camt);
        tiers.setCatg(catg);
        tiers.setCodeCpta(codeCpta);
        tiers.setCodeTarif(codeTarif);
        tiers.setCodeTiers(codeTiers);
        tiers.setCodeTiersParent(codeTiersParent);
        tiers.setComments(comments);
        tiers.setContact(contact);
        tiers.setContactName(contactName);
        tiers.setDelResil(delResil);
        tiers.setDtEff(dtEff);
        tiers.setDtResil(dtResil);
        tiers.setDtSign(dtSign);
        tiers.setFeu(feu);
        tiers.setFvDt(fvDt);
        tiers.setHoraires(horaires);
        tiers.setId(id);
        tiers.setIdContrat(idContrat);
        tiers.setIdDepot(idDepot);
        tiers.setIdEnt(idEnt);
        tiers.setModeRegl(modeRegl);
        tiers.setName(name);
        tiers.setRecond(recond);
        tiers.setRefExt(refExt);
        tiers.setRepr(repr);
        tiers.setSalNb(salNb);
        tiers.setSect(sect);
        tiers.setTiersComExp(tiersComExp);
        tiers.setTiersPayeur(tiersPayeur);
        tiers.setTiersSince(tiersSince);
        tiers.setTourRg(tourRg);
        tiers.setTournee(tournee);
        tiers.setUser(user);
        tiers.setVersionKey(versionKey);

        return tiers;

    }

    /**
     * name, phoneId and type go through getValue. person is read raw and must be integer text.
     */
    public static _Phone parsePhone(SoapObject soapObjPhone) {

        String name = getValue("name", soapObjPhone);
        String phoneId = getValue("phoneId", soapObjPhone);
        String type = getValue("type", soapObjPhone);
        int person = Integer.parseInt(soapObjPhone.getProperty("person").toString());

        _Phone phone = new _Phone();
        phone.setName(name);
        phone.setType(type);
        phone.setPhoneId(phoneId);
        phone.setPerson(person);

        return phone;

    }

    /**
     * key and value go through getValue, and technician must be integer text.
     */
    public static _OptionTechnician parseOptionTechnician(SoapObject optionTechnicianSoapObj) {

        System.out.println("PARSE OptionTechnician = " + optionTechnicianSoapObj);

        int technician = Integer.parseInt(optionTechnicianSoapObj.getProperty("technician").toString());
        String key = getValue("key", optionTechnicianSoapObj);
        String value = getValue("value", optionTechnicianSoapObj);

        _OptionTechnician optionTechnician = new _OptionTechnician();

        optionTechnician.setTechnician(technician);
        optionTechnician.setKey(key);
        optionTechnician.setValue(value);

        return optionTechnician;
    }

    /**
     * The technician value is parsed inside try/catch. Non-numeric or empty text only prints a
     * stack trace, and parsing of the options carries on.
     */
    public static _OptionTechnicianList parseOptionTechnicianList(SoapObject optionTechnicianListSoapObj) {

        System.out.println("PARSE OptionTechnicianList = " + optionTechnicianListSoapObj);

        int technician;

        _OptionTechnicianList optionTechnicianList = new _OptionTechnicianList();

        try {
            technician = Integer.parseInt(getValue("technician", optionTechnicianListSoapObj));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<_OptionTechnician> optionsList = new ArrayList<>();
        // options has no null check. Each child is parsed with parseOptionTechnician in document
        // order, and setOptions is only called when at least one child exists.
        SoapObject soapObjOptionTechnician = (SoapObject) optionTechnicianListSoapObj.getProperty("options");
        System.out.println("soapObjOptionTechnician :" + soapObjOptionTechnician.getPropertyCount());
        if (soapObjOptionTechnician.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjOptionTechnician.getPropertyCount(); i++) {

                SoapObject soapObjectOptionTechnicianS = (SoapObject) soapObjOptionTechnician.getProperty(i);
                _OptionTechnician optionTechnician = parseOptionTechnician(soapObjectOptionTechnicianS);
                System.out.println("optiontechnician : " + optionTechnician);
                optionsList.add(optionTechnician);
            }

            optionTechnicianList.setOptions(optionsList);
        }

        return optionTechnicianList;
    }

    /**
     * Returns null when the id is zero or less, without reading any other field. For example, id
     * "0" gives null, while id "17" gives a technician whose id and externRef are both 17.
     * versionKey, typTec and qualif are read raw, typTec must be integer text, and qualif is
     * stored as client.
     */
    public static _Technician parseTechnician(SoapObject soapObjTechicien) {

        _Technician technician = null;

        int externRef = Integer.parseInt(soapObjTechicien.getProperty("id").toString());

        if (externRef > 0) {
            String login = getValue("login", soapObjTechicien);
            String firstname = getValue("firstname", soapObjTechicien);
            String name = getValue("name", soapObjTechicien);
            String code = getValue("code", soapObjTechicien);
            String address = getValue("address", soapObjTechicien);
            String phone = getValue("telMob", soapObjTechicien);
            String email = getValue("email", soapObjTechicien);
            String lang = getValue("langue", soapObjTechicien);
            String zip = getValue("zip", soapObjTechicien);
            String versionKey = soapObjTechicien.getProperty("versionKey").toString();
            int typTec = Integer.parseInt(soapObjTechicien.getProperty("typTec").toString());
            String client = soapObjTechicien.getProperty("qualif").toString();

            technician = new _Technician();
            technician.setId(externRef);
            technician.setExternRef(externRef);

            technician.setLogin(login);
            technician.setFirstname(firstname);
            technician.setName(name);
            technician.setCode(code);
            technician.setAdresse(address);
            technician.setTelephone(phone);
            technician.setEmail(email);
            technician.setLangue(lang);
            technician.setZip(zip);
            technician.setVersionKey(versionKey);
            technician.setTypTec(typTec);
            technician.setClient(client);

            // optionTechnicianList is optional. When the property is null, the technician's
            // options stay unset; otherwise the value is cast to SoapObject and parsed with
            // parseOptionTechnicianList.
            Object optList = soapObjTechicien.getProperty("optionTechnicianList");
            System.out.println("soapObjOptionTechList : " + optList);
            if (optList != null) {
                SoapObject soapObjOptionTechList = (SoapObject) optList;
                System.out.println("soapObjOptionTechList [" + optList.getClass() + "] = " + soapObjOptionTechList);

                _OptionTechnicianList optionTechnicianList = parseOptionTechnicianList(soapObjOptionTechList);

                technician.setOptions(optionTechnicianList);

                System.out.println("OPTTECHLIS : " + optionTechnicianList);
                System.out.println("TECH : " + technician.toString());
            }


        }
        return technician;
    }

    /**
     * Returns null for an id of zero or less before reading anything else, so callers must handle
     * a null mission. Every other numeric field is read raw and must hold integer or long text.
     * ssType is stored as sousType and refExt as refGLPI.
     */
    public static _Mission parseMission(SoapObject soapObjMission) {


        System.out.println("PARSE MISSION : " + soapObjMission);

        int id = Integer.parseInt(soapObjMission.getProperty("id").toString());
        if (id <= 0) return null;

        String name = getValue("name", soapObjMission);
        long start = Long.parseLong(soapObjMission.getProperty("start").toString());
        long end = Long.parseLong(soapObjMission.getProperty("end").toString());
        long dueDate = Long.parseLong(soapObjMission.getProperty("dueDate").toString());
        long earlyDelay = Long.parseLong(soapObjMission.getProperty("earlyDelay").toString());

        int type = Integer.parseInt(soapObjMission.getProperty("type").toString());

        String phoneId = getValue("phoneId", soapObjMission);
        String description = getValue("description", soapObjMission);
        int sstype = Integer.parseInt(soapObjMission.getProperty("ssType").toString());
        int tiersId = Integer.parseInt(soapObjMission.getProperty("tiersId").toString());
        int categ = Integer.parseInt(soapObjMission.getProperty("categ").toString());
        int articleId = Integer.parseInt(soapObjMission.getProperty("articleId").toString());
        int address = Integer.parseInt(soapObjMission.getProperty("address").toString());
        String versionKey = getValue("versionKey", soapObjMission);
        int refExt = Integer.parseInt(soapObjMission.getProperty("refExt").toString());
        int state = Integer.parseInt(soapObjMission.getProperty("state").toString());


        // Only the first entry of assignTo is used. An empty list leaves the responsible id at -1.
        // For example, assignTo [5, 8] gives a responsible with externRef 5, and [] gives -1. The
        // responsible is a bare _Technician holding only that externRef.
        SoapObject soapObjAssignTo = (SoapObject) soapObjMission.getProperty("assignTo");
        Integer responsableId = -1;
        if (soapObjAssignTo.getPropertyCount() > 0)
            responsableId = Integer.parseInt(soapObjAssignTo.getProperty(0).toString());

        // Each integer id in enquirers and observers is wrapped in a new _Technician with only
        // externRef set, and document order is kept. Neither element gets a null check.
        SoapObject soapObjEnquirers = (SoapObject) soapObjMission.getProperty("enquirers");
        List<_Technician> demandeurs = new ArrayList<>();
        for (int i = 0; i < soapObjEnquirers.getPropertyCount(); i++) {
            Integer enquirerId = Integer.parseInt(soapObjEnquirers.getProperty(i).toString());

            System.out.println("########### mission = " + id + " ==> enquirers=" + enquirerId);

            _Technician technician = new _Technician();
            technician.setExternRef(enquirerId);
            demandeurs.add(technician);
        }

        SoapObject soapObjObservers = (SoapObject) soapObjMission.getProperty("observers");
        List<_Technician> observers = new ArrayList<>();
        for (int i = 0; i < soapObjObservers.getPropertyCount(); i++) {
            Integer obsToInt = Integer.parseInt(soapObjObservers.getProperty(i).toString());

            System.out.println("########### mission = " + id + " ==> observer=" + obsToInt);

            _Technician technician = new _Technician();
            technician.setExternRef(obsToInt);
            observers.add(technician);
        }

        _Mission mission = new _Mission();
        mission.setId(id);
        mission.setName(name);
        mission.setStart(start);
        mission.setEnd(end);
        mission.setDueDate(dueDate);
        mission.setEarlyDelay(earlyDelay);
        mission.setType(type);
        mission.setPhoneId(phoneId);
        mission.setDescription(description);
        mission.setVersionKey(versionKey);
        mission.setTiersId(tiersId);
        mission.setState(state);

        _Technician responsable = new _Technician();
        responsable.setExternRef(responsableId);
        mission.setResponsable(responsable);
        mission.setObservateurs(observers);
        mission.setDemandeurs(demandeurs);
        mission.setSousType(sstype);
        mission.setCateg(categ);
        mission.setAddress(address);
        mission.setRefGLPI(refExt);

        List<_Piece> pieces = new ArrayList<>();

        // pieces has no null check. setPieces is always called, with an empty list when the
        // element has no children.
        SoapObject soapObjPieces = (SoapObject) soapObjMission.getProperty("pieces");

        if (soapObjPieces.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjPieces.getPropertyCount(); i++) {
                SoapObject soapObjPiece = (SoapObject) soapObjPieces.getProperty(i);
                pieces.add(parsePiece(soapObjPiece));
            }
        }

        mission.setPieces(pieces);

        return mission;

    }

    /**
     * start and end are read as longs, latitude and longitude as doubles, and etat, state, refExt
     * and user as ints. refExt is stored as refGLPI. versionKey and phoneId are read raw, while
     * description, title, article and etatName go through getValue.
     */
    public static _Event parseEvent(SoapObject soapObjEvent) {

        System.out.println("PARSE EVENT = \t" + soapObjEvent);

        int id = Integer.parseInt(soapObjEvent.getProperty("id").toString());
        String description = getValue("description", soapObjEvent);
        String title = getValue("title", soapObjEvent);
        String article = getValue("article", soapObjEvent);
        long start = Long.parseLong(soapObjEvent.getProperty("start").toString());
        long end = Long.parseLong(soapObjEvent.getProperty("end").toString());


        int type = Integer.parseInt(soapObjEvent.getProperty("type").toString());
        String versionKey = soapObjEvent.getProperty("versionKey").toString();
        int etat = Integer.parseInt(soapObjEvent.getProperty("etat").toString());
        int state = Integer.parseInt(soapObjEvent.getProperty("state").toString());
        String etatName = getValue("etatName", soapObjEvent);
        String phoneId = soapObjEvent.getProperty("phoneId").toString();
        int refGlpi = Integer.parseInt(soapObjEvent.getProperty("refExt").toString());
        int user = Integer.parseInt(soapObjEvent.getProperty("user").toString());

        double latitude = Double.parseDouble(soapObjEvent.getProperty("latitude").toString());
        double longitude = Double.parseDouble(soapObjEvent.getProperty("longitude").toString());

        _Event event = new _Event();
        event.setExternRef(id);
        event.setRefGLPI(refGlpi);
        event.setDescription(description);
        event.setTitle(title);
        event.setArticle(article);
        event.setStart(start);
        event.setEnd(end);
        event.setType(type);
        event.setVersionKey(versionKey);
        event.setEtat(etat);
        event.setState(state);
        event.setEtatName(etatName);
        event.setPhoneId(phoneId);
        event.setLatitude(latitude);
        event.setLongitude(longitude);
        event.setUser(user);

        // This GMT formatter only renders start and end as hours and minutes for the log lines
        // below. It does not change any stored value.
        DateFormat df = new SimpleDateFormat("HH'h'mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        System.out.println("START : " + df.format(start));
        System.out.println("END : " + df.format(end));

        // The duration is end minus start, in whatever unit those fields use. For example, start
        // 1000 and end 3601000 give 3600000. Nothing checks the order, so end before start gives a
        // negative duration.
        long duree = end - start;

        System.out.println("DUREE : " + duree);
        event.setDureeTache(duree);

        // validation is optional. Any exception raised here is swallowed, such as a
        // ClassCastException when the property is not a SoapObject, or a NumberFormatException
        // from parseValidationEvent. In that case the event keeps no validation.
        try {
            SoapObject soapObjValidationEvent = (SoapObject) soapObjEvent.getProperty("validation");
            _ValidationEvent validation = parseValidationEvent(soapObjValidationEvent);
            if (validation != null) {
                event.setValidation(validation);
            }
        } catch (Exception exception) {
            // the validation is optional
        }

        // pieces is optional here, unlike in parseMission. A null property means setPieces is
        // never called, and a present element gives a list parsed with parsePiece in document
        // order.
        SoapObject soapObjPieces = (SoapObject) soapObjEvent.getProperty("pieces");
        if (soapObjPieces != null) {
            System.out.println("soapObjPiecesList : " + soapObjPieces);
            System.out.println("soapObjPiecesList : " + soapObjPieces.toString());

            List<_Piece> pieces = new ArrayList<>();

            for (int i = 0; i < soapObjPieces.getPropertyCount(); i++) {
                System.out.println("obsToObj.getPropertyCount() : " + soapObjPieces.getPropertyCount());
                SoapObject soapObjPiece = (SoapObject) soapObjPieces.getProperty(i);
                pieces.add(parsePiece(soapObjPiece));
            }

            event.setPieces(pieces);
        }

//		ajout picture **************************************** 
        ArrayList<_Picture> pictures = new ArrayList<_Picture>();
        // joinedFiles has no null check. Each name becomes a non-favorite picture through
        // parsePicture.
        SoapObject soapObjPicture = (SoapObject) soapObjEvent.getProperty("joinedFiles");
        if (soapObjPicture.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjPicture.getPropertyCount(); i++) {
                pictures.add(parsePicture(soapObjPicture.getProperty(i), false));
            }
        }

        // setPictures runs before the download loop, so the event already holds its pictures while
        // ToolkitManager.downloadPicture receives it as the third argument.
        event.setPictures(pictures);

        System.out.println("NB EVENT PICTURES : " + event.getPictures().size());

        // Download des pictures
        for (_Picture picture : pictures) {
            if (picture != null) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE EVENT &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                ToolkitManager.getInstance().downloadPicture(picture, null, event, null);
            }
        }

        System.out.println("SoapObject PARSEeVENT : " + event.toString());

        return event;

    }

    /**
     * The date fields are read as longs, the delais fields as ints, the amounts and quantities as
     * doubles, and remiseMontant, remisePourcentage and tva as floats. All of them are read raw.
     * codeOperation and mouvements are nested elements with no null checks, and both are parsed
     * before the _Piece is built.
     */
    public static _Piece parsePiece(SoapObject soapObjPiece) {

        System.out.println("PARSE PIECE = \t" + soapObjPiece);

        int id = Integer.parseInt(soapObjPiece.getProperty("id").toString());
        int achatvente = Integer.parseInt(soapObjPiece.getProperty("achatvente").toString());
        String axe1 = getValue("axe1", soapObjPiece);
        String axe2 = getValue("axe2", soapObjPiece);
        String axe3 = getValue("axe3", soapObjPiece);
        String axe4 = getValue("axe4", soapObjPiece);
        String client = getValue("client", soapObjPiece);
        int colis = Integer.parseInt(soapObjPiece.getProperty("colis").toString());

        long dateBonLivraison = Long.parseLong(soapObjPiece.getProperty("dateBonLivraison").toString());
        long dateCommande = Long.parseLong(soapObjPiece.getProperty("dateCommande").toString());
        long dateDevis = Long.parseLong(soapObjPiece.getProperty("dateDevis").toString());
        long dateEcheance = Long.parseLong(soapObjPiece.getProperty("dateEcheance").toString());
        long dateFacture = Long.parseLong(soapObjPiece.getProperty("dateFacture").toString());
        long datePreparation = Long.parseLong(soapObjPiece.getProperty("datePreparation").toString());
        long dateReleve = Long.parseLong(soapObjPiece.getProperty("dateReleve").toString());

        int delaisAccepte = Integer.parseInt(soapObjPiece.getProperty("delaisAccepte").toString());
        int delaisLivraison = Integer.parseInt(soapObjPiece.getProperty("delaisLivraison").toString());
        int delaisDemande = Integer.parseInt(soapObjPiece.getProperty("delaisDemande").toString());
        int delaisReporte = Integer.parseInt(soapObjPiece.getProperty("delaisReporte").toString());

        double montantHT = Double.parseDouble(soapObjPiece.getProperty("montantHT").toString());
        double montantHTLivre = Double.parseDouble(soapObjPiece.getProperty("montantHTLivre").toString());
        double montantTTC = Double.parseDouble(soapObjPiece.getProperty("montantTTC").toString());
        String note = getValue("note", soapObjPiece);
        String numCommande = getValue("numCommande", soapObjPiece);
        String numDevis = getValue("numDevis", soapObjPiece);
        String numFacture = getValue("numFacture", soapObjPiece);
        String numLivraison = getValue("numLivraison", soapObjPiece);
        String numPreparation = getValue("numPreparation", soapObjPiece);
        String numReleve = getValue("numReleve", soapObjPiece);
        String payeur = getValue("payeur", soapObjPiece);
        double quantite = Double.parseDouble(soapObjPiece.getProperty("quantite").toString());
        double quantiteLivree = Double.parseDouble(soapObjPiece.getProperty("quantiteLivree").toString());
        String reference = getValue("reference", soapObjPiece);
        float remiseMontant = Float.parseFloat(soapObjPiece.getProperty("remiseMontant").toString());

        float remisePourcentage = Float.parseFloat(soapObjPiece.getProperty("remisePourcentage").toString());
        float tva = Float.parseFloat(soapObjPiece.getProperty("tva").toString());

        int type = Integer.parseInt(soapObjPiece.getProperty("type").toString());
        String versionKey = getValue("versionKey", soapObjPiece);

        SoapObject soapObjCodeOperation = (SoapObject) soapObjPiece.getProperty("codeOperation");
        _CodeOperation codeOperation = parseCodeOperation(soapObjCodeOperation);

        // Mouvement
        List<_Mouvement> mouvements = new ArrayList<>();

        // Each mouvement is parsed with parseMouvement in document order. An empty element leaves
        // an empty list, which is still attached.
        SoapObject soapObjMouvements = (SoapObject) soapObjPiece.getProperty("mouvements");

        if (soapObjMouvements.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjMouvements.getPropertyCount(); i++) {
                SoapObject soapObjMouvement = (SoapObject) soapObjMouvements.getProperty(i);
                mouvements.add(parseMouvement(soapObjMouvement));
            }
        }

        _Piece piece = new _Piece();

        piece.setId(id);
        piece.setAchatvente(achatvente);
        piece.setAxe1(axe1);
        piece.setAxe2(axe2);
        piece.setAxe3(axe3);
        piece.setAxe4(axe4);
        piece.setClient(client);
        piece.setColis(colis);
        piece.setDateBonLivraison(dateBonLivraison);
        piece.setDateCommande(dateCommande);
        piece.setDateDevis(dateDevis);
        piece.setDateEcheance(dateEcheance);
        piece.setDateFacture(dateFacture);
        piece.setDatePreparation(datePreparation);
        piece.setDateReleve(dateReleve);
        piece.setDelaisAccepte(delaisAccepte);
        piece.setDelaisDemande(delaisDemande);
        piece.setDelaisLivraison(delaisLivraison);
        piece.setDelaisReporte(delaisReporte);
        piece.setMontantHT(montantHT);
        piece.setMontantHTLivre(montantHTLivre);
        piece.setMontantTTC(montantTTC);
        piece.setNote(note);
        piece.setNumCommande(numCommande);
        piece.setNumDevis(numDevis);
        piece.setNumFacture(numFacture);
        piece.setNumLivraison(numLivraison);
        piece.setNumPreparation(numPreparation);
        piece.setNumReleve(numReleve);
        piece.setPayeur(payeur);
        piece.setQuantite(quantite);
        piece.setQuantiteLivree(quantiteLivree);
        piece.setReference(reference);
        piece.setRemiseMontant(remiseMontant);
        piece.setRemisePourcentage(remisePourcentage);
        piece.setTva(tva);
        piece.setType(type);
        piece.setVersionKey(versionKey);
        piece.setCodeOperation(codeOperation);
        piece.setMouvements(mouvements);

        System.out.println("soaparser Piece : " + piece.toString());

        return piece;
    }

    /**
     * Precision varies by field. coefficient, decimalRemisePourcent, montant, prixUnitaireHT,
     * quantiteRef and remiseMontant are floats. montantLivre, quantite and quantiteLivree are
     * doubles. remisePourcent is an int, so text such as "12.5" throws there, while
     * decimalRemisePourcent accepts it. codeOp, uniteReference and uniteVente are nested elements
     * with no null checks.
     */
    public static _Mouvement parseMouvement(SoapObject soapObjMouvement) {

        System.out.println("PARSE MOUVEMENT = \t" + soapObjMouvement);

        String axe1 = getValue("axe1", soapObjMouvement);
        String axe2 = getValue("axe2", soapObjMouvement);
        String axe3 = getValue("axe3", soapObjMouvement);
        String axe4 = getValue("axe4", soapObjMouvement);
        boolean canUpdate = Boolean.parseBoolean(soapObjMouvement.getProperty("canUpdate").toString());
        String client = getValue("client", soapObjMouvement);
        String codeArticle = getValue("codeArticle", soapObjMouvement);

        _CodeOperation codeOp = parseCodeOperation((SoapObject) soapObjMouvement.getProperty("codeOp"));

        float coef = Float.parseFloat(soapObjMouvement.getProperty("coefficient").toString());

        long dateMouvement = Long.parseLong(soapObjMouvement.getProperty("dateMouvement").toString());
        long datePiece = Long.parseLong(soapObjMouvement.getProperty("datePiece").toString());

        float decimalRemisePourcent = Float.parseFloat(soapObjMouvement.getProperty("decimalRemisePourcent").toString());

        String libelle = getValue("libelle", soapObjMouvement);


        float montant = Float.parseFloat(soapObjMouvement.getProperty("montant").toString());
        double montantLivre = Double.parseDouble(soapObjMouvement.getProperty("montantLivre").toString());


        String numPiece = getValue("numPiece", soapObjMouvement);
        float prixUnitaireHT = Float.parseFloat(soapObjMouvement.getProperty("prixUnitaireHT").toString());

        double quantite = Double.parseDouble(soapObjMouvement.getProperty("quantite").toString());
        double quantiteLivree = Double.parseDouble(soapObjMouvement.getProperty("quantiteLivree").toString());
        float quantiteRef = Float.parseFloat(soapObjMouvement.getProperty("quantiteRef").toString());

        float remiseMontant = Float.parseFloat(soapObjMouvement.getProperty("remiseMontant").toString());
        int remisePourcent = Integer.parseInt(soapObjMouvement.getProperty("remisePourcent").toString());

        _UniteVente uniteReference = parseUniteVente((SoapObject) soapObjMouvement.getProperty("uniteReference"));

        _UniteVente uniteVente = parseUniteVente((SoapObject) soapObjMouvement.getProperty("uniteVente"));


        _Mouvement mouvement = new _Mouvement();

        mouvement.setAxe1(axe1);
        mouvement.setAxe2(axe2);
        mouvement.setAxe3(axe3);
        mouvement.setAxe4(axe4);
        mouvement.setClient(client);
        mouvement.setCodeArticle(codeArticle);
        mouvement.setCodeOp(codeOp);
        mouvement.setCoefficient(coef);
        mouvement.setDateMouvement(dateMouvement);
        mouvement.setDatePiece(datePiece);
        mouvement.setDecimalRemisePourcent(decimalRemisePourcent);
        mouvement.setLibelle(libelle);
        mouvement.setMontant(montant);
        mouvement.setMontantLivre(montantLivre);
        mouvement.setNumPiece(numPiece);
        mouvement.setPrixUnitaireHT(prixUnitaireHT);
        mouvement.setQuantite(quantite);
        mouvement.setQuantiteLivree(quantiteLivree);
        mouvement.setQuantiteRef(quantiteRef);
        mouvement.setRemiseMontant(remiseMontant);
        mouvement.setRemisePourcent(remisePourcent);
        mouvement.setUniteReference(uniteReference);
        mouvement.setUniteVente(uniteVente);


        return  mouvement;
    }

    /**
     * The six document-kind flags BL, cmd, devis, facture, preparation and releve are read
     * independently with parseBoolean, and nothing requires exactly one of them to be true.
     * errorCode must be integer text, and reference goes through getValue.
     */
    public static _CodeOperation parseCodeOperation(SoapObject soapObjCodeOperation) {

        System.out.println("PARSE CODEOPERATION = \t" + soapObjCodeOperation);

        boolean BL = Boolean.parseBoolean(soapObjCodeOperation.getProperty("BL").toString());
        boolean cmd = Boolean.parseBoolean(soapObjCodeOperation.getProperty("cmd").toString());
        boolean devis = Boolean.parseBoolean(soapObjCodeOperation.getProperty("devis").toString());
        boolean facture = Boolean.parseBoolean(soapObjCodeOperation.getProperty("facture").toString());
        boolean preparation = Boolean.parseBoolean(soapObjCodeOperation.getProperty("preparation").toString());
        boolean releve = Boolean.parseBoolean(soapObjCodeOperation.getProperty("releve").toString());
        String reference = getValue("reference", soapObjCodeOperation);
        int errorCode = Integer.parseInt(soapObjCodeOperation.getProperty("errorCode").toString());

        _CodeOperation codeOperation = new _CodeOperation();
        codeOperation.setBL(BL);
        codeOperation.setCmd(cmd);
        codeOperation.setDevis(devis);
        codeOperation.setFacture(facture);
        codeOperation.setPreparation(preparation);
        codeOperation.setReleve(releve);
        codeOperation.setReference(reference);
        codeOperation.setErrorCode(errorCode);

        return codeOperation;
    }

    /**
     * id must be integer text and coefficient float text. designation and ref fall back to ""
     * through getValue.
     */
    public static _UniteVente parseUniteVente(SoapObject soapObjUniteVente) {

        System.out.println("PARSE UNITEVENTE = \t" + soapObjUniteVente);

        int id = Integer.parseInt(soapObjUniteVente.getProperty("id").toString());

        float coefficient = Float.parseFloat(soapObjUniteVente.getProperty("coefficient").toString());

        String designation = getValue("designation", soapObjUniteVente);
        String ref = getValue("ref", soapObjUniteVente);

        _UniteVente uniteVente = new _UniteVente();

        uniteVente.setId(id);

        uniteVente.setCoefficient(coefficient);

        uniteVente.setDesignation(designation);
        uniteVente.setRef(ref);

        return uniteVente;
    }

    /**
     * versionKey is only read when response is greater than zero. For example, "42" reads
     * versionKey, while "0" or "-1" store "" and never touch that property.
     */
    public static _AddUdpdateSynchroResponse parseAddUdpdateSynchroResponse(SoapObject soapObjectResponse) {

        System.out.println("parseAddUdpdateSynchroResponse = \t" + soapObjectResponse);

        int response = Integer.parseInt(soapObjectResponse.getProperty("response").toString());
        String versionKey = "";

        if (response > 0)
            versionKey = soapObjectResponse.getProperty("versionKey").toString();

        _AddUdpdateSynchroResponse addUpdateSynchroResponse = new _AddUdpdateSynchroResponse();

        addUpdateSynchroResponse.setResponse(response);
        addUpdateSynchroResponse.setVersionKey(versionKey);

        return addUpdateSynchroResponse;
    }

    /**
     * address must be integer text. key and value go through getValue.
     */
    public static _OptionAddress parseOptionAddress(SoapObject optionAddressSoapObj) {

        System.out.println("PARSE OptionAddress = " + optionAddressSoapObj);

        int address = Integer.parseInt(optionAddressSoapObj.getProperty("address").toString());
        String key = getValue("key", optionAddressSoapObj);
        String value = getValue("value", optionAddressSoapObj);

        _OptionAddress optionAddress = new _OptionAddress();

        optionAddress.setAddress(address);
        optionAddress.setKey(key);
        optionAddress.setValue(value);

        return optionAddress;
    }

    /**
     * address is required as integer text. options has no null check, each child goes through
     * parseOptionAddress, and setOptions is only called when at least one option exists.
     */
    public static _OptionAddressList parseOptionAddressList(SoapObject optionAddressListSoapObj) {

        System.out.println("PARSE OptionAddressList = " + optionAddressListSoapObj);

        int address = Integer.parseInt(optionAddressListSoapObj.getProperty("address").toString());

        _OptionAddressList optionAddressList = new _OptionAddressList();

        optionAddressList.setAddress(address);

        List<_OptionAddress> optionsList = new ArrayList<>();
        SoapObject soapObjOptionAddress = (SoapObject) optionAddressListSoapObj.getProperty("options");
        System.out.println("soapObjOptionAddress :" + soapObjOptionAddress);
        if (soapObjOptionAddress.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjOptionAddress.getPropertyCount(); i++) {

                SoapObject soapObjectOptionAddressS = (SoapObject) soapObjOptionAddress.getProperty(i);
                _OptionAddress optionAddress = parseOptionAddress(soapObjectOptionAddressS);
                optionsList.add(optionAddress);
            }

            optionAddressList.setOptions(optionsList);
        }

        return optionAddressList;
    }

    /**
     * computed, count, first, last and size are paging fields copied as read, and selection goes
     * through getValue. addressVector has no null check. Each child is parsed with parseAddress,
     * and setAddressVector is only called when the vector has at least one child.
     */
    public static _AddressList parseAddressList(SoapObject addressListSoapObj) {

        System.out.println("PARSE AddressList = " + addressListSoapObj);

        boolean computed = Boolean.parseBoolean(addressListSoapObj.getProperty("computed").toString());
        int count = Integer.parseInt(addressListSoapObj.getProperty("count").toString());
        int first = Integer.parseInt(addressListSoapObj.getProperty("first").toString());
        int last = Integer.parseInt(addressListSoapObj.getProperty("last").toString());
        String selection = getValue("selection", addressListSoapObj);
        int size = Integer.parseInt(addressListSoapObj.getProperty("size").toString());


        _AddressList addressList = new _AddressList();

        addressList.setComputed(computed);
        addressList.setCount(count);
        addressList.setFirst(first);
        addressList.setLast(last);
        addressList.setSelection(selection);
        addressList.setSize(size);

        List<_Address> addressVector = new ArrayList<_Address>();
        SoapObject soapObjAddressVector = (SoapObject) addressListSoapObj.getProperty("addressVector");
        System.out.println("soapObjAddressVector :" + soapObjAddressVector);


        if (soapObjAddressVector.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjAddressVector.getPropertyCount(); i++) {

                SoapObject soapObjAddressVectorS = (SoapObject) soapObjAddressVector.getProperty(i);
                _Address address = parseAddress(soapObjAddressVectorS);
                addressVector.add(address);
            }

            addressList.setAddressVector(addressVector);
        }

        return addressList;
    }

    /**
     * The id is written both as externRef and as id. latitude and longitude are doubles, and
     * radius and source are ints. The shape child is a nested geometry with no null check, parsed
     * with parseGeometry.
     */
    public static _Address parseAddress(SoapObject addressSoapObj) {

        String chantier = getValue("chantier", addressSoapObj);
        String city = getValue("city", addressSoapObj);
        String color = getValue("color", addressSoapObj);
        String country = getValue("country", addressSoapObj);
        String district = getValue("district", addressSoapObj);
        int externRef = Integer.parseInt(addressSoapObj.getProperty("id").toString());
        double latitude = Double.parseDouble(addressSoapObj.getProperty("latitude").toString());
        double longitude = Double.parseDouble(addressSoapObj.getProperty("longitude").toString());
        String name = getValue("name", addressSoapObj);
        String number = getValue("number", addressSoapObj);
        int radius = Integer.parseInt(addressSoapObj.getProperty("radius").toString());
        int source = Integer.parseInt(addressSoapObj.getProperty("source").toString());
        String state = getValue("state", addressSoapObj);
        String street = getValue("street", addressSoapObj);
        String versionKey = getValue("versionKey", addressSoapObj);
        String zip = getValue("zip", addressSoapObj);

        // Only the exact lowercase text "true" maps to 1, and anything else maps to 0, including
        // "True". This differs from the parseBoolean calls elsewhere, which ignore case.
        String vLocale = getValue("local", addressSoapObj);
        int local = (vLocale.equals("true")) ? 1 : 0;

        _Geometry shape = parseGeometry((SoapObject) addressSoapObj.getProperty("shape"));


        _Address address = new _Address();

        address.setChantier(chantier);
        address.setCity(city);
        address.setColor(color);
        address.setCountry(country);
        address.setDistrict(district);
        address.setExternRef(externRef);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setName(name);
        address.setNumber(number);
        address.setRadius(radius);
        address.setSource(source);
        address.setState(state);
        address.setStreet(street);
        address.setVersionKey(versionKey);
        address.setZip(zip);

        address.setId(externRef);
        address.setLocal(local);

        address.setShape(shape);

        return address;
    }

    /**
     * radius and type must be integer text. center is a nested coordinate with no null check. area
     * must still be float text, or parseFloat throws before the geometry is built.
     */
    public static _Geometry parseGeometry(SoapObject geometrySoapObj) {

        float area = Float.parseFloat(geometrySoapObj.getProperty("area").toString());
        int radius = Integer.parseInt(geometrySoapObj.getProperty("radius").toString());
        int type = Integer.parseInt(geometrySoapObj.getProperty("type").toString());


        _Coordinate center = parseCoordinate((SoapObject) geometrySoapObj.getProperty("center"));


        _Geometry geometry = new _Geometry();

        geometry.setRadius(radius);
        geometry.setType(type);
        geometry.setCenter(center);

        ArrayList<_Coordinate> polygon = new ArrayList<_Coordinate>();
        SoapObject soapObjPolygon = (SoapObject) geometrySoapObj.getProperty("polygon");

        // polygon is optional. A null property means setPolygon is never called, while a present
        // element sets a list of coordinates in document order, possibly an empty one.
        if (soapObjPolygon != null) {


            if (soapObjPolygon.getPropertyCount() > 0) {

                for (int i = 0; i < soapObjPolygon.getPropertyCount(); i++) {

                    SoapObject soapObjPolygonS = (SoapObject) soapObjPolygon.getProperty(i);
                    _Coordinate coordinate = parseCoordinate(soapObjPolygonS);
                    polygon.add(coordinate);
                }
            }

            geometry.setPolygon(polygon);
        }

        return geometry;
    }

    /**
     * Both latitude and longitude are parsed as doubles, so each must hold decimal text.
     */
    public static _Coordinate parseCoordinate(SoapObject coordinateSoapObj) {

        double latitude = Double.parseDouble(coordinateSoapObj.getProperty("latitude").toString());
        double longitude = Double.parseDouble(coordinateSoapObj.getProperty("longitude").toString());

        _Coordinate coordinate = new _Coordinate();

        coordinate.setLatitude(latitude);
        coordinate.setLongitude(longitude);

        return coordinate;
    }

    /**
     * create, del and update stay strings through getValue, while their matching createDate,
     * delDate and updateDate are parsed as longs. article, id and user must be integer text, and
     * prixHT must be double text.
     */
    public static _SousReferences parseSousReferences(SoapObject sousReferencesSoapObj) {

        int article = Integer.parseInt(sousReferencesSoapObj.getProperty("article").toString());
        String create = getValue("create", sousReferencesSoapObj);
        long createDate = Long.parseLong(sousReferencesSoapObj.getProperty("createDate").toString());
        String del = getValue("del", sousReferencesSoapObj);
        long delDate = Long.parseLong(sousReferencesSoapObj.getProperty("delDate").toString());
        int id = Integer.parseInt(sousReferencesSoapObj.getProperty("id").toString());
        double prixHT = Double.parseDouble(sousReferencesSoapObj.getProperty("prixHT").toString());
        String sousref1 = getValue("sousref1", sousReferencesSoapObj);
        String sousref2 = getValue("sousref2", sousReferencesSoapObj);
        String update = getValue("update", sousReferencesSoapObj);
        long updateDate = Long.parseLong(sousReferencesSoapObj.getProperty("updateDate").toString());
        int user = Integer.parseInt(sousReferencesSoapObj.getProperty("user").toString());
        String versionKey = getValue("versionKey", sousReferencesSoapObj);


        _SousReferences sousReferences = new _SousReferences();

        sousReferences.setArticle(article);
        sousReferences.setCreate(create);
        sousReferences.setCreateDate(createDate);
        sousReferences.setDel(del);
        sousReferences.setDelDate(delDate);
        sousReferences.setId(id);
        sousReferences.setPrixHT(prixHT);
        sousReferences.setSousref1(sousref1);
        sousReferences.setSousref2(sousref2);
        sousReferences.setUpdate(update);
        sousReferences.setUpdateDate(updateDate);
        sousReferences.setUser(user);
        sousReferences.setVersionKey(versionKey);


        return sousReferences;
    }

    /**
     * begin, count and size are copied as read. items has no null check, each child goes through
     * parseSousReferences, and setItems is only called when at least one item exists.
     */
    public static _SousReferencesList parseSousReferencesList(SoapObject sousReferencesListSoapObj) {

        System.out.println("PARSE SousReferenceList = " + sousReferencesListSoapObj);

        int begin = Integer.parseInt(sousReferencesListSoapObj.getProperty("begin").toString());
        int count = Integer.parseInt(sousReferencesListSoapObj.getProperty("count").toString());
        int size = Integer.parseInt(sousReferencesListSoapObj.getProperty("size").toString());


        _SousReferencesList sousReferencesList = new _SousReferencesList();

        sousReferencesList.setBegin(begin);
        sousReferencesList.setCount(count);
        sousReferencesList.setSize(size);

        List<_SousReferences> items = new ArrayList<_SousReferences>();
        SoapObject soapObjItemsSousRef = (SoapObject) sousReferencesListSoapObj.getProperty("items");
        System.out.println("soapObjItemsSousRef :" + soapObjItemsSousRef);


        if (soapObjItemsSousRef.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjItemsSousRef.getPropertyCount(); i++) {

                SoapObject soapObjItemsSousRefS = (SoapObject) soapObjItemsSousRef.getProperty(i);
                _SousReferences address = parseSousReferences(soapObjItemsSousRefS);
                items.add(address);
            }

            sousReferencesList.setItems(items);
        }

        return sousReferencesList;
    }

    /**
     * dataType must be integer text and lastUpdateDate long text.
     */
    public static _SynchronizeRequest parseSynchronizeRequest(SoapObject synchronizeRequestSoapObj) {

        System.out.println("PARSE parseSynchronizeRequest = " + synchronizeRequestSoapObj);

        int dataType = Integer.parseInt(synchronizeRequestSoapObj.getProperty("dataType").toString());
        long lastUpdateDate = Long.parseLong(synchronizeRequestSoapObj.getProperty("lastUpdateDate").toString());


        _SynchronizeRequest synchronizeRequest = new _SynchronizeRequest();

        synchronizeRequest.setDataType(dataType);
        synchronizeRequest.setLastUpdateDate(lastUpdateDate);


        return synchronizeRequest;
    }

    /**
     * The sign text is passed to parsePicture as a String. An empty sign gives a picture named ""
     * with createdate 0, and that picture is still attached to the validation. date and techId
     * must be numeric text, and id must parse as an integer or the whole call throws.
     */
    public static _ValidationEvent parseValidationEvent(SoapObject soapObjValidationEvent) {

        System.out.println("PARSE VALIDATIONEVENT = " + soapObjValidationEvent);

        String comments = getValue("comments", soapObjValidationEvent);
        long date = Long.parseLong(soapObjValidationEvent.getProperty("date").toString());
        int externRef = Integer.parseInt(soapObjValidationEvent.getProperty("id").toString());

        String name = getValue("name", soapObjValidationEvent);

        int techId = Integer.parseInt(soapObjValidationEvent.getProperty("techId").toString());

        _Picture picture = parsePicture(getValue("sign", soapObjValidationEvent), false);

        _ValidationEvent validationEvent = new _ValidationEvent();
        validationEvent.setComments(comments);
        validationEvent.setDate(date);
        validationEvent.setName(name);
        validationEvent.setTechId(techId);
        validationEvent.setPicture(picture);

        System.out.println("PICTURESIGNPICTURESIGNPICTURESIGNPICTURESIGN : " + picture);

        // The picture is never null because parsePicture always returns a new object, so in
        // practice the download depends only on sign being non-empty after getValue. No owner
        // object is passed: the last three arguments are null.
        if (picture != null)
            if (!getValue("sign", soapObjValidationEvent).isEmpty()) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE_SIGN &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                ToolkitManager.getInstance().downloadPicture(picture, null, null, null);
            }

        return validationEvent;
    }

    /**
     * logo, logoManagement, name and versionKey are read raw, and abbreviation goes through
     * getValue. tiers is a required nested element parsed with parseTiers. Each testsPlan child
     * goes through parseItp, so a single call walks the whole project, test-plan and test tree.
     */
    public static _Project parseProject(SoapObject projectSoapObj) {

        int externRef = Integer.parseInt(projectSoapObj.getProperty("id").toString());

        String name = projectSoapObj.getProperty("name").toString();
        String logoproject = projectSoapObj.getProperty("logo").toString();
        String logoprojectmanager = projectSoapObj.getProperty("logoManagement").toString();
        String versionKey = projectSoapObj.getProperty("versionKey").toString();
        String abbreviation = getValue("abbreviation", projectSoapObj);

        SoapObject soapObjTiers = (SoapObject) projectSoapObj.getProperty("tiers");
        _Tiers tiers = parseTiers(soapObjTiers);

        _Project project = new _Project();
        project.setName(name);
        project.setLogoproject(logoproject);
        project.setLogoprojectmanager(logoprojectmanager);
        project.setTiers(tiers);
        project.setExternRef(externRef);
        project.setVersionKey(versionKey);
        project.setAbbreviation(abbreviation);

        SoapObject testsPlanObject = (SoapObject) projectSoapObj.getProperty("testsPlan");
        for (int i = 0; i < testsPlanObject.getPropertyCount(); i++) {
            SoapObject soapitp = (SoapObject) testsPlanObject.getProperty(i);
            _ITP itpObj = parseItp(soapitp);
            System.out.println("->> ITP : " + itpObj.getName() + " -> " + itpObj.getTests().size() + " tests");
            project.add(itpObj);
        }

        return project;
    }

    /**
     * address is a required nested element, parsed through parseAddress and on into parseGeometry
     * and parseCoordinate. altitude, etat, heading, radius and shape must be integer text, so a
     * decimal altitude throws. angle1, angle2, latitude, longitude and speed are doubles.
     */
    public static _PositionPhone parsePositionPhone(SoapObject soapObjectposition) {

        _Address address = parseAddress((SoapObject) soapObjectposition.getProperty("address"));

        int altitude = Integer.parseInt(soapObjectposition.getProperty("altitude").toString());
        double angle1 = Double.parseDouble(soapObjectposition.getProperty("angle1").toString());
        double angle2 = Double.parseDouble(soapObjectposition.getProperty("angle2").toString());
        long date = Long.parseLong(soapObjectposition.getProperty("date").toString());
        int etat = Integer.parseInt(soapObjectposition.getProperty("etat").toString());
        int heading = Integer.parseInt(soapObjectposition.getProperty("heading").toString());
        double latitude = Double.parseDouble(soapObjectposition.getProperty("latitude").toString());
        double longitude = Double.parseDouble(soapObjectposition.getProperty("longitude").toString());
        String phoneId = soapObjectposition.getProperty("phoneId").toString();
        int radius = Integer.parseInt(soapObjectposition.getProperty("radius").toString());
        int shape = Integer.parseInt(soapObjectposition.getProperty("shape").toString());
        double speed = Double.parseDouble(soapObjectposition.getProperty("speed").toString());
        boolean valid = Boolean.parseBoolean(soapObjectposition.getProperty("valid").toString());

        _PositionPhone positionPhone = new _PositionPhone();

        positionPhone.setAddress(address);
        positionPhone.setAltitude(altitude);
        positionPhone.setAngle1(angle1);
        positionPhone.setAngle2(angle2);
        positionPhone.setDate(date);
        positionPhone.setEtat(etat);
        positionPhone.setHeading(heading);
        positionPhone.setLatitude(latitude);
        positionPhone.setLongitude(longitude);
        positionPhone.setPhoneId(phoneId);
        positionPhone.setRadius(radius);
        positionPhone.setShape(shape);
        positionPhone.setSpeed(speed);
        positionPhone.setValid(valid);

        return positionPhone;
    }

    /**
     * batLevel, devState, input1 and output1 to output4 must be integer text, and date must be
     * long text. phoneId is read raw.
     */
    public static _InputPhone parseInputPhone(SoapObject soapObjectposition) {

        int batLevel = Integer.parseInt(soapObjectposition.getProperty("batLevel").toString());
        long date = Long.parseLong(soapObjectposition.getProperty("date").toString());
        int devState = Integer.parseInt(soapObjectposition.getProperty("devState").toString());
        int input1 = Integer.parseInt(soapObjectposition.getProperty("input1").toString());
        int output1 = Integer.parseInt(soapObjectposition.getProperty("output1").toString());
        int output2 = Integer.parseInt(soapObjectposition.getProperty("output2").toString());
        int output3 = Integer.parseInt(soapObjectposition.getProperty("output3").toString());
        int output4 = Integer.parseInt(soapObjectposition.getProperty("output4").toString());
        String phoneId = soapObjectposition.getProperty("phoneId").toString();

        _InputPhone inputPhone = new _InputPhone();

        inputPhone.setBatLevel(batLevel);
        inputPhone.setDate(date);
        inputPhone.setDevState(devState);
        inputPhone.setInput1(input1);
        inputPhone.setOutput1(output1);
        inputPhone.setOutput2(output2);
        inputPhone.setOutput3(output3);
        inputPhone.setOutput4(output4);
        inputPhone.setPhoneId(phoneId);

        return inputPhone;
    }

    /**
     * Both lists sit under the localizeReturn child, not at the top level. inputs and positions
     * have no null checks. Each list is always set, and is empty when its element has no children.
     */
    public static _RealTimePosition parseRealTimePosition(SoapObject soapObjectListPosition) {

        ArrayList<_InputPhone> inputPhones = new ArrayList<_InputPhone>();
        SoapObject soapObjlocalizeReturn = (SoapObject) soapObjectListPosition.getProperty("localizeReturn");
        SoapObject soapObjInput = (SoapObject) soapObjlocalizeReturn.getProperty("inputs");
        if (soapObjInput.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjInput.getPropertyCount(); i++) {
                SoapObject soapObjInputs = (SoapObject) soapObjInput.getProperty(i);
                inputPhones.add(parseInputPhone(soapObjInputs));
            }
        }

        ArrayList<_PositionPhone> positionPhones = new ArrayList<_PositionPhone>();
        SoapObject soapObjPositions = (SoapObject) soapObjlocalizeReturn.getProperty("positions");
        if (soapObjPositions.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjPositions.getPropertyCount(); i++) {
                SoapObject soapObjPositionss = (SoapObject) soapObjPositions.getProperty(i);
                positionPhones.add(parsePositionPhone(soapObjPositionss));
            }
        }

        _RealTimePosition realTimeListPosition = new _RealTimePosition();

        realTimeListPosition.setInputs(inputPhones);
        realTimeListPosition.setPositions(positionPhones);

        return realTimeListPosition;
    }

    /**
     * The counts are copied as read. Each rate is multiplied by 100 before it is stored; for
     * example, a rateRead of 0.25 is stored as 25.0.
     */
    public static _ConsigneAudience parseConsigneAudience(SoapObject soapObjectConsigneAudience) {

        int total = Integer.parseInt(soapObjectConsigneAudience.getProperty("total").toString());
        int receipt = Integer.parseInt(soapObjectConsigneAudience.getProperty("receipt").toString());
        int read = Integer.parseInt(soapObjectConsigneAudience.getProperty("read").toString());
        int accept = Integer.parseInt(soapObjectConsigneAudience.getProperty("accept").toString());
        double rateReceipt = Double.parseDouble(soapObjectConsigneAudience.getProperty("rateReceipt").toString());
        double rateRead = Double.parseDouble(soapObjectConsigneAudience.getProperty("rateRead").toString());
        double rateAccept = Double.parseDouble(soapObjectConsigneAudience.getProperty("rateAccept").toString());

        _ConsigneAudience consigneAudience = new _ConsigneAudience();

        consigneAudience.setTotal(total);
        consigneAudience.setReceipt(receipt);
        consigneAudience.setRead(read);
        consigneAudience.setAccept(accept);
        consigneAudience.setRateReceipt(rateReceipt * 100);
        consigneAudience.setRateRead(rateRead * 100);
        consigneAudience.setRateAccept(rateAccept * 100);

        return consigneAudience;
    }

    /**
     * A null phoneId becomes "" here. The three dates must be long text.
     */
    public static _ConsignePhone parseConsignePhone(SoapObject soapObjectConsignePhone) {

        String phoneId = null;
        if (soapObjectConsignePhone.getProperty("phoneId") != null)
            phoneId = soapObjectConsignePhone.getProperty("phoneId").toString();
        else
            phoneId = "";
        long receiptDate = Long.parseLong(soapObjectConsignePhone.getProperty("receiptDate").toString());
        long readDate = Long.parseLong(soapObjectConsignePhone.getProperty("readDate").toString());
        long acceptDate = Long.parseLong(soapObjectConsignePhone.getProperty("acceptDate").toString());

        _ConsignePhone consignePhone = new _ConsignePhone();

        consignePhone.setPhoneId(phoneId);
        consignePhone.setReceiptDate(receiptDate);
        consignePhone.setReadDate(readDate);
        consignePhone.setAcceptDate(acceptDate);

        return consignePhone;

    }

    /**
     * Every consigne parsed here is marked saved. readOnly uses parseBoolean, and the four dates
     * must be long text.
     */
    public static _Consigne parseConsigne(SoapObject soapObjectConsigne) {

        System.out.println("PARSE CONSIGNE : " + soapObjectConsigne);

        int externRef = Integer.parseInt(soapObjectConsigne.getProperty("id").toString());
        String title = getValue("title", soapObjectConsigne);
        String description = getValue("description", soapObjectConsigne);
        int type = Integer.parseInt(soapObjectConsigne.getProperty("type").toString());
        int priority = Integer.parseInt(soapObjectConsigne.getProperty("priority").toString());

        long entryDate = Long.parseLong(soapObjectConsigne.getProperty("entryDate").toString());
        long validityDateStart = Long.parseLong(soapObjectConsigne.getProperty("validityDateStart").toString());
        long validityDateEnd = Long.parseLong(soapObjectConsigne.getProperty("validityDateEnd").toString());
        long broadcastingDate = Long.parseLong(soapObjectConsigne.getProperty("broadcastingDate").toString());

        int user = Integer.parseInt(soapObjectConsigne.getProperty("user").toString());
        String versionKey = getValue("versionKey", soapObjectConsigne);

        boolean readOnly = Boolean.parseBoolean(soapObjectConsigne.getProperty("readOnly").toString());

        _Consigne consigne = new _Consigne();

        consigne.setExternRef(externRef);
        consigne.setTitle(title);
        consigne.setDescription(description);
        consigne.setType(type);
        consigne.setPriority(priority);
        consigne.setEntryDate(entryDate);
        consigne.setValidityDateStart(validityDateStart);
        consigne.setValidityDateEnd(validityDateEnd);
        consigne.setUser(user);
        consigne.setVersionKey(versionKey);
        consigne.setBroadcastingDate(broadcastingDate);
        consigne.setSaved(true);

        consigne.setReadOnly(readOnly);

        // permanent is only cleared when both validity dates are greater than zero. For example, a
        // start of 5000 with an end of 0 never calls setPermanent, so the flag keeps its starting
        // value.
        if (validityDateStart > 0 && validityDateEnd > 0)
            consigne.setPermanent(false);

        // The key is computed at this point in the sequence: after the scalar fields, saved,
        // readOnly and permanent are set, and before phones, pictures and audience are attached.
        // Moving this call changes which state it sees.
        consigne.setKeyMd5(consigne.getKeyMD5ForCheckUPdate());

        ArrayList<_ConsignePhone> consignePhones = new ArrayList<_ConsignePhone>();

        // consignePhones has no null check, null children are skipped, and each remaining child
        // goes through parseConsignePhone.
        SoapObject soapObjConsignePhones = (SoapObject) soapObjectConsigne.getProperty("consignePhones");
        if (soapObjConsignePhones.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjConsignePhones.getPropertyCount(); i++) {
                if (soapObjConsignePhones.getProperty(i) != null) {
                    SoapObject soapObjConsignePhonesS = (SoapObject) soapObjConsignePhones.getProperty(i);
                    consignePhones.add(parseConsignePhone(soapObjConsignePhonesS));
                }
            }
        }

        ArrayList<_Picture> pictures = new ArrayList<_Picture>();

        // hasJoinedFile is only set to true when at least one joined file exists. Otherwise it is
        // left untouched.
        SoapObject soapObjJoinedFiles = (SoapObject) soapObjectConsigne.getProperty("joinedFiles");
        if (soapObjJoinedFiles.getPropertyCount() > 0) {
            consigne.setHasJoinedFile(true);
            for (int i = 0; i < soapObjJoinedFiles.getPropertyCount(); i++) {
                pictures.add(parsePicture(soapObjJoinedFiles.getProperty(i), false));
            }
        }

        consigne.setPictures(pictures);

        System.out.println("NB CONSIGNE PICTURES : " + consigne.getPictures().size());

        // Download des pictures
        for (_Picture picture : pictures) {
            // For each picture, the download is started with the consigne as the second argument,
            // and the picture is then stored through SQLiteDatabaseHandler.addPicture. Both steps
            // happen during the parse, in that order.
            if (picture != null) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE CONSIGNE &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                ToolkitManager.getInstance().downloadPicture(picture, consigne, null, null);
                SQLiteDatabaseHandler.getInstance(null).addPicture(picture);
            }
        }

        // audience is a required nested element. It is parsed after the pictures have been
        // handled, and attached together with the phone list.
        _ConsigneAudience consigneAudience = parseConsigneAudience((SoapObject) soapObjectConsigne.getProperty("audience"));

        consigne.setConsigneAudience(consigneAudience);
        consigne.setConsignePhones(consignePhones);

        return consigne;
    }

    /**
     * key and phone are read raw. A null value stays null here rather than becoming "", because
     * getValue is not used.
     */
    public static _OptionPhone parseOptionPhone(SoapObject optionPhoneSoapObject) {

        String key = optionPhoneSoapObject.getProperty("key").toString();
        String phone = optionPhoneSoapObject.getProperty("phone").toString();
        String value = null;
        if (optionPhoneSoapObject.getProperty("value") != null)
            value = optionPhoneSoapObject.getProperty("value").toString();

        _OptionPhone optionPhone = new _OptionPhone();

        optionPhone.setKey(key);
        optionPhone.setPhone(phone);
        optionPhone.setValue(value);

        return optionPhone;
    }

    /**
     * phone goes through getValue. options has no null check, and setOptions is only called when
     * at least one option was parsed.
     */
    public static _OptionPhoneList parseOptionPhoneList(SoapObject soapObjOptionPhoneList) {

        _OptionPhoneList optionPhoneList = new _OptionPhoneList();

        optionPhoneList.setPhone(getValue("phone", soapObjOptionPhoneList));

        List<_OptionPhone> options = new ArrayList<_OptionPhone>();
        SoapObject soapobj = (SoapObject) soapObjOptionPhoneList.getProperty("options");
        if (soapobj.getPropertyCount() > 0) {

            for (int i = 0; i < soapobj.getPropertyCount(); i++) {
                SoapObject soapobjOptionPhong = (SoapObject) soapobj.getProperty(i);
                options.add(parseOptionPhone(soapobjOptionPhong));
            }
            optionPhoneList.setOptions(options);
        }

        return optionPhoneList;
    }

    /**
     * mid is kept as raw text, and each of the six address counters must be integer text.
     */
    public static _EventListPhone parseEventListPhone(SoapObject soapObjEventListPhone) {

        String mid = soapObjEventListPhone.getProperty("mid").toString();
        int nbAdresseAutre = Integer.parseInt(soapObjEventListPhone.getProperty("nbAdresseAutre").toString());
        int nbAdresseClient = Integer.parseInt(soapObjEventListPhone.getProperty("nbAdresseClient").toString());
        int nbAdresseDepot = Integer.parseInt(soapObjEventListPhone.getProperty("nbAdresseDepot").toString());
        int nbAdresseInconnu = Integer.parseInt(soapObjEventListPhone.getProperty("nbAdresseInconnu").toString());
        int nbAdresseTotal = Integer.parseInt(soapObjEventListPhone.getProperty("nbAdresseTotal").toString());
        int nbAdresseWarning = Integer.parseInt(soapObjEventListPhone.getProperty("nbAdresseWarning").toString());

        _EventListPhone eventListPhone = new _EventListPhone();

        eventListPhone.setMid(mid);
        eventListPhone.setNbAdresseAutre(nbAdresseAutre);
        eventListPhone.setNbAdresseClient(nbAdresseClient);
        eventListPhone.setNbAdresseDepot(nbAdresseDepot);
        eventListPhone.setNbAdresseInconnu(nbAdresseInconnu);
        eventListPhone.setNbAdresseTotal(nbAdresseTotal);
        eventListPhone.setNbAdresseWarning(nbAdresseWarning);

        return eventListPhone;
    }


    /**
     * Null children are skipped. Each tour gets its key computed from its own fields and is then
     * written through addOrUpdateTour, keyed by externRef, so parsing a page also updates the
     * local database. Unlike the other list parsers, setItems is always called here, with an empty
     * list when there are no items.
     */
    public static _TourList parseTourList(SoapObject soapObjectTourList) {

        int begin = Integer.parseInt(soapObjectTourList.getProperty("begin").toString());
        int count = Integer.parseInt(soapObjectTourList.getProperty("count").toString());
        int size = Integer.parseInt(soapObjectTourList.getProperty("size").toString());

        List<_Tour> items = new ArrayList<>();
        SoapObject soapObjItems = (SoapObject) soapObjectTourList.getProperty("items");
        if (soapObjItems.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjItems.getPropertyCount(); i++) {
                if (soapObjItems.getProperty(i) != null) {
                    SoapObject soapObjItem = (SoapObject) soapObjItems.getProperty(i);
                    _Tour currentTour = parseTour(soapObjItem);
                    // The key is set before the database call, so the stored tour already carries
                    // it.
                    currentTour.setKeyMd5(currentTour.getKeyMD5ForCheckUPdate());
                    items.add(currentTour);
                    SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(null);
                    dbh.addOrUpdateTour(currentTour.getExternRef(), currentTour);
                }
            }
        }

        _TourList tourList = new _TourList();

        tourList.setBegin(begin);
        tourList.setCount(count);
        tourList.setSize(size);
        tourList.setItems(items);

        return tourList;

    }

    /**
     * Null children are skipped, and each detail is stored through addDetailPrestation as soon as
     * it is parsed. No key is computed, unlike tours, and the items list is always set.
     */
    public static _DetailPrestationList parseDetailPrestationList(SoapObject soapObjectDetailPrestationList) {

        int begin = Integer.parseInt(soapObjectDetailPrestationList.getProperty("begin").toString());
        int count = Integer.parseInt(soapObjectDetailPrestationList.getProperty("count").toString());
        int size = Integer.parseInt(soapObjectDetailPrestationList.getProperty("size").toString());

        ArrayList<_DetailPrestation> items = new ArrayList<_DetailPrestation>();
        SoapObject soapObjItems = (SoapObject) soapObjectDetailPrestationList.getProperty("items");
        if (soapObjItems.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjItems.getPropertyCount(); i++) {
                if (soapObjItems.getProperty(i) != null) {
                    SoapObject soapObjItem = (SoapObject) soapObjItems.getProperty(i);
                    _DetailPrestation currentDP = parseDetailPrestation(soapObjItem);
                    items.add(currentDP);
                    SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(null);
                    dbh.addDetailPrestation(currentDP);
                }
            }
        }

        _DetailPrestationList detailPrestationList = new _DetailPrestationList();

        detailPrestationList.setBegin(begin);
        detailPrestationList.setCount(count);
        detailPrestationList.setSize(size);
        detailPrestationList.setItems(items);

        return detailPrestationList;

    }

    /**
     * The Context is used only to pass on to addOrUpdateEventSignalement. Picture downloads for
     * each event have already started inside parseEvent before the event is stored. count, first,
     * last and the two dates are copied as read.
     */
    public static _EventList parseEventList(Context _c, SoapObject soapObjectEventList) {

        int count = Integer.parseInt(soapObjectEventList.getProperty("count").toString());
        long dateDebut = Long.parseLong(soapObjectEventList.getProperty("dateDebut").toString());
        long dateFin = Long.parseLong(soapObjectEventList.getProperty("dateFin").toString());
        int first = Integer.parseInt(soapObjectEventList.getProperty("first").toString());
        int last = Integer.parseInt(soapObjectEventList.getProperty("last").toString());

        ArrayList<_Event> events = new ArrayList<_Event>();
        SoapObject soapObjEvents = (SoapObject) soapObjectEventList.getProperty("events");
        if (soapObjEvents.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjEvents.getPropertyCount(); i++) {
                if (soapObjEvents.getProperty(i) != null) {

                    SoapObject soapObjEvent = (SoapObject) soapObjEvents.getProperty(i);
                    _Event currentEvent = parseEvent(soapObjEvent);
                    events.add(currentEvent);

                    // The list and the database receive the same object, so setting broadcasted
                    // after the add but before the database call still makes both see true.
                    currentEvent.setBroadcasted(true);
                    SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(null);
                    dbh.addOrUpdateEventSignalement(_c, currentEvent.getExternRef(), currentEvent);

                }
            }
        }

        _EventList eventList = new _EventList();

        eventList.setCount(count);
        eventList.setDateDebut(dateDebut);
        eventList.setDateFin(dateFin);
        eventList.setFirst(first);
        eventList.setLast(last);
        eventList.setEvents(events);

        return eventList;
    }

    /**
     * Null children are skipped. The parent parsed from the server is replaced by questionId
     * before addResponse runs; for example, a response with parent 0 under questionId 77 is stored
     * with parent 77. Picture downloads for each response have already started inside
     * parseResponse.
     */
    public static _ResponseList parseResponseList(Context _c, SoapObject soapObjectResponsesList, int questionId) {

        SoapObject soapObjResponses = (SoapObject) soapObjectResponsesList.getProperty("responses");

        List<_Response> responses = new ArrayList<_Response>();

        if (soapObjResponses.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjResponses.getPropertyCount(); i++) {

                if (soapObjResponses.getProperty(i) != null) {

                    SoapObject soapObjResponse = (SoapObject) soapObjResponses.getProperty(i);
                    _Response currentResponse = parseResponse(soapObjResponse);
                    responses.add(currentResponse);
                    currentResponse.setParent(questionId);

                    SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(null);
                    dbh.addResponse(currentResponse);

                }

            }
        }

        _ResponseList responseList = new _ResponseList();
        responseList.setResponses(responses);

        return responseList;
    }

    /**
     * absents is optional. When it is present, each child must be a SoapPrimitive holding integer
     * text. nbAbs, nbPresent and nbResource are copied as read, with no check against the number
     * of absent ids.
     */
    public static _CheckPrestationDetail parseCheckPrestationDetail(SoapObject soapObjectCheckPrestationDetail) {

        long date = Long.parseLong(soapObjectCheckPrestationDetail.getProperty("date").toString());
        int detailPrestationId = Integer.parseInt(soapObjectCheckPrestationDetail.getProperty("detailPrestationId").toString());
        int absent = Integer.parseInt(soapObjectCheckPrestationDetail.getProperty("nbAbs").toString());
        int present = Integer.parseInt(soapObjectCheckPrestationDetail.getProperty("nbPresent").toString());
        int resource = Integer.parseInt(soapObjectCheckPrestationDetail.getProperty("nbResource").toString());

        _CheckPrestationDetail checkPrestationDetail = new _CheckPrestationDetail();

        checkPrestationDetail.setDate(date);
        checkPrestationDetail.setDetailPrestationId(detailPrestationId);
        checkPrestationDetail.setNbAbsent(absent);
        checkPrestationDetail.setNbPresent(present);
        checkPrestationDetail.setNbResource(resource);

        SoapObject absents = (SoapObject) soapObjectCheckPrestationDetail.getProperty("absents");

        if (absents != null) {
            for (int i = 0; i < absents.getPropertyCount(); i++) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) absents.getProperty(i);
                checkPrestationDetail.addAbsentsId(Integer.parseInt(soapPrimitive.toString()));
            }
        }

        return checkPrestationDetail;

    }

    /**
     * noAssigned is optional, and each of its children is cast to SoapPrimitive and parsed as an
     * integer id. details has no null check, and its null children are skipped.
     */
    public static _CheckPrestation parseCheckPrestation(SoapObject soapObjectCheckPrestation) {

        long date = Long.parseLong(soapObjectCheckPrestation.getProperty("date").toString());
        int absent = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbAbsent").toString());
        int noAssigned = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbNoAssigned").toString());
        int nbAssigned = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbAssigned").toString());
        int nbPresent = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbPresent").toString());
        int nbPrestation = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbPrestation").toString());
        int nbResource = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbResource").toString());
        int nbTour = Integer.parseInt(soapObjectCheckPrestation.getProperty("nbTour").toString());

        _CheckPrestation checkPrestation = new _CheckPrestation();

        checkPrestation.setDate(date);
        checkPrestation.setNbAbsent(absent);
        checkPrestation.setNbNoAssigned(noAssigned);
        checkPrestation.setNbAssigned(nbAssigned);
        checkPrestation.setNbPresent(nbPresent);
        checkPrestation.setNbPrestation(nbPrestation);
        checkPrestation.setNbResource(nbResource);
        checkPrestation.setNbTour(nbTour);

        SoapObject noassignedsoap = (SoapObject) soapObjectCheckPrestation.getProperty("noAssigned");

        if (noassignedsoap != null) {
            for (int i = 0; i < noassignedsoap.getPropertyCount(); i++) {
                checkPrestation.addNoAssignedIds(Integer.parseInt(((SoapPrimitive) noassignedsoap.getProperty(i)).toString()));
            }
        }


        _CheckPrestationDetail checkPrestationDetail;
        SoapObject soapObjDetails = (SoapObject) soapObjectCheckPrestation.getProperty("details");
        List<_CheckPrestationDetail> checkDetailPrestations = new ArrayList<>();
        if (soapObjDetails.getPropertyCount() > 0) {

            for (int i = 0; i < soapObjDetails.getPropertyCount(); i++) {
                if (soapObjDetails.getProperty(i) != null) {
                    checkPrestationDetail = parseCheckPrestationDetail((SoapObject) soapObjDetails.getProperty(i));
                    checkDetailPrestations.add(checkPrestationDetail);
                }
            }
        }

        // The details are collected first and then handed to addCheckDetailPrestation in a second
        // pass, in document order.
        for (_CheckPrestationDetail checkPrestationDetail1 : checkDetailPrestations) {
            checkPrestation.addCheckDetailPrestation(checkPrestationDetail1);
        }

        return checkPrestation;

    }


}
