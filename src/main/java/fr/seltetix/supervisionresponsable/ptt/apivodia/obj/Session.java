/*
 * Request body for the login call, carrying the username and password as its two serialized
 * fields.
 */
package fr.seltetix.supervisionresponsable.ptt.apivodia.obj;

public class Session {
    String username;
    String password;

    public Session(String username, String password){
        this.username = username;
        this.password = password;
    }

}
