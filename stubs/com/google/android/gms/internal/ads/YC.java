package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.b_2;

import java.util.List;

/** Stand-in for the outcome of an EES evaluation. */
public final class YC {

    /** The event as evaluated. */
    public b_2 J;
    /** The event to deliver: an edited copy, or J itself. */
    public b_2 H;
    /** The events the rules created. */
    public List<b_2> I;
}
