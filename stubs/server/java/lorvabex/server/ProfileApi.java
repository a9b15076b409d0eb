package lorvabex.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Client info and the exchange profiles of an application id (appid): NSE IIN (table "iin"), BSE
 * UCC (table "ucc"), MFU CAN (table "can"). Rows carry uid/appid; onboarding adds rows to the same
 * tables. type=1 lists the profiles past the bank step (FATCA, documents or activation may still be
 * pending: activationStatus "NO"), type=0 (or none) all of them.
 */
public final class ProfileApi implements Area {
    private StubServer server;
    private State st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        s.route("get_client_info_api", true, this::clientInfo);
        s.route("get_iin_by_app_id_api", true, r -> profiles(r, "iin"));
        s.route("bse_get_ucc_by_app_id_api", true, r -> profiles(r, "ucc"));
        s.route("mfu_get_can_by_app_id_api", true, r -> profiles(r, "can"));
    }

    /** The client info row of a user. */
    static Map<String, Object> clientInfo(State.User u) {
        return Json.obj("uid", u.uid, "appid", u.appid, "name", u.name, "investorName", u.name, "email", u.email,
                "mobile", u.phone, "pan", u.pan, "levelNo", u.levelNo, "userType", u.userType, "brokerUid", u.brokerUid,
                "bid", u.bid, "isLead", u.isLead, "nseOpted", u.nseOpted, "bseOpted", u.bseOpted, "mfuOpted", u.mfuOpted,
                "createdOn", Api.isoDate(u.createdOn), "dob", Api.isoDate(u.dob));
    }

    // ?investorUid= (empty = me) -> result {uid, appid, name, ...}
    private Resp clientInfo(Req r) {
        State.User me = server.me(r);
        String uid = r.p("investorUid");
        if (uid.isEmpty()) uid = me.uid;
        State.User u = st.user(uid);
        if (u == null) return Resp.fail("Investor " + uid + " not found");
        if (!st.mayActFor(me, uid)) return Resp.fail("You are not allowed to see this investor");
        if (u.appid.isEmpty()) return Resp.fail("No application found for " + u.name);
        return Resp.ok(clientInfo(u));
    }

    // ?appid=&type=0|1[&investorUid=][&selectedUser={"uid"}] -> result [profile rows]
    private Resp profiles(Req r, String table) {
        State.User me = server.me(r);
        String appid = r.p("appid");
        State.User owner = null;
        if (!appid.isEmpty()) {
            for (State.User u : st.users.values()) if (appid.equals(u.appid)) owner = u;
            if (owner == null) return Resp.fail("Application " + appid + " not found");
        } else {
            owner = st.user(r.actingUid());
            if (owner == null) return Resp.fail("Investor not found");
            appid = owner.appid;
        }
        if (!st.mayActFor(me, owner.uid)) return Resp.fail("You are not allowed to see this investor");
        String type = r.p("type");
        if (!type.isEmpty() && !type.equals("0") && !type.equals("1")) return Resp.fail("type must be 0 or 1");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : st.where(table, "appid", appid)) {
            if (type.equals("1") && !"complete".equalsIgnoreCase(Json.str(p, "status")) && Json.num(p, "stepNo", 0) < 5) continue;
            rows.add(Json.copy(p));
        }
        return Resp.ok(rows);
    }
}
