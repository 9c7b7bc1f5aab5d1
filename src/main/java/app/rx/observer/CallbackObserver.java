/*
 * Terminal observer that routes a success value to an ActionCallback and an error to a
 * CallbackHandler, holding the upstream disposable in its own atomic reference. Each terminal
 * signal first marks the reference DISPOSED and then runs its callback. Anything the callback
 * throws is rethrown if fatal and otherwise reported through ErrorHooks, so it never propagates to
 * the caller.
 */
package app.rx.observer;

import callbacks.ActionCallback;

import disposal.DisposableReferences;

import errors.FatalErrors;

import exceptions.CombinedException;

import handlers.CallbackHandler;

import app.disposables.Disposable;

import hooks.ErrorHooks;

import streams.EventObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements EventObserver, Disposable {
    public final ActionCallback downstream;
    public final CallbackHandler onError;
    public final CallbackHandler onComplete;

    public CallbackObserver(ActionCallback downstream, CallbackHandler onError, CallbackHandler onComplete) {
        this.downstream = downstream;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public final void onError(Throwable e) {
        // The terminal marker is stored before the handler runs; lazySet is an ordered write
        // without a full fence.
        this.lazySet(DisposableReferences.DISPOSED);
        try {
            this.onError.handle(e);
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            // Both the original error and the handler's own failure are kept together in one
            // CombinedException.
            ErrorHooks.reportUndeliverable(new CombinedException(e, th));
        }
    }

    @Override
    public final void onComplete() {
        this.lazySet(DisposableReferences.DISPOSED);
        try {
            this.onComplete.getClass();
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            ErrorHooks.reportUndeliverable(th);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableReferences.setOnce(this, disposable);
    }

    @Override
    public final void onSuccess(Object value) {
        this.lazySet(DisposableReferences.DISPOSED);
        try {
            this.downstream.onValue(value);
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            ErrorHooks.reportUndeliverable(th);
        }
    }

    @Override
    public final void dispose() {
        DisposableReferences.disposeReference(this);
    }
}
