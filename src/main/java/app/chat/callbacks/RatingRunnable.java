/*
 * Sends a five-point rating with an optional comment: the float rating is rounded to a whole
 * number, narrowed to a short and sent as JSON through the view model's messages handler.
 */
package app.chat.callbacks;

import functions.RunAction;
import ru.livetex.sdk.entity.RatingEvent;

public final class RatingRunnable implements RunAction {
    public final float rating;
    public final String comment;
    public final ChatViewModel viewModel;

    public RatingRunnable(ChatViewModel viewModel, float rating, String comment) {
        this.viewModel = viewModel;
        this.rating = rating;
        this.comment = comment;
    }

    @Override // functions.RunAction
    public final void run() {
        ChatViewModel viewModel = this.viewModel;
        // Math.round rounds halves up, so 3.5 sends 4 and 2.4 sends 2.
        short round = (short) Math.round(this.rating);
        ru.livetex.sdk.logic.MessagesLogic handler = viewModel.messagesHandler;
        RatingEvent createEvent5points = RatingEvent.createEvent5points(round, this.comment);
        handler.send(ru.livetex.sdk.logic.JsonMapper.instance.toJson(createEvent5points));
    }
}
