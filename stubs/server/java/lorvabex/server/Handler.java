package lorvabex.server;

/** Computes one reply from the request and the server state. */
@FunctionalInterface
public interface Handler {
    Resp handle(Req req) throws Exception;
}
