// Stands in for Anko Commons 0.10.8's AnkoException: thrown for an intent extra of a type an
// Intent cannot carry.
package org.jetbrains.anko;

public class AnkoException extends RuntimeException {
    public AnkoException(String message) {
        super(message);
    }
}
