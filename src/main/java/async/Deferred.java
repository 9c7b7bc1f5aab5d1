package async;

import app.disposables.CompositeDisposable;
import app.disposables.Disposable;
import app.reactive.Scheduler;
import app.rx.observer.DelayedObserver;
import disposal.DisposableReferences;
import errors.FatalErrors;
import functions.ValueConsumer;
import functions.ValueFunction;
import hooks.ErrorHooks;
import streams.ResultObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A source of exactly one value or one error, delivered to each subscribed observer.
 */
public abstract class Deferred {
    protected abstract void subscribeActual(ResultObserver observer);

    public final void subscribe(ResultObserver observer) {
        try {
            subscribeActual(observer);
        } catch (Throwable t) {
            FatalErrors.throwIfFatal(t);
            ErrorHooks.reportUndeliverable(t);
        }
    }

    public static Deferred error(Throwable error) {
        return new Deferred() {
            protected void subscribeActual(ResultObserver observer) {
                // The observer gets a handle before the error, so onSubscribe always comes first.
                observer.onSubscribe(app.internal.EmptyDisposable.INSTANCE);
                observer.onError(error);
            }
        };
    }

    /** Subscribes to this source from a task on the scheduler. */
    public final Deferred subscribeOn(Scheduler scheduler) {
        Deferred upstream = this;
        return new Deferred() {
            protected void subscribeActual(ResultObserver observer) {
                // The scheduled task's handle and the source's are kept apart, both disposed by
                // the observer's one handle.
                CompositeDisposable handles = new CompositeDisposable(2);
                // The handle is given before scheduling, so the observer can dispose even a task
                // that has not run yet.
                observer.onSubscribe(handles);
                ResultObserver inner = new Forwarding(observer) {
                    public void onSubscribe(Disposable d) {
                        // If the observer already disposed, add disposes the source's handle at
                        // once.
                        handles.add(d);
                    }
                };
                // The upstream subscribes on the scheduler's thread, not on the caller's.
                handles.add(scheduler.schedule(() -> upstream.subscribe(inner)));
            }
        };
    }

    /**
     * Gives the observer one handle that disposes whichever upstream handle came last, and passes
     * the signals on.
     */
    static ResultObserver switching(ResultObserver observer) {
        AtomicReference current = new AtomicReference();
        // Disposing marks the reference DISPOSED, so a handle that arrives later is disposed on
        // arrival.
        observer.onSubscribe(() -> DisposableReferences.disposeReference(current));
        return new Forwarding(observer) {
            public void onSubscribe(Disposable d) {
                // The previous handle is not disposed; in flatMap the switch happens only after
                // the upstream has delivered its value.
                DisposableReferences.replace(current, d);
            }
        };
    }

    /** Delivers the value or error from a task on the scheduler. */
    public final Deferred observeOn(Scheduler scheduler) {
        Deferred upstream = this;
        return new Deferred() {
            protected void subscribeActual(ResultObserver observer) {
                // Only delivery moves to the scheduler; the subscribe call runs on the current
                // thread.
                upstream.subscribe(new DelayedObserver(observer, scheduler));
            }
        };
    }

    /** Runs the consumer with the upstream handle when the observer subscribes. */
    public final Deferred doOnSubscribe(ValueConsumer consumer) {
        Deferred upstream = this;
        return new Deferred() {
            protected void subscribeActual(ResultObserver observer) {
                upstream.subscribe(new Forwarding(observer) {
                    public void onSubscribe(Disposable d) {
                        try {
                            // The consumer sees the handle before the observer does.
                            consumer.accept(d);
                        } catch (Throwable t) {
                            FatalErrors.throwIfFatal(t);
                            // On a throw the upstream is disposed, and the observer still gets a
                            // handle before the error.
                            d.dispose();
                            observer.onSubscribe(app.internal.EmptyDisposable.INSTANCE);
                            observer.onError(t);
                            return;
                        }
                        observer.onSubscribe(d);
                    }
                });
            }
        };
    }

    /** Continues with the source the function makes from the value. */
    public final Deferred flatMap(ValueFunction function) {
        Deferred upstream = this;
        return new Deferred() {
            protected void subscribeActual(ResultObserver observer) {
                ResultObserver inner = switching(observer);
                upstream.subscribe(new Forwarding(inner) {
                    public void onSuccess(Object value) {
                        Deferred next;
                        try {
                            next = (Deferred) function.apply(value);
                        } catch (Throwable t) {
                            FatalErrors.throwIfFatal(t);
                            // A failing function ends the chain with its error, and no next source
                            // is subscribed.
                            observer.onError(t);
                            return;
                        }
                        // The inner source's handle replaces the upstream's in the switching
                        // reference.
                        next.subscribe(inner);
                    }
                });
            }
        };
    }

    /** Passes every signal on; operators override the ones they change. */
    static class Forwarding implements ResultObserver {
        final ResultObserver downstream;

        Forwarding(ResultObserver downstream) {
            this.downstream = downstream;
        }

        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        public void onError(Throwable error) {
            downstream.onError(error);
        }
    }
}
