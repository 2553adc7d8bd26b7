package com.weather.widget;

/** The one or two edges a crop handle moves, in the order they are moved. */
public final class EdgePair {
    public Object first;
    public Object second;

    /** The last two arguments are the callers' flags, which the pair does not use. */
    public EdgePair(Object first, Object second, int flags, boolean unused) {
        this.first = first;
        this.second = second;
    }
}
