package lorvabex.server;

/**
 * One area of the API (auth, schemes, onboarding, orders, mandates...). Each part of the app adds
 * its own Area class and lists it in {@link StubServer#newAreas()} (one new instance per server).
 */
public interface Area {
    void register(StubServer server);
}
