/*
 * Moves each signal onto a Scheduler: the callback stores the value or error in a field and
 * schedules this object, and run() later reads the field and repeats the signal on the target. The
 * atomic reference first holds the upstream disposable and then the scheduled task's handle placed
 * by replace; dispose() acts on whichever is held.
 */
package app.rx.observer;

import disposal.DisposableReferences;

import app.disposables.Disposable;

import app.reactive.Scheduler;

import streams.EventObserver;
import streams.ResultObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Mode 0 wraps an EventObserver with a Scheduler, and mode 1 a ResultObserver with a
 * Scheduler. Every signal is stored and then delivered from run() on the scheduler.
 */
public final class DelayedObserver extends AtomicReference implements EventObserver, Disposable, Runnable, ResultObserver {
    public final Object target;
    /**
     * value and error carry the pending signal from the calling thread to run(); both are written
     * before schedule is called.
     */
    public Object value;
    public Throwable error;
    public final Scheduler mapper;
    public final int mode;

    @Override
    public final void onError(Throwable e) {
        switch (this.mode) {
            case 0:
                this.error = e;
                DisposableReferences.replace(this, this.mapper.schedule(this));
                break;
            default:
                this.error = e;
                DisposableReferences.replace(this, this.mapper.schedule(this));
                break;
        }
    }

    @Override
    public void onComplete() {
        // onComplete stores nothing, so in mode 0 run() finds both fields null and calls
        // onComplete on the target.
        DisposableReferences.replace(this, this.mapper.schedule(this));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.mode) {
            case 0:
                // Only the first disposable passes setOnce, and only then is this observer handed
                // to the target as its disposable, so a downstream dispose goes through dispose()
                // here.
                if (DisposableReferences.setOnce(this, disposable)) {
                    ((EventObserver) (AtomicReference) this.target).onSubscribe(this);
                }

                return;
            default:
                if (DisposableReferences.setOnce(this, disposable)) {
                    ((ResultObserver) this.target).onSubscribe(this);
                }

                return;
        }
    }

    @Override
    public final void onSuccess(Object value) {
        switch (this.mode) {
            case 0:
                this.value = value;
                DisposableReferences.replace(this, this.mapper.schedule(this));
                return;
            default:
                this.value = value;
                DisposableReferences.replace(this, this.mapper.schedule(this));
        }
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                DisposableReferences.disposeReference(this);
                return;
            default:
                DisposableReferences.disposeReference(this);
        }
    }

    // Runs on the scheduler and hands the stored result or error to the target
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Throwable th;
                Object val;
                Throwable th2 = this.error;
                Object obj = this.target;

                // An error wins over a value: if both are set, only onError reaches the target.
                // Each field is nulled once read, so a further run() does not deliver it again.
                if (th2 != null) {
                    this.error = null;
                    ((EventObserver) obj).onError(th2);
                    return;
                } else if ((val = this.value) != null) {
                    this.value = null;
                    ((EventObserver) obj).onSuccess(val);
                    return;
                } else {
                    ((EventObserver) obj).onComplete();
                    return;
                }
            default:
                th = this.error;
                ResultObserver observer = (ResultObserver) this.target;
                if (th != null) {
                    observer.onError(th);
                    return;
                } else {
                    observer.onSuccess(this.value);
                }

        }
    }

    public DelayedObserver(ResultObserver target, Scheduler mapper) {
        this.mode = 1;
        this.target = target;
        this.mapper = mapper;
    }

    public DelayedObserver(EventObserver target, Scheduler mapper) {
        this.mode = 0;
        this.target = (AtomicReference) target;
        this.mapper = mapper;
    }
}
