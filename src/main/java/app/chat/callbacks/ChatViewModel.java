/*
 * Sends the visitor's text, files and typing over the shared network manager, saving each outgoing
 * text or file message in the local store before its send starts. Text and file sends go through
 * Deferred chains that are subscribed and observed on the background scheduler, and each observer
 * is added to the one CompositeDisposable, so disposing it disposes every observer it still holds.
 * Typing events skip that chain and run through send on the background scheduler. The auth id is
 * read from preferences once, in the constructor, before any send can run.
 */
package app.chat.callbacks;

import android.content.SharedPreferences;
import android.util.Log;

import app.rx.observer.CallbackObserver;
import async.Deferred;
import callbacks.ActionCallback;
import common.ChatTask;
import functions.RunAction;
import functions.ValueConsumer;
import hooks.ErrorHooks;
import model.ChatMessage;
import network.NetworkManager;
import ru.livetex.sdk.entity.FileUploadedResponse;
import ru.livetex.sdk.entity.TextMessage;
import ru.livetex.sdk.entity.TypingEvent;
import ru.livetex.sdk.logic.JsonMapper;
import ru.livetex.sdk.logic.MessagesLogic;
import schedulers.SchedulerPool;
import sources.DeferredSource;
import storage.MessageStore;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * The chat's state and actions apart from the screen: sending text, files and typing through the
 * network manager, and the events the screen shows.
 */
public final class ChatViewModel {
    public final SharedPreferences prefs;
    public final NetworkManager networkManager;
    public final MessagesLogic messagesHandler;
    public final app.disposables.CompositeDisposable disposables = new app.disposables.CompositeDisposable(0);
    public final ViewEvents errorEvents = new ViewEvents();
    public volatile Object pendingInput;
    public volatile InputState inputState = InputState.NORMAL;

    public ChatViewModel(SharedPreferences prefs) {
        this.prefs = prefs;
        networkManager = NetworkManager.instance;
        // A stored custom touchpoint overrides the manager's auth id; when none is stored, the
        // current value is written back unchanged.
        networkManager.authId = prefs.getString("KEY_CUSTOM_TOUCHPOINT", networkManager.authId);
        messagesHandler = (MessagesLogic) networkManager.socketListener;
    }

    public void setInputState(InputState state) {
        inputState = state;
    }

    public void sendMessage(String text) {
        // The message is stored before the send starts, so it stays in the store even if the send
        // fails; its random id is separate from the entity's correlation id.
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString(), text, new Date(), 1);
        MessageStore.instance.save(message);
        pendingInput = text;
        TextMessage entity = new TextMessage(text);
        // The reply is matched to this request by the entity's correlation id.
        Deferred sent = (Deferred) messagesHandler.sendForResponse(JsonMapper.instance.toJson(entity), entity.correlationId);
        MessageSentConsumer onSent = new MessageSentConsumer(message, 1);
        SendErrorConsumer onError = new SendErrorConsumer(this, message, 0);
        // The consumer given to doOnSubscribe runs with the upstream handle before the observer
        // gets it; if it throws, that handle is disposed and the observer gets the error instead.
        subscribe(sent.doOnSubscribe(new SendErrorConsumer(this, message, 1)), onSent::accept, onError);
    }

    /** Uploads a file already copied into Temp and sends it as a file message. */
    public void sendFile(File file) {
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString(), file.getName(), new Date(), 1);
        MessageStore.instance.save(message);
        // The upload runs first and flatMap turns only its response into the file message, so a
        // failed upload sends no message.
        Deferred sent = new DeferredSource(1, new ChatTask(networkManager.tokenHolder, 1, file))
                .flatMap(uploaded -> {
                    // The message links to the uploaded file, so that the list shows its row kind.
                    message.fileUrl = ((FileUploadedResponse) uploaded).url;
                    return new MessagesHandler(messagesHandler).apply(uploaded);
                })
                .doOnSubscribe(new MessageSentConsumer(message, 0));
        ChatTask onSent = new ChatTask(message, 0, file);
        subscribe(sent, onSent::e, new SendErrorConsumer(this, message, 2));
    }

    /** The text of the input as typed goes to the server. */
    public void onTextChanged(String text) {
        send(() -> messagesHandler.send(JsonMapper.instance.toJson(new TypingEvent(text))), e -> Log.e("ChatViewModel", "typing", (Throwable) e));
    }

    /** Runs a send on the background scheduler; its failure goes to onError. */
    public void send(RunAction action, ValueConsumer onError) {
        // The action runs on the background scheduler, not on the caller's thread; only
        // RuntimeExceptions reach onError, and an exception thrown by onError itself goes to the
        // undeliverable-error hook.
        SchedulerPool.background.schedule(() -> {
            try {
                action.run();
            } catch (RuntimeException e) {
                try {
                    onError.accept(e);
                } catch (Exception undeliverable) {
                    ErrorHooks.reportUndeliverable(undeliverable);
                }
            }
        });
    }

    private void subscribe(Deferred source, ActionCallback onSuccess, SendErrorConsumer onError) {
        // Subscribing and observing on the background scheduler keeps the send and its callbacks
        // off the calling thread; if disposables was already disposed, adding the observer
        // disposes it at once.
        CallbackObserver observer = new CallbackObserver(onSuccess, onError::accept, onError::accept);
        source.subscribeOn(SchedulerPool.background).observeOn(SchedulerPool.background).subscribe(observer);
        disposables.add(observer);
    }
}
