/*
 * In-memory store of the backend stand-in (see BackendServer): the app's server-side data, seeded
 * from stubs/backend/seed.json (system property backend.seed, else that path relative to the
 * working directory, else the classpath resource /backend/seed.json). Each collection holds JSON
 * objects in the shapes the app's models read; ids come from one counter.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    /** Access tokens live this long (seconds); the app refreshes them with the refresh token. */
    public static long tokenLifetimeSeconds = Long.getLong("backend.tokenLifetime", 3600);

    private final Map<String, Map<Long, JsonObject>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();
    /** Tokens: access token -> {user_id, expires_at}; refresh token -> {user_id, used}. */
    final Map<String, JsonObject> accessTokens = new LinkedHashMap<>();
    final Map<String, JsonObject> refreshTokens = new LinkedHashMap<>();
    public final JsonObject settings;

    Store(JsonObject seed) {
        JsonObject s = seed == null ? new JsonObject() : seed;
        settings = s.has("settings") ? s.getAsJsonObject("settings") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement item : e.getValue().getAsJsonArray())
                if (item.isJsonObject()) insert(e.getKey(), resolveDates(item.getAsJsonObject().deepCopy()));
        }
        for (JsonObject load : all("loads")) {
            if (!load.has("posted_at"))
                load.addProperty("posted_at", now() - 60L * BackendServer.lng(load, "posted_minutes_ago", 30));
            load.remove("posted_minutes_ago");
        }
    }

    /** Loads the seed file named by backend.seed, else stubs/backend/seed.json, else the classpath copy. */
    public static Store load() throws IOException {
        String name = System.getProperty("backend.seed", "stubs/backend/seed.json");
        Path p = Paths.get(name);
        if (Files.exists(p)) {
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                return new Store(JsonParser.parseReader(r).getAsJsonObject());
            }
        }
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) in = Store.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("Seed file not found: " + p.toAbsolutePath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---- tables ----

    public synchronized Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized long nextId() {
        return ids.incrementAndGet();
    }

    /** Stores an object under its "id" (or idField), giving it a new id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject o) {
        return insert(table, o, "id");
    }

    public synchronized JsonObject insert(String table, JsonObject o, String idField) {
        Double id = BackendServer.num(o, idField);
        if (id == null || id <= 0) {
            id = (double) nextId();
            o.addProperty(idField, id.longValue());
        } else if (id.longValue() >= ids.get()) {
            ids.set(id.longValue() + 1);
        }
        table(table).put(id.longValue(), o);
        return o;
    }

    public synchronized JsonObject find(String table, long id) {
        return table(table).get(id);
    }

    public synchronized JsonObject remove(String table, long id) {
        return table(table).remove(id);
    }

    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) if (p.test(o)) out.add(o);
        return out;
    }

    public List<JsonObject> owned(String table, long userId) {
        return where(table, o -> BackendServer.lng(o, "user_id", -1) == userId);
    }

    /** Copies every field of patch onto target (a null value removes the field). */
    static JsonObject merge(JsonObject target, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            if (e.getValue().isJsonNull()) target.remove(e.getKey());
            else target.add(e.getKey(), e.getValue().deepCopy());
        }
        return target;
    }

    // ---- users and tokens ----

    public synchronized JsonObject userByLogin(String login) {
        if (login == null) return null;
        String l = login.trim().toLowerCase();
        String digits = l.replaceAll("[^0-9]", "");
        for (JsonObject u : table("users").values()) {
            if (l.equals(lower(BackendServer.str(u, "email")))) return u;
            String phone = BackendServer.str(BackendServer.child(u, "phone"), "number");
            if (!digits.isEmpty() && phone != null && digits.equals(phone.replaceAll("[^0-9]", ""))) return u;
        }
        return null;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }

    /** Issues a new access and refresh token pair in the shape of the app's Token. */
    public synchronized JsonObject issueToken(JsonObject user) {
        long userId = user.get("id").getAsLong();
        String access = randomToken();
        String refresh = randomToken();
        accessTokens.put(access, BackendServer.obj("user_id", userId, "expires_at", now() + tokenLifetimeSeconds));
        refreshTokens.put(refresh, BackendServer.obj("user_id", userId, "used", false));
        return BackendServer.obj("token", access, "refresh_token", refresh, "expires_in", tokenLifetimeSeconds,
                "dot_verified", BackendServer.lng(user, "dot_verified", 0), "mc_verified", BackendServer.lng(user, "mc_verified", 0));
    }

    /** The user a token belongs to; an unknown token or an expired one raises the auth error. */
    public synchronized JsonObject userForToken(String token) {
        JsonObject t = accessTokens.get(token);
        if (t == null)
            throw new BackendServer.ApiError(403, 403, "auth", "token_invalid", "Invalid token");
        if (BackendServer.lng(t, "expires_at", 0) <= now())
            throw new BackendServer.ApiError(403, 403, "auth", "token_expired", "Token expired");
        JsonObject u = find("users", t.get("user_id").getAsLong());
        if (u == null)
            throw new BackendServer.ApiError(403, 403, "auth", "token_revoked", "Token revoked");
        return u;
    }

    /** Trades a refresh token for a new pair; each refresh token works once. */
    public synchronized JsonObject refresh(String refreshToken) {
        JsonObject t = refreshTokens.get(refreshToken);
        if (t == null)
            throw new BackendServer.ApiError(400, 400, "auth", "invalid_refresh_token", "Invalid refresh token");
        if (BackendServer.bool(t, "used", false))
            throw new BackendServer.ApiError(400, 400, "auth", "refresh_token_already_used", "Refresh token already used");
        t.addProperty("used", true);
        JsonObject u = find("users", t.get("user_id").getAsLong());
        if (u == null)
            throw new BackendServer.ApiError(400, 400, "auth", "invalid_refresh_token", "Unknown user");
        return issueToken(u);
    }

    /** Ends every token of a user (log out, password change). */
    public synchronized void revoke(long userId) {
        accessTokens.values().removeIf(t -> t.get("user_id").getAsLong() == userId);
        refreshTokens.values().removeIf(t -> t.get("user_id").getAsLong() == userId);
    }

    /** Makes a token expire now (for tests of the refresh path). */
    public synchronized void expire(String token) {
        JsonObject t = accessTokens.get(token);
        if (t != null) t.addProperty("expires_at", now() - 1);
    }

    String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String randomCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- time and geography ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String isoNow() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z";
    }

    private static final Pattern REL_DATE = Pattern.compile("^D([+-]\\d+)(?:[ T](\\d\\d:\\d\\d))?$");

    /** Seed dates written "D+2 08:00" become dates relative to today, so the seed never goes stale. */
    static JsonObject resolveDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) resolveDates(v.getAsJsonObject());
            else if (v.isJsonArray()) {
                JsonArray a = v.getAsJsonArray();
                for (int i = 0; i < a.size(); i++) {
                    if (a.get(i).isJsonObject()) resolveDates(a.get(i).getAsJsonObject());
                    else if (a.get(i).isJsonPrimitive() && a.get(i).getAsJsonPrimitive().isString()) {
                        String r = relDate(a.get(i).getAsString());
                        if (r != null) a.set(i, new com.google.gson.JsonPrimitive(r));
                    }
                }
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String r = relDate(v.getAsString());
                if (r != null) e.setValue(new com.google.gson.JsonPrimitive(r));
            }
        }
        return o;
    }

    private static String relDate(String s) {
        Matcher m = REL_DATE.matcher(s);
        if (!m.matches()) return null;
        LocalDate d = LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(m.group(1)));
        return m.group(2) == null ? d.toString() : d + "T" + m.group(2) + ":00";
    }

    /** The date part (yyyy-MM-dd) of an ISO date or date-time, or null. */
    static LocalDate day(String iso) {
        if (iso == null || iso.length() < 10) return null;
        try {
            return LocalDate.parse(iso.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long epochMillis(String isoLocal) {
        LocalDate d = day(isoLocal);
        if (d == null) return 0;
        try {
            return LocalDateTime.parse(isoLocal.length() > 19 ? isoLocal.substring(0, 19) : isoLocal).toEpochSecond(ZoneOffset.UTC) * 1000;
        } catch (RuntimeException e) {
            return d.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000;
        }
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double r = 3958.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Road miles estimated from the straight line (roads run about a fifth longer). */
    static double roadMiles(double lat1, double lng1, double lat2, double lng2) {
        return Math.round(miles(lat1, lng1, lat2, lng2) * 1.18);
    }

    /** The seeded city nearest to a point. */
    JsonObject nearestCity(double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : all("cities")) {
            double d = miles(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    /** A state given as code or name, as its two-letter code (upper case). */
    String stateCode(String s) {
        if (s == null) return null;
        String t = s.trim();
        JsonObject names = settings.has("state_names") ? settings.getAsJsonObject("state_names") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : names.entrySet())
            if (e.getKey().equalsIgnoreCase(t) || e.getValue().getAsString().equalsIgnoreCase(t)) return e.getKey().toUpperCase();
        return t.toUpperCase();
    }
}
