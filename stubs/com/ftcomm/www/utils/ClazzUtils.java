package com.ftcomm.www.utils;

/**
 * Small working replacement for the maker's com.ftcomm.www.utils.ClazzUtils (not served by any
 * registry): class checks and static reads by reflection.
 */
public class ClazzUtils {

    /** Whether the class can be loaded. */
    public static boolean classIsValid(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The value of a public static field. */
    public static Object getStaticProperty(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }
}
