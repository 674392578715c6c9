package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.YC;

import java.util.ArrayList;

/**
 * Stand-in for the EES evaluator (EES, the event evaluation engine, is a script interpreter that is
 * not rebuilt here): it applies a K0_2's renames and creations to an event, and leaves the outcome
 * in {@code c}.
 */
public final class E_2 {

    public final YC c = new YC();
    private final K0_2 config;

    public E_2(K0_2 config) {
        this.config = config;
    }

    /** Evaluates the event; true when a rule applied to it. */
    public boolean b(b_2 event) throws O_2 {
        c.J = event;
        c.H = event;
        c.I = new ArrayList<>();
        String rename = config.renames.get(event.a);
        if (rename != null) {
            if (rename.isEmpty()) {
                throw new O_2("Cannot rename " + event.a + " to an empty name");
            }
            c.H = new b_2(rename, event.b, event.c);
        }
        String created = config.creations.get(event.a);
        if (created != null) {
            c.I.add(new b_2(created, event.b, event.c));
        }
        return rename != null || created != null;
    }
}
