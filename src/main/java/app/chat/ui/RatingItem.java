package app.chat.ui;

import ui.RatingState;

/** The rating form the server asked for: "5points" (stars and a comment) or "2points". */
public final class RatingItem implements ListItem {
    public final String ratingType;
    public final RatingState state = new RatingState();
    public String comment;

    public RatingItem(String ratingType) {
        this.ratingType = ratingType;
    }

    @Override
    public int getViewType() {
        // View type 4 selects this form's row in the list.
        return 4;
    }

    @Override
    public int compareTo(Object o) {
        // Always 0: a rating item holds no order against other items.
        return 0;
    }
}
