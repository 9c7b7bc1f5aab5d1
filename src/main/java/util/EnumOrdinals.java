package util;

import java.util.Arrays;

/** The connect types the settings screen stores by position. */
public final class EnumOrdinals {
    public enum ConnectType { VISITOR_TOKEN, CUSTOM_TOKEN, BOTH_TOKENS }

    private EnumOrdinals() {
    }

    /**
     * Copies the first count constants; a count above three pads with nulls, and a negative count
     * throws NegativeArraySizeException.
     */
    public static ConnectType[] values(int count) {
        return Arrays.copyOf(ConnectType.values(), count);
    }

    /**
     * Throws ClassCastException unless given an enum constant.
     */
    public static int ordinal(Object constant) {
        return ((Enum) constant).ordinal();
    }
}
