package kr.dravevel.neonote2022.ctrl;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 에서 기존 Context 대신에 WeakObj 를 사용하여 가비지 컬렉터가 이 참조를 스캔할 때 메모리 누수를 방지할 수 있다.
 */
public class WeakUIHandler<T extends WeakUIHandler.WeakUIHandlerListener> extends Handler {

    private final WeakReference<T> mTargetReference;

    public WeakUIHandler(T target) {
        mTargetReference = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = mTargetReference.get();
        // A message that arrives after the target has been collected is dropped without any call,
        // so late messages never reach a gone listener.
        if (null != target) {
            target.weakUIHandleMessage(msg);
        }
    }

    public T getTarget() {
        return mTargetReference.get();
    }

    public interface WeakUIHandlerListener {
        void weakUIHandleMessage(Message msg);
    }
}
