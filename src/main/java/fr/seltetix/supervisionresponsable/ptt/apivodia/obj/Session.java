package fr.seltetix.supervisionresponsable.ptt.apivodia.obj;

public class Session {
    public Session(String username, String password){
    }

}
