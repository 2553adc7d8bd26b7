package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Builds a request's headers: names and values, alternating, in the order they are added. */
public final class HeadersBuilder {
    public final List<String> namesAndValues = new ArrayList<>();

    public HeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }
}
