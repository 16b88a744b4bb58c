package kr.dravevel.neonote2022.hwr.exception;

/**
 * 코어 할당에 실패한 경우 발생하는 exception
 */
public class CoreAllocationException extends Exception {
    /**
     * Fixed serialization ID that keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = 5580192365042416370L;
}
