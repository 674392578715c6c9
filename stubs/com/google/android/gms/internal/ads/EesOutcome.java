package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.EesEvent;

import java.util.List;

/** Stand-in for the outcome of an EES evaluation. */
public final class EesOutcome {

    /** The event as evaluated. */
    public EesEvent evaluatedEvent;
    /** The event to deliver: an edited copy, or evaluatedEvent itself. */
    public EesEvent deliveredEvent;
    /** The events the rules created. */
    public List<EesEvent> createdEvents;
}
