package com.google.android.gms.internal.measurement;

/** Stand-in for the EES error: a rule that cannot be applied. */
public final class EesException extends Exception {

    public EesException(String message) {
        super(message);
    }
}
