package kr.dravevel.neonote2022.backup.exceptions;

/**
 * 잘못된 요청이 들어왔을 때의 예외.
 */
public class InvalidRequestException extends RuntimeException {
}
