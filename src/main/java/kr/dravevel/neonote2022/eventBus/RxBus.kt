package kr.dravevel.neonote2022.eventBus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * RxJava를 Event 전달에 이용
 */
class RxBus {

    /**
     * One publisher shared by the whole app. PublishSubject replays nothing, so subscribers only
     * get events published after they subscribe.
     */
    companion object {

        // PublishSubject Create
        private val publisher: PublishSubject<Any> = PublishSubject.create()

        /**
         * Event 전달용
         * @param event
         */
        @JvmStatic
        fun publish(event: Any) {
            // PublishSubject를 통해 전달
            publisher.onNext(event)
        }

        /**
         * 전달된 Event를 Observable로 변환
         * @param eventType
         * @param <T>
         * @return Observable
        </T> */
        @JvmStatic
        fun <T> listen(eventType: Class<T>): Observable<T> {
            // ofType passes instances of eventType and its subtypes, and drops everything else.
            return publisher.ofType(eventType)
        }
    }

}
