// Stand-in for the task library's Continuation; one role with tasks.ResultContinuation.
package z1;

import tasks.PendingResult;
import tasks.ResultContinuation;

public interface a_2 extends ResultContinuation {
    Object l(m_2 task);

    @Override
    default Object then(PendingResult result) {
        return l(result);
    }
}
