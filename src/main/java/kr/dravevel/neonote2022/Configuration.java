/*
 * Holds process-wide settings as static fields: the final ones are fixed constants, while the rest
 * are mutable statics that any class can read or set, so all code in the process shares one copy.
 */
package kr.dravevel.neonote2022;

import java.util.HashMap;

public class Configuration {
    /**
     * Static final primitives are copied into readers at compile time, so changing one requires
     * recompiling them.
     */
    public static final boolean DEBUG = false;
    public static final boolean DOWN_FROM_GOOGLE_TO_DB2 = true;
    public static final int SPLASH_DURATION = 200;
    public static final int BACK_HOME_DELAY = 2000;
    public static boolean DEVELOPER_MODE = false;
    public static int developerCounter = 0;
    public static boolean CONNECT_PEN_ALL = false;

    public static final class DevMode{
        public static boolean isEnabled = false;
        public static boolean isActivate = false;
        public static int activationAction;
    }

    /**
     * HashMap.get returns null for a key never put, so unboxing an unset entry into a boolean
     * needs a null check first.
     */
    public static HashMap<String, Boolean> DISCONNECT_DIALOG_SHOW = new HashMap<>();
    public static boolean CONNECTION_TOAST_SHOW = false;
    public static int CONNECT_TRY_COUNT = 0;
    public static boolean CONNECTION_FORCE_RETRY = false;

    public static boolean GoogleDriveSuperUserMode = false;

    public static boolean NOTESERVER_DEVELOPMENT_MODE = false;

    // Debug Draw
    public static boolean DEBUG_DRAW = false;
    public static boolean DEBUG_NOTE_ALL = false;

    // Touchable Symbol
    public static boolean IS_TOUCHABLE_SYMBOLS = true;

    // PAPER command toast
    public static boolean PAPER_COMMAND_SHOW_TOAST = false;

    public static boolean TEST_FIRMWARE_DEV_SERVER  = false;

    public static boolean isCalibrationOn = false;
}
