/*
 * Holds one suggested answer: its long id, its name, and the long ids of its test and its state,
 * all zero or empty until set. The class has setters only and no getters.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Réponse proposée pour un test (SoapParser.parseSuggestion, Affect.parseSuggestion) ; state est
 * l'id de l'état associé.
 */
public class _Suggestion {

    private long id;
    private String name;
    private long testId;
    private long state;

    public _Suggestion() {
        this.id = 0;
        this.name = "";
        this.testId = 0;
        this.state = 0;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTestId(long testId) {
        this.testId = testId;
    }

    public void setState(long state) {
        this.state = state;
    }
}
