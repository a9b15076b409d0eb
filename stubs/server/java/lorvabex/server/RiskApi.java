package lorvabex.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Risk profile: the questionnaire from data/risk_profile.json, and the profile
 * computed from the submitted answers (scores taken from the seed, not from the request), stored
 * per investor in the table "riskprofiles" (one row per uid, replaced on each submit).
 * The calculators (CalculatorsActivity) call no endpoint.
 * A refused investor is HTTP 400 {"error"}: the app's retry policies retry a 401/403 without end.
 */
public final class RiskApi implements Area {

    @Override
    public void register(StubServer s) {
        State st = s.state();
        // GET_RISK_PROFILE_DATA: result.questionnaire[{question, choices[{option, score}]}].
        s.route("get_risk_profile_data", true, req -> {
            if (!st.mayActFor(s.me(req), req.actingUid())) return Resp.error(400, "Not allowed for this investor");
            return Resp.ok(Json.obj("questionnaire", Json.copy(questions(st))));
        });
        // SUBMIT_RISK_PROFILE_CLIENT?selectedUser={uid,levelNo}&investorUid=<uid>, body {"questionnaire":[...]}
        // with one choice per question marked "selected": true.
        s.route("submit_risk_profile_client", true, req -> {
            String uid = req.actingUid();
            if (!st.mayActFor(s.me(req), uid) || st.user(uid) == null) return Resp.error(400, "Not allowed for this investor");
            List<Object> sent = arr(req.json, "questionnaire");
            if (sent.isEmpty()) return refuse("Please answer the questionnaire");
            int score = 0;
            List<Object> answers = new ArrayList<>();
            for (Object q : questions(st)) {
                Map<String, Object> seedQ = State.asMap(q);
                Map<String, Object> got = null;
                for (Object o : sent) {
                    if (o instanceof Map && Json.str(State.asMap(o), "question").equals(Json.str(seedQ, "question"))) got = State.asMap(o);
                }
                if (got == null) return refuse("Please answer every question");
                Map<String, Object> chosen = null;
                int selected = 0;
                for (Object c : arr(got, "choices")) {
                    Map<String, Object> ch = State.asMap(c);
                    if (!Boolean.TRUE.equals(ch.get("selected"))) continue;
                    selected++;
                    for (Object sc : arr(seedQ, "choices")) {
                        if (Json.str(State.asMap(sc), "option").equals(Json.str(ch, "option"))) chosen = State.asMap(sc);
                    }
                }
                if (selected == 0) return refuse("Please answer every question");
                if (selected > 1 || chosen == null) return refuse("Please choose one answer for: " + Json.str(seedQ, "question"));
                score += (int) Json.num(chosen, "score", 0);
                answers.add(Json.obj("question", Json.str(seedQ, "question"), "option", Json.str(chosen, "option"),
                        "score", (int) Json.num(chosen, "score", 0)));
            }
            String profile = profileFor(st, score);
            String validUpto = LocalDate.now(Api.IST).plusMonths((long) Json.num(st.seedMap("risk_profile"), "validMonths", 12)).toString();
            st.table("riskprofiles").removeIf(r -> uid.equals(Json.str(r, "uid")));
            st.table("riskprofiles").add(Json.obj("uid", uid, "score", score, "riskProfile", profile, "validUpto", validUpto,
                    "answers", answers, "submittedBy", s.me(req).uid));
            return Resp.ok(Json.obj("riskProfile", profile, "score", score, "validUpto", validUpto), "Risk profile saved");
        });
    }

    /** The stored risk profile of an investor (null when none). */
    public Map<String, Object> profileOf(State st, String uid) {
        List<Map<String, Object>> rows = st.where("riskprofiles", "uid", uid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<Object> questions(State st) {
        return Json.arrAt(st.seedMap("risk_profile"), "questions");
    }

    /** The first profile band whose maxScore holds the score (the last band otherwise). */
    private static String profileFor(State st, int score) {
        List<Object> bands = Json.arrAt(st.seedMap("risk_profile"), "profiles");
        String profile = "";
        for (Object b : bands) {
            profile = Json.str(State.asMap(b), "riskProfile");
            if (score <= Json.num(State.asMap(b), "maxScore", 0)) break;
        }
        return profile;
    }

    /** The array at key, empty when absent. */
    private static List<Object> arr(Map<String, Object> m, String key) {
        List<Object> l = Json.arrAt(m, key);
        return l == null ? new ArrayList<>() : l;
    }

    /** A refused submit: the questionnaire shows "message" for status -1. */
    private static Resp refuse(String message) {
        return Resp.json(200, Json.obj("status", -1, "message", message, "error", message));
    }
}
