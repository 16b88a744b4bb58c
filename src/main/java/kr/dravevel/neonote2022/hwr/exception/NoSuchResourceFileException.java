package kr.dravevel.neonote2022.hwr.exception;

/**
 * 리소스 파일을 찾을 수 없을 때 발생하는 exception
 */
public class NoSuchResourceFileException extends Exception {
    /**
     * Keep this serialization ID stable so serialized instances stay readable.
     */
    private static final long serialVersionUID = 4480242220676719145L;
}
