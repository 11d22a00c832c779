/*
 * Holds one mutable static app key, null until some code assigns it.
 */
package app.network;

public final class ApiConstants {
    public static String appKey;

}
