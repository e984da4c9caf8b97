package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Réponse proposée pour un test (SoapParser.parseSuggestion), stockée dans la table suggestion ;
 * state est l'id de l'état associé.
 */
public class _Suggestion {

    public static final String SUGGESTION_TABLE_NAME = "suggestion";
    public static final String SUGGESTION_KEY_ID = "sugg_id";
    public static final String SUGGESTION_KEY_NAME = "sugg_name";
    public static final String SUGGESTION_KEY_TESTID = "sugg_testId";
    public static final String SUGGESTION_KEY_STATEID = "sugg_stateId";

    public static final String[] SUGGESTION_COLUMNS = {
            SUGGESTION_KEY_ID,
            SUGGESTION_KEY_NAME,
            SUGGESTION_KEY_TESTID,
            SUGGESTION_KEY_STATEID
    };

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTestId() {
        return testId;
    }

    public void setTestId(long testId) {
        this.testId = testId;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }
}
