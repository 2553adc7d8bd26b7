// Stand-in for IronSource (an ad mediation service, not rebuilt): a listener of the app's
// foreground state, told by app.lifecycle's notifiers.
package com.ironsource;

public interface l8 {
    void a(); // resumed

    void b(); // stopped

    void c(); // started

    void d(); // paused
}
