/*
 * Keeps one SQLite database holding a single Inspector table and offers create, drop, insert,
 * update and read calls on it. A process-wide instance comes from getInstance. The table is not
 * made when the database is first opened, so createInspectorTable, createAll or resetDatabase must
 * run before rows can be stored or read. Rows come back as objects through Affect.parseInspector.
 */
package fr.seltetix.supervisionresponsable.enrolment.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;

public class SQLiteDatabaseHandler  extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "supervisionAgentDatabase";
    private static SQLiteDatabaseHandler instance;

    private SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Later calls ignore their context argument and return the first instance built.
     */
    public static SQLiteDatabaseHandler getInstance(Context context) {
        if (instance == null)
            instance = new SQLiteDatabaseHandler(context);

        return instance;
    }

    /**
     * Leaves the new database empty; the Inspector table is made only through
     * createInspectorTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A missing table is not an error because of IF EXISTS.
     */
    public void dropTable(String tname) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + tname);
    }

    public void dropAll() {
        dropInspectorTable();
    }

    public void createAll() {
        createInspectorTable(null);
    }

    /**
     * Drops before creating because the CREATE statement has no IF NOT EXISTS and would throw on
     * an existing table; all stored Inspector rows are lost.
     */
    public void resetDatabase() {
        dropAll();
        createAll();
    }

    /**
     * Counts sqlite_master rows of type table with the given name, so an existing table gives
     * true, while a null name, null database or closed database returns false without querying.
     */
    boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
        if (!cursor.moveToFirst()) {
            return false;
        }
        int count = cursor.getInt(0);
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return count > 0;
    }

    public void dropInspectorTable() {
        dropTable("Inspector");
    }

    public void createInspectorTable(SQLiteDatabase db) {

        // A null argument means use this helper's writable database; createAll passes null.
        if(db == null){
            db = this.getWritableDatabase();
        }
        String CREATE_Inspector_TABLE = "CREATE TABLE " + "Inspector" + " ( "
                + "ins_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ins_tech_id" + " INTEGER, "
                + "ins_lastname" + " TEXT, "
                + "ins_firstname" + " TEXT, "
                + "ins_login" + " TEXT, "
                + "ins_password" + " TEXT, "
                + "ins_telephone" + " TEXT, "
                + "ins_dateentry" + " INTEGER,"
                + "ins_dateexit" + " INTEGER, "
                + "ins_account" + " TEXT,"
                + "ins_last_dtconnect" + " INTEGER"
                + " )";
        db.execSQL(CREATE_Inspector_TABLE);
        System.out.println("SQLite DB : creation inspector");
    }

    public void addInspector(_Inspector Inspector) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ins_tech_id", Inspector.getTechId());
        values.put("ins_lastname", Inspector.getLastname());
        values.put("ins_firstname", Inspector.getFirstname());
        values.put("ins_login", Inspector.getLogin());
        values.put("ins_password", Inspector.getPassword());
        values.put("ins_telephone", Inspector.getTelephone());
        values.put("ins_dateentry", Inspector.getDateentry());
        values.put("ins_dateexit", Inspector.getDateexit());
        values.put("ins_account", Inspector.getAccount());
        values.put("ins_last_dtconnect", Inspector.getLastConnectionDate());
        // ins_id is left out so AUTOINCREMENT assigns it; insert returns that new row id, or -1 on
        // failure, and the value is copied back into the passed object.
        int id = (int) db.insert("Inspector", null, values);
        Inspector.setId(id);
    }

    public int updateInspector(_Inspector Inspector) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ins_tech_id", Inspector.getTechId());
        values.put("ins_lastname", Inspector.getLastname());
        values.put("ins_firstname", Inspector.getFirstname());
        values.put("ins_login", Inspector.getLogin());
        values.put("ins_password", Inspector.getPassword());
        values.put("ins_telephone", Inspector.getTelephone());
        values.put("ins_dateentry", Inspector.getDateentry());
        values.put("ins_dateexit", Inspector.getDateexit());
        values.put("ins_account", Inspector.getAccount());
        values.put("ins_last_dtconnect", Inspector.getLastConnectionDate());
        // Matches on ins_id only and returns the number of rows changed, 0 when no row has the
        // object's id.
        return db.update("Inspector",values,"ins_id = ?",new String[]{String.valueOf(Inspector.getId())});
    }

    /**
     * Walks every row and overwrites the result each time, so with three rows the third one is
     * returned; an empty table returns null.
     */
    public _Inspector getInspector() {
        SQLiteDatabase db = this.getWritableDatabase();
        _Inspector inspector = null;
        String selectQuery = "SELECT * FROM " + "Inspector";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                inspector = Affect.parseInspector(cursor);
            } while (cursor.moveToNext());
        }
        try{
            cursor.close();
        }catch(Exception e){

        }
        return inspector;
    }
}
