/*
 * One-shot gate: waitForSignal blocks until signal has run once, after which every wait returns at
 * once because the flag is never reset.
 */
package kr.dravevel.neonote2022.widget;

public class SimpleWaiter {
    private final Object mInternalLock;

    private boolean mTriggerState;

    public SimpleWaiter() {
        mInternalLock = new Object();
    }

    public void waitForSignal() {
        synchronized (mInternalLock) {
            if (mTriggerState) return;
            try {
                while (!mTriggerState) mInternalLock.wait();
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown wrapped in an unchecked RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }

    public void signal() {
        synchronized (mInternalLock) {
            mTriggerState = true;
            mInternalLock.notifyAll();
        }
    }
}
