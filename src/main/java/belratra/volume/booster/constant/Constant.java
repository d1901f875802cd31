/*
 * Process-wide flags the fragments set: current screen number and slider-drag state.
 */
package belratra.volume.booster.constant;

public class Constant {
    public static boolean canClickMenu = true;
    public static int currentPos;
    public static boolean editing;
}
