package module.ekernel.container;

import module.ui.touch.TouchScreen;

/**
 * The screen that Application hands input to and paints.
 */
public class ScreenManager {
   public static TouchScreen current;
}
