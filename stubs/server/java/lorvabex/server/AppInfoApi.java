package lorvabex.server;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * The broker's app details: GET_APP_INFO, asked without a log-in by the splash and by
 * the log-in. result is data/app_info.json, the keys the readers of AppSession.appInfo use: compName,
 * contacts (mobileNo1/2, email, website, address1-3, city, state, pin, googleCoordinates), social
 * links, faq, the More tab's links, the home's specialMessage and popup (its image: app_image).
 */
public final class AppInfoApi implements Area {

    @Override
    public void register(StubServer s) {
        s.route("get_app_info", false, req -> {
            Map<String, Object> info = Json.copy(s.state().seedMap("app_info"));
            // the seed names the popup's image file (data/), served below on the host asked; the app puts "https://" before it
            if (!Json.str(info, "popupImagePath").isEmpty())
                info.put("popupImagePath", req.header("Host") + "/api/app_image/" + Json.str(info, "popupImagePath"));
            return Resp.ok(info);
        });
        // The images the app info names: GET app_image/<file of data/>.
        s.route("app_image", false, req -> {
            String file = req.subPath.replaceFirst("^/", "");
            if (!file.equals(Json.str(s.state().seedMap("app_info"), "popupImagePath"))) return Resp.error(404, "No image " + file);
            return Resp.bytes(200, "image/png", Files.readAllBytes(new File(s.state().dataDir, file).toPath()));
        });
    }
}
