package results;

/**
 * The action's parameters were refused before anything was sent, or the connection could not be
 * initialised with them.
 */
public enum InvalidParamStatus implements ActionResult {
    INVALID_PARAMETER,
    INITIALIZE_FAILED;

    public static final InvalidParamStatus INSTANCE = INVALID_PARAMETER;
    public static final InvalidParamStatus INVALID_PARAM = INVALID_PARAMETER;
    public static final InvalidParamStatus MISSING_PARAM = INVALID_PARAMETER;
}
