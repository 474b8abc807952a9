/*
 * A marker Executor type that adds no methods of its own.
 */
package velnetia.com.app.network;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
