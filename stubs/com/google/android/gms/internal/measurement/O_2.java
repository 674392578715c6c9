package com.google.android.gms.internal.measurement;

/** Stand-in for the EES error: a rule that cannot be applied. */
public final class O_2 extends Exception {

    public O_2(String message) {
        super(message);
    }
}
