/*
 * Backend stand-in (see BackendServer): accounts, sessions and app set-up. Log in, sign up,
 * tokens, the user profile (tl/users/me), installations, events, system info and config,
 * verification codes, DOT/MC checks, job title, setup tasks, equipment, preferred lanes and
 * membership calls.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Auth;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.bool;
import static backend.BackendServer.child;
import static backend.BackendServer.lng;
import static backend.BackendServer.need;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

class AccountRoutes {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- log in, tokens, sign-up ----
        s.post("/tl/login", Auth.NONE, r -> {
            JsonObject b = r.body();
            String email = need(b, "email");
            String password = need(b, "password");
            JsonObject u = st.userByLogin(email);
            if (u == null) return loginFailure(900001, "user_not_found", "No account with this email or phone");
            if (!password.equals(str(u, "password")))
                return loginFailure(900002, "password_incorrect", "The password does not match");
            if (bool(u, "deactivated", false)) {
                if (!bool(b, "is_reactive", false))
                    return loginFailure(900004, "account_deactivated", "This account is deactivated");
                u.addProperty("deactivated", false);
            }
            if (str(b, "device_token") != null) u.addProperty("device_token", str(b, "device_token"));
            JsonObject t = st.issueToken(u);
            return obj("code", 200, "message", "success",
                    "data", obj("token", t.get("token"), "expires_in", t.get("expires_in"), "refresh_token", t.get("refresh_token")));
        });
        s.post("/tp/login", Auth.NONE, r -> {
            // TpLoginFragment's answers: 406 for an unknown login, 403 for a wrong password
            JsonObject u = st.userByLogin(need(r, "login"));
            if (u == null) throw new ApiError(406, 900001, "login", "user_not_found", "No account with this email or phone");
            if (!need(r, "password").equals(str(u, "password")))
                throw new ApiError(403, 900002, "login", "password_incorrect", "The password does not match");
            return st.issueToken(u);
        });
        s.post("/token", Auth.NONE, r -> {
            String grant = need(r, "grant_type");
            if (grant.equals("refresh_token")) return st.refresh(need(r, "refresh_token"));
            if (!grant.equals("password"))
                throw new ApiError(400, 400, "validation", "unsupported_grant_type", "Unsupported grant type");
            JsonObject u = st.userByLogin(need(r, "login"));
            if (u == null || !need(r, "password").equals(str(u, "password")))
                throw new ApiError(400, 400, "login", "invalid_credentials", "Wrong email or password");
            return st.issueToken(u);
        });
        s.get("/users/refresh_token", Auth.USER, r -> {
            st.accessTokens.remove(r.token);
            return st.issueToken(r.user);
        });
        s.post("/tl/signup", Auth.NONE, r -> signUp(st, r.body(), s.url()));
        s.get("/tp/third-party/check", Auth.NONE, r -> {
            String token = need(r, "access_token");
            // What the provider answers for this sign-in token: the stand-in keeps the Google and
            // Facebook profiles it accepts in third_party_accounts.
            JsonObject account = st.where("third_party_accounts", x -> token.equals(str(x, "token")))
                    .stream().findFirst().orElse(null);
            if (account == null) return obj("code", 401, "message", "Sign-in not accepted", "data", null);
            JsonObject u = st.where("users", x -> str(account, "identity").equals(str(x, "third_party_token")))
                    .stream().findFirst().orElse(null);
            // Not bound yet: no token, but the provider's email and identity, for the bind step
            if (u == null) return obj("code", 200, "message", "success", "data", obj("email", account.get("email"),
                    "identity", account.get("identity"), "first_name", account.get("first_name"),
                    "last_name", account.get("last_name"), "is_bind", 0));
            JsonObject t = st.issueToken(u);
            return obj("code", 200, "message", "success", "data", t);
        });
        s.post("/tp/third-party/bind", Auth.NONE, r -> {
            JsonObject b = r.body();
            JsonObject u = st.userByLogin(need(b, "email"));
            boolean created = u == null;
            if (u == null) u = signUpUser(st, b);
            else if (!need(b, "password").equals(str(u, "password")))
                throw new ApiError(400, 900002, "login", "invalid_credentials", "Wrong email or password");
            if (str(b, "identity") != null) u.addProperty("third_party_token", str(b, "identity"));
            JsonObject t = st.issueToken(u);
            JsonObject im = child(u, "im");
            if (im == null) u.add("im", im = obj("accId", "tl" + u.get("id").getAsLong(), "userYunxinToken", st.randomToken()));
            t.add("accid", im.get("accId"));
            t.add("chatToken", im.get("userYunxinToken"));
            t.addProperty("identity", str(b, "identity"));
            t.addProperty("toast", created ? "Your account was created" : "Your account is linked");
            return t;
        });
        s.post("/tl/password/restore", Auth.NONE, r -> {
            String email = need(r.body(), "email");
            JsonObject u = st.userByLogin(email);
            if (u == null) throw new ApiError(400, 400, "email", "email_not_found", "No account with this email");
            u.addProperty("reset_code", st.randomCode());
            st.insert("outbox", obj("to", email, "subject", "Reset your password", "code", u.get("reset_code")));
            return obj("code", 200, "message", "A reset link was sent to " + email, "data", obj("email", email));
        });
        // The delete-account web page (delete_user_url): SettingsFragment opens it with the token;
        // its button deletes the account and goes to the page the app waits for (success_page_url)
        s.get("/h5/delete-account", Auth.NONE, r -> {
            JsonObject u = st.userForToken(need(r, "token"));
            return BackendServer.html("<html><body><h3>Delete account</h3><p>" + str(u, "email")
                    + " and everything saved with it will be deleted.</p><form method=\"post\"><input type=\"hidden\" name=\"token\" value=\""
                    + r.q("token") + "\"><button type=\"submit\">Delete my account</button></form></body></html>");
        });
        s.post("/h5/delete-account", Auth.NONE, r -> {
            JsonObject u = st.userForToken(need(r, "token"));
            st.revoke(u.get("id").getAsLong());
            st.remove("users", u.get("id").getAsLong());
            return BackendServer.html("<html><body><script>location.href = \"truckloads://account/deleted\";</script></body></html>");
        });
        // The carrier-network page (tl_carrier_network_h5_url, handed out at sign-up): the network's brokers
        // from the store; joining or "maybe later" tells the app's tlBridge and goes to the page the app
        // closes on (c_success_page_url)
        s.get("/h5/carrier-network", Auth.NONE, r -> {
            StringBuilder brokers = new StringBuilder();
            java.util.List<String> names = new java.util.ArrayList<>();
            for (JsonObject b : st.all("brokers")) {
                brokers.append("<li>").append(FleetRoutes.escape(str(b, "company"))).append("</li>");
                names.add(str(b, "company").replace("'", ""));
            }
            return BackendServer.html("<html><head><title>Carrier network</title></head><body><h3>Join the carrier network</h3><p>Brokers in the network see your truck and"
                    + " can offer you loads directly:</p><ul>" + brokers + "</ul><form method=\"post\">"
                    + "<button type=\"submit\" name=\"choice\" value=\"join\" onclick=\"if (window.tlBridge) tlBridge.draleRexNetworkConfirm('Join," + String.join(",", names) + "');\">Join</button> "
                    + "<button type=\"submit\" name=\"choice\" value=\"later\" onclick=\"if (window.tlBridge) tlBridge.draleRexNetworkMaybeLater();\">Maybe later</button></form></body></html>");
        });
        // the choice, made once: the page is not offered again (tl_carrier_network_h5), and joining puts the user in the network
        s.post("/h5/carrier-network", Auth.NONE, r -> {
            JsonObject u = st.find("users", Long.parseLong(need(r, "user")));
            if (u == null) throw BackendServer.notFound("user");
            JsonObject visible = child(u, "user_visible");
            if (visible == null) u.add("user_visible", visible = new JsonObject());
            visible.addProperty("tl_carrier_network_h5", true);
            if ("join".equals(r.q("choice"))) visible.addProperty("tl_net_work", true);
            return BackendServer.html("<html><body><script>location.href = \"truckloads://carrier-network/done\";</script></body></html>");
        });
        s.post("/tl/installations/delInstallations", Auth.USER, r -> {
            st.revoke(r.userId());
            for (JsonObject i : st.where("installations", x -> lng(x, "user_id", -1) == r.userId())) i.remove("user_id");
            return ok();
        });

        // ---- profile ----
        s.get("/tl/users/me", Auth.USER, r -> {
            if (r.q("timezone") != null) r.user.addProperty("timezone", r.q("timezone"));
            return profile(st, r.user);
        });
        s.get("/tl/users/me/fast", Auth.USER, r -> ok(profile(st, r.user)));
        s.put("/tl/users/me/update", Auth.USER, r -> {
            JsonObject flags = child(r.user, "flags");
            if (flags == null) r.user.add("flags", flags = new JsonObject());
            Store.merge(flags, r.body());
            return ok(flags);
        });
        s.patch("/tl/users/{id}", Auth.USER, r -> {
            // UpdateUserInfoJob: the changed fields of UserForUpdate; visibility switches go to user_visible
            if (r.id("id") != r.userId()) throw new ApiError(403, 403, "auth", "forbidden", "You can only change your own profile");
            JsonObject visible = child(r.user, "user_visible");
            if (visible == null) r.user.add("user_visible", visible = new JsonObject());
            for (java.util.Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                String k = e.getKey();
                if (e.getValue().isJsonNull()) continue;
                if (k.startsWith("tl_") && !k.equals("tl_post_truck_agree")) visible.add(k, e.getValue());
                else if (USER_FIELDS.contains(k)) r.user.add(k, e.getValue().deepCopy());
                // "I Agree" of the share-contact agreement is the user's answer to sharing their contact info
                if (k.equals("tl_post_truck_agree") && e.getValue().getAsBoolean()) visible.add("tl_share_contact_info", e.getValue());
            }
            // a changed DOT or MC number counts as verified only when it is a known carrier's
            for (String k : new String[]{"dot", "mc"})
                if (r.body().has(k) && !r.body().get(k).isJsonNull()) {
                    String v = str(r.body(), k);
                    JsonObject c = carrier(st, k.equals("dot") ? v : null, k.equals("mc") ? v : null);
                    r.user.addProperty(k + "_verified", c != null && !c.has("entity") ? 1 : 0);
                }
            return profile(st, r.user);
        });
        s.post("/tl/user/extra/field", Auth.USER, r -> {
            String field = need(r.body(), "field");
            JsonObject visible = child(r.user, "user_visible");
            if (visible == null) r.user.add("user_visible", visible = new JsonObject());
            visible.add(field, r.body().get("field_value"));
            return ok(visible);
        });
        s.get("/tl/user/job", Auth.NONE, r -> {
            JsonObject job = jobByUuid(st, need(r, "uuid"));
            return obj("title", job == null ? null : job.get("title"));
        });
        s.post("/tl/user/job", Auth.OPTIONAL, r -> ok(saveJob(st, r)));
        s.patch("/tl/user/job", Auth.OPTIONAL, r -> saveJob(st, r));
        s.post("/tl/carrier/verify/email/send", Auth.USER, r -> sendEmailCode(st, r));
        s.get("/tl/carrier/verify/email/send", Auth.USER, r -> sendEmailCode(st, r));
        s.get("/tl/carrier/verify/email/check", Auth.USER, r -> {
            String email = need(r, "email");
            String code = need(r, "verifyCode");
            JsonObject sent = child(r.user, "email_code");
            // a wrong code is a 200 answer whose message is not "success" (EmailVerificationFragment reads it so)
            if (sent == null || !email.equalsIgnoreCase(str(sent, "email")) || !code.equals(str(sent, "code")))
                return obj("code", 200, "message", "The code is not correct", "data", false);
            r.user.addProperty("email", email);
            r.user.addProperty("emailVerified", true);
            r.user.remove("email_code");
            return ok(true);
        });
        s.post("/tp/user/send/invitation/code", Auth.OPTIONAL, r -> {
            String phone = need(r, "phoneNo").replaceAll("[^0-9]", "");
            if (phone.length() < 10) throw new ApiError(400, 400, "phone", "phone_invalid", "Enter a 10-digit phone number");
            String code = st.randomCode();
            st.insert("sms_codes", obj("phone", phone, "code", code, "sent_at", Store.now()));
            st.insert("outbox", obj("to", phone, "subject", "Verification code", "code", code));
            return ok();
        });
        s.post("/tp/user/validate/invitation/code", Auth.OPTIONAL, r -> {
            String phone = need(r, "phoneNo").replaceAll("[^0-9]", "");
            String code = need(r, "code");
            boolean match = st.where("sms_codes", x -> phone.equals(str(x, "phone")) && code.equals(str(x, "code"))).size() > 0;
            // a wrong code is a 200 answer with code 60003 (VerifyPhoneFragment reads it so)
            if (!match) return obj("code", 60003, "message", "The code is not correct", "data", null);
            if (r.user != null) {
                r.user.add("phone", obj("number", phone, "ext", null));
                r.user.addProperty("phoneCheck", true);
            }
            return ok();
        });
        s.post("/tl/check/dot/mc", Auth.OPTIONAL, r -> {
            JsonObject c = carrier(st, str(r.body(), "dot"), str(r.body(), "mc"));
            if (c == null) throw new ApiError(400, 400, "dot", "dot_mc_not_found", "No carrier with this DOT or MC number");
            return ok(obj("legalName", c.get("legal_name"), "linkedStatus", linkedStatus(st, c, r.user), "dot", c.get("dot"), "mc", c.get("mc")));
        });
        s.get("/tl/validate", Auth.NONE, r -> {
            JsonObject u = st.userForToken(need(r, "x-auth-token"));
            JsonObject c = carrier(st, r.q("dot"), r.q("mc"));
            if (c == null) throw new ApiError(400, 400, "dot", "dot_mc_not_found", "No carrier with this DOT or MC number");
            if (c.has("dot")) { u.add("dot", c.get("dot")); u.addProperty("dot_verified", 1); }
            if (c.has("mc")) { u.add("mc", c.get("mc")); u.addProperty("mc_verified", 1); }
            return ok(obj("dot_verified", u.get("dot_verified"), "mc_verified", u.get("mc_verified")));
        });
        s.get("/services/saferwatch/dot/{number}", Auth.NONE, r -> saferwatch(carrier(st, r.vars.get("number"), null)));
        s.get("/services/saferwatch/mc/{number}", Auth.NONE, r -> saferwatch(carrier(st, null, r.vars.get("number"))));
        s.post("/tl/mcp/carrier/invitation", Auth.USER, r -> {
            if (str(r.user, "dot") == null) throw new ApiError(400, 400, "dot", "dot_required", "Add your DOT number first");
            JsonObject pv = child(r.user, "profileVerificate");
            if (pv == null) r.user.add("profileVerificate", pv = new JsonObject());
            pv.addProperty("mcpStatus", "Pending");
            st.insert("outbox", obj("to", r.user.get("email"), "subject", "Carrier verification invitation"));
            return ok(obj("email", r.user.get("email"), "status", "Pending"));
        });

        // ---- installations, events, device ----
        s.post("/tp/newinstallations", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            if (child(b, "device") == null || str(child(b, "device"), "udid") == null) throw BackendServer.missing("device.udid");
            JsonObject inst = obj("device", b.get("device"), "application", b.has("application") ? b.get("application") : "mc",
                    "id", st.randomToken(), "user_id", r.user == null ? null : r.user.get("id"));
            st.insert("installations", inst, "row");
            return out(inst);
        });
        s.patch("/tp/newinstallations/{id}/device_token", Auth.OPTIONAL, r -> {
            JsonObject inst = installation(st, r.vars.get("id"));
            child(inst, "device").addProperty("token", need(r, "device_token"));
            return out(inst);
        });
        s.patch("/tp/newinstallations/{id}/user_id", Auth.USER, r -> {
            JsonObject inst = installation(st, r.vars.get("id"));
            inst.add("user_id", r.user.get("id"));
            return out(inst);
        });
        s.post("/events", Auth.OPTIONAL, r -> {
            JsonArray events = BackendServer.list(r.body(), "events");
            for (JsonElement e : events)
                st.insert("events", obj("event", e, "user_id", r.user == null ? null : r.user.get("id"),
                        "installation", r.header("Installation-ID"), "at", Store.now()));
            return obj("received", events.size());
        });
        s.post("/tl/tracking/events", Auth.USER, r -> {
            // TrackingApi: a batch of LocationEvents, each kept once by its id; enough asks the app
            // for another upload when the batch filled the per-request limit
            if (r.json == null || !r.json.isJsonArray()) throw BackendServer.missing("events");
            int limit = (int) lng(st.settings, "tracking_batch_size", 50);
            JsonArray events = r.json.getAsJsonArray();
            if (events.size() > limit) throw new ApiError(400, 400, "validation", "too_many_events", "At most " + limit + " events at once");
            for (JsonElement e : events) {
                JsonObject ev = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String id = need(ev, "id");
                Double lat = BackendServer.num(ev, "lat"), lng = BackendServer.num(ev, "lng");
                if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180)
                    throw new ApiError(400, 400, "validation", "location_invalid", "Invalid location in event " + id);
                if (!st.where("tracking_events", x -> id.equals(str(x, "uuid")) && lng(x, "user_id", 0) == r.userId()).isEmpty()) continue;
                st.insert("tracking_events", obj("uuid", id, "user_id", r.user.get("id"), "lat", lat, "lng", lng,
                        "clientDate", ev.get("clientDate"), "locationType", ev.get("locationType"), "at", Store.now()));
            }
            return obj("enough", events.size() >= limit);
        });
        s.post("/checkDevice", Auth.OPTIONAL, r -> {
            String device = need(r.body(), "device_id");
            JsonObject u = st.userByLogin(str(r.body(), "login_name"));
            // 300 tells the app that this account is now used on another device
            boolean other = "1".equals(str(r.body(), "is_login")) && u != null && u.has("device_id") && !device.equals(str(u, "device_id"));
            return obj("status_code", other ? 300 : 200);
        });
        s.post("/updateDevice", Auth.OPTIONAL, r -> {
            String device = need(r.body(), "device_id");
            JsonObject u = r.user != null ? r.user : st.userByLogin(str(r.body(), "login_name"));
            if (u != null) u.addProperty("device_id", device);
            return obj("status_code", 200);
        });
        s.post("/v1/search/location/current-location", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            if (BackendServer.num(b, "lat") == null || BackendServer.num(b, "lng") == null) throw BackendServer.missing("lat");
            st.insert("locations", obj("lat", b.get("lat"), "lng", b.get("lng"), "type", b.get("locationType"),
                    "user_id", r.user == null ? null : r.user.get("id"), "at", Store.now()));
            JsonObject city = st.nearestCity(b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
            return ok(city == null ? null : obj("city", city.get("name"), "state", city.get("state")));
        });

        // ---- system info and config ----
        s.get("/tl/info", Auth.OPTIONAL, r -> {
            String version = r.q("version");
            JsonObject set = st.settings.deepCopy();
            set.remove("state_names");
            set.addProperty("delete_user_url", s.url() + str(set, "delete_user_url"));
            long min = lng(st.settings, "min_version", 0);
            boolean ok = version == null || parseVersion(version) >= min;
            return obj("settings", set, "compatibility", obj("status", ok ? "ok" : "outdated"), "api_errors", null);
        });
        s.get("/info", Auth.OPTIONAL, r -> {
            long v = parseVersion(r.q("version"));
            return obj("platform", r.q("platform"), "latest_version", st.settings.get("latest_version2"),
                    "update_available", v < lng(st.settings, "latest_version_code", 0), "splash_ads", new JsonArray());
        });
        s.get("/tl/switch/conf", Auth.OPTIONAL, r -> obj("code", 200, "data", toolWindow(st, r)));
        s.get("/tl/window/conf", Auth.OPTIONAL, r -> {
            JsonObject cfg = st.settings.has("window_conf") ? st.settings.getAsJsonObject("window_conf") : new JsonObject();
            String key = r.q("key");
            return ok(key == null ? cfg : cfg.get(key));
        });
        s.get("/tl/advertises/current", Auth.OPTIONAL, r -> {
            // the first enabled advert for this app version (none: data null), in ApiResponse.ResponseContent's shape
            String version = r.q("version");
            for (JsonObject a : st.where("advertises", a -> bool(a, "enabled", true)))
                if (parseVersion(version) >= lng(a, "min_version", 0)) {
                    JsonObject o = a.deepCopy();
                    for (String k : new String[]{"id", "enabled", "min_version"}) o.remove(k);
                    return ok(o);
                }
            return ok();
        });
        s.get("/getAdStrategy/mc", Auth.OPTIONAL, r -> ok(st.settings.has("ad_strategy") ? st.settings.get("ad_strategy") : null));
        s.post("/getStrategy", Auth.OPTIONAL, r -> {
            // A/B tests (RouteOption): each device lands in one of a test's variants, always the same one
            String device = need(r.body(), "device_id");
            JsonArray out = new JsonArray();
            for (JsonObject x : st.all("strategies")) {
                JsonArray variants = BackendServer.list(x, "variants");
                if (variants.size() == 0) continue;
                int i = Math.floorMod((device + ":" + str(x, "name")).hashCode(), variants.size());
                out.add(obj("id", x.get("id"), "name", x.get("name"), "strategy", variants.get(i)));
            }
            return ok(out);
        });

        // ---- setup tasks ----
        s.get("/tl/home/task/list", Auth.OPTIONAL, r -> ok(tasks(st, r.user)));
        s.post("/tl/home/task/add", Auth.USER, r -> {
            JsonArray progress = BackendServer.list(r.body(), "progress");
            if (progress.size() == 0) throw BackendServer.missing("progress");
            JsonObject done = child(r.user, "tasks_done");
            if (done == null) r.user.add("tasks_done", done = new JsonObject());
            for (JsonElement p : progress) {
                JsonObject t = p.getAsJsonObject();
                done.addProperty(str(t, "task_id"), str(t, "finish_status") == null ? "finished" : str(t, "finish_status"));
            }
            return ok(tasks(st, r.user));
        });

        // ---- equipment and preferred lanes ----
        s.get("/tl/equipment/getList", Auth.USER, r -> ok(arr(st.owned("equipment", r.userId()))));
        s.post("/tl/equipment/save", Auth.USER, r -> ok(saveOwned(st, "equipment", r)));
        s.delete("/tl/equipment/delete/{id}", Auth.USER, r -> ok(deleteOwned(st, "equipment", r)));
        s.get("/tl/preferredLane/getList", Auth.USER, r -> ok(arr(st.owned("lanes", r.userId()))));
        s.post("/tl/preferredLane/save", Auth.USER, r -> ok(saveOwned(st, "lanes", r)));
        s.delete("/tl/preferredLane/delete/{id}", Auth.USER, r -> ok(deleteOwned(st, "lanes", r)));

        // ---- membership ----
        s.post("/tl/android/purchase", Auth.USER, r -> {
            JsonArray orders = BackendServer.list(r.body(), "subscriptions");
            if (orders.size() == 0) throw BackendServer.missing("subscriptions");
            // Purchases are checked against the store, which this stand-in can't reach: nothing is
            // granted, each order is answered as not verified (PurchaseItem code 0, not active).
            JsonArray out = new JsonArray();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                need(o, "token");
                st.insert("purchases", obj("user_id", r.user.get("id"), "request", o, "status", "unverified"));
                out.add(obj("code", 0, "google_token", o.get("token"), "active", false, "started_at", null, "id", o.get("id"),
                        "expired_at", null, "order_id", o.get("orderId"), "trial", false, "username", o.get("userName")));
            }
            return obj("subscriptions", out);
        });
        s.post("/tl/pay-failed", Auth.USER, r -> {
            st.insert("purchases", obj("user_id", r.user.get("id"), "productId", need(r, "productId"), "status", "failed"));
            return obj("code", 200, "message", "success");
        });
        s.put("/tl/product-offer/enter-member-page", Auth.OPTIONAL, r -> {
            st.insert("events", obj("event", obj("type", "enter_member_page", "plan", need(r, "plan")),
                    "user_id", r.user == null ? null : r.user.get("id"), "at", Store.now()));
            return ok();
        });
        s.post("/tl/getMemberPlan", Auth.OPTIONAL, r -> {
            JsonObject u = st.userByLogin(need(r.body(), "email"));
            if (u == null) throw BackendServer.notFound("user");
            JsonObject p = child(u, "premium_info");
            return obj("code", 200, "data", p == null ? obj("memberPlan", "Free") : p);
        });
        s.post("/tl/purchase/trial", Auth.USER, r -> {
            JsonObject trial = child(r.user, "trialMembers");
            // the app's trial states: tobe (offered), ontrial, compeleted, finished, no
            if (trial != null && str(trial, "status") != null && !"tobe".equals(str(trial, "status")))
                throw new ApiError(400, 400, "trial", "trial_already_used", "The free trial was already claimed");
            long days = lng(st.settings, "trial_days", 7);
            JsonObject t = obj("status", "ontrial", "expired", (Store.now() + days * 86400) * 1000, "totalDays", String.valueOf(days),
                    "plan", "NewPremium", "productId", "trial");
            r.user.add("trialMembers", t);
            JsonObject premium = child(r.user, "premium_info");
            if (premium == null) r.user.add("premium_info", premium = new JsonObject());
            premium.add("memberPlan", t.get("plan"));
            premium.add("nextBillDate", t.get("expired"));
            return ok(t);
        });
        s.post("/tl/alter/experience/used", Auth.USER, r -> {
            JsonObject flags = child(r.user, "flags");
            if (flags == null) r.user.add("flags", flags = new JsonObject());
            flags.addProperty("alterExperience", true);
            return ok();
        });
    }

    static JsonObject loginFailure(int code, String value, String text) {
        return obj("code", code, "message", text, "data", null, "api_errors", obj("type", "auth", "value", value));
    }

    static JsonObject signUp(Store st, JsonObject b, String baseUrl) {
        JsonObject u = signUpUser(st, b);
        // A new carrier is mailed its verification code at once and is shown the carrier-network page next.
        String code = st.randomCode();
        u.add("email_code", obj("email", str(u, "email"), "code", code));
        st.insert("outbox", obj("to", str(u, "email"), "subject", "Your verification code", "code", code));
        u.add("user_visible", obj("tl_carrier_network_h5", false, "tl_carrier_network_h5_url", baseUrl + "/h5/carrier-network?user=" + u.get("id")));
        return st.issueToken(u);
    }

    static JsonObject signUpUser(Store st, JsonObject b) {
        String email = need(b, "email");
        if (!EMAIL.matcher(email).matches()) throw new ApiError(400, 400, "email", "email_invalid", "Enter a valid email");
        String password = need(b, "password");
        if (password.length() < 6) throw new ApiError(400, 400, "password", "password_too_short", "Use at least 6 characters");
        if (st.userByLogin(email) != null) throw new ApiError(400, 400, "email", "email_taken", "This email is already registered");
        JsonObject phone = child(b, "phone");
        if (phone == null && str(b, "phone") != null) phone = obj("number", str(b, "phone"), "ext", null);
        JsonObject u = obj("email", email.toLowerCase(), "password", password, "first_name", b.get("first_name"),
                "last_name", b.get("last_name"), "dot", b.get("dot"), "mc", b.get("mc"), "phone", phone,
                "source", b.has("source") ? b.get("source") : "mc_android", "created_at", String.valueOf(Store.now() * 1000),
                "emailVerified", false, "phoneCheck", false, "mc_verified", 0, "dot_verified", 0, "user_title", "",
                "premium_info", obj("memberPlan", "Free", "nextBillDate", null, "platform", null), "percentage", 20,
                "tl_post_truck_agree", false, "role", "carrier");
        return st.insert("users", u);
    }

    /** The user as the app's User model reads it, without server-only fields. */
    static JsonObject profile(Store st, JsonObject u) {
        JsonObject p = u.deepCopy();
        for (String k : new String[]{"password", "reset_code", "email_code", "third_party_token", "tasks_done", "device_id", "deactivated"})
            p.remove(k);
        int pct = 20;
        if (bool(u, "emailVerified", false)) pct += 20;
        if (bool(u, "phoneCheck", false)) pct += 20;
        if (lng(u, "dot_verified", 0) > 0) pct += 20;
        if (str(u, "user_title") != null && !str(u, "user_title").isEmpty()) pct += 20;
        p.addProperty("percentage", pct);
        p.add("home_task", tasks(st, u));
        return p;
    }

    static JsonArray tasks(Store st, JsonObject u) {
        JsonObject done = u == null ? null : child(u, "tasks_done");
        JsonArray out = new JsonArray();
        for (JsonObject t : st.all("tasks")) {
            JsonObject c = t.deepCopy();
            String id = str(t, "task_id");
            boolean finished = done != null && done.has(id);
            if (u != null && "verify_email".equals(str(t, "key"))) finished = bool(u, "emailVerified", false);
            if (u != null && "verify_phone".equals(str(t, "key"))) finished = bool(u, "phoneCheck", false);
            c.addProperty("finish_status", finished ? "finished" : "none");
            c.remove("key");
            c.remove("id");
            out.add(c);
        }
        return out;
    }

    static JsonObject sendEmailCode(Store st, Req r) {
        String email = need(r, "email");
        if (!EMAIL.matcher(email).matches()) throw new ApiError(400, 400, "email", "email_invalid", "Enter a valid email");
        String code = st.randomCode();
        r.user.add("email_code", obj("email", email, "code", code));
        st.insert("outbox", obj("to", email, "subject", "Your verification code", "code", code));
        return ok(true);
    }

    static JsonObject jobByUuid(Store st, String uuid) {
        return st.where("job_titles", j -> uuid.equals(str(j, "uuid"))).stream().findFirst().orElse(null);
    }

    static JsonObject saveJob(Store st, Req r) {
        JsonObject b = r.body();
        String uuid = need(b, "uuid");
        String title = need(b, "title");
        JsonObject job = jobByUuid(st, uuid);
        long now = Store.now() * 1000;
        if (job == null) job = st.insert("job_titles", obj("uuid", uuid, "createdAt", now));
        job.addProperty("title", title);
        job.addProperty("updatedAt", now);
        if (r.user != null) {
            job.addProperty("userId", r.user.get("id").getAsString());
            r.user.addProperty("user_title", title);
        }
        return job;
    }

    static JsonObject carrier(Store st, String dot, String mc) {
        if ((dot == null || dot.isEmpty()) && (mc == null || mc.isEmpty())) throw BackendServer.missing("dot");
        for (JsonObject c : st.all("carriers"))
            if ((dot != null && dot.equals(str(c, "dot"))) || (mc != null && mc.replaceAll("(?i)^MC", "").equals(str(c, "mc")))) return c;
        for (JsonObject c : st.all("brokers"))
            if ((dot != null && dot.equals(str(c, "dot"))) || (mc != null && mc.equals(str(c, "mc"))))
                return obj("dot", c.get("dot"), "mc", c.get("mc"), "legal_name", c.get("company"), "entity", "broker");
        return null;
    }

    static String linkedStatus(Store st, JsonObject carrier, JsonObject user) {
        String dot = str(carrier, "dot");
        for (JsonObject u : st.all("users"))
            if (dot != null && dot.equals(str(u, "dot")) && (user == null || !u.get("id").equals(user.get("id")))) return "linked";
        return "unlinked";
    }

    static JsonObject saferwatch(JsonObject c) {
        if (c == null) throw BackendServer.notFound("carrier");
        // the lookup service's shape (ValidateDotMcResponse): the MC is its docket number, "MC" and digits
        return obj("identity", obj("legalName", c.get("legal_name"),
                        "address", obj("street", c.get("street"), "city", c.get("city"), "state", c.get("state"), "zip", c.get("zip"))),
                "CarrierService.CarrierLookup", obj("CarrierDetails", obj("dotNumber", obj("@status", "Active", "#text", c.get("dot")),
                        "docketNumber", c.has("mc") && !c.get("mc").isJsonNull() ? "MC" + str(c, "mc") : null)),
                "operation", obj("types", obj("carrier", "broker".equals(str(c, "entity")) ? "No" : "Yes")));
    }

    static JsonObject toolWindow(Store st, Req r) {
        JsonObject cfg = st.settings.has("tool_window") ? st.settings.getAsJsonObject("tool_window").deepCopy() : new JsonObject();
        if (r.user == null) cfg.addProperty("tool_switch", 0);
        return cfg;
    }

    static JsonObject installation(Store st, String id) {
        return st.where("installations", i -> id.equals(str(i, "id"))).stream().findFirst()
                .orElseThrow(() -> BackendServer.notFound("installation"));
    }

    /** An installation without the store's row number. */
    static JsonObject out(JsonObject inst) {
        JsonObject o = inst.deepCopy();
        o.remove("row");
        return o;
    }

    /** The user fields UpdateUserInfoJob may change (UserForUpdate, other than the tl_ switches). */
    static final java.util.Set<String> USER_FIELDS = new java.util.HashSet<>(java.util.Arrays.asList(
            "first_name", "last_name", "dot", "mc", "expected_rpm", "home", "phone", "truck_mpg", "tl_post_truck_agree"));

    static long parseVersion(String v) {
        if (v == null) return Long.MAX_VALUE;
        try {
            return Long.parseLong(v.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Saves an item of the user: a new id, or an update of one of theirs. */
    static JsonObject saveOwned(Store st, String table, Req r) {
        JsonObject b = r.body();
        if (b.size() == 0) throw BackendServer.missing("body");
        long id = lng(b, "id", 0);
        if (id > 0) {
            JsonObject cur = st.find(table, id);
            if (cur == null || lng(cur, "user_id", -1) != r.userId()) throw BackendServer.notFound(table);
            return Store.merge(cur, b);
        }
        b.remove("id");
        b.add("user_id", r.user.get("id"));
        b.addProperty("created_at", Store.now() * 1000);
        return st.insert(table, b);
    }

    static JsonObject deleteOwned(Store st, String table, Req r) {
        long id = r.id("id");
        JsonObject cur = st.find(table, id);
        if (cur == null || lng(cur, "user_id", -1) != r.userId()) throw BackendServer.notFound(table);
        return st.remove(table, id);
    }
}
