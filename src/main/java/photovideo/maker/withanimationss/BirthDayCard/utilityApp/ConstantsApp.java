/*
 * Shared string constants, so the code that writes a stored value and the code that reads it use
 * the same key.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

public class ConstantsApp {

    // AppPreference keys
    public static final String jsonData = "jsonData";
    public static final String sdcardPath = "sdcardPath";
}
