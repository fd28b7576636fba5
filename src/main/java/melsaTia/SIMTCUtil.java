package melsaTia;

import java.util.ResourceBundle;

/**Utility class for MelsaTia package.
 * This class provides static helper methods for MelsaTia package
 */
public class SIMTCUtil {
    public static final String RESOURCE_NAME = "melsaTia/SIMTCResourceBundle";

    /**
     * Gets the string from resource bundle for given key parameter
     * @param key key value to lookup for the string
     * @return the string for given key ,if key exists,otherwise empty string
     */
    public static String getString(String key) {
        // The bundle is looked up on every call. A missing bundle, a missing key or a null key all
        // end here and yield an empty string.
        try {
            return ResourceBundle.getBundle(RESOURCE_NAME).getString(key);
        } catch (Exception ex) {

            System.err.println("Resource " + key + " does not exist.");
        }
        return "";
    }
}
