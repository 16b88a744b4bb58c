/*
 * Generic repository base: subclasses must assign mBaseDao in their constructors before any call,
 * and every write runs on one static thread pool shared by all subclasses. Inserts block the
 * caller until the DAO returns row ids. Update and delete only queue the work and return at once,
 * so the caller gets no result or error from them.
 */
package kr.dravevel.neonote2022.repository;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.dravevel.neonote2022.room.dao.BaseDao;

public class BaseRepository<T> {
    // One cached pool for every repository's background calls; idle threads end by themselves.
    protected static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    protected BaseDao<T> mBaseDao;

    /**
     * Runs the insert on the shared pool and blocks the caller until it returns the row id. A
     * DAO failure arrives wrapped in ExecutionException.
     */
    public long insert(T element) throws InterruptedException, ExecutionException {
        return sExecutor.submit(() -> mBaseDao.insert(element)).get();
    }

    /**
     * Passes all elements to the DAO in one call on the pool and blocks until the id array comes
     * back.
     */
    public long[] insert(T... elements) throws InterruptedException, ExecutionException {
        return sExecutor.submit(() -> mBaseDao.insert(elements)).get();
    }

    /**
     * Returns before the update runs; the Future is dropped, so a failing DAO call is not reported
     * to the caller, and a cached pool may run it alongside later queued calls.
     */
    public void update(T element) throws InterruptedException, ExecutionException {
        sExecutor.submit(() -> {
            mBaseDao.update(element);
        });
    }

    /**
     * Same pattern as update: queued and not awaited, so the row may still exist when this
     * returns.
     */
    public void delete(T element) throws InterruptedException, ExecutionException {
        sExecutor.submit(() -> {
            mBaseDao.delete(element);
        });
    }

    /**
     * Each task holds the DAO given at construction and runs doInBackground off the main thread,
     * using only the first argument except the multi-insert task.
     */
    private class InsertAsyncTask extends AsyncTask<T, Void, Long> {
        private BaseDao<T> dao;

        InsertAsyncTask(BaseDao<T> dao) {
            this.dao = dao;
        }

        @Override
        protected Long doInBackground(final T... params) {
            return dao.insert(params[0]);
        }
    }

    private class InsertMultiAsyncTask extends AsyncTask<T, Void, long []> {
        private BaseDao<T> dao;

        InsertMultiAsyncTask(BaseDao<T> dao) {
            this.dao = dao;
        }

        @Override
        protected long [] doInBackground(final T... params) {
            return dao.insert(params);
        }
    }

    private class UpdateAsyncTask extends AsyncTask<T, Void, Void> {
        private BaseDao<T> dao;

        UpdateAsyncTask(BaseDao<T> dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(final T... params) {
            dao.update(params[0]);
            return null;
        }
    }

    private class DeleteAsyncTask extends AsyncTask<T, Void, Void> {
        private BaseDao<T> dao;

        DeleteAsyncTask(BaseDao<T> dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(final T... params) {
            dao.delete(params[0]);
            return null;
        }
    }
}
