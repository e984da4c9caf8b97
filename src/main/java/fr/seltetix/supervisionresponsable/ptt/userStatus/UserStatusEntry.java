package fr.seltetix.supervisionresponsable.ptt.userStatus;

/**
 * Un agent de la flotte push-to-talk : son extension sur le PBX, son nom et le nombre
 * d'enregistrements de l'extension (0 = injoignable), mis a jour par UsersListIpbx.
 */
public class UserStatusEntry {

    private String extension;
    private String name;
    private int regs;

    public UserStatusEntry(String extension, String name, int regs) {
        this.extension = extension;
        this.name = name;
        this.regs = regs;
    }

    public String getExtension() {
        return extension;
    }

    public String getName() {
        return name;
    }

    public void setRegs(int regs) {
        this.regs = regs;
    }

    public boolean isJoignable() {
        return regs > 0;
    }
}
