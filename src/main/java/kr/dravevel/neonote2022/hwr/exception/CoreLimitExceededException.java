package kr.dravevel.neonote2022.hwr.exception;

/**
 * 코어 할당 제한을 넘은 경우 발생하는 exception
 */
public class CoreLimitExceededException extends Exception {
    /**
     * Fixed serialization ID; changing it breaks reading stored instances.
     */
    private static final long serialVersionUID = -4475615395647380441L;
}
