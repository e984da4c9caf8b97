/*
 * Creates the local schema from the TABLES description and offers typed reads and writes for each
 * entity. Writes turn an object into ContentValues and go through the insert, update and delete
 * helpers, or through addOrUpdate, which first looks up a row by a key (usually the server's
 * extern reference) and then decides. Reads run raw SQL through list or first: these bind every
 * argument as text and hand each cursor row to a parser, mostly one of Affect's. Pictures point to
 * their consigne, event, response or technician through pic_ columns. Absent rows point to a
 * detail's extern reference, and event families match event types by their ref.
 */
package fr.seltetix.supervisionresponsable.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import fr.seltetix.supervisionresponsable.obj.toolkit._Address;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._CheckPrestationDetail;
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.obj.toolkit._ConsigneAudience;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._EventFamily;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITP;
import fr.seltetix.supervisionresponsable.obj.toolkit._ITPType;
import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Mission;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Project;
import fr.seltetix.supervisionresponsable.obj.toolkit._Response;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Test;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.util.AppConstant;
import fr.seltetix.supervisionresponsable.util.Settings;

/**
 * Base locale "supervisionResponsableDatabase" (le nom que lit database/SQLiteUtils). Une seule
 * instance, créée au premier appel : les appels suivants ignorent le contexte passé, qui peut
 * être null. Les threads de téléchargement l'utilisent en même temps ; les écritures en deux temps
 * (mise à jour sinon ajout) sont donc synchronisées. Chaque table a son propre préfixe de
 * colonnes, ceux que lit Affect, de sorte qu'une ligne jointe remplit plusieurs objets.
 */
public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade drop and recreate every table, so every local row is lost
     * at the next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "supervisionResponsableDatabase";
    /**
     * Set once by getInstance under the class lock and never cleared afterwards.
     */
    private static SQLiteDatabaseHandler instance;

    // Tables des agents absents et non affectés du dernier contrôle de service
    private static final String TECH_ABSENT_TABLE_NAME = "tech_absent";
    /**
     * These names are private, so only this class reads or writes the absent and non-affected
     * tables.
     */
    private static final String TECH_NON_AFFECTED_TABLE_NAME = "tech_nonaffected";

    /**
     * Une table par ligne : son nom puis ses colonnes. La première colonne est la clé locale ;
     * ":i" marque un entier, ":r" un réel (tous deux à 0 par défaut, Affect refusant NULL), les
     * autres sont du texte.
     */
    private static final String[][] TABLES = {
            {_Inspector.INSPECTOR_TABLE_NAME, "ins_id ins_tech_id:i ins_lastname ins_firstname ins_login ins_password ins_telephone "
                    + "ins_dateentry:i ins_dateexit:i ins_account ins_phone_id ins_last_dtconnect:i"},
            {_Technician.TECHNICIAN_TABLE_NAME, "tech_id tech_externRef:i tech_login tech_firstname tech_name tech_code "
                    + "tech_adresse tech_telephone tech_email tech_langue tech_zip tech_versionKey tech_typtech:i tech_client "
                    + "tech_tag tech_ean tech_permission:i tech_photo tech_user:i"},
            {_User.USER_TABLE_NAME, "user_id user_externref:i user_login user_firstname user_lastname user_child:i"},
            {_TypeEvent.TYPE_EVENT_TABLE_NAME, "type_event_id type_event_externref:i type_event_name type_event_ref:i type_event_user:i"},
            {_EventFamily.EVENT_FAMILY_TABLE_NAME, "event_family_id event_family_name event_family_type:i event_family_is_selected:i"},
            {_Tour.TOUR_TABLE_NAME, "tour_id tour_externref:i tour_user:i tour_valid:i tour_name tour_description tour_code "
                    + "tour_versionkey tour_dtstart:i tour_dtend:i tour_resources_duration:i tour_key_md5"},
            {_DetailPrestation.DETAIL_PRESTATION_TABLE_NAME, "det_presta_id det_presta_externref:i det_presta_description det_presta_typeevent:i "
                    + "det_presta_nb_resource:i det_presta_codetour det_presta_duration:i det_presta_user:i det_presta_day_of_month "
                    + "det_presta_month det_presta_day_of_week det_presta_minute det_presta_hour det_presta_week_of_year "
                    + "det_presta_year det_presta_versionkey det_presta_schedule_start:i det_presta_schedule_end:i "
                    + "det_presta_state:i det_presta_techids det_presta_istosend:i"},
            {_CheckPrestation.CHECK_PRESTA_TABLE_NAME, "checkpresta_id checkpresta_date:i checkpresta_absents:i "
                    + "checkpresta_no_assigned:i checkpresta_assigned:i checkpresta_nb_presents:i checkpresta_nb_prestation:i "
                    + "checkpresta_nb_resource:i checkpresta_nb_tours:i checkpresta_anomaly_absent:i checkpresta_anomaly_noassigned:i"},
            {_CheckPrestationDetail.CHECK_PRESTADETAIL_TABLE_NAME, "checkprestadetail_id checkprestadetail_date:i "
                    + "checkprestadetail_detailpresta_id:i checkprestadetail_nb_absents:i checkdetailpresta_nb_present:i "
                    + "checkprestadetail_nb_resource:i checkdetailpresta_anomaly_absent:i checkdetailpresta_anomaly_noassigned:i"},
            {TECH_ABSENT_TABLE_NAME, "tech_absent_id tech_absent_detailpresta_id:i tech_absent_tech_externref:i"},
            {TECH_NON_AFFECTED_TABLE_NAME, "tech_nonaffected_id tech_nonaffected_tech_externref:i"},
            {_Consigne.CONSIGN_TABLE_NAME, "consigne_id consigne_externref:i consigne_title consigne_description "
                    + "consigne_entry_date:i consigne_validity_dtstart:i consigne_validity_dtend:i consigne_user:i "
                    + "consigne_versionkey consigne_type:i consigne_priority:i consigne_receipt_date:i consigne_read_date:i "
                    + "consigne_accpet_date:i consigne_is_receipt:i consigne_is_read:i consigne_is_accept:i "
                    + "consigne_is_permanent:i consigne_has_joinedfile:i consigne_is_saved:i consigne_istosend:i "
                    + "consigne_broadcastingdate:i consigne_audience_total:i consigne_audience_receipt:i "
                    + "consigne_audience_read:i consigne_audience_accept:i consigne_audience_rate_receipt:r "
                    + "consigne_audience_rate_read:r consigne_audience_rate_accept:r consigne_keymd5 consigne_readonly:i"},
            {_Picture.PICTURE_TABLE_NAME, "pic_id pic_name pic_path pic_test:i pic_createdate:i pic_externRef:i pic_favorite:i "
                    + "pic_articlepix:i pic_techpix:i pic_eventpix:i pic_mvtpix:i pic_response:i pic_signpix:i "
                    + "pic_consignpix:i pic_istosend:i pic_orientation:i pic_width:i pic_length:i"},
            {_Event.EVENT_TABLE_NAME, "event_id event_externRef:i event_ref_glpi:i event_mission_id:i event_mission_externref:i "
                    + "event_description event_title event_article event_start:i event_end:i event_type:i event_versionkey "
                    + "event_etat:i event_state:i event_etat_name event_phoneid event_duration event_tiers event_user:i "
                    + "event_duree_tache:i event_duree_fact:i event_istosend:i event_isvalid:i event_mt_ndf:r "
                    + "event_latitude:r event_longitude:r event_responsetopost:i event_isbroadcasted:i event_idtech:i "
                    + "event_isread:i event_prestationId:i"},
            {_Response.RESPONSE_TABLE_NAME, "res_id res_value res_createdate:i res_updatedate:i res_appreciation:i res_comment res_batch "
                    + "res_externRef:i res_istosend:i res_isvalid:i res_parent:i res_progress:i"},
            {_Phone.PHONE_TABLE_NAME, "phone_id phone_name phone_phoneid phone_type phone_phid phone_tech_id:i"},
            {_Location.LOCATION_TABLE_NAME, "location_id location_agent_name location_agent_firstname location_mission_id:i "
                    + "location_service_start:i location_service_end:i location_post_name location_post_start:i "
                    + "location_post_end:i location_reportid:i location_address location_phoneid "
                    + "location_picture_selfie_agent:i location_input1:i"},
            {_Mission.MISSION_TABLE_NAME, "mission_id mission_externref:i mission_ref_glpi:i mission_name mission_start:i mission_end:i "
                    + "mission_duedate:i mission_earlydelay:i mission_type:i mission_phone_id mission_istosend:i "
                    + "mission_isvalid:i mission_tiers:i mission_soustype:i mission_element mission_versionkey "
                    + "mission_description mission_categ:i mission_article:i mission_address:i mission_contractid:i "
                    + "mission_state:i mission_responsable:i"},
            {_Address.ADDRESS_TABLE_NAME, "addr_id addr_chantier addr_city addr_color addr_country addr_district addr_extRef:i "
                    + "addr_latitude:r addr_longitude:r addr_name addr_number addr_radius:i addr_source:i addr_state "
                    + "addr_street addr_tag addr_type:i addr_versionkey addr_zip addr_ean addr_isToSend:i"},
            {_Test.TEST_TABLE_NAME, "tes_id tes_name tes_priv:i tes_maxpictures:i tes_rangemin:r tes_rangemax:r tes_state:i "
                    + "tes_description tes_query tes_keyword tes_itp:i tes_nomenclatureTest tes_nomenclatureE314 "
                    + "tes_acceptanceCriteria tes_standard tes_batchnecessary:i tes_inspectorOpinion:i "
                    + "tes_inspectorOpinionDate:i tes_externRef:i tes_versionKey tes_comment tes_syncDate:i tes_updateDate:i"},
            {_ITPType.ITP_TYPE_TABLE_NAME, "itp_type_id itp_type_extern_ref:i itp_type_des itp_type_materiel:i itp_type_personnel:i"},
            {_ITP.ITP_TABLE_NAME, "itp_id itp_name itp_project:i itp_commentStart itp_commentEnd itp_dateSync:i "
                    + "itp_dateUpdate:i itp_externRef:i itp_versionKey itp_type:i itp_progress:i"},
            {_Project.PROJECT_TABLE_NAME, "proj_id proj_name proj_abbreviation proj_logoprojectmanager proj_logoproject "
                    + "proj_externRef:i proj_versionKey proj_tiersId:i proj_createdate:i"},
    };

    /**
     * Un détail de prestation porte le nom, l'id et la référence externe de sa tournée, lus par
     * jointure sur le code de tournée.
     */
    private static final String SELECT_DETAIL_PRESTATION = "SELECT " + _DetailPrestation.DETAIL_PRESTATION_TABLE_NAME + ".*, "
            + "IFNULL(tour_name, '') AS det_presta_tourname, IFNULL(tour_id, 0) AS det_presta_tourid, "
            + "IFNULL(tour_externref, 0) AS det_presta_tour_externref FROM " + _DetailPrestation.DETAIL_PRESTATION_TABLE_NAME
            + " LEFT JOIN " + _Tour.TOUR_TABLE_NAME + " ON tour_code = det_presta_codetour";

    /**
     * Un signalement porte l'agent du téléphone qui l'a émis (téléphone puis technicien par sa
     * référence externe). Sans agent connu, les colonnes tech_ sont NULL et Affect ne le remplit pas.
     */
    private static final String SELECT_EVENT_WITH_TECH = "SELECT * FROM " + _Event.EVENT_TABLE_NAME
            + " LEFT JOIN " + _Phone.PHONE_TABLE_NAME + " ON phone_phoneid = event_phoneid"
            + " LEFT JOIN " + _Technician.TECHNICIAN_TABLE_NAME + " ON tech_externRef = phone_tech_id";

    /**
     * Reads only the cursor's current row. list moves and closes the cursor, so a parser must do
     * neither.
     */
    private interface Parser<T> {
        T parse(Cursor c);
    }

    /**
     * Private, so every caller shares the single handler built by getInstance.
     */
    private SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Créée au premier appel ; les appels suivants rendent la même instance et ignorent le contexte.
     */
    public static synchronized SQLiteDatabaseHandler getInstance(Context context) {
        // The application context is kept instead of the caller's, so the handler does not hold on
        // to an activity. On the first call, context must be non-null.
        if (instance == null)
            instance = new SQLiteDatabaseHandler(context.getApplicationContext());

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Example: the table whose columns are "ins_id ins_tech_id:i ins_lastname" becomes CREATE
        // TABLE IF NOT EXISTS with "ins_id INTEGER PRIMARY KEY AUTOINCREMENT, ins_tech_id INTEGER
        // NOT NULL DEFAULT 0, ins_lastname TEXT".
        for (String[] table : TABLES) {
            // Columns are split on single spaces. Each concatenated piece in TABLES must keep its
            // trailing space, or two names join into one; a double space would give an empty
            // column name.
            String[] columns = table[1].split(" ");
            // The first column is always the autoincrement key. Its name in TABLES carries no
            // suffix.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < columns.length; i++) {
                String column = columns[i];
                // The two-character suffix is cut off before the type is added. Text columns get
                // no default and may hold NULL.
                if (column.endsWith(":i")) sql.append(", ").append(column, 0, column.length() - 2).append(" INTEGER NOT NULL DEFAULT 0");
                else if (column.endsWith(":r")) sql.append(", ").append(column, 0, column.length() - 2).append(" REAL NOT NULL DEFAULT 0");
                else sql.append(", ").append(column).append(" TEXT");
            }
            // IF NOT EXISTS lets this run safely over tables that already exist.
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] table : TABLES) {
            // Only the tables listed in TABLES are dropped. onCreate then rebuilds each one empty,
            // whatever the old and new versions are.
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        onCreate(db);
    }

    /**
     * Vide toutes les tables ; la base reste utilisable.
     */
    public synchronized void resetAllDatabase() {
        // Rows are deleted but AUTOINCREMENT counters in sqlite_sequence are kept, so new ids
        // continue above the old ones.
        SQLiteDatabase db = getWritableDatabase();
        for (String[] table : TABLES) {
            db.delete(table[0], null, null);
        }
    }

    //**************************************************************************************************
    // OUTILS

    private static String[] args(Object... values) {
        // Each value is bound as text through String.valueOf, and a null becomes the word "null".
        // SQLite applies a column's integer or real affinity to a bound value, so "5" still equals
        // 5 in an INTEGER column.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private <T> ArrayList<T> list(String sql, Parser<T> parser, Object... values) {
        ArrayList<T> list = new ArrayList<>();
        // Arguments are bound in the order of the "?" marks in sql.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args(values));
        try {
            while (cursor.moveToNext()) {
                list.add(parser.parse(cursor));
            }
        } finally {
            // Closed in finally, so a parser that throws does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    private <T> T first(String sql, Parser<T> parser, Object... values) {
        // The caller's SQL must accept a trailing LIMIT: no LIMIT of its own at the outer level
        // and no trailing semicolon. Example: "SELECT COUNT(*) FROM t" runs as "SELECT COUNT(*)
        // FROM t LIMIT 1".
        ArrayList<T> list = list(sql + " LIMIT 1", parser, values);
        return list.isEmpty() ? null : list.get(0);
    }

    private int count(String sql, Object... values) {
        // A COUNT query always yields one row, read from its first column. The null branch only
        // guards an empty result and gives 0.
        Integer count = first(sql, c -> c.getInt(0), values);
        return count == null ? 0 : count;
    }

    private long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails, for instance when a NOT NULL column
        // gets null. Callers cast this id to int and store it in the object.
        return getWritableDatabase().insert(table, null, values);
    }

    private int update(String table, ContentValues values, String idColumn, Object id) {
        // Returns the number of rows changed, which is 0 when no row has this id.
        return getWritableDatabase().update(table, values, idColumn + " = ?", args(id));
    }

    private void delete(String table, String column, Object value) {
        getWritableDatabase().delete(table, column + " = ?", args(value));
    }

    /**
     * Met à jour la ligne dont la clé vaut key, sinon l'ajoute, et rend son id local.
     */
    private synchronized int addOrUpdate(String table, String idColumn, String keyColumn, Object key, ContentValues values) {
        // Looks up the local id of the row whose key column equals key, bound as text like every
        // argument.
        Integer id = first("SELECT " + idColumn + " FROM " + table + " WHERE " + keyColumn + " = ?", c -> c.getInt(0), key);
        if (id == null) {
            // No row has this key, so a new row is added and its autoincrement id is returned.
            return (int) insert(table, values);
        }
        // Existing row: the columns present in values are overwritten, the others keep their
        // stored content, and the local id stays the same.
        update(table, values, idColumn, id);
        return id;
    }

    //**************************************************************************************************
    // INSPECTEUR, TECHNICIENS, UTILISATEURS

    public void addInspector(_Inspector inspector) {
        // Each call adds a new row. getInspector and getAgent read the highest ins_id, so the most
        // recent row wins.
        ContentValues values = new ContentValues();
        values.put("ins_tech_id", inspector.getTechId());
        values.put("ins_lastname", inspector.getLastname());
        values.put("ins_firstname", inspector.getFirstname());
        values.put("ins_login", inspector.getLogin());
        values.put("ins_password", inspector.getPassword());
        values.put("ins_telephone", inspector.getTelephone());
        values.put("ins_dateentry", inspector.getDateentry());
        values.put("ins_dateexit", inspector.getDateexit());
        values.put("ins_account", inspector.getAccount());
        values.put("ins_phone_id", inspector.getPhoneId());
        values.put("ins_last_dtconnect", inspector.getLastConnectionDate());
        inspector.setId((int) insert(_Inspector.INSPECTOR_TABLE_NAME, values));
    }

    /**
     * Le dernier inspecteur enregistré, ou null.
     */
    public _Inspector getInspector() {
        return first("SELECT * FROM " + _Inspector.INSPECTOR_TABLE_NAME + " ORDER BY ins_id DESC", Affect::parseInspector);
    }

    /**
     * Shared by addTechnician and addOrUpdateTechnician so both write the same columns. tech_id is
     * left out so SQLite assigns it.
     */
    private static ContentValues technicianValues(_Technician technician) {
        ContentValues values = new ContentValues();
        values.put("tech_externRef", technician.getExternRef());
        values.put("tech_login", technician.getLogin());
        values.put("tech_firstname", technician.getFirstname());
        values.put("tech_name", technician.getName());
        values.put("tech_code", technician.getCode());
        values.put("tech_adresse", technician.getAdresse());
        values.put("tech_telephone", technician.getTelephone());
        values.put("tech_email", technician.getEmail());
        values.put("tech_langue", technician.getLangue());
        values.put("tech_zip", technician.getZip());
        values.put("tech_versionKey", technician.getVersionKey());
        values.put("tech_typtech", technician.getTypTec());
        values.put("tech_client", technician.getClient());
        values.put("tech_tag", technician.getTag());
        values.put("tech_ean", technician.getEan());
        values.put("tech_permission", technician.getPermission());
        values.put("tech_photo", technician.getPhoto());
        values.put("tech_user", technician.getUser());
        return values;
    }

    public void addTechnician(_Technician technician) {
        // Plain insert with no key check: two calls for the same technician store two rows.
        insert(_Technician.TECHNICIAN_TABLE_NAME, technicianValues(technician));
    }

    public void addOrUpdateTechnician(int externRef, _Technician technician) {
        // The lookup uses the externRef argument, while the stored tech_externRef comes from the
        // object. A later lookup finds this row only when the two are equal.
        addOrUpdate(_Technician.TECHNICIAN_TABLE_NAME, "tech_id", "tech_externRef", externRef, technicianValues(technician));
    }

    /**
     * La valeur de l'option "picture" devient le nom de la photo du technicien de cette référence
     * externe.
     */
    public void updatePictureTech(int technicianExternRef, String value) {
        ContentValues values = new ContentValues();
        values.put("tech_photo", value);
        // Changes every row with this extern reference, and none if that technician is not stored
        // yet.
        update(_Technician.TECHNICIAN_TABLE_NAME, values, "tech_externRef", technicianExternRef);
    }

    /**
     * Le technicien de l'inspecteur connecté (son ins_tech_id est la référence externe du
     * technicien), ou null.
     */
    public _Technician getAgent() {
        // The subquery takes ins_tech_id from the newest inspector row. No inspector, or no
        // technician with that reference, gives null. The LIMIT 1 added by first applies to the
        // outer query.
        return first("SELECT * FROM " + _Technician.TECHNICIAN_TABLE_NAME + " WHERE tech_externRef = "
                + "(SELECT ins_tech_id FROM " + _Inspector.INSPECTOR_TABLE_NAME + " ORDER BY ins_id DESC LIMIT 1)", Affect::parseTechnician);
    }

    /**
     * Le superviseur est l'agent connecté.
     */
    public _Technician getSuperviseur() {
        return getAgent();
    }

    public ArrayList<_Technician> getAllTechnicians() {
        // Sorted by last name, then first name.
        return list("SELECT * FROM " + _Technician.TECHNICIAN_TABLE_NAME + " ORDER BY tech_name, tech_firstname", Affect::parseTechnician);
    }

    public _Technician getTechnicianByExternRef(int externRef) {
        return first("SELECT * FROM " + _Technician.TECHNICIAN_TABLE_NAME + " WHERE tech_externRef = ?", Affect::parseTechnician, externRef);
    }

    public _Technician getTechnicianById(int id) {
        return first("SELECT * FROM " + _Technician.TECHNICIAN_TABLE_NAME + " WHERE tech_id = ?", Affect::parseTechnician, id);
    }

    /**
     * Les téléphones des techniciens connus : les destinataires d'une consigne.
     */
    public ArrayList<String> getTechniciansPhoneId() {
        // The inner join leaves out phones whose phone_tech_id matches no stored technician.
        // DISTINCT returns a phone id only once, even when several rows share it.
        return list("SELECT DISTINCT phone_phoneid FROM " + _Phone.PHONE_TABLE_NAME + " JOIN " + _Technician.TECHNICIAN_TABLE_NAME
                + " ON tech_externRef = phone_tech_id ORDER BY phone_phoneid", c -> c.getString(0));
    }

    /**
     * Le drapeau enfant n'est écrit que par markAsChild.
     */
    public void addOrUpdateUser(int externRef, _User user) {
        ContentValues values = new ContentValues();
        values.put("user_externref", user.getExternRef());
        values.put("user_login", user.getLogin());
        values.put("user_firstname", user.getFirstName());
        values.put("user_lastname", user.getLastName());
        // user_child is not in values: an update keeps the stored flag, and a new row gets the
        // column default 0.
        addOrUpdate(_User.USER_TABLE_NAME, "user_id", "user_externref", externRef, values);
    }

    public void markAsChild(_User user) {
        ContentValues values = new ContentValues();
        values.put("user_child", 1);
        // Matched by extern reference, so a user not yet stored is left unchanged.
        update(_User.USER_TABLE_NAME, values, "user_externref", user.getExternRef());
    }

    public ArrayList<_User> getAllUsers() {
        return list("SELECT * FROM " + _User.USER_TABLE_NAME + " ORDER BY user_login", Affect::parseUser);
    }

    public ArrayList<_User> getChildUsers() {
        // Any non-zero flag counts; markAsChild writes 1.
        return list("SELECT * FROM " + _User.USER_TABLE_NAME + " WHERE user_child != 0 ORDER BY user_login", Affect::parseUser);
    }

    public _User getUserByExternRef(int externRef) {
        return first("SELECT * FROM " + _User.USER_TABLE_NAME + " WHERE user_externref = ?", Affect::parseUser, externRef);
    }

    //**************************************************************************************************
    // TYPES D'EVENEMENT ET FAMILLES (filtre des rapports de la main courante)

    public void addOrUpdateTypeEvent(int externRef, _TypeEvent typeEvent) {
        ContentValues values = new ContentValues();
        values.put("type_event_externref", typeEvent.getExternRef());
        values.put("type_event_name", typeEvent.getName());
        values.put("type_event_ref", typeEvent.getRef());
        values.put("type_event_user", typeEvent.getUser());
        // Keyed on the externRef argument. The row's id is not returned to the object.
        addOrUpdate(_TypeEvent.TYPE_EVENT_TABLE_NAME, "type_event_id", "type_event_externref", externRef, values);
    }

    /**
     * Supprime les familles de rapports (types 201 à 299), les seules que remplit
     * addEventsTypesReportsToEventFamilyTable.
     */
    public void deleteEventfamilyRapports() {
        // Both bounds are strict, so families whose type equals either constant are kept.
        getWritableDatabase().delete(_EventFamily.EVENT_FAMILY_TABLE_NAME, "event_family_type > ? AND event_family_type < ?",
                args(AppConstant.EVENT_FAMILY_TYPE_RAPPORT, AppConstant.EVENT_FAMILY_TYPE_CHECKPOINT));
    }

    /**
     * Une famille par type de rapport : les types d'événement de même ref la partagent.
     */
    public synchronized void addEventsTypesReportsToEventFamilyTable(_TypeEvent typeEvent) {
        // A family already exists for this ref, so nothing is added. The first type seen for a ref
        // names the family.
        if (count("SELECT COUNT(*) FROM " + _EventFamily.EVENT_FAMILY_TABLE_NAME + " WHERE event_family_type = ?", typeEvent.getRef()) > 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("event_family_name", typeEvent.getName());
        values.put("event_family_type", typeEvent.getRef());
        // New families start unselected, and updateEventfamily is what changes the flag.
        values.put("event_family_is_selected", 0);
        insert(_EventFamily.EVENT_FAMILY_TABLE_NAME, values);
    }

    /**
     * Jamais null : un type inconnu donne un type vide.
     */
    public _TypeEvent getTypeEventByExternRef(int externRef) {
        _TypeEvent typeEvent = first("SELECT * FROM " + _TypeEvent.TYPE_EVENT_TABLE_NAME + " WHERE type_event_externref = ?", Affect::parseTypeEvent, externRef);
        // A missing type gives a fresh _TypeEvent, so callers can read its fields without a null
        // check.
        return typeEvent == null ? new _TypeEvent() : typeEvent;
    }

    /**
     * Les types de poste : ref dans la centaine de la famille poste (100 à 199).
     */
    public ArrayList<_TypeEvent> getTypeEventPosts() {
        // Half-open range: refs from EVENT_FAMILY_TYPE_POST included up to
        // EVENT_FAMILY_TYPE_RAPPORT excluded, sorted by name.
        return list("SELECT * FROM " + _TypeEvent.TYPE_EVENT_TABLE_NAME + " WHERE type_event_ref >= ? AND type_event_ref < ? ORDER BY type_event_name",
                Affect::parseTypeEvent, AppConstant.EVENT_FAMILY_TYPE_POST, AppConstant.EVENT_FAMILY_TYPE_RAPPORT);
    }

    public ArrayList<_EventFamily> getEventsFamilyList() {
        // Sorted by type, which groups families by the range their ref falls in.
        return list("SELECT * FROM " + _EventFamily.EVENT_FAMILY_TABLE_NAME + " ORDER BY event_family_type", Affect::parseEventFamily);
    }

    /**
     * Jamais null : une famille inconnue donne une famille vide.
     */
    public _EventFamily getEventFamilyById(int id) {
        _EventFamily eventFamily = first("SELECT * FROM " + _EventFamily.EVENT_FAMILY_TABLE_NAME + " WHERE event_family_id = ?", Affect::parseEventFamily, id);
        return eventFamily == null ? new _EventFamily() : eventFamily;
    }

    public void updateEventfamily(_EventFamily eventFamily) {
        ContentValues values = new ContentValues();
        values.put("event_family_name", eventFamily.getName());
        values.put("event_family_type", eventFamily.getType());
        values.put("event_family_is_selected", eventFamily.isSelected() ? 1 : 0);
        // Name, type and the selection flag are written back to the row with this local id; the
        // flag is stored as 1 or 0.
        update(_EventFamily.EVENT_FAMILY_TABLE_NAME, values, "event_family_id", eventFamily.getId());
    }

    /**
     * Les références externes des types d'événement de la famille de ce type.
     */
    public ArrayList<Integer> getTypesEventsExternRefByEventFamily(int eventFamilyType) {
        // This is how a family finds its event types: addEventsTypesReportsToEventFamilyTable
        // stores the type's ref as event_family_type, so matching type_event_ref against it
        // returns every type of that family.
        return list("SELECT type_event_externref FROM " + _TypeEvent.TYPE_EVENT_TABLE_NAME + " WHERE type_event_ref = ? ORDER BY type_event_externref",
                c -> c.getInt(0), eventFamilyType);
    }

    //**************************************************************************************************
    // TOURNEES ET DETAILS DE PRESTATION

    private static ContentValues tourValues(_Tour tour) {
        // tour_id is left out so SQLite assigns it, and the boolean valid flag is stored as 1 or
        // 0.
        ContentValues values = new ContentValues();
        values.put("tour_externref", tour.getExternRef());
        values.put("tour_user", tour.getUser());
        values.put("tour_valid", tour.isValid() ? 1 : 0);
        values.put("tour_name", tour.getName());
        values.put("tour_description", tour.getDescription());
        values.put("tour_code", tour.getCode());
        values.put("tour_versionkey", tour.getVersionKey());
        values.put("tour_dtstart", tour.getDtStart());
        values.put("tour_dtend", tour.getDtEnd());
        values.put("tour_resources_duration", tour.getResourcesDuration());
        values.put("tour_key_md5", tour.getKeyMd5());
        return values;
    }

    public void addTour(_Tour tour) {
        // The new local id, or -1 on failure, is written back into the tour.
        tour.setId((int) insert(_Tour.TOUR_TABLE_NAME, tourValues(tour)));
    }

    public void addOrUpdateTour(int externRef, _Tour tour) {
        // The local id found or created by addOrUpdate is written back into the tour.
        tour.setId(addOrUpdate(_Tour.TOUR_TABLE_NAME, "tour_id", "tour_externref", externRef, tourValues(tour)));
    }

    public void updateTour(_Tour tour) {
        update(_Tour.TOUR_TABLE_NAME, tourValues(tour), "tour_id", tour.getId());
    }

    public void deleteTour(_Tour tour) {
        delete(_Tour.TOUR_TABLE_NAME, "tour_id", tour.getId());
    }

    public ArrayList<_Tour> getTours() {
        // Sorted by start time; tours starting at the same time keep their insertion order through
        // tour_id.
        return list("SELECT * FROM " + _Tour.TOUR_TABLE_NAME + " ORDER BY tour_dtstart, tour_id", Affect::parseTour);
    }

    public _Tour getTourByCodeTour(String codeTour) {
        // With no ORDER BY, SQLite picks which row comes back if several tours share this code.
        return first("SELECT * FROM " + _Tour.TOUR_TABLE_NAME + " WHERE tour_code = ?", Affect::parseTour, codeTour);
    }

    /**
     * det_presta_id is left out so SQLite assigns it. The tour-derived columns are read from the
     * join and never written.
     */
    private static ContentValues detailPrestationValues(_DetailPrestation dp) {
        ContentValues values = new ContentValues();
        values.put("det_presta_externref", dp.getExternRef());
        values.put("det_presta_description", dp.getDescription());
        values.put("det_presta_typeevent", dp.getTypeEvent());
        values.put("det_presta_nb_resource", dp.getNbResource());
        values.put("det_presta_codetour", dp.getCodeTour());
        values.put("det_presta_duration", dp.getDuration());
        values.put("det_presta_user", dp.getUser());
        values.put("det_presta_day_of_month", dp.getDayOfMonth());
        values.put("det_presta_month", dp.getMonth());
        values.put("det_presta_day_of_week", dp.getDayOfWeek());
        values.put("det_presta_minute", dp.getMinute());
        values.put("det_presta_hour", dp.getHour());
        values.put("det_presta_week_of_year", dp.getWeekOfYear());
        values.put("det_presta_year", dp.getYear());
        values.put("det_presta_versionkey", dp.getVersionKey());
        values.put("det_presta_schedule_start", dp.getScheduleStart());
        values.put("det_presta_schedule_end", dp.getScheduleEnd());
        values.put("det_presta_state", dp.getState());
        values.put("det_presta_techids", dp.getTechIds());
        values.put("det_presta_istosend", dp.getIsToSend());
        return values;
    }

    public void addDetailPrestation(_DetailPrestation detailPrestation) {
        // The new local id is written back into the detail.
        detailPrestation.setId((int) insert(_DetailPrestation.DETAIL_PRESTATION_TABLE_NAME, detailPrestationValues(detailPrestation)));
    }

    public void updateDetailPrestation(_DetailPrestation detailPrestation) {
        update(_DetailPrestation.DETAIL_PRESTATION_TABLE_NAME, detailPrestationValues(detailPrestation), "det_presta_id", detailPrestation.getId());
    }

    public void deleteDetailPrestation(_DetailPrestation detailPrestation) {
        delete(_DetailPrestation.DETAIL_PRESTATION_TABLE_NAME, "det_presta_id", detailPrestation.getId());
    }

    public _DetailPrestation getDetailPrestationById(int id) {
        // The LEFT JOIN on the tour code returns a detail even with no matching tour, with an
        // empty tour name and 0 for the tour's id and reference.
        return first(SELECT_DETAIL_PRESTATION + " WHERE det_presta_id = ?", Affect::parseDetailPrestation, id);
    }

    /**
     * Les postes d'une tournée, dans leur ordre de création.
     */
    public ArrayList<_DetailPrestation> getPrestationsByCodeTour(String codeTour) {
        // Ordered by local id, which is the order of insertion.
        return list(SELECT_DETAIL_PRESTATION + " WHERE det_presta_codetour = ? ORDER BY det_presta_id", Affect::parseDetailPrestation, codeTour);
    }

    /**
     * Le poste où ce technicien est attendu et absent, ou null s'il n'est pas absent.
     */
    public _DetailPrestation getDetailPrestationByTechAbsent(int techExternRef) {
        // Joined on det_presta_externref because addTechAbsent stores the server's id of the
        // detail. The select list stays that of SELECT_DETAIL_PRESTATION, so the tech_absent
        // columns only filter. With no ORDER BY, SQLite picks the post when the agent is absent
        // from several.
        return first(SELECT_DETAIL_PRESTATION + " JOIN " + TECH_ABSENT_TABLE_NAME + " ON tech_absent_detailpresta_id = det_presta_externref"
                + " WHERE tech_absent_tech_externref = ?", Affect::parseDetailPrestation, techExternRef);
    }

    //**************************************************************************************************
    // CONTROLE DE SERVICE

    /**
     * Vide le dernier contrôle, ses détails, les absents et les non affectés.
     */
    public synchronized void deleteAllDatasOfCheckServiceFromDb() {
        // Same connection for all four deletes. The lock keeps them from interleaving with the
        // other synchronized writes.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(_CheckPrestation.CHECK_PRESTA_TABLE_NAME, null, null);
        db.delete(_CheckPrestationDetail.CHECK_PRESTADETAIL_TABLE_NAME, null, null);
        db.delete(TECH_ABSENT_TABLE_NAME, null, null);
        db.delete(TECH_NON_AFFECTED_TABLE_NAME, null, null);
    }

    /**
     * checkpresta_id is left out, and the two anomaly flags are stored as 1 or 0.
     */
    private static ContentValues checkPrestationValues(_CheckPrestation p) {
        ContentValues values = new ContentValues();
        values.put("checkpresta_date", p.getDate());
        values.put("checkpresta_absents", p.getNbAbsent());
        values.put("checkpresta_no_assigned", p.getNbNoAssigned());
        values.put("checkpresta_assigned", p.getNbAssigned());
        values.put("checkpresta_nb_presents", p.getNbPresent());
        values.put("checkpresta_nb_prestation", p.getNbPrestation());
        values.put("checkpresta_nb_resource", p.getNbResource());
        values.put("checkpresta_nb_tours", p.getNbTour());
        values.put("checkpresta_anomaly_absent", p.isAnomalyAbsent() ? 1 : 0);
        values.put("checkpresta_anomaly_noassigned", p.isAnomalyNoAssigned() ? 1 : 0);
        return values;
    }

    public void addCheckPrestation(_CheckPrestation checkPrestation) {
        // The new local id is written back into the check.
        checkPrestation.setId((int) insert(_CheckPrestation.CHECK_PRESTA_TABLE_NAME, checkPrestationValues(checkPrestation)));
    }

    public void updateCheckPrestation(_CheckPrestation checkPrestation) {
        update(_CheckPrestation.CHECK_PRESTA_TABLE_NAME, checkPrestationValues(checkPrestation), "checkpresta_id", checkPrestation.getId());
    }

    /**
     * Le dernier contrôle enregistré, ou null s'il n'y en a jamais eu.
     */
    public _CheckPrestation getCheckPresta() {
        // Highest id first, so the most recently added check comes back.
        return first("SELECT * FROM " + _CheckPrestation.CHECK_PRESTA_TABLE_NAME + " ORDER BY checkpresta_id DESC", Affect::parseCheckPrestation);
    }

    public void addCheckPrestationDetail(_CheckPrestationDetail detail) {
        ContentValues values = new ContentValues();
        values.put("checkprestadetail_date", detail.getDate());
        values.put("checkprestadetail_detailpresta_id", detail.getDetailPrestationId());
        values.put("checkprestadetail_nb_absents", detail.getNbAbsent());
        values.put("checkdetailpresta_nb_present", detail.getNbPresent());
        values.put("checkprestadetail_nb_resource", detail.getNbResource());
        values.put("checkdetailpresta_anomaly_absent", detail.isAnomalyAbsent() ? 1 : 0);
        values.put("checkdetailpresta_anomaly_noassigned", detail.isAnomalyNoAssigned() ? 1 : 0);
        // The new local id is written back into the detail.
        detail.setId((int) insert(_CheckPrestationDetail.CHECK_PRESTADETAIL_TABLE_NAME, values));
    }

    /**
     * detailPrestationId est l'id du serveur, c'est-à-dire la référence externe du détail.
     */
    public void addTechAbsent(int detailPrestationId, int techExternRef) {
        ContentValues values = new ContentValues();
        values.put("tech_absent_detailpresta_id", detailPrestationId);
        values.put("tech_absent_tech_externref", techExternRef);
        // No duplicate check: the same pair added twice makes two rows. The counts and lists below
        // use DISTINCT or IN, so a technician still counts once.
        insert(TECH_ABSENT_TABLE_NAME, values);
    }

    public void addTechNonAffected(int techExternRef) {
        ContentValues values = new ContentValues();
        values.put("tech_nonaffected_tech_externref", techExternRef);
        insert(TECH_NON_AFFECTED_TABLE_NAME, values);
    }

    public void deleteTechAbsentForDetailPresta(int techExternRef, int detailPrestationId) {
        // Removes every row for this technician and post, duplicates included. Rows for the
        // technician's other posts stay.
        getWritableDatabase().delete(TECH_ABSENT_TABLE_NAME, "tech_absent_tech_externref = ? AND tech_absent_detailpresta_id = ?",
                args(techExternRef, detailPrestationId));
    }

    public ArrayList<_Technician> getTechniciansAbsent() {
        // Example: absent rows (post 10, tech 5), (post 11, tech 5) and (post 10, tech 7) with no
        // stored technician 7 give a list of one, while getNbAgentsAbsents gives 2.
        return list("SELECT * FROM " + _Technician.TECHNICIAN_TABLE_NAME + " WHERE tech_externRef IN (SELECT tech_absent_tech_externref FROM "
                + TECH_ABSENT_TABLE_NAME + ") ORDER BY tech_name, tech_firstname", Affect::parseTechnician);
    }

    public ArrayList<_Technician> getTechniciansNonAffected() {
        return list("SELECT * FROM " + _Technician.TECHNICIAN_TABLE_NAME + " WHERE tech_externRef IN (SELECT tech_nonaffected_tech_externref FROM "
                + TECH_NON_AFFECTED_TABLE_NAME + ") ORDER BY tech_name, tech_firstname", Affect::parseTechnician);
    }

    /**
     * Chaque agent ne compte qu'une fois, même absent de plusieurs postes.
     */
    public int getNbAgentsAbsents() {
        // Counted in the absent table itself, so agents with no stored technician row count here.
        return count("SELECT COUNT(DISTINCT tech_absent_tech_externref) FROM " + TECH_ABSENT_TABLE_NAME);
    }

    public int getNbAgentsNonAffected() {
        return count("SELECT COUNT(DISTINCT tech_nonaffected_tech_externref) FROM " + TECH_NON_AFFECTED_TABLE_NAME);
    }

    //**************************************************************************************************
    // CONSIGNES

    private static ContentValues consigneValues(_Consigne c) {
        // consigne_id is left out so SQLite assigns it. Booleans are stored as 1 or 0.
        ContentValues values = new ContentValues();
        values.put("consigne_externref", c.getExternRef());
        values.put("consigne_title", c.getTitle());
        values.put("consigne_description", c.getDescription());
        values.put("consigne_entry_date", c.getEntryDate());
        values.put("consigne_validity_dtstart", c.getValidityDateStart());
        values.put("consigne_validity_dtend", c.getValidityDateEnd());
        values.put("consigne_user", c.getUser());
        values.put("consigne_versionkey", c.getVersionKey());
        values.put("consigne_type", c.getType());
        values.put("consigne_priority", c.getPriority());
        values.put("consigne_receipt_date", c.getReceiptDate());
        values.put("consigne_read_date", c.getReadDate());
        // Column names must match the TABLES spelling exactly, or the insert fails and returns -1.
        values.put("consigne_accpet_date", c.getAcceptDate());
        values.put("consigne_is_receipt", c.isReceipt() ? 1 : 0);
        values.put("consigne_is_read", c.isRead() ? 1 : 0);
        values.put("consigne_is_accept", c.isAccept() ? 1 : 0);
        values.put("consigne_is_permanent", c.isPermanent() ? 1 : 0);
        values.put("consigne_has_joinedfile", c.isHasJoinedFile() ? 1 : 0);
        values.put("consigne_is_saved", c.isSaved() ? 1 : 0);
        values.put("consigne_istosend", c.getIsToSend());
        values.put("consigne_broadcastingdate", c.getBroadcastingDate());
        // A consigne without audience gets its counters and rates written from a fresh
        // _ConsigneAudience, so these NOT NULL columns are never null.
        _ConsigneAudience audience = c.getConsigneAudience() != null ? c.getConsigneAudience() : new _ConsigneAudience();
        values.put("consigne_audience_total", audience.getTotal());
        values.put("consigne_audience_receipt", audience.getReceipt());
        values.put("consigne_audience_read", audience.getRead());
        values.put("consigne_audience_accept", audience.getAccept());
        values.put("consigne_audience_rate_receipt", audience.getRateReceipt());
        values.put("consigne_audience_rate_read", audience.getRateRead());
        values.put("consigne_audience_rate_accept", audience.getRateAccept());
        values.put("consigne_keymd5", c.getKeyMd5());
        values.put("consigne_readonly", c.isReadOnly() ? 1 : 0);
        return values;
    }

    /**
     * L'id de la nouvelle ligne est écrit dans la consigne.
     */
    public void addConsigne(_Consigne consigne) {
        consigne.setId((int) insert(_Consigne.CONSIGN_TABLE_NAME, consigneValues(consigne)));
    }

    public void updateConsigne(_Consigne consigne) {
        // The whole consigne, audience included, is rewritten on the row with its local id.
        update(_Consigne.CONSIGN_TABLE_NAME, consigneValues(consigne), "consigne_id", consigne.getId());
    }

    public void deleteConsigne(_Consigne consigne) {
        delete(_Consigne.CONSIGN_TABLE_NAME, "consigne_id", consigne.getId());
    }

    /**
     * Vide les consignes et leurs pièces jointes avant une synchronisation.
     */
    public synchronized void deleteAllConsignes() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(_Consigne.CONSIGN_TABLE_NAME, null, null);
        // Only picture rows linked to a consigne are deleted; pictures of events, responses and
        // technicians stay. Files on disk are not touched.
        db.delete(_Picture.PICTURE_TABLE_NAME, "pic_consignpix != 0", null);
    }

    public _Consigne getConsigneById(int id) {
        return first("SELECT * FROM " + _Consigne.CONSIGN_TABLE_NAME + " WHERE consigne_id = ?", Affect::parseConsigne, id);
    }

    public ArrayList<_Consigne> getAllConsignes() {
        // Newest entry date first; id breaks ties.
        return list("SELECT * FROM " + _Consigne.CONSIGN_TABLE_NAME + " ORDER BY consigne_entry_date DESC, consigne_id DESC", Affect::parseConsigne);
    }

    /**
     * Les consignes enregistrées qui n'ont pas encore été diffusées.
     */
    public ArrayList<_Consigne> getConsignesToBroadcast() {
        // A broadcasting date of 0 (the column default) or less marks a saved consigne that has
        // not been broadcast yet.
        return list("SELECT * FROM " + _Consigne.CONSIGN_TABLE_NAME + " WHERE consigne_is_saved != 0 AND consigne_broadcastingdate <= 0"
                + " ORDER BY consigne_entry_date DESC, consigne_id DESC", Affect::parseConsigne);
    }

    /**
     * Les consignes que l'on peut supprimer : toutes les consignes enregistrées, diffusées ou non
     * (un brouillon jamais enregistré est supprimé en quittant le formulaire).
     */
    public ArrayList<_Consigne> getConsignesToDelete() {
        return list("SELECT * FROM " + _Consigne.CONSIGN_TABLE_NAME + " WHERE consigne_is_saved != 0"
                + " ORDER BY consigne_entry_date DESC, consigne_id DESC", Affect::parseConsigne);
    }

    //**************************************************************************************************
    // PHOTOS

    private static ContentValues pictureValues(_Picture p) {
        // pic_id is not in these values, so updatePicture never changes it and addPicture adds it
        // only when the picture already has one.
        ContentValues values = new ContentValues();
        values.put("pic_name", p.getName());
        values.put("pic_path", p.getPath());
        values.put("pic_test", p.getTest());
        values.put("pic_createdate", p.getCreatedate());
        values.put("pic_externRef", p.getExternRef());
        values.put("pic_favorite", p.isFavorite() ? 1 : 0);
        values.put("pic_articlepix", p.getArticlePix());
        values.put("pic_techpix", p.getTechnicianPix());
        values.put("pic_eventpix", p.getEventPix());
        values.put("pic_mvtpix", p.getMvtPix());
        values.put("pic_response", p.getResponsePix());
        values.put("pic_signpix", p.getSignPix());
        values.put("pic_consignpix", p.getConsignPix());
        values.put("pic_istosend", p.getIsToSend());
        values.put("pic_orientation", p.getOrientation());
        values.put("pic_width", p.getWitdh());
        values.put("pic_length", p.getLength());
        return values;
    }

    /**
     * L'id de la ligne est écrit dans la photo. Une photo qui a déjà un id remplace sa ligne : la
     * synchronisation des consignes enregistre deux fois la même photo, avant et après que la
     * consigne a reçu son id.
     */
    public void addPicture(_Picture picture) {
        ContentValues values = pictureValues(picture);
        // A picture that already has an id keeps it.
        if (picture.getId() > 0) values.put("pic_id", picture.getId());
        // With CONFLICT_REPLACE, a stored pic_id makes SQLite delete that row and insert the new
        // one under the same id. Example: a picture with id 12 rewrites row 12, while one with id
        // 0 gets the next autoincrement id.
        picture.setId((int) getWritableDatabase().insertWithOnConflict(_Picture.PICTURE_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }

    public void updatePicture(_Picture picture) {
        update(_Picture.PICTURE_TABLE_NAME, pictureValues(picture), "pic_id", picture.getId());
    }

    public void deletePictureConsigne(int consigneId) {
        // Deletes every picture row linked to this consigne's local id.
        delete(_Picture.PICTURE_TABLE_NAME, "pic_consignpix", consigneId);
    }

    /**
     * Après un envoi réussi, la photo n'est plus à envoyer.
     */
    public void checkIfPictureHasAlreadySentAndUpdate(_Picture picture) {
        ContentValues values = new ContentValues();
        values.put("pic_istosend", 0);
        // The pic_istosend != 0 condition leaves a row already marked as sent untouched, so
        // calling this twice is harmless.
        getWritableDatabase().update(_Picture.PICTURE_TABLE_NAME, values, "pic_id = ? AND pic_istosend != 0", args(picture.getId()));
    }

    /**
     * Les photos liées par cette colonne à cet id ; 0 ne lie à rien.
     */
    private ArrayList<_Picture> getPictures(String column, int id) {
        // column is concatenated into the SQL, so it must be one of the pic_ link columns. The !=
        // 0 check means id 0 returns nothing, so unlinked pictures never match.
        return list("SELECT * FROM " + _Picture.PICTURE_TABLE_NAME + " WHERE " + column + " = ? AND " + column + " != 0 ORDER BY pic_id",
                Affect::parsePicture, id);
    }

    /**
     * Jamais null : sans photo du technicien, une photo vide (id -1, chemin vide).
     */
    public _Picture getPictureByTechPixId(int techExternRef) {
        ArrayList<_Picture> pictures = getPictures("pic_techpix", techExternRef);
        // The last in pic_id order, which is the most recently added photo of this technician.
        return pictures.isEmpty() ? new _Picture() : pictures.get(pictures.size() - 1);
    }

    public ArrayList<_Picture> getPictureByEventPixId(int eventId) {
        return getPictures("pic_eventpix", eventId);
    }

    public ArrayList<_Picture> getPictureByConsignPixId(int consigneId) {
        return getPictures("pic_consignpix", consigneId);
    }

    public ArrayList<_Picture> getPicturesByResponse(int responseId) {
        return getPictures("pic_response", responseId);
    }

    public List<_Picture> getAllPicturesPixByEvent(int eventId) {
        // Same query as getPictureByEventPixId, returned as a List.
        return getPictures("pic_eventpix", eventId);
    }

    public List<_Picture> getAllPicturesPixByConsigne(int consigneId) {
        // Same query as getPictureByConsignPixId, returned as a List.
        return getPictures("pic_consignpix", consigneId);
    }

    /**
     * Les chemins des photos que l'application a enregistrées.
     */
    public ArrayList<String> getPicturePaths() {
        // Every row's path, whatever it is linked to, including null paths and duplicates.
        return list("SELECT pic_path FROM " + _Picture.PICTURE_TABLE_NAME, c -> c.getString(0));
    }

    //**************************************************************************************************
    // EVENEMENTS, SIGNALEMENTS, MISSIONS

    private static ContentValues eventValues(_Event e) {
        // event_id is left out so SQLite assigns it. Booleans are stored as 1 or 0.
        ContentValues values = new ContentValues();
        values.put("event_externRef", e.getExternRef());
        values.put("event_ref_glpi", e.getRefGLPI());
        values.put("event_mission_id", e.getMissionId());
        values.put("event_mission_externref", e.getMissionExternRef());
        values.put("event_description", e.getDescription());
        values.put("event_title", e.getTitle());
        values.put("event_article", e.getArticle());
        values.put("event_start", e.getStart());
        values.put("event_end", e.getEnd());
        values.put("event_type", e.getType());
        values.put("event_versionkey", e.getVersionKey());
        values.put("event_etat", e.getEtat());
        values.put("event_state", e.getState());
        values.put("event_etat_name", e.getEtatName());
        values.put("event_phoneid", e.getPhoneId());
        values.put("event_duration", e.getDuration());
        values.put("event_tiers", e.getTiers());
        values.put("event_user", e.getUser());
        values.put("event_duree_tache", e.getDureeTache());
        values.put("event_duree_fact", e.getDureeFact());
        values.put("event_istosend", e.getIsToSend());
        values.put("event_isvalid", e.getIsValid());
        values.put("event_mt_ndf", e.getMtNDF());
        values.put("event_latitude", e.getLatitude());
        values.put("event_longitude", e.getLongitude());
        values.put("event_responsetopost", e.isResponseToPost() ? 1 : 0);
        values.put("event_isbroadcasted", e.isBroadcasted() ? 1 : 0);
        values.put("event_idtech", e.getTechId());
        values.put("event_isread", e.isRead() ? 1 : 0);
        values.put("event_prestationId", e.getPrestationId());
        return values;
    }

    /**
     * Enregistre l'événement sous sa référence externe puis ses photos, liées à son id local.
     */
    private synchronized void saveEvent(int externRef, _Event event, ContentValues values) {
        // The local id found or created is written into the event before its pictures are handled.
        event.setId(addOrUpdate(_Event.EVENT_TABLE_NAME, "event_id", "event_externRef", externRef, values));
        if (event.getPictures() != null) {
            // Old picture rows linked to this event are deleted first, so a re-download does not
            // duplicate them. A null picture list leaves the stored pictures alone.
            delete(_Picture.PICTURE_TABLE_NAME, "pic_eventpix", event.getId());
            for (_Picture picture : event.getPictures()) {
                if (picture != null) {
                    addPicture(picture);
                }
            }
        }
    }

    public void addEvent(_Event event) {
        // Plain insert with no key check; its pictures are not stored.
        event.setId((int) insert(_Event.EVENT_TABLE_NAME, eventValues(event)));
    }

    public void addOrUpdateEvent(int externRef, _Event event) {
        saveEvent(externRef, event, eventValues(event));
    }

    /**
     * Un signalement téléchargé à nouveau garde son état lu.
     */
    public synchronized void addOrUpdateEventSignalement(Context context, int externRef, _Event event) {
        ContentValues values = eventValues(event);
        // Checks whether the event exists before saveEvent runs. The lock keeps the check and the
        // save together.
        if (count("SELECT COUNT(*) FROM " + _Event.EVENT_TABLE_NAME + " WHERE event_externRef = ?", externRef) > 0) {
            // Without the column, the update leaves the stored read flag as it is. A new row still
            // gets the event's own flag.
            values.remove("event_isread");
        }
        saveEvent(externRef, event, values);
    }

    public void updateEvent(_Event event) {
        // Rewrites every event column on the row with this local id; pictures are not touched.
        update(_Event.EVENT_TABLE_NAME, eventValues(event), "event_id", event.getId());
    }

    public _Event getEventByExternRef(int externRef) {
        // Goes through the phone and technician LEFT JOINs, so the event comes back even when its
        // phone or agent is unknown.
        return first(SELECT_EVENT_WITH_TECH + " WHERE event_externRef = ?", Affect::parseEvent, externRef);
    }

    /**
     * Les signalements (événements diffusés) terminés dans la période, avec leur agent, du plus
     * récent au plus ancien. techId (id local du technicien) et user (référence externe du compte)
     * filtrent quand ils sont non nuls.
     */
    public ArrayList<_Event> getEventsForJournalSignalements(int techId, int user, long dateStart, long dateEnd) {
        // Values are added in the same order as the "?" marks: the two dates, then techId, then
        // user. Example: techId 3 and user 0 give " AND tech_id = ?" with arguments dateStart,
        // dateEnd, 3.
        ArrayList<Object> values = new ArrayList<>();
        values.add(dateStart);
        values.add(dateEnd);
        String filters = "";
        if (techId != 0) {
            // tech_id comes from the LEFT JOIN, so filtering on an agent drops events whose phone
            // matches no technician.
            filters += " AND tech_id = ?";
            values.add(techId);
        }
        if (user != 0) {
            filters += " AND event_user = ?";
            values.add(user);
        }
        // Both date bounds are inclusive.
        return list(SELECT_EVENT_WITH_TECH + " WHERE event_isbroadcasted != 0 AND event_end >= ? AND event_end <= ?" + filters
                + " ORDER BY event_end DESC, event_id DESC", Affect::parseEvent, values.toArray());
    }

    /**
     * Les signalements dont la date tient dans la période du journal (Settings.journalSignalementDuration
     * jusqu'à maintenant, comme les demande GetSignalementsFromTk).
     */
    public int getNbSignalementsWithValideDate(Context context) {
        // Only a lower bound, computed at call time. Events whose end is later than now still
        // count.
        return count("SELECT COUNT(*) FROM " + _Event.EVENT_TABLE_NAME + " WHERE event_isbroadcasted != 0 AND event_end >= ?",
                System.currentTimeMillis() - Settings.journalSignalementDuration);
    }

    /**
     * Les événements à partir de cette date, par heure de début.
     */
    public List<_Event> getAllFutureEvents(Date date) {
        // The date is compared as milliseconds, and the bound is inclusive.
        return list("SELECT * FROM " + _Event.EVENT_TABLE_NAME + " WHERE event_start >= ? ORDER BY event_start", Affect::parseEvent, date.getTime());
    }

    /**
     * La prise de service de la mission, ou null.
     */
    public _Event getEventServiceByMission(int missionId) {
        // With several matches, the one that starts latest is returned.
        return first("SELECT * FROM " + _Event.EVENT_TABLE_NAME + " WHERE event_mission_id = ? AND event_type = ? ORDER BY event_start DESC",
                Affect::parseEvent, missionId, AppConstant.EVENT_TYPE_SERVICE);
    }

    /**
     * Les postes (types 100 à 199) de la mission, par heure de début.
     */
    public List<_Event> getEventPostByMissionExternRef(int missionExternRef) {
        // Looks up posts by the server's mission reference.
        return getEventPosts("event_mission_externref", missionExternRef);
    }

    public List<_Event> getEventPostByMission(long missionId) {
        // Looks up posts by the stored mission id.
        return getEventPosts("event_mission_id", missionId);
    }

    private List<_Event> getEventPosts(String missionColumn, long mission) {
        // missionColumn is concatenated into the SQL, so it must be one of the two event mission
        // columns. The type range includes EVENT_FAMILY_TYPE_POST and excludes
        // EVENT_FAMILY_TYPE_RAPPORT.
        return list("SELECT * FROM " + _Event.EVENT_TABLE_NAME + " WHERE " + missionColumn + " = ? AND event_type >= ? AND event_type < ?"
                + " ORDER BY event_start", Affect::parseEvent, mission, AppConstant.EVENT_FAMILY_TYPE_POST, AppConstant.EVENT_FAMILY_TYPE_RAPPORT);
    }

    /**
     * Une mission garde l'id du serveur, que portent aussi ses événements et les localisations.
     */
    private static ContentValues missionValues(_Mission m) {
        ContentValues values = new ContentValues();
        values.put("mission_id", m.getId());
        values.put("mission_externref", m.getExternRef());
        values.put("mission_name", m.getName());
        values.put("mission_start", m.getStart());
        values.put("mission_end", m.getEnd());
        values.put("mission_duedate", m.getDueDate());
        values.put("mission_type", m.getType());
        values.put("mission_phone_id", m.getPhoneId());
        values.put("mission_tiers", m.getTiersId());
        values.put("mission_soustype", m.getSousType());
        values.put("mission_versionkey", m.getVersionKey());
        values.put("mission_description", m.getDescription());
        values.put("mission_categ", m.getCateg());
        values.put("mission_article", m.getArticleId());
        values.put("mission_state", m.getState());
        // Stores the responsable's extern reference, or 0 when there is none.
        values.put("mission_responsable", m.getResponsable() != null ? m.getResponsable().getExternRef() : 0);
        return values;
    }

    public void addMission(_Mission mission) {
        // Same path as a mission coming from the server, with the mission's own id as key.
        addOrUpdateMission(mission.getId(), mission);
    }

    public void addOrUpdateMission(int idMission, _Mission mission) {
        ContentValues values = missionValues(mission);
        // Overrides the id written by missionValues with the explicit one.
        values.put("mission_id", idMission);
        // REPLACE deletes the old row and inserts a new one. Columns missing from missionValues,
        // such as mission_istosend or mission_address, go back to their default each time.
        getWritableDatabase().insertWithOnConflict(_Mission.MISSION_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateMission(_Mission mission) {
        // A plain update, unlike addOrUpdateMission, keeps the columns that missionValues does not
        // write.
        update(_Mission.MISSION_TABLE_NAME, missionValues(mission), "mission_id", mission.getId());
    }

    //**************************************************************************************************
    // REPONSES, TESTS, PROJETS

    private static ContentValues responseValues(_Response r) {
        ContentValues values = new ContentValues();
        values.put("res_value", r.getValue());
        values.put("res_createdate", r.getCreatedate());
        values.put("res_updatedate", r.getUpdatedate());
        values.put("res_appreciation", r.getAppreciation());
        values.put("res_comment", r.getComment());
        values.put("res_batch", r.getBatch());
        values.put("res_externRef", r.getExternRef());
        values.put("res_istosend", r.getIsToSend());
        values.put("res_isvalid", r.getIsValid());
        values.put("res_parent", r.getParent());
        values.put("res_progress", r.getProgress());
        return values;
    }

    /**
     * Enregistre la réponse puis ses photos, liées à son id local.
     */
    public void addResponse(_Response response) {
        // The response is stored first, because its new local id is what links its pictures.
        response.setId((int) insert(_Response.RESPONSE_TABLE_NAME, responseValues(response)));
        if (response.getPictures() != null) {
            for (_Picture picture : response.getPictures()) {
                if (picture != null) {
                    // The link is set on the picture before storing it, so the picture object also
                    // carries it afterwards.
                    picture.setResponsePix(response.getId());
                    addPicture(picture);
                }
            }
        }
    }

    public int updateResponse(_Response response) {
        // Returns the number of rows changed, 0 when the response is not stored.
        return update(_Response.RESPONSE_TABLE_NAME, responseValues(response), "res_id", response.getId());
    }

    /**
     * Les réponses d'un signalement dans l'ordre reçu (objet, photo, commentaire).
     */
    public ArrayList<_Response> getResponsesByEventParent(int parent) {
        // Ordered by local id, which is the order of insertion.
        return list("SELECT * FROM " + _Response.RESPONSE_TABLE_NAME + " WHERE res_parent = ? ORDER BY res_id", c -> Affect.parseResponse(c, true), parent);
    }

    public int getNbResponsesByEventParent(int parent) {
        return count("SELECT COUNT(*) FROM " + _Response.RESPONSE_TABLE_NAME + " WHERE res_parent = ?", parent);
    }

    public int updateTest(_Test test) {
        ContentValues values = new ContentValues();
        values.put("tes_versionKey", test.getVersionKey());
        values.put("tes_inspectorOpinion", test.getInspectorOpinion());
        values.put("tes_comment", test.getComment());
        values.put("tes_syncDate", test.getSyncDate());
        // Only these four columns change, matched by extern reference. Returns 0 when the test is
        // not stored.
        return update(_Test.TEST_TABLE_NAME, values, "tes_externRef", test.getExternRef());
    }

    private static ContentValues itpTypeValues(_ITPType type) {
        ContentValues values = new ContentValues();
        values.put("itp_type_extern_ref", type.getExternRef());
        values.put("itp_type_des", type.getDes());
        values.put("itp_type_materiel", type.isMateriel() ? 1 : 0);
        values.put("itp_type_personnel", type.isPersonnel() ? 1 : 0);
        return values;
    }

    public void addItpType(_ITPType itpType) {
        // The id returned by the insert is stored as it is, or -1 on failure.
        itpType.setId(insert(_ITPType.ITP_TYPE_TABLE_NAME, itpTypeValues(itpType)));
    }

    /**
     * Enregistre le projet puis ses plans de contrôle, rattachés à son id local.
     */
    public void insertCompleteProject(_Project project) {
        ContentValues values = new ContentValues();
        values.put("proj_name", project.getName());
        values.put("proj_abbreviation", project.getAbbreviation());
        values.put("proj_logoprojectmanager", project.getLogoprojectmanager());
        values.put("proj_logoproject", project.getLogoproject());
        values.put("proj_externRef", project.getExternRef());
        values.put("proj_versionKey", project.getVersionKey());
        values.put("proj_tiersId", project.getTiers() != null ? project.getTiers().getExternRef() : 0);
        values.put("proj_createdate", project.getCreatedate());
        // The project is stored first, because its local id is what links its control plans.
        project.setId((int) insert(_Project.PROJECT_TABLE_NAME, values));
        if (project.getItps() != null) {
            for (_ITP itp : project.getItps()) {
                ContentValues itpValues = new ContentValues();
                itpValues.put("itp_name", itp.getName());
                // Each control plan points to the project's local id, not to its extern reference.
                itpValues.put("itp_project", project.getId());
                itpValues.put("itp_commentStart", itp.getCommentStart());
                itpValues.put("itp_commentEnd", itp.getCommentEnd());
                itpValues.put("itp_dateUpdate", itp.getDateUpdate());
                itpValues.put("itp_externRef", itp.getExternRef());
                itpValues.put("itp_versionKey", itp.getVersionKey());
                // The type is stored by its extern reference, or 0 when missing. itp_dateSync is
                // not written, so it stays at its default 0.
                itpValues.put("itp_type", itp.getType() != null ? itp.getType().getExternRef() : 0);
                itpValues.put("itp_progress", itp.getProgress());
                itp.setId((int) insert(_ITP.ITP_TABLE_NAME, itpValues));
            }
        }
    }

    //**************************************************************************************************
    // ADRESSES, LOCALISATIONS, TELEPHONES

    public void addOrUpdateAddress(int externRef, _Address address) {
        ContentValues values = new ContentValues();
        values.put("addr_chantier", address.getChantier());
        values.put("addr_city", address.getCity());
        values.put("addr_color", address.getColor());
        values.put("addr_country", address.getCountry());
        values.put("addr_district", address.getDistrict());
        values.put("addr_extRef", address.getExternRef());
        values.put("addr_latitude", address.getLatitude());
        values.put("addr_longitude", address.getLongitude());
        values.put("addr_name", address.getName());
        values.put("addr_number", address.getNumber());
        values.put("addr_radius", address.getRadius());
        values.put("addr_source", address.getSource());
        values.put("addr_state", address.getState());
        values.put("addr_street", address.getStreet());
        values.put("addr_tag", address.getTag());
        values.put("addr_type", address.getType());
        values.put("addr_versionkey", address.getVersionKey());
        values.put("addr_zip", address.getZip());
        values.put("addr_ean", address.getEan());
        values.put("addr_isToSend", address.getIsToSend());
        // Keyed on the externRef argument, while addr_extRef is written from the object. A later
        // lookup finds this row only when the two are equal.
        address.setId(addOrUpdate(_Address.ADDRESS_TABLE_NAME, "addr_id", "addr_extRef", externRef, values));
    }

    /**
     * Une localisation par téléphone.
     */
    public void addOrUpdateLocation(_Location location) {
        ContentValues values = new ContentValues();
        values.put("location_agent_name", location.getAgentLastName());
        values.put("location_agent_firstname", location.getAgentFirstName());
        values.put("location_mission_id", location.getMissionId());
        values.put("location_service_start", location.getMissionServiceStart());
        values.put("location_service_end", location.getMissionServiceEnd());
        values.put("location_post_name", location.getPostName());
        values.put("location_post_start", location.getPostStart());
        values.put("location_post_end", location.getPostEnd());
        values.put("location_reportid", location.getReportId());
        values.put("location_address", location.getGeoloc());
        values.put("location_phoneid", location.getPhoneId());
        values.put("location_picture_selfie_agent", location.getPictureSelfieAgent());
        values.put("location_input1", location.getInput1());
        // The phone id is both the lookup key and a stored column. A null phone id is bound as the
        // text "null", which never matches a NULL column, so each call adds a new row.
        location.setId(addOrUpdate(_Location.LOCATION_TABLE_NAME, "location_id", "location_phoneid", location.getPhoneId(), values));
    }

    public List<_Location> getLocations() {
        // Ordered by local id, which is the order of insertion.
        return list("SELECT * FROM " + _Location.LOCATION_TABLE_NAME + " ORDER BY location_id", Affect::parseLocation);
    }

    public _Location getLocationById(int id) {
        return first("SELECT * FROM " + _Location.LOCATION_TABLE_NAME + " WHERE location_id = ?", Affect::parseLocation, id);
    }

    public _Location getLocationByPhoneId(String phoneId) {
        return first("SELECT * FROM " + _Location.LOCATION_TABLE_NAME + " WHERE location_phoneid = ?", Affect::parseLocation, phoneId);
    }

    /**
     * Un téléphone par identifiant : l'ajouter à nouveau le met à jour.
     */
    public void addPhone(_Phone phone) {
        ContentValues values = new ContentValues();
        values.put("phone_name", phone.getName());
        values.put("phone_phoneid", phone.getPhoneId());
        values.put("phone_type", phone.getType());
        values.put("phone_phid", phone.getPhid());
        values.put("phone_tech_id", phone.getPerson());
        // Phone rows link to technicians through phone_tech_id, which holds the technician's
        // extern reference. getTechniciansPhoneId and the event queries join on it.
        phone.setId(addOrUpdate(_Phone.PHONE_TABLE_NAME, "phone_id", "phone_phoneid", phone.getPhoneId(), values));
    }

    public ArrayList<_Phone> getPhones() {
        return list("SELECT * FROM " + _Phone.PHONE_TABLE_NAME + " ORDER BY phone_id", Affect::parsePhone);
    }

    public _Phone getPhoneByTechExternRef(int techExternRef) {
        // With no ORDER BY, SQLite picks which phone comes back when the technician has several.
        return first("SELECT * FROM " + _Phone.PHONE_TABLE_NAME + " WHERE phone_tech_id = ?", Affect::parsePhone, techExternRef);
    }
}
