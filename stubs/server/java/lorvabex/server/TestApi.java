package lorvabex.server;

/**
 * Hooks for tests (no Config constant calls them): the last OTP sent to a phone/e-mail, and ending
 * sessions to provoke "session expired".
 */
public final class TestApi implements Area {
    @Override
    public void register(StubServer s) {
        State st = s.state();
        // GET /api/test_last_otp?to=<phone or e-mail> -> result {to, otp, purpose}
        s.route("test_last_otp", false, r -> {
            String to = r.p("to");
            if (to.isEmpty()) return Resp.fail("to is required");
            State.Otp o = st.lastOtp(to);
            if (o == null) return Resp.fail("No OTP sent to " + to);
            return Resp.ok(Json.obj("to", o.to, "otp", o.code, "purpose", o.purpose, "used", o.used));
        });
        // GET /api/test_expire_sessions?uid=<uid> (no uid = everybody) -> result {expired: n}
        s.route("test_expire_sessions", false, r -> Resp.ok(Json.obj("expired", st.expireSessions(r.p("uid")))));
    }
}
