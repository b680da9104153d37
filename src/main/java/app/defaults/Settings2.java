package app.defaults;

/**
 * The settings record DefaultSettings fills: seven values (numericValue holds a number as text,
 * "0" by default) and an enabled flag; the fields are those DefaultSettings sets.
 */
public final class Settings2 {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String numericValue;
    public String sixthValue;
    public String seventhValue;
    public boolean enabled;
}
