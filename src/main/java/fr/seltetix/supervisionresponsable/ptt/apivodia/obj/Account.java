/*
 * Data holder for one extension entry in the user-list response. It has no setters, so its fields
 * are set by reflection while a response is parsed, which needs the empty constructor, and are
 * read through the getters.
 */
package fr.seltetix.supervisionresponsable.ptt.apivodia.obj;

public class Account {
    int id;
    String account;
    int regs;

    public Account(){
    }

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public int getRegs() {
        return regs;
    }

    @Override
    public String toString() {
        return "Account{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", regs=" + regs +
                '}';
    }
}
