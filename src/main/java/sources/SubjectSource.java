package sources;

import streams.ResultObserver;
import subjects.ResultSubject;

/** Reads the one result of a subject. */
public final class SubjectSource {
    public final ResultSubject subject;

    public SubjectSource(ResultSubject subject) {
        this.subject = subject;
    }

    /**
     * Passes the observer straight through; what it receives depends on the subject.
     */
    public void subscribe(ResultObserver observer) {
        subject.subscribe(observer);
    }
}
