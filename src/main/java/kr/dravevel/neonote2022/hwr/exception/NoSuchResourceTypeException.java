package kr.dravevel.neonote2022.hwr.exception;

/**
 * 리소스 종류를 찾을 수 없을 때 발생하는 exception
 */
public class NoSuchResourceTypeException extends Exception {
    /**
     * Serialization ID must stay unchanged for existing serialized forms.
     */
    private static final long serialVersionUID = 4691990792224413500L;
}
