package lorvabex.server;

/**
 * The broker's app details (shell part): GET_APP_INFO, asked without a log-in by the splash and by
 * the log-in. result is data/app_info.json, the keys the readers of AppSession.appInfo use: compName,
 * contacts (mobileNo1/2, email, website, address1-3, city, state, pin, googleCoordinates), social
 * links, faq, the More tab's links, the home's specialMessage and popup.
 */
public final class AppInfoApi implements Area {

    @Override
    public void register(StubServer s) {
        s.route("get_app_info", false, req -> Resp.ok(Json.copy(s.state().seedMap("app_info"))));
    }
}
