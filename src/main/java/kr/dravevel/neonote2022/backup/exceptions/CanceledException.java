package kr.dravevel.neonote2022.backup.exceptions;

/**
 * 백업 작업이 취소되었을 경우의 예외.
 */
public class CanceledException extends RuntimeException {
}
