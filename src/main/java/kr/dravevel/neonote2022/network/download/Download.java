/*
 * Plain holder of one download's progress. The setters store values without checks, so nothing
 * here keeps progress consistent with the two sizes.
 */
package kr.dravevel.neonote2022.network.download;

/**
 * 다운로드 진행 상태 (전체 크기, 받은 크기, 퍼센트)
 */
public class Download {
    private int progress;
    /**
     * Sizes are long so that files larger than Integer.MAX_VALUE bytes fit.
     */
    private long currentFileSize;
    private long totalFileSize;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
