// Stand-in: Firebase's direct executor (FirebaseExecutors.directExecutor()) under the name
// executors.DirectExecutor used by GFVPNApplication.kt: runs each command on the calling thread.
package executors;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
