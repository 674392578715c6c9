package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.EesOutcome;

import java.util.ArrayList;

/**
 * Stand-in for the EES evaluator (EES, the event evaluation engine, is a script interpreter that is
 * not rebuilt here): it applies a EesConfig's renames and creations to an event, and leaves the outcome
 * in {@code outcome}.
 */
public final class EesEvaluator {

    public final EesOutcome outcome = new EesOutcome();
    private final EesConfig config;

    public EesEvaluator(EesConfig config) {
        this.config = config;
    }

    /** Evaluates the event; true when a rule applied to it. */
    public boolean evaluate(EesEvent event) throws EesException {
        outcome.evaluatedEvent = event;
        outcome.deliveredEvent = event;
        outcome.createdEvents = new ArrayList<>();
        String rename = config.renames.get(event.name);
        if (rename != null) {
            if (rename.isEmpty()) {
                throw new EesException("Cannot rename " + event.name + " to an empty name");
            }
            outcome.deliveredEvent = new EesEvent(rename, event.timestamp, event.params);
        }
        String created = config.creations.get(event.name);
        if (created != null) {
            outcome.createdEvents.add(new EesEvent(created, event.timestamp, event.params));
        }
        return rename != null || created != null;
    }
}
