/*
 * Stand-in for arity's SyntaxException (arity is not served by any registry): thrown by
 * Symbols.eval for input it cannot read.
 */
package org.javia.arity;

public class SyntaxException extends Exception {

    public SyntaxException(String message) {
        super(message);
    }
}
