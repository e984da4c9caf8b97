/*
 * Immutable pair: the constructor fixes both strings, null included, and the two getters return
 * them unchanged since no setter exists.
 */
package fr.seltetix.supervisionresponsable.infos;

/**
 * Une ligne clé / valeur de l'écran Infos.
 */
public class InfosEntry {

    private String key;
    private String value;

    public InfosEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
