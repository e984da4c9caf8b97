/*
 * Maps the cursor's current row of the Inspector table to an _Inspector by reading each column by
 * name as a string and parsing the numeric ones.
 */
package fr.seltetix.supervisionresponsable.enrolment.database;

import android.database.Cursor;

import fr.seltetix.supervisionresponsable.obj.toolkit._Inspector;

public class Affect {
    /**
     * A missing column name gives index -1, and getString then throws.
     */
    public static String data(Cursor c, String col){
        return c.getString(c.getColumnIndex(col));
    }

    /**
     * Reads only the current row; a NULL in a numeric column other than ins_last_dtconnect makes
     * parsing throw out of this method.
     */
    public static _Inspector parseInspector(Cursor c){
        _Inspector Inspector = new _Inspector();
        Inspector.setId(Integer.parseInt(Affect.data(c, "ins_id")));
        Inspector.setTechId(Integer.parseInt(Affect.data(c, "ins_tech_id")));
        Inspector.setLastname(Affect.data(c, "ins_lastname"));
        Inspector.setFirstname(Affect.data(c, "ins_firstname"));
        Inspector.setLogin(Affect.data(c, "ins_login"));
        Inspector.setPassword(Affect.data(c, "ins_password"));
        Inspector.setTelephone(Affect.data(c, "ins_telephone"));
        Inspector.setDateentry(Long.parseLong(Affect.data(c, "ins_dateentry")));
        Inspector.setDateexit(Long.parseLong(Affect.data(c, "ins_dateexit")));
        Inspector.setAccount(Affect.data(c, "ins_account"));
        try {
            Inspector.setLastConnectionDate(Long.parseLong(Affect.data(c, "ins_last_dtconnect")));
        }
        catch(Exception e){
            // the last connection date is optional
        }
        return Inspector;
    }


}
