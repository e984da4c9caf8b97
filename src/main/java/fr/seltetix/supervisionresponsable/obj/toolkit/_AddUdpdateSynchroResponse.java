package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Résultat d'un ajout ou d'une mise à jour sur le toolkit : response &gt; 0 est l'id serveur avec sa
 * nouvelle versionKey, -8 est accepté comme déjà à jour, tout autre code est un échec.
 */
public class _AddUdpdateSynchroResponse {

    private int response;
    private String versionKey;

    public _AddUdpdateSynchroResponse() {
        this.response = 0;
        this.versionKey = "";
    }

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }
}
