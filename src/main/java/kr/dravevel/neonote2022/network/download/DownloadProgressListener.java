package kr.dravevel.neonote2022.network.download;

/**
 * 파일 다운로드 진행 정보 받기
 */
public interface DownloadProgressListener {

    /**
     * Reports download progress. done is true once the whole body has been read.
     */
    void update(long bytesRead, long contentLength, boolean done);
}
