// Stand-in for the pen SDK's kr.dravevel.sdk.ink.structure.DotType (pen SDK, not served): the
// dot types the app stores (17 down, 18 move, 20 up, as in the app's Dots.DotTypes).
package kr.dravevel.sdk.ink.structure;

public enum DotType {
    PEN_ACTION_DOWN(17),
    PEN_ACTION_MOVE(18),
    PEN_ACTION_UP(20);

    private final int value;

    DotType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isPenActionDown(int dotType) {
        return dotType == PEN_ACTION_DOWN.value;
    }

    public static boolean isPenActionMove(int dotType) {
        return dotType == PEN_ACTION_MOVE.value;
    }

    public static boolean isPenActionUp(int dotType) {
        return dotType == PEN_ACTION_UP.value;
    }
}
