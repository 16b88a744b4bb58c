/*
 * Exception type with no fields or messages of its own.
 */
package kr.dravevel.neonote2022.backup.exceptions;

public class DbStoredException extends RuntimeException {
}
