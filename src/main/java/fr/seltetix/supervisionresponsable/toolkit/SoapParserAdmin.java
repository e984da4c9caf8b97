/*
 * Converts ksoap2 SoapObject responses into admin model objects by reading named properties or
 * attributes and copying them into fresh instances through setters. Most text fields go through
 * getValue. Numeric fields are parsed from toString() and throw NumberFormatException on
 * non-numeric text. parseUserAdmin and parseOptionUser hand nested account objects to
 * parseCompteDf, and parseAlias hands each entry of its accounts list to parseUser. Every method
 * is static and keeps no state between calls.
 */
package fr.seltetix.supervisionresponsable.toolkit;

import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._CompteDf;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._OptionUser;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._PhoneOption;
import fr.seltetix.supervisionresponsable.enrolment.obj_admin._User;

import org.ksoap2.serialization.SoapObject;

public class SoapParserAdmin {

    /**
     * Every field is read into a local before the _User is created, so a parse failure on any
     * numeric field aborts the method before any object is built.
     */
    public static _User parseUserAdmin(SoapObject user){

          String address = getValue("address", user);
          String city = getValue("city", user);
        _CompteDf compteDf = null;
         // comptedf is optional: when the property is null, the user keeps a null account instead
         // of a parsed one.
         if(user.getProperty("comptedf") != null)
            compteDf = parseCompteDf((SoapObject)user.getProperty("comptedf"));
          String corresCLogin = getValue("correspCLogin", user);
          String correspULogin = getValue("correspULogin", user);
          // Integer fields are parsed from the property's raw text and are not routed through
          // getValue, so the empty marker "anyType{}" or any other non-numeric text throws
          // NumberFormatException.
          int cryptage = Integer.parseInt(user.getProperty("cryptage").toString());
          int daemon = Integer.parseInt(user.getProperty("daemon").toString());
          int defaultCarto = Integer.parseInt(user.getProperty("defaultCarto").toString());
        _CompteDf dfListener = null;
         // dfListener follows the same optional pattern as comptedf and reuses parseCompteDf.
         if(user.getProperty("dfListener") != null)
            dfListener = parseCompteDf((SoapObject)user.getProperty("dfListener"));
          int family = Integer.parseInt(user.getProperty("family").toString());
         int father = Integer.parseInt(user.getProperty("father").toString());
          String firstname = getValue("firstname", user);
         int geocoder = Integer.parseInt(user.getProperty("geocoder").toString());
         int id = Integer.parseInt(user.getProperty("id").toString());
         // Parsed as a long rather than an int, so values above 2147483647 are accepted here.
         long lastconnection = Long.parseLong(user.getProperty("lastconnection").toString());
          String lastname = getValue("lastname", user);
          String login = getValue("login", user);
          String logo = getValue("logo", user);
          String mail = getValue("mail" , user);
          int maps = Integer.parseInt(user.getProperty("maps").toString());
          int menus = Integer.parseInt(user.getProperty("menus").toString());
          int nbMobile = Integer.parseInt(user.getProperty("nbMobile").toString());
          String password = getValue("password", user);
          String path = getValue("path", user);
          int pdf = Integer.parseInt(user.getProperty("pdf").toString());
          int rootFather = Integer.parseInt(user.getProperty("rootFather").toString());
          int shareWith = Integer.parseInt(user.getProperty("shareWith").toString());
          String societe = getValue("societe", user);
          String statCode = getValue("statCode", user);
          String statLib = getValue("statLib", user);
          int stateConnexion = Integer.parseInt(user.getProperty("stateConnexion").toString());
          String timezone = getValue("timezone", user);
          // Boolean.parseBoolean never throws: only "true" in any letter case gives true, so "1",
          // "" or "anyType{}" all become false.
          boolean valid = Boolean.parseBoolean(user.getProperty("valid").toString());
          String zip = getValue("zip",user);

          _User _user = new _User();
          _user.setAddress(address);
          _user.setCity(city);
          _user.setComptedf(compteDf);
          _user.setCorrespCLogin(corresCLogin);
          _user.setCorrespULogin(correspULogin);
          _user.setCryptage(cryptage);
          _user.setDaemon(daemon);
          _user.setDefaultCarto(defaultCarto);
          _user.setDfListener(dfListener);
          _user.setFamily(family);
          _user.setFather(father);
          _user.setFirstname(firstname);
          _user.setGeocoder(geocoder);
          _user.setId(id);
          _user.setLastconnection(lastconnection);
          _user.setLastname(lastname);
          _user.setLogin(login);
          _user.setLogo(logo);
          _user.setMail(mail);
          _user.setMaps(maps);
          _user.setMenus(menus);
          _user.setNbMobile(nbMobile);
          _user.setPassword(password);
          _user.setPath(path);
          _user.setPdf(pdf);
          _user.setRootFather(rootFather);
          _user.setShareWith(shareWith);
          _user.setSociete(societe);
          _user.setStatCode(statCode);
          _user.setStatLib(statLib);
          _user.setStateConnexion(stateConnexion);
          _user.setTimezone(timezone);
          _user.setValid(valid);
          _user.setZip(zip);

        System.out.println("SOAP PARSER USER : "+_user.toString());
          return _user;
    }

    /**
     * Maps an account record to _CompteDf. Only id is parsed as a number, so it is the one field
     * whose bad value throws; the four login and password strings go through getValue.
     */
    public static _CompteDf parseCompteDf(SoapObject compte){

          String clogin  = getValue("clogin", compte) ;
          String cpass  =  getValue("cpass", compte);
          int id= Integer.parseInt(compte.getProperty("id").toString());
          String ulogin= getValue("ulogin", compte);
          String upass= getValue("upass", compte);
          _CompteDf compteDf = new _CompteDf();
          compteDf.setClogin(clogin);
          compteDf.setCpass(cpass);
          compteDf.setId(id);
          compteDf.setUlogin(ulogin);
          compteDf.setUpass(upass);

          return compteDf;

    }
    /**
     * All four fields are text read through getValue. Nothing here is parsed as a number, so
     * unlike the user parsers no field can raise NumberFormatException.
     */
    public static _Phone parsePhone(SoapObject phone){

          String name = getValue("name", phone)  ;
          String phoneId  = getValue("phoneId", phone);
          String type  = getValue("type", phone);
          String phid  = getValue("phid", phone);
          _Phone _phone = new _Phone();
          _phone.setName(name);
          _phone.setType(type);
          _phone.setPhoneId(phoneId);
          _phone.setPhid(phid);

          return _phone;
    }

    /**
     * Option d'un téléphone (getPhoneOptions) : key et value, "" quand absents.
     */
    public static _PhoneOption parsePhoneOption(SoapObject phoneOption){
          _PhoneOption _phoneOption = new _PhoneOption();
          _phoneOption.setKey(getValue("key", phoneOption));
          _phoneOption.setValue(getValue("value", phoneOption));
          return _phoneOption;
    }

    /**
     * Reads only id, login and password, and parseAlias uses it for each linked account. login and
     * password use toString() directly instead of getValue, so they are not stripped of the
     * anyType{} marker.
     */
    public static _User parseUser(SoapObject user){
         int id = Integer.parseInt(user.getProperty("id").toString());
         String login = user.getProperty("login").toString();
         String password = user.getProperty("password").toString();
         _User _user = new _User();
         _user.setId(id);
         _user.setLogin(login);
         _user.setPassword(password);
         return _user;
    }

    /**
     * Builds an _Alias from its scalar fields, then walks the accounts child by index and adds
     * each entry parsed with parseUser. For example, an accounts node with 3 children gives 3 add
     * calls in document order, and an empty node adds none.
     */
    public static _Alias parseAlias(SoapObject alias){
        int id = Integer.parseInt(alias.getProperty("id").toString());
        String login = alias.getProperty("login").toString();
        String password = alias.getProperty("password").toString();
        // droits, createdate and endvalidity are parsed as long; the other numbers are parsed as
        // int.
        long droits = Long.parseLong(alias.getProperty("droits").toString());
        int aliasCreator = Integer.parseInt(alias.getProperty("aliasCreator").toString());
        long createdate = Long.parseLong(alias.getProperty("createdate").toString());
        long endvalidity = Long.parseLong(alias.getProperty("endvalidity").toString());
        int menus = Integer.parseInt(alias.getProperty("menus").toString());
        String locale = alias.getProperty("locale").toString();
        // The accounts node and each child in the loop below are cast to SoapObject, so a child of
        // another type throws ClassCastException.
        SoapObject accounts = (SoapObject)alias.getProperty("accounts");
        _Alias _alias = new _Alias();
        _alias.setId(id);
        _alias.setLogin(login);
        _alias.setPassword(password);
        _alias.setDroits(droits);
        _alias.setCreatedate(createdate);
        _alias.setAliasCreator(aliasCreator);
        _alias.setMenus(menus);
        _alias.setEndvalidity(endvalidity);
        _alias.setLocale(locale);

        for(int i = 0; i < accounts.getPropertyCount(); i++){
            _alias.add(parseUser((SoapObject) accounts.getProperty(i)));
        }

         System.out.println("ALIAS : "+_alias.toString());
        return _alias;
    }

    /**
     * Unlike the other parsers, the numeric options are read with getAttribute, from XML
     * attributes on the element, while dflistener, statCode and statLib are read as child
     * properties.
     */
    public static _OptionUser parseOptionUser(SoapObject optionUser){

        int cryptage = Integer.parseInt(optionUser.getAttribute("cryptage").toString());
        int defaultCarto = Integer.parseInt(optionUser.getAttribute("defaultCarto").toString());
         _CompteDf dflistener = null;
         if(optionUser.getProperty("dflistener") != null)
            dflistener = parseCompteDf((SoapObject)optionUser.getProperty("dflistener"));
        int geocoder = Integer.parseInt(optionUser.getAttribute("geocoder").toString());
        int nbMobile = Integer.parseInt(optionUser.getAttribute("nbMobile").toString());
        int pdf = Integer.parseInt(optionUser.getAttribute("pdf").toString());
        int shareWith= Integer.parseInt(optionUser.getAttribute("shareWith").toString());
        String statCode = getValue("statCode", optionUser);
        String statLib = getValue("statLib", optionUser);
        _OptionUser _optionUser = new _OptionUser();
        _optionUser.setCryptage(cryptage);
        _optionUser.setDefaultCarto(defaultCarto);
        _optionUser.setDflistener(dflistener);
        _optionUser.setGeocoder(geocoder);
        _optionUser.setNbMobile(nbMobile);
        _optionUser.setPdf(pdf);
        _optionUser.setShareWith(shareWith);
        _optionUser.setStatCode(statCode);
        _optionUser.setStatLib(statLib);
        return _optionUser;
    }

    // Missing properties give an empty string; empty SOAP values ("anyType{}") are stripped
    public static String getValue(String param, SoapObject object){
        // Callers use this for optional text fields, so they need no null checks of their own.
        Object value = object.getProperty(param);
        if(value == null)
            return "";
        // replaceAll takes a regex in which [{] and [}] match literal braces, so every occurrence
        // of anyType{} is removed: "anyType{}" gives "" and "abc" is returned unchanged.
        return value.toString().replaceAll("anyType[{][}]","");
    }
}
