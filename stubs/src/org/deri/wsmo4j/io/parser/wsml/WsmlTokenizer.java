/* Stand-in for the WSMO API (org.deri.wsmo4j.io.parser.wsml.WsmlTokenizer): splits WSML text into tokens for WsmlParser. */
package org.deri.wsmo4j.io.parser.wsml;

import java.util.ArrayList;
import java.util.List;

import org.wsmo.wsml.ParserException;

/**
 * Tokens: names (also prefix#local), full IRIs _"...", strings "...", variables ?x, numbers,
 * anonymous ids _#, data type names _string, and the punctuation { } ( ) [ ] , . = / *.
 * Comments: // to the end of the line and block comments.
 */
class WsmlTokenizer {
	static final int NAME = 0;
	static final int FULL_IRI = 1;
	static final int STRING = 2;
	static final int VARIABLE = 3;
	static final int NUMBER = 4;
	static final int ANONYMOUS = 5;
	static final int DATA_TYPE = 6;
	static final int PUNCT = 7;
	static final int EOF = 8;

	static class Token {
		final int kind;
		final String text;
		final int line;

		Token(int kind, String text, int line) {
			this.kind = kind;
			this.text = text;
			this.line = line;
		}

		boolean is(String word) {
			return (kind == NAME || kind == PUNCT) && text.equals(word);
		}

		public String toString() {
			switch (kind) {
			case EOF:
				return "end of file";
			case FULL_IRI:
				return "_\"" + text + "\"";
			case STRING:
				return "\"" + text + "\"";
			case VARIABLE:
				return "?" + text;
			case DATA_TYPE:
				return "_" + text;
			default:
				return "\"" + text + "\"";
			}
		}
	}

	private final String src;
	private int pos = 0;
	private int line = 1;

	WsmlTokenizer(String src) {
		this.src = src;
	}

	static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '-';
	}

	private char peek(int offset) {
		int p = pos + offset;
		return p < src.length() ? src.charAt(p) : '\0';
	}

	private ParserException error(String message) {
		return new ParserException("Line " + line + ": " + message);
	}

	private void skipBlanksAndComments() throws ParserException {
		while (pos < src.length()) {
			char c = src.charAt(pos);
			if (c == '\n') {
				line++;
				pos++;
			} else if (Character.isWhitespace(c)) {
				pos++;
			} else if (c == '/' && peek(1) == '/') {
				while (pos < src.length() && src.charAt(pos) != '\n') {
					pos++;
				}
			} else if (c == '/' && peek(1) == '*') {
				int end = src.indexOf("*/", pos + 2);
				if (end < 0) {
					throw error("unterminated comment");
				}
				for (int i = pos; i < end; i++) {
					if (src.charAt(i) == '\n') {
						line++;
					}
				}
				pos = end + 2;
			} else {
				return;
			}
		}
	}

	private String readNameChars() {
		int start = pos;
		while (pos < src.length() && isNameChar(src.charAt(pos))) {
			pos++;
		}
		return src.substring(start, pos);
	}

	private String readQuoted(boolean escapes) throws ParserException {
		// pos is at the opening quote
		int startLine = line;
		pos++;
		StringBuffer text = new StringBuffer();
		while (true) {
			if (pos >= src.length()) {
				line = startLine;
				throw error("unterminated string");
			}
			char c = src.charAt(pos++);
			if (c == '"') {
				return text.toString();
			}
			if (c == '\n') {
				line++;
			}
			if (escapes && c == '\\' && pos < src.length()) {
				c = src.charAt(pos++);
			}
			text.append(c);
		}
	}

	List<Token> tokenize() throws ParserException {
		List<Token> tokens = new ArrayList<Token>();
		while (true) {
			skipBlanksAndComments();
			if (pos >= src.length()) {
				tokens.add(new Token(EOF, "", line));
				return tokens;
			}
			char c = src.charAt(pos);
			int tokenLine = line;
			if (c == '_' && peek(1) == '"') {
				pos++;
				tokens.add(new Token(FULL_IRI, readQuoted(false), tokenLine));
			} else if (c == '_' && peek(1) == '#') {
				// The digits after _# are skipped and dropped, so _#1 and _#2 both become the same
				// "_#" token in this stub, unlike WSML, where each numbered anonymous id such as
				// _#1 stands for its own identifier within an expression.
				pos += 2;
				while (Character.isDigit(peek(0))) {
					pos++;
				}
				tokens.add(new Token(ANONYMOUS, "_#", tokenLine));
			} else if (c == '_' && Character.isLetter(peek(1))) {
				pos++;
				tokens.add(new Token(DATA_TYPE, readNameChars(), tokenLine));
			} else if (c == '"') {
				tokens.add(new Token(STRING, readQuoted(true), tokenLine));
			} else if (c == '?' && isNameChar(peek(1))) {
				pos++;
				tokens.add(new Token(VARIABLE, readNameChars(), tokenLine));
			} else if (Character.isDigit(c) || (c == '-' && Character.isDigit(peek(1)))) {
				int start = pos++;
				while (Character.isDigit(peek(0))) {
					pos++;
				}
				if (peek(0) == '.' && Character.isDigit(peek(1))) {
					pos++;
					while (Character.isDigit(peek(0))) {
						pos++;
					}
				}
				tokens.add(new Token(NUMBER, src.substring(start, pos), tokenLine));
			} else if (Character.isLetter(c)) {
				String name = readNameChars();
				if (peek(0) == '#' && isNameChar(peek(1))) {
					pos++;
					name = name + "#" + readNameChars();
				}
				tokens.add(new Token(NAME, name, tokenLine));
			} else if ("{}()[],.=/*".indexOf(c) >= 0) {
				pos++;
				tokens.add(new Token(PUNCT, String.valueOf(c), tokenLine));
			} else {
				throw error("unexpected character '" + c + "'");
			}
		}
	}
}
