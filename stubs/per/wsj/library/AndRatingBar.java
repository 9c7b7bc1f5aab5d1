// Stand-in for the star rating bar library's view: a platform RatingBar that reports to the library's listener.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {
    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(L3.a_2 listener) {
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.a(rating, fromUser));
    }
}
