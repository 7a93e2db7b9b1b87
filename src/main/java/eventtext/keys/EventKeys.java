/*
 * Holds one reassignable static key string, "beginTime", for an event start.
 */
package eventtext.keys;

public class EventKeys {
    public static String START_TIME_KEY="beginTime";
}
