/* Stand-in for the WSMO API (org.wsmo.wsml.ParserException): checked, raised by the WSML reader on a syntax error. */
package org.wsmo.wsml;

public class ParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParserException(String message) {
		super(message);
	}
}
