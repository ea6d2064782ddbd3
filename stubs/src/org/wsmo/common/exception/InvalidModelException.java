/* Stand-in for the WSMO API (org.wsmo.common.exception.InvalidModelException): checked, a change that would make the model invalid. */
package org.wsmo.common.exception;

public class InvalidModelException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidModelException() {
		super();
	}

	public InvalidModelException(String message) {
		super(message);
	}
}
