/*
 * Implements a Deferred single-result source over one of two backends, chosen by kind. For kind 0
 * the observer is passed straight to a SubjectSource. For any other kind the observer gets an
 * Emitter before the ChatTask starts, and all signals pass through that emitter's one-shot flag.
 */
package sources;

import app.disposables.Disposable;
import async.Deferred;
import common.ChatTask;
import streams.ResultObserver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 0 takes its value from a SubjectSource; kind 1 runs ChatTask.startUploadOrConnect with an
 * emitter that delivers the first success or error only.
 */
public final class DeferredSource extends Deferred {
    public final int kind;
    public final Object source;

    public DeferredSource(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected void subscribeActual(ResultObserver observer) {
        if (kind == 0) {
            ((SubjectSource) source).subscribe(observer);
            return;
        }
        Emitter emitter = new Emitter(observer);
        // onSubscribe runs before the task starts, so the observer can dispose before any signal
        // arrives.
        observer.onSubscribe(emitter);
        try {
            ((ChatTask) source).startUploadOrConnect(emitter);
        } catch (Throwable t) {
            // If startUploadOrConnect throws, the exception is turned into an error signal through
            // the same flag.
            emitter.b(t);
        }
    }

    static final class Emitter extends AtomicBoolean implements T2.a_2, Disposable {
        final ResultObserver observer;

        Emitter(ResultObserver observer) {
            this.observer = observer;
        }

        @Override
        public void a(Object value) {
            if (compareAndSet(false, true)) {
                observer.onSuccess(value);
            }
        }

        @Override
        public void b(Throwable error) {
            if (compareAndSet(false, true)) {
                observer.onError(error);
            } else {
                // An error that arrives after a result, or after dispose, goes to ErrorHooks
                // rather than being lost.
                hooks.ErrorHooks.reportUndeliverable(error);
            }
        }

        /**
         * Sets the same flag, so any later success is dropped and any later error is reported as
         * undeliverable.
         */
        @Override
        public void dispose() {
            set(true);
        }
    }
}
