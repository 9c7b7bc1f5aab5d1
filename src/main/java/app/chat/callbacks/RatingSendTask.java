/*
 * Has two separate uses, set by the constructor, that share the target and payload fields. Built
 * with a view model and a comment, run sends a two-point (positive or negative) rating. Built with
 * a context and an intent, then retries a service delivery that failed with 402 on recent API
 * levels through the service connector. The retry's completion is mapped to 403 by ChatCallbacks
 * code 23.
 */
package app.chat.callbacks;

import android.content.Context;
import android.content.Intent;

import functions.RunAction;
import inline.InlineExecutor;
import messaging.ServiceConnector;
import platform.ApiLevel;
import ru.livetex.sdk.entity.RatingEvent;
import tasks.PendingResult;
import tasks.ResultContinuation;

public final class RatingSendTask implements RunAction, ResultContinuation {
    public final boolean positive;
    /**
     * A ChatViewModel for run or a Context for then; each method casts it, so using the other
     * constructor makes that method fail.
     */
    public final Object target;
    public final Object payload;

    public RatingSendTask(ChatViewModel viewModel, boolean bl2, String comment) {
        target = viewModel;
        positive = bl2;
        payload = comment;
    }

    public RatingSendTask(Context context, Intent intent, boolean bl2) {
        target = context;
        payload = intent;
        positive = bl2;
    }

    @Override
    public final Object then(PendingResult result) {
        return ApiLevel.isRecent() && ((Integer) result.getResult()).intValue() == 402
                ? ServiceConnector.sendIntent((Context) target, (Intent) payload, this.positive).continueWith(new InlineExecutor(), new ChatCallbacks(23))
                : result;
    }

    @Override
    public void run() {
        ru.livetex.sdk.logic.MessagesLogic handler = ((ChatViewModel) target).messagesHandler;
        RatingEvent createEvent2point = RatingEvent.createEvent2point(this.positive, (String) this.payload);
        handler.send(ru.livetex.sdk.logic.JsonMapper.instance.toJson(createEvent2point));
    }
}
