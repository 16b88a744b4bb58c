/*
 * Pairs a success flag, false by default, with an optional error message.
 */
package kr.dravevel.neonote2022.drive;

public class AsyncResultObject {

	public boolean success		=	false;

	public String error			=	null;

}
