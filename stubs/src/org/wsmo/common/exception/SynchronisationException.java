/* Stand-in for the WSMO API (org.wsmo.common.exception.SynchronisationException): unchecked failure to keep an element in step with its store. */
package org.wsmo.common.exception;

/**
 * Unchecked: callers use the methods that declare it without catching.
 */
public class SynchronisationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SynchronisationException() {
		super();
	}

	public SynchronisationException(String message) {
		super(message);
	}
}
