// Stand-in: com.google.firebase.abt.AbtException (not served).
package com.google.firebase.abt;

public final class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
