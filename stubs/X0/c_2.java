// Stand-in for the event transport's reasons an event was dropped.
package X0;

public enum c_2 {
    /**
     * This is the only reason, at ordinal 0; the real enum has other reasons and numbers this one
     * 5.
     */
    INVALID_PAYLOD
}
