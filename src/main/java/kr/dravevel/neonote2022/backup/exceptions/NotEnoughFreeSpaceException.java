package kr.dravevel.neonote2022.backup.exceptions;

/**
 * 필요한 저장 공간이 부족할 경우의 예외.
 */
public class NotEnoughFreeSpaceException extends RuntimeException {

}
