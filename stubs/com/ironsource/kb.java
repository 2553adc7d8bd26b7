// Stand-in for IronSource: its start-up configuration, empty here (see mediationsdk.p_2).
package com.ironsource;

public final class kb {
}
