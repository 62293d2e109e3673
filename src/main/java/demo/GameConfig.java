/*
 * Global debug flag that stays false unless code sets isDebug at run time.
 */
package demo;

public class GameConfig {

    public static boolean isDebug = false;
}
