package app.model;

/** How soon a logged event should be uploaded. */
public enum Priority {
    /**
     * The declared order is not by urgency: VERY_LOW comes after DEFAULT.
     */
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
