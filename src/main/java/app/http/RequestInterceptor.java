package app.http;

/** One step of a call: it may prepare the call and hands it on down the chain. */
public interface RequestInterceptor {
    HttpResponse intercept(InterceptorChain chain);
}
