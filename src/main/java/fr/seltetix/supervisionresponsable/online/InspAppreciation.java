package fr.seltetix.supervisionresponsable.online;

/**
 * Appréciation de l'inspecteur sur un test, envoyée avec ses réponses (addResponses, "appreciation") : deux
 * propriétés, 0 = "appreciation" (entier) et 1 = "comment" (texte), écrites comme celles d'InspState.
 */
public class InspAppreciation extends InspState {

    public InspAppreciation(int appreciation, String comment) {
        super("appreciation", appreciation, comment);
    }
}
