package ui;

/** The stars chosen on the rating form. */
public final class RatingState {
    /**
     * Defaults to 0 until a star is chosen.
     */
    public int rating;
}
