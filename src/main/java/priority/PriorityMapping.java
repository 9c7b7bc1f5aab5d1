/*
 * Turns a stored priority number back into the Priority whose ordinal it is.
 */
package priority;

import app.model.Priority;

/** Stored priority numbers are the enum's ordinals. */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static Priority valueOf(int value) {
        Priority[] all = Priority.values();
        // Negative or too large values throw rather than wrap.
        if (value < 0 || value >= all.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return all[value];
    }
}
