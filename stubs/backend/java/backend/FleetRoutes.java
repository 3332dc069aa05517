/*
 * Backend stand-in (see BackendServer): the fleet command center behind FleetApi
 * (/command-center/tl/fleet/...). Drivers, driver teams, fleet (dispatch) loads with status,
 * assignment and tracking, pay terms and settlement schedules, documents, contacts, ELD trucks
 * and the rate-confirmation import. Every record belongs to the fleet of the logged-in user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Auth;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.bool;
import static backend.BackendServer.child;
import static backend.BackendServer.list;
import static backend.BackendServer.lng;
import static backend.BackendServer.need;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.slice;
import static backend.BackendServer.str;

class FleetRoutes {

    static final String P = "/command-center/tl/fleet";
    /** Load groups of the app (LoadGroup.serviceKey) and the statuses (LoadStatus.serviceKey) each holds. */
    static final Map<String, List<String>> GROUPS = new LinkedHashMap<>();
    /** The statuses that close a load. */
    static final List<String> DONE = List.of("Completed", "Invoiced", "Paid", "Canceled");
    /** The statuses that need a driver or team on the load. */
    static final List<String> DRIVEN = List.of("Pending", "Accepted", "In Transit", "Submitted", "Delivered", "Completed", "Invoiced", "Paid");
    /** A trip's tracking milestones in order (LoadEventType.serviceKey); the stop events repeat for each stop. */
    static final List<String> TO_PICKUP = List.of("START", "ARRIVED_PICKUP", "LOADED", "DEPARTED");
    static final List<String> AT_STOP = List.of("STOP_POINT_ARRIVE", "STOP_POINT_DEPART");
    static final List<String> TO_DELIVERY = List.of("ARRIVED_DESTINATION", "DELIVERED");

    static {
        GROUPS.put("unassignedLoads", List.of("Available", "Rejected"));
        GROUPS.put("assignedLoads", List.of("Pending", "Accepted"));
        GROUPS.put("inProcessLoads", List.of("In Transit", "Submitted", "Delivered"));
        GROUPS.put("pastLoads", List.of("Completed", "Invoiced", "Paid"));
        GROUPS.put("canceledLoads", List.of("Canceled"));
    }

    static boolean known(String status) {
        for (List<String> g : GROUPS.values()) if (g.contains(status)) return true;
        return false;
    }

    static void register(BackendServer s) {
        Store st = s.store;
        for (JsonObject l : st.all("fleet_loads")) measure(l);

        s.get(P + "/operator", Auth.USER, r -> {
            // the signed-in operator and their fleet (CommandOperatorInfo)
            JsonObject f = fleet(st, r);
            return ok(obj("id", r.user.get("id"), "name", str(r.user, "first_name") + " " + str(r.user, "last_name"), "role", r.user.get("role"),
                    "email", r.user.get("email"), "fleet_id", f.get("id"), "fleet_name", f.get("name")));
        });
        s.post(P + "/user/query/operator", Auth.USER, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.all("users"))
                if (lng(u, "fleet_id", -1) == fleetId(r) && !"driver".equals(str(u, "role")))
                    out.add(obj("id", u.get("id"), "name", str(u, "first_name") + " " + str(u, "last_name"), "role", u.get("role"), "firstName", u.get("first_name"), "lastName", u.get("last_name"),
                            "email", u.get("email"), "phoneNumber", str(child(u, "phone"), "number")));
            return ok(arr(out));
        });
        s.post(P + "/user/owner/reassign", Auth.USER, r -> {
            JsonObject d = driver(st, r, lng(r.body(), "driverId", 0));
            d.addProperty("ownerId", lng(r.body(), "ownerId", r.userId()));
            return done(d);
        });
        s.post(P + "/user/info", Auth.USER, r -> {
            // DriverInfo per email: status "success" when the account can join the fleet as a driver
            JsonArray out = new JsonArray();
            for (JsonElement e : list(r.body(), "email")) {
                String email = e.getAsString().trim();
                JsonObject u = st.userByLogin(email);
                String status = "success";
                if (!email.contains("@")) status = "invalid email";
                for (JsonObject d : drivers(st, r)) if (email.equalsIgnoreCase(str(d, "email"))) status = "already in your fleet";
                if (u != null && lng(u, "fleet_id", -1) > 0 && lng(u, "fleet_id", -1) != fleetId(r)) status = "in another fleet";
                out.add(obj("driverId", u == null ? null : u.get("id"), "driverName", u == null ? null : str(u, "first_name") + " " + str(u, "last_name"),
                        "status", status, "passwordSet", String.valueOf(u != null && str(u, "password") != null),
                        "firstName", u == null ? null : u.get("first_name"), "lastName", u == null ? null : u.get("last_name"),
                        "phone", u == null ? null : str(child(u, "phone"), "number")));
            }
            return ok(out);
        });
        s.post(P + "/config/basic", Auth.USER, r -> {
            JsonObject out = new JsonObject();
            JsonObject cfg = st.settings.has("fleet_config") ? st.settings.getAsJsonObject("fleet_config").deepCopy() : new JsonObject();
            // driver_terminal: the fleet's terminals (DriverTerminal)
            List<JsonObject> terminals = new ArrayList<>();
            for (JsonObject t : mine(st, r, "terminals")) terminals.add(obj("terminalId", t.get("terminalId"), "terminalName", t.get("terminalName")));
            cfg.add("driver_terminal", arr(terminals));
            JsonElement keys = r.json;
            if (keys != null && keys.isJsonArray()) for (JsonElement k : keys.getAsJsonArray()) out.add(k.getAsString(), cfg.get(k.getAsString()));
            else out = cfg;
            out.add("terminals", arr(mine(st, r, "terminals")));
            return ok(out);
        });

        // ---- drivers ----
        s.post(P + "/driver/list", Auth.USER, r -> {
            JsonObject b = r.body();
            String q = str(b, "blurry");
            Set<String> status = lower(strings(list(b, "workStatus")));
            Set<String> groups = strings(list(b, "groupIds"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : drivers(st, r)) {
                if (q != null && !q.isEmpty() && !(str(d, "driverName") + " " + str(d, "email") + " " + str(d, "phone")).toLowerCase().contains(q.toLowerCase())) continue;
                if (!status.isEmpty() && !status.contains(String.valueOf(str(d, "status")).toLowerCase())) continue;
                if (!groups.isEmpty() && !groups.contains(str(d, "terminalId"))) continue;
                out.add(d);
            }
            sortBy(out, str(b, "sortBy"), str(b, "sortAs"));
            int page = Math.max(1, (int) lng(b, "page", 1)), size = (int) lng(b, "size", 20);
            return obj("code", 200, "message", "success",
                    "data", obj("totalElements", out.size(), "content", slice(out, (page - 1) * size, size), "blank", out.isEmpty()), "ext", "");
        });
        s.get(P + "/driver/detail/{driverId}", Auth.USER, r -> ok(driverDetail(st, r, driver(st, r, r.id("driverId")))));
        s.get(P + "/driver/query/{driverId}", Auth.USER, r -> ok(profile(driver(st, r, r.id("driverId")))));
        s.post(P + "/driver/add/driver", Auth.USER, r -> {
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) throw BackendServer.missing("drivers");
            // every row is checked before any is stored: an add stores all rows or none
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray()) {
                if (e.isJsonNull()) continue;
                JsonObject n = e.getAsJsonObject();
                String email = need(n, "email");
                for (JsonObject d : drivers(st, r))
                    if (email.equalsIgnoreCase(str(d, "email")))
                        throw new ApiError(400, 400, "email", "driver_exists", "A driver with " + email + " is already in your fleet");
                rows.add(n);
            }
            JsonArray out = new JsonArray();
            for (JsonObject n : rows) {
                // the form leaves the names blank (null) when the account has none: the driver is listed by email
                String name = ((str(n, "firstName") == null ? "" : str(n, "firstName")) + " " + (str(n, "lastName") == null ? "" : str(n, "lastName"))).trim();
                JsonObject d = n.deepCopy();
                splitStates(d);
                d.addProperty("fleet_id", fleetId(r));
                d.addProperty("driverName", name.isEmpty() ? str(n, "email") : name);
                d.addProperty("status", "Available");
                d.addProperty("workStatus", "available");
                d.addProperty("driverConnectedEld", lng(n, "connectELD", 0) > 0);
                if (lng(n, "ownerId", 0) == 0) d.addProperty("ownerId", r.userId());
                d.remove("password");
                st.insert("drivers", d);
                d.add("driverId", d.get("id"));
                out.add(d);
            }
            return ok(out);
        });
        s.post(P + "/driver/edit/driver", Auth.USER, r -> {
            JsonObject b = r.body();
            long id = lng(b, "driverId", lng(b, "id", 0));
            JsonObject d = driver(st, r, id);
            b.remove("id");
            splitStates(b);
            // the licence's expiry comes as millis (the profile's expireDate): it is kept as the date text the driver's details read
            if (b.has("licenseExpireTime") && b.get("licenseExpireTime").getAsJsonPrimitive().isNumber())
                b.addProperty("licenseExpireTime", java.time.LocalDateTime.ofEpochSecond(b.get("licenseExpireTime").getAsLong() / 1000, 0,
                        java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            Store.merge(d, b);
            d.addProperty("driverName", str(d, "firstName") + " " + (str(d, "lastName") == null ? "" : str(d, "lastName")));
            return ok(d);
        });
        s.post(P + "/driver/change/status", Auth.USER, r -> {
            String status = need(r.body(), "status");
            for (long id : ids(r.body(), "driverId", "driverIds", "ids")) driver(st, r, id).addProperty("status", status);
            return ok();
        });
        s.post(P + "/driver/delete/driver", Auth.USER, r -> {
            for (long id : idArray(r)) {
                driver(st, r, id);
                for (JsonObject l : mine(st, r, "fleet_loads"))
                    if (lng(child(l, "driver"), "driverId", -1) == id && !isDone(l))
                        throw new ApiError(400, 400, "driver", "driver_has_load", "This driver has an active load");
                st.remove("drivers", id);
            }
            return ok();
        });
        s.post(P + "/driver/activity/list", Auth.USER, r -> {
            JsonObject d = driver(st, r, lng(r.body(), "driverId", 0));
            long from = lng(r.body(), "startTime", 0), to = lng(r.body(), "endTime", Long.MAX_VALUE);
            Map<String, JsonArray> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonElement e : list(d, "activities")) {
                JsonObject a = e.getAsJsonObject();
                long t = Store.epochMillis(str(a, "date"));
                if (t < from || t > to) continue;
                byDay.computeIfAbsent(str(a, "date").substring(0, 10), k -> new JsonArray()).add(a);
            }
            JsonArray out = new JsonArray();
            byDay.forEach((day, items) -> out.add(obj("timestamp", Store.epochMillis(day), "list", items)));
            return ok(out);
        });
        s.post(P + "/driver/load/list", Auth.USER, r -> {
            JsonObject b = r.body();
            long driverId = lng(b, "driverId", 0);
            Set<String> status = strings(list(b, "statusWeb"));
            String q = str(b, "search");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : mine(st, r, "fleet_loads")) {
                if (driverId > 0 && lng(child(l, "driver"), "driverId", -1) != driverId) continue;
                if (!status.isEmpty() && !status.contains(str(l, "status_load")) && !status.contains(str(l, "status_web"))) continue;
                if (q != null && !q.isEmpty() && !String.valueOf(str(l, "load_id")).contains(q)) continue;
                out.add(history(l));
            }
            return ok(arr(out));
        });
        s.get(P + "/driver/available", Auth.USER, r -> {
            // the driver seats of the fleet's plan that no active driver holds
            JsonObject f = fleet(st, r);
            int held = 0;
            for (JsonObject d : drivers(st, r)) if (!"Inactive".equals(str(d, "status"))) held++;
            return ok(obj("seats", Math.max(0, (int) lng(f, "seats", 0) - held)));
        });
        s.post(P + "/driver/assign/available", Auth.USER, r -> ok(obj("total", availableDrivers(st, r).size(), "data", arr(availableDrivers(st, r)))));
        s.post(P + "/driver/document/list", Auth.USER, r -> {
            JsonObject out = documents(st, r, r.body());
            JsonArray docs = new JsonArray();
            for (JsonElement e : out.getAsJsonArray("loadsDocuments"))
                docs.add(Store.merge(e.getAsJsonObject().deepCopy(), obj("fileType", pdfWord(e.getAsJsonObject()))));
            out.add("loadsDocuments", docs);
            return ok(out);
        });
        s.post(P + "/edit/eld/hos", Auth.USER, r -> {
            JsonObject d = driver(st, r, lng(r.body(), "driverId", 0));
            for (String k : new String[]{"breakTime", "driveTime", "shiftTime", "cycleTime"})
                if (r.body().has(k)) d.add(k, r.body().get(k));
            d.addProperty("eldLastUpdateTime", System.currentTimeMillis());
            return done(d);
        });

        // ---- teams ----
        s.post(P + "/driver-team/list", Auth.USER, r -> {
            JsonObject b = r.body();
            String q = str(b, "blurry");
            Set<String> status = lower(strings(list(b, "status")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : mine(st, r, "teams")) {
                if (q != null && !q.isEmpty() && !(str(t, "team_name") + str(t, "primaryDriverName") + str(t, "secondlyDriverName")).toLowerCase().contains(q.toLowerCase())) continue;
                if (!status.isEmpty() && !status.contains(String.valueOf(str(t, "status")).toLowerCase())) continue;
                out.add(team(st, t));
            }
            int page = Math.max(1, (int) lng(b, "page", 1)), size = (int) lng(b, "size", 20);
            return ok(obj("page", page, "size", size, "total", out.size(), "data", slice(out, (page - 1) * size, size), "blank", out.isEmpty()));
        });
        s.get(P + "/driver-team/{teamId}", Auth.USER, r -> ok(team(st, owned(st, r, "teams", r.id("teamId")))));
        s.get(P + "/driver-team/driver/list", Auth.USER, r -> {
            Set<Long> inTeam = new HashSet<>();
            for (JsonObject t : mine(st, r, "teams")) { inTeam.add(lng(t, "primaryDriverId", 0)); inTeam.add(lng(t, "secondlyDriverId", 0)); }
            List<JsonObject> out = new ArrayList<>();
            // drivers in no team, each as a DriverInfo (driverId, driverName) and a CommandLoadTeamDriver of its own
            for (JsonObject d : drivers(st, r))
                if (!inTeam.contains(d.get("id").getAsLong()))
                    out.add(obj("id", d.get("id"), "driverId", d.get("id"), "driverName", d.get("driverName"), "primary_driver", d, "primaryDriverId", d.get("id"), "primaryDriverName", d.get("driverName"),
                            "status", d.get("status"), "work_status", d.get("workStatus"), "currentLoadId", d.get("currentLoadId")));
            return ok(arr(out));
        });
        s.post(P + "/driver-team/create", Auth.USER, r -> ok(team(st, saveTeam(st, r, null))));
        s.post(P + "/driver-team/update", Auth.USER, r -> {
            long id = lng(r.body(), "teamId", 0);
            if (id == 0) throw BackendServer.missing("teamId");
            return ok(team(st, saveTeam(st, r, owned(st, r, "teams", id))));
        });
        s.post(P + "/driver-team/delete", Auth.USER, r -> {
            for (long id : idArray(r)) {
                owned(st, r, "teams", id);
                st.remove("teams", id);
            }
            return ok();
        });
        s.post(P + "/driver-team/change/status", Auth.USER, r -> {
            String status = need(r.body(), "status");
            for (long id : ids(r.body(), "teamId", "teamIds", "ids")) owned(st, r, "teams", id).addProperty("status", status);
            return ok();
        });
        s.get(P + "/driver-team/assign/available", Auth.USER, r -> {
            String name = r.q("driverName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : mine(st, r, "teams")) {
                if (!"Available".equals(str(t, "status")) || lng(t, "currentLoadId", 0) > 0) continue;
                if (name != null && !name.isEmpty() && !(str(t, "primaryDriverName") + " " + str(t, "secondlyDriverName")).toLowerCase().contains(name.toLowerCase())) continue;
                out.add(team(st, t));
            }
            return ok(arr(out));
        });
        s.get(P + "/driver-team/settlement/{driverId}", Auth.USER, r -> {
            long id = r.id("driverId");
            JsonArray terms = new JsonArray();
            for (JsonObject t : mine(st, r, "rate_terms")) if (lng(t, "driverId", 0) == id) terms.add(t);
            return ok(terms);
        });

        // ---- fleet loads ----
        s.post(P + "/load/query", Auth.USER, r -> {
            JsonObject b = r.body();
            Set<Long> idList = new HashSet<>();
            for (JsonElement e : list(b, "id_list")) idList.add(e.getAsLong());
            String group = str(b, "type");
            Set<Long> drivers = new HashSet<>();
            for (JsonElement e : list(b, "driver_list")) drivers.add(e.getAsLong());
            Set<String> status = strings(list(b, "status_list"));
            Set<String> equip = strings(list(b, "equip_list"));
            Set<Long> customers = new HashSet<>();
            for (JsonElement e : list(b, "customer_list")) customers.add(e.getAsLong());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : mine(st, r, "fleet_loads")) {
                if (!idList.isEmpty() && !idList.contains(l.get("id").getAsLong())) continue;
                if (group != null && GROUPS.containsKey(group) && !GROUPS.get(group).contains(str(l, "status_load"))) continue;
                if (!drivers.isEmpty() && !drivers.contains(lng(child(l, "driver"), "driverId", -1))) continue;
                if (!status.isEmpty() && !status.contains(str(l, "status_load"))) continue;
                if (!equip.isEmpty() && !equip.contains(str(l, "equip_type"))) continue;
                if (!customers.isEmpty() && !customers.contains(lng(l, "customer_id", -1))) continue;
                if (!inRange(list(b, "pickup_time"), lng(child(l, "pickup", "time"), "time_from", 0))) continue;
                if (!inRange(list(b, "delivery_time"), lng(child(l, "delivery", "time"), "time_from", 0))) continue;
                // CommandLoad.document: the documents tagged to this load, with the title, createdAt and createdUserName its Documents section shows
                JsonArray docs = new JsonArray();
                for (JsonElement e : documents(st, r, obj("relatedId", l.get("id"), "documentType", "load")).getAsJsonArray("loadsDocuments")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    docs.add(Store.merge(d, obj("title", d.get("name"), "createdUserName", d.get("uploadedByName"),
                            "createdAt", java.time.Instant.ofEpochMilli(lng(d, "uploadDate", 0)).toString(), "fileType", pdfWord(d))));
                }
                JsonObject o = l.deepCopy();
                o.add("document", obj("documentInfoList", docs));
                // CommandLoadDriver.connectedELD: the load's driver's ELD as his record has it (the HOS log opens for it)
                JsonObject drv = child(o, "driver"), rec = drv == null ? null : st.find("drivers", lng(drv, "driverId", 0));
                if (rec != null) drv.add("driverConnectedEld", rec.get("driverConnectedEld"));
                out.add(o);
            }
            // newest first: the app takes page 0 of size 1 as the load just saved (LoadViewModel3.fetchLatestLoad)
            out.sort(Comparator.comparingLong((JsonObject l) -> l.get("id").getAsLong()).reversed());
            int page = Math.max(1, (int) lng(b, "page", 1)), size = (int) lng(b, "size", 50);
            return ok(obj("page", page, "size", size, "total", out.size(), "data", slice(out, (page - 1) * size, size)));
        });
        s.get(P + "/query/load/count", Auth.USER, r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> loads = mine(st, r, "fleet_loads");
            out.add(obj("title", "All", "status", "all", "count", loads.size()));
            for (Map.Entry<String, List<String>> g : GROUPS.entrySet())
                out.add(obj("title", g.getValue().get(0), "status", g.getKey(), "count", loads.stream().filter(l -> g.getValue().contains(str(l, "status_load"))).count()));
            return ok(out);
        });
        s.get(P + "/load/id", Auth.USER, r -> ok(String.format("L%06d", mine(st, r, "fleet_loads").size() + 1)));
        s.post(P + "/load/create", Auth.USER, r -> {
            JsonArray items = list(r.body(), "add_load");
            if (items.size() == 0) throw BackendServer.missing("add_load");
            JsonArray out = new JsonArray();
            for (JsonElement e : items) out.add(saveLoad(st, r, e.getAsJsonObject(), null));
            return ok(true);
        });
        s.post(P + "/load/edit", Auth.USER, r -> {
            long id = lng(r.body(), "id", 0);
            if (id == 0) throw BackendServer.missing("id");
            saveLoad(st, r, r.body(), owned(st, r, "fleet_loads", id));
            return ok(true);
        });
        s.post(P + "/dispatch/load/status/set", Auth.USER, r -> {
            JsonObject l = owned(st, r, "fleet_loads", lng(r.body(), "loadId", 0));
            String status = need(r.body(), "status");
            if (!known(status)) throw new ApiError(400, 400, "status", "status_invalid", "Unknown status " + status);
            // a completed load may still be invoiced, paid or corrected; a cancelled one stays so
            if ("Canceled".equals(str(l, "status_load"))) throw new ApiError(400, 400, "status", "load_closed", "This load is already " + str(l, "status_load"));
            if (DRIVEN.contains(status) && child(l, "driver") == null && child(l, "team_driver") == null)
                throw new ApiError(400, 400, "status", "driver_required", "Assign a driver first");
            if ("Available".equals(status) || "Canceled".equals(status)) {
                // back to the board (or cancelled): the driver or team is let go
                freeDriver(st, r, l);
                if ("Available".equals(status)) { l.remove("driver"); l.remove("team_driver"); l.addProperty("team_load", false); }
            }
            setLoadStatus(l, status);
            // the trip's milestones: on the way once in transit, all reached once delivered
            if ("In Transit".equals(status)) track(l, 1);
            if (List.of("Delivered", "Submitted", "Completed", "Invoiced", "Paid").contains(status)) track(l, Integer.MAX_VALUE);
            return ok(true);
        });
        s.post(P + "/dispatch/load/delete", Auth.USER, r -> {
            JsonObject b = r.body();
            String type = need(b, "type");
            JsonArray ids = list(b, "loadsId");
            if (ids.size() == 0) throw BackendServer.missing("loadsId");
            JsonArray out = new JsonArray();
            for (JsonElement e : ids) {
                JsonObject l = owned(st, r, "fleet_loads", e.getAsLong());
                if (type.equalsIgnoreCase("delete")) st.remove("fleet_loads", l.get("id").getAsLong());
                else {
                    setLoadStatus(l, "Canceled");
                    l.addProperty("reject_reason", str(b, "note"));
                    freeDriver(st, r, l);
                }
                out.add(l);
            }
            return ok(true);
        });
        s.post(P + "/driver/load/assign", Auth.USER, r -> {
            JsonObject b = r.body();
            JsonObject d = driver(st, r, lng(b, "driverId", 0));
            JsonArray out = new JsonArray();
            for (long id : ids(b, "loadId", "loadIds", "loadsId")) {
                JsonObject l = owned(st, r, "fleet_loads", id);
                if (isDone(l)) throw new ApiError(400, 400, "status", "load_closed", "This load is already " + str(l, "status_load"));
                l.add("driver", obj("driverId", d.get("id"), "driverName", d.get("driverName"), "phone", d.get("phone")));
                l.remove("team_driver");
                l.addProperty("team_load", false);
                if (!DRIVEN.contains(str(l, "status_load"))) setLoadStatus(l, "Pending");
                d.addProperty("currentLoadId", id);
                out.add(l);
            }
            return done(out);
        });
        s.post(P + "/driver-team/load/assign-to-team", Auth.USER, r -> {
            JsonObject b = r.body();
            JsonObject t = owned(st, r, "teams", lng(b, "teamId", 0));
            JsonArray out = new JsonArray();
            for (long id : ids(b, "loadId", "loadIds", "loadsId")) {
                JsonObject l = owned(st, r, "fleet_loads", id);
                if (isDone(l)) throw new ApiError(400, 400, "status", "load_closed", "This load is already " + str(l, "status_load"));
                l.add("team_driver", team(st, t));
                l.remove("driver");
                l.addProperty("team_load", true);
                if (!DRIVEN.contains(str(l, "status_load"))) setLoadStatus(l, "Pending");
                t.addProperty("currentLoadId", id);
                out.add(l);
            }
            return done(out);
        });
        s.get(P + "/dispatch/load/tracking/time/line", Auth.USER, r -> {
            // the trip's milestones in order (CommandTracking): finished ones with their time and
            // stop, then the ones still ahead as unfinished
            JsonObject l = owned(st, r, "fleet_loads", Long.parseLong(need(r, "loadId")));
            JsonArray events = list(l, "tracking_events");
            JsonArray out = new JsonArray();
            int at = 0;
            for (Object[] m : milestones(l)) {
                JsonObject stop = (JsonObject) m[1];
                JsonObject e = at < events.size() ? events.get(at).getAsJsonObject() : null;
                at++;
                JsonObject loc = child(stop, "location");
                out.add(obj("name", m[0], "status", e == null ? "unfinished" : "finished", "time", e == null ? null : e.get("time"),
                        "timezone", str(child(stop, "time"), "timezone"),
                        "location_info", e == null || loc == null ? null : obj("address", loc.get("address"), "city", loc.get("city"), "state", loc.get("state"),
                                "lat", loc.get("lat"), "lng", loc.get("lng"))));
            }
            return ok(obj("tracking", out));
        });
        s.get(P + "/dispatch/load/tracking/route", Auth.USER, r -> {
            JsonObject l = owned(st, r, "fleet_loads", Long.parseLong(need(r, "loadId")));
            JsonArray pts = new JsonArray();
            JsonObject a = child(l, "pickup", "location"), z = child(l, "delivery", "location");
            if (a != null && z != null) {
                for (int i = 0; i <= 10; i++)
                    pts.add(obj("lat", num(a, "lat") + (num(z, "lat") - num(a, "lat")) * i / 10, "lng", num(a, "lng") + (num(z, "lng") - num(a, "lng")) * i / 10));
            }
            return ok(obj("loadId", l.get("id"), "route", pts));
        });
        s.get(P + "/truck/location/logs", Auth.USER, r -> {
            JsonObject l = owned(st, r, "fleet_loads", Long.parseLong(need(r, "loadId")));
            return ok(eldLog(st, l));
        });

        // ---- the command center's web pages (CommandNaviPageFragment's WebView) ----
        s.get("/command-center/web/{page}", Auth.USER, r -> BackendServer.html(webPage(st, r, r.vars.get("page"))));

        // ---- ELD trucks ----
        s.get(P + "/truck/eld/vehicle/list", Auth.USER, r -> {
            String type = r.q("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : mine(st, r, "vehicles")) if (type == null || type.isEmpty() || type.equalsIgnoreCase(str(v, "type")) || type.equalsIgnoreCase(str(v, "type") + "s")) out.add(v);
            return ok(arr(out));
        });
        s.get(P + "/truck/eld/vehicle/location", Auth.USER, r -> {
            String id = need(r, "eldTruckId");
            for (JsonObject v : mine(st, r, "vehicles"))
                if (id.equals(str(v, "eldTruckId")) || id.equals(str(v, "id"))) {
                    // StatusResponse: location is the truck's last known address, data when it was taken
                    JsonObject o = ok(v.get("updatedAt"));
                    o.add("location", v.get("address"));
                    return o;
                }
            throw BackendServer.notFound("vehicle");
        });
        s.get(P + "/truck/eld/assign/vehicle", Auth.USER, r -> {
            JsonObject v = owned(st, r, "vehicles", Long.parseLong(need(r, "truckId")));
            JsonObject l = owned(st, r, "fleet_loads", Long.parseLong(need(r, "loadId")));
            String type = need(r, "type").toLowerCase();
            l.add(type.contains("trailer") ? "trailer" : "truck", v);
            return done(l);
        });

        // ---- pay terms ----
        s.get(P + "/paymentTerm/list/{driverId}", Auth.USER, r -> {
            long id = r.id("driverId");
            driver(st, r, id);
            JsonArray rates = new JsonArray(), pays = new JsonArray(), deductions = new JsonArray();
            for (JsonObject t : mine(st, r, "rate_terms")) if (lng(t, "driverId", 0) == id) rates.add(t);
            for (JsonObject t : mine(st, r, "pay_schedules"))
                if (lng(t, "driverId", 0) == id) ("Schedule Deduction".equals(str(t, "paymentType")) ? deductions : pays).add(t);
            JsonObject cfg = st.settings.has("pay_term_options") ? st.settings.getAsJsonObject("pay_term_options") : new JsonObject();
            return ok(obj("loadRateTerms", rates, "payTerms", pays, "deductionTerms", deductions, "periodTimeArray", cfg.get("periodTimeArray"),
                    "type", cfg.get("type"), "teamType", cfg.get("teamType")));
        });
        s.post(P + "/paymentTerm/settlement/add", Auth.USER, r -> done(saveTerm(st, r, "rate_terms", null)));
        s.post(P + "/paymentTerm/settlement/update", Auth.USER, r -> done(saveTerm(st, r, "rate_terms", owned(st, r, "rate_terms", lng(r.body(), "id", 0)))));
        s.get(P + "/paymentTerm/settlement/delete/{id}", Auth.USER, r -> done(st.remove("rate_terms", owned(st, r, "rate_terms", r.id("id")).get("id").getAsLong())));
        s.post(P + "/paymentTerm/settlement/schedule/add", Auth.USER, r -> done(saveTerm(st, r, "pay_schedules", null)));
        s.post(P + "/paymentTerm/settlement/schedule/update", Auth.USER, r -> done(saveTerm(st, r, "pay_schedules", owned(st, r, "pay_schedules", lng(r.body(), "id", 0)))));
        s.get(P + "/paymentTerm/settlement/schedule/delete/{id}", Auth.USER, r -> done(st.remove("pay_schedules", owned(st, r, "pay_schedules", r.id("id")).get("id").getAsLong())));

        // ---- documents ----
        s.post(P + "/document/list", Auth.USER, r -> ok(documents(st, r, r.body())));
        s.get(P + "/document/param", Auth.USER, r -> {
            JsonArray creators = new JsonArray();
            Set<Long> seen = new HashSet<>();
            for (JsonObject d : mine(st, r, "documents"))
                if (seen.add(lng(d, "uploadedById", 0))) creators.add(obj("id", d.get("uploadedById"), "name", d.get("uploadedByName"), "avatar", null));
            return ok(obj("creatorInfo", creators, "typeList", docTypes(st)));
        });
        s.get(P + "/document/attribute/type", Auth.USER, r -> {
            // AccountResponse: the kinds of record the fleet holds that a document can be attached to (Load, Driver, Truck, Broker...)
            Set<String> kinds = new LinkedHashSet<>();
            if (!mine(st, r, "fleet_loads").isEmpty()) kinds.add("load");
            if (!drivers(st, r).isEmpty()) kinds.add("driver");
            for (JsonObject v : mine(st, r, "vehicles")) kinds.add(str(v, "type"));
            for (JsonObject c : mine(st, r, "customers")) kinds.add(str(c, "type"));
            List<String> out = new ArrayList<>();
            for (String k : kinds) if (k != null && !k.isEmpty()) out.add(k.substring(0, 1).toUpperCase() + k.substring(1));
            return ok(out);
        });
        s.get(P + "/document/attribute/{attributeType}", Auth.USER, r -> {
            // CheckNameData: what a document can be attached to, under the type's name, in the shape of the type's Attribute
            String type = r.vars.get("attributeType").toLowerCase();
            JsonArray out = new JsonArray();
            if (type.contains("load"))
                for (JsonObject l : mine(st, r, "fleet_loads")) out.add(obj("id", l.get("id"), "companyLoadId", l.get("load_id"), "reference", l.get("load_id")));
            else if (type.contains("driver"))
                for (JsonObject d : drivers(st, r)) out.add(obj("id", d.get("id"), "name", d.get("driverName"), "email", d.get("email")));
            else if (type.contains("truck") || type.contains("trailer")) {
                for (JsonObject v : mine(st, r, "vehicles"))
                    if (type.contains(String.valueOf(str(v, "type")).toLowerCase()))
                        out.add(obj("id", v.get("id"), "truckNumber", v.get("name"), "vin", v.get("vin")));
            } else
                for (JsonObject c : mine(st, r, "customers")) {
                    if (!type.equalsIgnoreCase(str(c, "type"))) continue;
                    JsonObject cc = customer(c);
                    out.add(obj("id", c.get("id"), "companyName", c.get("name"), "attribute", c.get("type"),
                            "mainContactPerson", cc.get("main_contact_person"), "contactNumber", cc.get("contact_number"), "email", cc.get("email")));
                }
            return ok(obj(type, out));
        });
        s.post(P + "/document/add/document", Auth.USER, r -> {
            JsonObject b = r.body();
            JsonArray files = list(b, "documentInfoList");
            if (files.size() == 0) throw BackendServer.missing("documentInfoList");
            JsonArray out = new JsonArray();
            for (JsonElement e : files) {
                JsonObject f = e.getAsJsonObject();
                need(f, "url");
                JsonArray tags = new JsonArray();
                for (JsonElement t : list(b, "documentTagList"))
                    tags.add(obj("name", str(t.getAsJsonObject(), "name"), "tag", str(t.getAsJsonObject(), "tag"), "related_id", lng(t.getAsJsonObject(), "relatedId", 0)));
                JsonObject d = obj("fleet_id", fleetId(r), "name", f.get("title"), "url", f.get("url"), "size", f.get("size"), "fileType", f.get("fileType"),
                        "type", b.get("type"), "documentType", b.get("type"), "isPrivate", bool(b, "isPrivate", false), "uploadDate", System.currentTimeMillis(),
                        "uploadedById", r.userId(), "uploadedByName", str(r.user, "first_name") + " " + str(r.user, "last_name"),
                        "systemSource", "app", "documentTagList", tags, "documentThumbnailUrl", f.get("url"));
                out.add(st.insert("documents", d));
            }
            return done(out);
        });
        s.post(P + "/document/edit/document", Auth.USER, r -> {
            JsonObject d = owned(st, r, "documents", lng(r.body(), "fileId", 0));
            if (str(r.body(), "fileName") != null) d.addProperty("name", str(r.body(), "fileName"));
            if (r.body().has("isPrivate")) d.addProperty("isPrivate", bool(r.body(), "isPrivate", false));
            return done(d);
        });
        s.get(P + "/document/delete/document/{fileId}", Auth.USER, r -> ok(st.remove("documents", owned(st, r, "documents", r.id("fileId")).get("id").getAsLong())));
        s.post(P + "/document/send/email", Auth.USER, r -> {
            JsonObject b = r.body();
            JsonArray to = list(b, "emailList");
            if (to.size() == 0) throw BackendServer.missing("emailList");
            JsonArray docs = new JsonArray();
            for (JsonElement e : list(b, "ids")) docs.add(owned(st, r, "documents", e.getAsLong()).get("url"));
            for (JsonElement e : to) {
                if (!e.getAsString().contains("@")) throw new ApiError(400, 400, "email", "email_invalid", "Invalid email " + e.getAsString());
                st.insert("outbox", obj("to", e.getAsString(), "subject", b.get("subject"), "body", b.get("content"), "attachments", docs));
            }
            return ok(obj("sent", to.size()));
        });

        // ---- contacts and import ----
        s.get(P + "/contact/info", Auth.USER, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine(st, r, "customers")) out.add(customer(c));
            return ok(arr(out));
        });
        s.get(P + "/business/info", Auth.USER, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine(st, r, "customers")) out.add(customer(c));
            return ok(arr(out));
        });
        s.get(P + "/contact/info/person", Auth.USER, r -> {
            long id = Long.parseLong(need(r, "contactId"));
            JsonObject c = owned(st, r, "customers", id);
            JsonArray out = new JsonArray();
            for (JsonElement e : list(c, "contacts")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (!p.has("contact_id")) p.add("contact_id", c.get("id"));
                out.add(p);
            }
            return ok(out);
        });
        s.post(P + "/place/autocomplete", Auth.USER, r -> {
            String q = need(r.body(), "input").toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonObject c : st.all("cities"))
                if ((str(c, "name") + ", " + str(c, "state")).toLowerCase().startsWith(q))
                    out.add(obj("title", str(c, "name") + ", " + str(c, "state"), "address", str(c, "name") + ", " + str(c, "state"),
                            "city", c.get("name"), "real_city", c.get("name"), "show_city", c.get("name"), "state", c.get("state"),
                            "zip", list(c, "zips").size() == 0 ? null : list(c, "zips").get(0), "zip_code", list(c, "zips").size() == 0 ? null : list(c, "zips").get(0),
                            "country", "US", "lat", c.get("lat"), "lng", c.get("lng"), "placeId", "city:" + c.get("id").getAsLong()));
            return ok(out);
        });
        s.get(P + "/broker/info/pdf/config", Auth.USER, r -> {
            // the brokers whose rate confirmations can be read (CommandBrokerRC: id, name)
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.all("rc_templates")) out.add(obj("id", t.get("id"), "name", t.get("brokerName"), "version", t.get("version")));
            return ok(arr(out));
        });
        s.post(P + "/dispatch/import/load/by/pdf", Auth.USER, r -> ok(importPdf(st, r)));
    }

    // ---- helpers ----

    static long fleetId(Req r) {
        long f = lng(r.user, "fleet_id", 0);
        if (f == 0) throw new ApiError(403, 403, "permission", "fleet_required", "Verify your company (MC/DOT) to use fleet tools");
        if ("driver".equals(str(r.user, "role")))
            throw new ApiError(403, 403, "permission", "role_not_allowed", "Drivers can't manage the fleet");
        return f;
    }

    static JsonObject fleet(Store st, Req r) {
        JsonObject f = st.find("fleets", fleetId(r));
        if (f == null) throw BackendServer.notFound("fleet");
        JsonObject o = f.deepCopy();
        o.addProperty("driverCount", drivers(st, r).size());
        o.addProperty("loadCount", mine(st, r, "fleet_loads").size());
        return o;
    }

    static List<JsonObject> mine(Store st, Req r, String table) {
        long f = fleetId(r);
        return st.where(table, o -> lng(o, "fleet_id", -1) == f);
    }

    static JsonObject owned(Store st, Req r, String table, long id) {
        JsonObject o = st.find(table, id);
        if (o == null || lng(o, "fleet_id", -1) != fleetId(r)) throw BackendServer.notFound(table.replaceAll("s$", ""));
        return o;
    }

    static List<JsonObject> drivers(Store st, Req r) {
        List<JsonObject> out = mine(st, r, "drivers");
        for (JsonObject d : out) d.add("driverId", d.get("id"));
        return out;
    }

    static JsonObject driver(Store st, Req r, long id) {
        if (id == 0) throw BackendServer.missing("driverId");
        JsonObject d = owned(st, r, "drivers", id);
        d.add("driverId", d.get("id"));
        return d;
    }

    /** StatusResponse: the text a fleet action answers with, the id (or ids) of what it changed. */
    static JsonObject done(JsonElement changed) {
        List<String> ids = new ArrayList<>();
        if (changed != null && changed.isJsonArray()) for (JsonElement e : changed.getAsJsonArray()) ids.add(str(e.getAsJsonObject(), "id"));
        else if (changed != null && changed.isJsonObject()) ids.add(str(changed.getAsJsonObject(), "id"));
        return ok(String.join(",", ids));
    }

    /** A customer as CommandCustomer: its main contact person and its address, flat. */
    static JsonObject customer(JsonObject c) {
        JsonObject main = null;
        for (JsonElement e : list(c, "contacts"))
            if (main == null || bool(e.getAsJsonObject(), "main_contact_person", false)) main = e.getAsJsonObject();
        JsonObject a = child(c, "address");
        return obj("id", c.get("id"), "name", c.get("name"), "type", c.get("type"),
                "main_contact_person", main == null ? null : str(main, "first_name") + " " + str(main, "last_name"),
                "email", main == null ? null : main.get("email"), "contact_number", main == null ? null : main.get("contact_number"),
                "location_name", a == null ? null : a.get("location_name"), "address", a == null ? null : a.get("address"),
                "city", a == null ? null : a.get("city"), "state", a == null ? null : a.get("state"),
                "zip_code", a == null ? null : a.get("zip_code"), "lat", a == null ? null : a.get("lat"), "lng", a == null ? null : a.get("lng"));
    }

    /**
     * EldLog of a load from its GPS points: each point an entry (status, nearest city, time, miles
     * to the next point, as EldLogTimelineAdapter shows them with the time up to the next entry);
     * headerFirst the hours driven so far, headerSecond the hours left to the delivery at 50 mph.
     */
    static JsonObject eldLog(Store st, JsonObject l) {
        JsonArray logs = new JsonArray(), points = list(l, "gps_logs");
        JsonObject prev = null, first = null;
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i).getAsJsonObject();
            JsonObject next = i + 1 < points.size() ? points.get(i + 1).getAsJsonObject() : null;
            double miles = next == null ? 0 : Store.roadMiles(num(p, "lat"), num(p, "lng"), num(next, "lat"), num(next, "lng"));
            JsonObject city = st.nearestCity(num(p, "lat"), num(p, "lng"));
            logs.add(obj("status", miles > 0 ? "Drive" : "Off duty", "address", city == null ? null : str(city, "name") + ", " + str(city, "state"),
                    "date", p.get("time"), "value", String.valueOf((long) miles)));
            if (first == null) first = p;
            prev = p;
        }
        if (prev == null) return obj("headerFirst", null, "headerSecond", null, "logs", logs);
        double driven = (lng(prev, "time", 0) - lng(first, "time", 0)) / 3600000.0;
        JsonObject end = child(l, "delivery", "location");
        Double left = end == null || num(end, "lat") == null ? null
                : Store.roadMiles(num(prev, "lat"), num(prev, "lng"), num(end, "lat"), num(end, "lng")) / 50.0;
        return obj("headerFirst", String.format("%.1f h", driven), "headerSecond", left == null ? null : String.format("%.1f h", left), "logs", logs);
    }

    /** A command page as HTML: contacts, assets, ELD or accounting of the user's fleet. */
    static String webPage(Store st, Req r, String page) {
        List<String[]> rows = new ArrayList<>();
        String title;
        switch (page) {
            case "contacts":
                title = "Contacts";
                for (JsonObject c : mine(st, r, "customers"))
                    for (JsonElement e : list(c, "contacts")) {
                        JsonObject p = e.getAsJsonObject();
                        rows.add(new String[]{str(p, "first_name") + " " + str(p, "last_name"), str(c, "name"), str(p, "contact_number"), str(p, "email")});
                    }
                break;
            case "assets":
                title = "Assets";
                for (JsonObject v : mine(st, r, "vehicles")) rows.add(new String[]{str(v, "name"), str(v, "type"), str(v, "address")});
                break;
            case "eld":
                title = "ELD";
                for (JsonObject d : drivers(st, r))
                    rows.add(new String[]{str(d, "driverName"), bool(d, "driverConnectedEld", false) ? "ELD connected" : "ELD not connected",
                            str(d, "driveTime") == null ? "--" : "Drive left " + str(d, "driveTime")});
                break;
            case "accounting":
                title = "Accounting";
                double revenue = 0;
                for (JsonObject l : mine(st, r, "fleet_loads")) {
                    if ("Canceled".equals(str(l, "status_load"))) continue;
                    double price = num(l, "price") == null ? 0 : num(l, "price");
                    revenue += price;
                    rows.add(new String[]{str(l, "load_id"), str(l, "status_load"), String.format("$%,.2f", price)});
                }
                rows.add(new String[]{"Total", "", String.format("$%,.2f", revenue)});
                break;
            default:
                throw BackendServer.notFound("page");
        }
        StringBuilder out = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><table>");
        for (String[] row : rows) {
            out.append("<tr>");
            for (String cell : row) out.append("<td>").append(cell == null ? "" : escape(cell)).append("</td>");
            out.append("</tr>");
        }
        return out.append("</table></body></html>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The app sends a state and a licence state with their country before them ("US,TX"): the state part is kept as the state, the rest as the country. */
    static void splitStates(JsonObject d) {
        for (String[] k : new String[][]{{"state", "country"}, {"licenseState", "licenseCountry"}}) {
            String v = str(d, k[0]);
            if (v == null || v.indexOf(',') < 0) continue;
            d.addProperty(k[1], v.substring(0, v.lastIndexOf(',')));
            d.addProperty(k[0], v.substring(v.lastIndexOf(',') + 1));
        }
    }

    /** A driver as CommandDriverProfile, the profile the edit page reads: the stored keys under the names the app reads them by. */
    static JsonObject profile(JsonObject d) {
        JsonObject p = d.deepCopy();
        JsonElement expire = d.get("licenseExpireTime");
        p.add("driverId", d.get("id"));
        p.add("carrierId", d.get("fleet_id"));
        p.add("address", d.has("streetAddress") ? d.get("streetAddress") : d.get("address"));
        p.add("zip", d.get("zipCode"));
        p.add("emergencyPhone", d.get("emergencyContactPhone"));
        p.add("emergencyEmail", d.get("emergencyContactEmail"));
        p.add("endorsements", d.get("endorsement"));
        if (expire != null && !expire.isJsonNull())
            p.addProperty("expireDate", expire.getAsJsonPrimitive().isNumber() ? expire.getAsLong() : Store.epochMillis(expire.getAsString()));
        return p;
    }

    /** A driver as CommandDriverBasicInfo: basic info, hours of service, activities, the current (first open) load and the loads the assignedLoads group lists. */
    static JsonObject driverDetail(Store st, Req r, JsonObject d) {
        long id = d.get("id").getAsLong();
        List<JsonObject> loads = new ArrayList<>();
        for (JsonObject l : mine(st, r, "fleet_loads")) if (lng(child(l, "driver"), "driverId", -1) == id && !isDone(l)) loads.add(l);
        JsonObject current = loads.isEmpty() ? null : loads.get(0);
        // groupName / groupId: the driver's terminal (the page shows "Terminal: ...")
        JsonObject terminal = null;
        for (JsonObject t : mine(st, r, "terminals"))
            if (String.valueOf(str(t, "terminalId")).equals(String.valueOf(str(d, "terminalId")))) terminal = t;
        JsonObject owner = st.find("users", lng(d, "ownerId", 0));
        JsonObject basic = obj("id", id, "name", d.get("driverName"), "status", d.get("status"), "email", d.get("email"),
                "currentLoadId", current == null ? null : current.get("id"),
                "pickupAddress", current == null ? null : str(child(current, "pickup", "location"), "address"),
                "deliveryAddress", current == null ? null : str(child(current, "delivery", "location"), "address"),
                "lastKnownLocation", d.get("currentLocation"), "groupName", terminal == null ? null : terminal.get("terminalName"),
                "groupId", terminal == null ? null : terminal.get("terminalId"), "connectELD", bool(d, "driverConnectedEld", false) ? 1 : 0,
                "phoneNumber", d.get("phone"), "latitude", d.get("latitude"), "longitude", d.get("longitude"),
                "newLoadId", current == null ? null : current.get("load_id"), "loadStatus", current == null ? null : current.get("status_load"),
                "ownerId", d.get("ownerId"), "ownerName", owner == null ? null : str(owner, "first_name") + " " + str(owner, "last_name"),
                "systemSource", "app", "imageUrl", d.get("avatar"), "timezone", d.get("timezone"),
                // DriverExtendInfo: the profile the driver edit page saves (ActionRequest's keys)
                "driverExtendInfo", obj("id", id, "driverId", id, "firstName", d.get("firstName"), "lastName", d.get("lastName"),
                        "email", d.get("email"), "phone", d.get("phone"), "terminalId", d.get("terminalId"),
                        "streetAddress", d.has("streetAddress") ? d.get("streetAddress") : d.get("address"), "city", d.get("city"),
                        "state", d.get("state"), "country", d.get("country"), "zipCode", d.get("zipCode"),
                        "emergencyContactName", d.get("emergencyContactName"), "emergencyContactPhone", d.get("emergencyContactPhone"),
                        "emergencyContactEmail", d.get("emergencyContactEmail"), "licenseExpireTime", d.get("licenseExpireTime"),
                        "licenseState", d.get("licenseState"), "licenseType", d.get("licenseType"),
                        "restrictions", d.get("restrictions"), "endorsement", d.get("endorsement")));
        JsonObject hos = obj("driverId", id, "driveRemainingDuration", d.get("driveTime"), "shiftRemainingDuration", d.get("shiftTime"),
                "timeRemainingBreak", d.get("breakTime"), "cycle", d.get("cycleTime"), "cycleLeftToday", d.get("cycleTime"), "cycleLeftTomorrow", d.get("cycleTime"));
        // activities grouped by day, newest first, as DriverActivity (timestamp, list)
        Map<String, JsonArray> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement e : list(d, "activities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("driverId", id);
            a.add("activityString", a.get("activity"));
            byDay.computeIfAbsent(str(a, "date").substring(0, 10), k -> new JsonArray()).add(a);
        }
        JsonArray activities = new JsonArray();
        byDay.forEach((day, items) -> activities.add(obj("timestamp", Store.epochMillis(day), "list", items)));
        return obj("basicInfo", basic, "hos", hos, "avatar", d.get("avatar"), "driverName", d.get("driverName"),
                "activities", activities, "assignedLoads", arr(loads.stream().filter(l -> GROUPS.get("assignedLoads").contains(str(l, "status_load"))).toList()));
    }

    static List<JsonObject> availableDrivers(Store st, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : drivers(st, r)) {
            boolean busy = false;
            for (JsonObject l : mine(st, r, "fleet_loads"))
                busy |= lng(child(l, "driver"), "driverId", -1) == d.get("id").getAsLong() && !isDone(l);
            if ("Available".equals(str(d, "status")) && !busy) out.add(d);
        }
        return out;
    }

    static JsonObject team(Store st, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.add("teamId", t.get("id"));
        JsonObject p = st.find("drivers", lng(t, "primaryDriverId", 0));
        JsonObject s = st.find("drivers", lng(t, "secondlyDriverId", 0));
        o.add("primaryDriverName", p == null ? null : p.get("driverName"));
        o.add("secondlyDriverName", s == null ? null : s.get("driverName"));
        o.add("primary_driver", p == null ? null : obj("driverId", p.get("id"), "driverName", p.get("driverName")));
        o.add("secondly_driver", s == null ? null : obj("driverId", s.get("id"), "driverName", s.get("driverName")));
        return o;
    }

    static JsonObject saveTeam(Store st, Req r, JsonObject team) {
        JsonObject b = r.body();
        long p = lng(child(b, "primaryDriver"), "driverId", lng(child(b, "primaryDriver"), "id", 0));
        long s = lng(child(b, "secondaryDriver"), "driverId", lng(child(b, "secondaryDriver"), "id", 0));
        if (p == 0) throw BackendServer.missing("primaryDriver");
        if (s == 0) throw BackendServer.missing("secondaryDriver");
        if (p == s) throw new ApiError(400, 400, "team", "same_driver", "A team needs two different drivers");
        driver(st, r, p);
        driver(st, r, s);
        for (JsonObject t : mine(st, r, "teams")) {
            if (team != null && t.get("id").equals(team.get("id"))) continue;
            Set<Long> members = new HashSet<>(List.of(lng(t, "primaryDriverId", 0), lng(t, "secondlyDriverId", 0)));
            if (members.contains(p) || members.contains(s))
                throw new ApiError(400, 400, "team", "driver_in_team", "A driver is already in another team");
        }
        if (team == null) team = st.insert("teams", obj("fleet_id", fleetId(r), "status", "Available", "work_status", "available"));
        team.addProperty("primaryDriverId", p);
        team.addProperty("secondlyDriverId", s);
        team.addProperty("team_name", str(b, "teamName") != null ? str(b, "teamName")
                : str(st.find("drivers", p), "driverName") + " & " + str(st.find("drivers", s), "driverName"));
        for (JsonElement e : list(b, "primarySettlementTerms")) saveTermFor(st, r, e.getAsJsonObject(), p);
        for (JsonElement e : list(b, "secondarySettlementTerms")) saveTermFor(st, r, e.getAsJsonObject(), s);
        return team;
    }

    static void saveTermFor(Store st, Req r, JsonObject term, long driverId) {
        JsonObject t = term.deepCopy();
        t.remove("id");
        t.addProperty("driverId", driverId);
        t.addProperty("fleet_id", fleetId(r));
        st.insert("rate_terms", t);
    }

    static JsonObject saveTerm(Store st, Req r, String table, JsonObject cur) {
        JsonObject b = r.body();
        long driverId = lng(b, "driverId", cur == null ? 0 : lng(cur, "driverId", 0));
        driver(st, r, driverId);
        if (table.equals("rate_terms")) {
            if (num(b, "rate") == null && cur == null) throw BackendServer.missing("rate");
            if (num(b, "rate") != null && num(b, "rate") < 0) throw new ApiError(400, 400, "validation", "rate_invalid", "Rate can't be negative");
        } else if (num(b, "amount") == null && cur == null) throw BackendServer.missing("amount");
        if (cur == null) {
            JsonObject t = b.deepCopy();
            t.remove("id");
            t.addProperty("fleet_id", fleetId(r));
            return st.insert(table, t);
        }
        b.remove("id");
        return Store.merge(cur, b);
    }

    static JsonObject saveLoad(Store st, Req r, JsonObject b, JsonObject cur) {
        if (cur == null) {
            if (child(b, "pickup") == null) throw BackendServer.missing("pickup");
            if (child(b, "delivery") == null) throw BackendServer.missing("delivery");
            JsonObject l = b.deepCopy();
            l.remove("id");
            l.addProperty("fleet_id", fleetId(r));
            if (str(l, "load_id") == null) l.addProperty("load_id", String.format("L%06d", mine(st, r, "fleet_loads").size() + 1));
            setLoadStatus(l, child(l, "driver") != null ? "Pending" : "Available");
            cur = st.insert("fleet_loads", l);
        } else {
            if (isDone(cur)) throw new ApiError(400, 400, "status", "load_closed", "This load is already " + str(cur, "status_load"));
            JsonObject patch = b.deepCopy();
            patch.remove("id");
            patch.remove("status_load");
            Store.merge(cur, patch);
        }
        measure(cur);
        return cur;
    }

    /** The load counts its stops (pickup, stops between, delivery); each stop after the pickup gets its road miles from the stop before it, and the load their sum. */
    static void measure(JsonObject l) {
        l.addProperty("stop_number", list(l, "dispatch_stop_point_list").size() + 2);
        List<JsonObject> stops = new ArrayList<>();
        if (child(l, "pickup") != null) stops.add(child(l, "pickup"));
        for (JsonElement e : list(l, "dispatch_stop_point_list")) stops.add(e.getAsJsonObject());
        if (child(l, "delivery") != null) stops.add(child(l, "delivery"));
        double total = 0;
        JsonObject prev = null;
        for (JsonObject stop : stops) {
            JsonObject at = child(stop, "location");
            if (at == null || num(at, "lat") == null) return;
            if (prev != null) {
                double miles = Store.roadMiles(num(prev, "lat"), num(prev, "lng"), num(at, "lat"), num(at, "lng"));
                stop.addProperty("distance", miles);
                total += miles;
            }
            prev = at;
        }
        if (prev != null && stops.size() > 1) l.addProperty("distance", total);
    }

    /** The trip's milestones in order, each with the stop it happens at: {name, stop}. */
    static List<Object[]> milestones(JsonObject l) {
        List<Object[]> out = new ArrayList<>();
        for (String n : TO_PICKUP) out.add(new Object[]{n, child(l, "pickup")});
        for (JsonElement stop : list(l, "dispatch_stop_point_list"))
            for (String n : AT_STOP) out.add(new Object[]{n, stop.getAsJsonObject()});
        for (String n : TO_DELIVERY) out.add(new Object[]{n, child(l, "delivery")});
        return out;
    }

    /** Marks the trip's milestones reached, in order, up to [upTo] of them, now. */
    static void track(JsonObject l, int upTo) {
        JsonArray events = list(l, "tracking_events");
        List<Object[]> all = milestones(l);
        for (int i = events.size(); i < Math.min(upTo, all.size()); i++)
            events.add(obj("name", all.get(i)[0], "time", System.currentTimeMillis()));
        l.add("tracking_events", events);
    }

    static boolean isDone(JsonObject l) {
        return DONE.contains(str(l, "status_load"));
    }

    static void setLoadStatus(JsonObject l, String status) {
        l.addProperty("status_load", status);
        l.addProperty("status_web", status);
        l.addProperty("status_app", status);
        JsonArray line = list(l, "timeline");
        line.add(obj("status", status, "time", System.currentTimeMillis()));
        l.add("timeline", line);
        l.addProperty("status_time_line", BackendServer.GSON.toJson(line));
    }

    static void freeDriver(Store st, Req r, JsonObject l) {
        JsonObject d = st.find("drivers", lng(child(l, "driver"), "driverId", -1));
        if (d != null && lng(d, "currentLoadId", 0) == l.get("id").getAsLong()) d.remove("currentLoadId");
    }

    static JsonObject history(JsonObject l) {
        JsonObject p = child(l, "pickup"), d = child(l, "delivery");
        // LoadHistory: newLoadId is a number (the digits of the load number), times also as text in the stop's zone
        String digits = String.valueOf(str(l, "load_id")).replaceAll("[^0-9]", "");
        return obj("loadId", l.get("id"), "newLoadId", digits.isEmpty() ? null : Long.parseLong(digits), "origin", place(p), "destination", place(d),
                "pickupDate", lng(child(p, "time"), "time_from", 0), "deliveryDate", lng(child(d, "time"), "time_from", 0),
                "revenue", l.get("price"), "customer", str(child(l, "customer_info"), "name"), "status", l.get("status_web"),
                "equipType", l.get("equip_type"), "stops", lng(l, "stop_number", 2), "doc", lng(l, "document_number", 0), "systemSource", "app",
                "ownerId", l.get("owner_id"), "pickupTimezone", str(child(p, "time"), "timezone"), "deliveryTimezone", str(child(d, "time"), "timezone"),
                "pickupTimeFromString", stopTime(p, "time_from"), "pickupTimeToString", stopTime(p, "time_to"),
                "deliveryTimeFromString", stopTime(d, "time_from"), "deliveryTimeToString", stopTime(d, "time_to"));
    }

    /** A stop's time as yyyy-MM-dd HH:mm:ss (the form the app parses) in the stop's time zone (UTC when it has none), or null. */
    static String stopTime(JsonObject stop, String field) {
        JsonObject t = child(stop, "time");
        if (t == null || num(t, field) == null) return null;
        String zone = str(t, "timezone");
        return java.time.Instant.ofEpochMilli(lng(t, field, 0)).atZone(java.time.ZoneId.of(zone == null ? "UTC" : zone))
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String place(JsonObject stop) {
        JsonObject loc = child(stop, "location");
        if (loc == null) return null;
        return str(loc, "city") != null ? str(loc, "city") + ", " + str(loc, "state") : str(loc, "address");
    }

    /** A document's fileType as the driver's and the load's document lists read it: "pdf" for a PDF, where the Documents page reads "doc". */
    static Object pdfWord(JsonObject d) {
        return "doc".equals(str(d, "fileType")) ? "pdf" : d.get("fileType");
    }

    static JsonObject documents(Store st, Req r, JsonObject b) {
        String q = str(b, "blurry") != null ? str(b, "blurry") : str(b, "search");
        Set<String> types = strings(list(b, "documentTypes"));
        types.addAll(strings(list(b, "type")));
        Set<Long> by = new HashSet<>();
        for (JsonElement e : list(b, "uploadByIds")) by.add(e.getAsLong());
        for (JsonElement e : list(b, "uploadedBy")) by.add(e.getAsLong());
        long related = lng(b, "relatedId", 0);
        String relatedType = str(b, "documentType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : mine(st, r, "documents")) {
            if (q != null && !q.isEmpty() && !String.valueOf(str(d, "name")).toLowerCase().contains(q.toLowerCase())) continue;
            if (!types.isEmpty() && !types.contains(str(d, "documentType"))) continue;
            if (!by.isEmpty() && !by.contains(lng(d, "uploadedById", 0))) continue;
            if (!inRange(list(b, "uploadDate"), lng(d, "uploadDate", 0))) continue;
            if (related > 0) {
                boolean tagged = false;
                for (JsonElement t : list(d, "documentTagList"))
                    tagged |= lng(t.getAsJsonObject(), "related_id", 0) == related
                            && (relatedType == null || relatedType.equalsIgnoreCase(str(t.getAsJsonObject(), "tag")));
                if (!tagged) continue;
            }
            out.add(d);
        }
        out.sort(Comparator.comparingLong((JsonObject d) -> lng(d, "uploadDate", 0)).reversed());
        int page = Math.max(1, (int) lng(b, "page", 1)), size = (int) lng(b, "size", 50);
        JsonArray creators = new JsonArray();
        Set<Long> seen = new HashSet<>();
        for (JsonObject d : out) if (seen.add(lng(d, "uploadedById", 0))) creators.add(obj("id", d.get("uploadedById"), "name", d.get("uploadedByName"), "avatar", null));
        return obj("creatorInfo", creators, "loadsDocuments", slice(out, (page - 1) * size, size), "typeList", docTypes(st),
                "is_blank", out.isEmpty(), "total", out.size());
    }

    static JsonArray docTypes(Store st) {
        JsonObject cfg = st.settings.has("fleet_config") ? st.settings.getAsJsonObject("fleet_config") : new JsonObject();
        return cfg.has("document_types") ? cfg.getAsJsonArray("document_types") : new JsonArray();
    }

    /** Pulls load fields out of an uploaded rate confirmation (text PDF): load number, rate, weight and the lane; the customer from the broker template. */
    static JsonObject importPdf(Store st, Req r) {
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        StringBuilder words = new StringBuilder();
        Matcher lit = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(text);
        while (lit.find()) words.append(lit.group(1)).append(' ');
        String t = words.length() > 0 ? words.toString() : text;
        JsonObject load = new JsonObject();
        Matcher m = Pattern.compile("(?i)(?:load|order|pro)\\s*(?:#|no\\.?|number)?\\s*:?\\s*([A-Z0-9-]{3,})").matcher(t);
        if (m.find()) load.addProperty("reference", m.group(1));
        m = Pattern.compile("(?i)(?:rate|total|amount)[^$0-9]{0,20}\\$?\\s*([0-9][0-9,]*(?:\\.[0-9]{2})?)").matcher(t);
        if (m.find()) load.addProperty("price", Double.parseDouble(m.group(1).replace(",", "")));
        m = Pattern.compile("(?i)weight[^0-9]{0,10}([0-9][0-9,]*)").matcher(t);
        if (m.find()) load.addProperty("weight", Double.parseDouble(m.group(1).replace(",", "")));
        List<JsonObject> stops = new ArrayList<>();
        for (JsonObject c : st.all("cities")) {
            int at = t.indexOf(str(c, "name") + ", " + str(c, "state"));
            if (at >= 0) {
                JsonObject s = obj("location", obj("city", c.get("name"), "state", c.get("state"), "lat", c.get("lat"), "lng", c.get("lng"),
                        "address", str(c, "name") + ", " + str(c, "state")));
                s.addProperty("at", at);
                stops.add(s);
            }
        }
        stops.sort(Comparator.comparingInt(s -> s.get("at").getAsInt()));
        for (JsonObject s : stops) s.remove("at");
        if (stops.size() > 0) load.add("pickup", stops.get(0));
        if (stops.size() > 1) load.add("delivery", stops.get(stops.size() - 1));
        if (load.size() == 0) throw new ApiError(400, 400, "file", "pdf_unreadable", "No load details found in this file");
        // the "type" part names the broker template picked: its broker is the load's customer
        m = Pattern.compile("name=\"type\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n(\\d+)").matcher(text);
        JsonObject template = m.find() ? st.find("rc_templates", Long.parseLong(m.group(1))) : null;
        if (template != null) load.add("customer_info", obj("name", template.get("brokerName"), "type", "broker"));
        return load;
    }

    static Set<String> strings(JsonArray a) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    static Set<String> lower(Set<String> words) {
        Set<String> out = new HashSet<>();
        for (String w : words) out.add(w.toLowerCase());
        return out;
    }

    static boolean inRange(JsonArray range, long t) {
        if (range.size() < 2) return true;
        // the app sends each picked day at its 00:00: the end day counts whole
        return t >= range.get(0).getAsLong() && t < range.get(1).getAsLong() + 86_400_000L;
    }

    static List<Long> ids(JsonObject b, String one, String... many) {
        List<Long> out = new ArrayList<>();
        if (lng(b, one, 0) > 0) out.add(lng(b, one, 0));
        for (JsonElement e : list(b, one)) out.add(e.getAsLong());
        for (String k : many) for (JsonElement e : list(b, k)) out.add(e.getAsLong());
        if (out.isEmpty()) throw BackendServer.missing(one);
        return out;
    }

    /** The ids of a bare JSON array body. */
    static List<Long> idArray(Req r) {
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) throw BackendServer.missing("ids");
        List<Long> out = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonArray()) out.add(Long.parseLong(e.getAsString()));
        return out;
    }

    static void sortBy(List<JsonObject> list, String key, String dir) {
        if (key == null || key.isEmpty()) key = "driverName";
        final String k = key;
        Comparator<JsonObject> c = Comparator.comparing(o -> String.valueOf(str(o, k)));
        if ("desc".equalsIgnoreCase(dir)) c = c.reversed();
        list.sort(c);
    }
}
