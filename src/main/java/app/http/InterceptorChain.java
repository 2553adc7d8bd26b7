package app.http;

/** The chain of steps a call passes through; httpchain.RealChain is the one implementation. */
public interface InterceptorChain {
}
