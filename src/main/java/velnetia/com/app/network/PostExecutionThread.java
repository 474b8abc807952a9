package velnetia.com.app.network;

import rx.Scheduler;

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 */

public interface PostExecutionThread {
    Scheduler getScheduler();
}
