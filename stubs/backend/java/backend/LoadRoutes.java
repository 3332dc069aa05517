/*
 * Backend stand-in (see BackendServer): the load board. Load search (tl/search/filter,
 * shipments/search, live loads, alert and saved-search re-runs, my loads, similar loads,
 * backhaul), load details, marks, bids and bookings (also on the bookings host, /v2/...), load
 * alerts, saved searches, posted trucks, rate check, capacity figures, fuel prices, routes and
 * distances, cities, brokers and the message center.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.session.InProcessIm;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Auth;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.bool;
import static backend.BackendServer.child;
import static backend.BackendServer.intq;
import static backend.BackendServer.list;
import static backend.BackendServer.lng;
import static backend.BackendServer.need;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.slice;
import static backend.BackendServer.str;

class LoadRoutes {

    /** A load search, read from any of the app's request shapes. */
    static class Criteria {
        Double lat, lng, radius = 150.0;
        Double dropLat, dropLng, dropRadius = 150.0;
        Set<String> dropStates = new HashSet<>();
        Set<String> pickupStates = new HashSet<>();
        Set<String> equipment = new HashSet<>();
        String loadSize;
        LocalDate from, to;
        Integer weightMin, weightMax, lengthMin, lengthMax, tripMin, tripMax;
        boolean weightNull = true, lengthNull = true;
        String sortKey = "age", sortDir = "asc";
        boolean bookFirst, bidFirst;
        int offset, limit = 100;
        Long brokerId;
        Set<String> brokerDots = new HashSet<>();
        long since;
        /** The SearchRequest read, answered back as the search's criteria. */
        JsonObject request;
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- search ----
        s.post("/tl/search/filter/v2", Auth.OPTIONAL, r -> search(st, r, criteria(st, r.body()), null));
        s.post("/tl/search/filter/v2/{id}", Auth.OPTIONAL, r -> {
            long id = r.id("id");
            JsonObject saved = st.find("saved_searches", id);
            if (saved != null) {
                saved.addProperty("last_read_at", Store.isoNow());
                saved.addProperty("count", 0);
                return search(st, r, alertCriteria(st, saved), id);
            }
            JsonObject prev = st.find("searches", id);
            if (prev == null) throw BackendServer.notFound("search");
            return search(st, r, criteria(st, prev.getAsJsonObject("request")), id);
        });
        s.post("/tl/search/filter", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            Criteria c = criteria(st, b);
            JsonObject dots = child(b, "query", "dots");
            for (JsonElement d : list(dots, "eq")) c.brokerDots.add(d.getAsString());
            return search(st, r, c, null);
        });
        s.post("/shipments/search", Auth.OPTIONAL, r -> search(st, r, criteria(st, r.body()), null));
        s.post("/tl/myloads", Auth.USER, r -> {
            String type = str(r.body(), "status") != null ? str(r.body(), "status") : need(r.body(), "type");
            Set<Long> ids = new HashSet<>();
            for (JsonObject m : st.owned("marks", r.userId()))
                if (type.equals(markType(str(m, "status")))) ids.add(m.get("shipment_id").getAsLong());
            JsonObject loc = child(r.body(), "location");
            Criteria c = new Criteria();
            c.radius = null;
            if (loc != null && num(loc, "lat") != null && num(loc, "lat") != 0) { c.lat = num(loc, "lat"); c.lng = num(loc, "lng"); }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : st.all("loads"))
                if (ids.contains(l.get("id").getAsLong())) out.add(render(st, l, r.user, c));
            return obj("data", arr(out), "meta", obj("total", out.size(), "offset", 0, "limit", out.size()),
                    "search_since", Store.isoNow(), "search_id", st.nextId());
        });
        s.post("/tl/liveloads/filter", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            String since = need(b, "search_since");
            JsonObject criteriaJson = child(b, "criteria");
            if (criteriaJson == null) throw BackendServer.missing("criteria");
            Criteria c = criteria(st, criteriaJson);
            c.since = sinceSeconds(since);
            c.offset = 0;
            c.limit = 0;
            List<JsonObject> found = matches(st, c, r.user);
            JsonArray deleted = new JsonArray();
            for (JsonObject d : st.all("deleted_loads"))
                if (lng(d, "deleted_at", 0) > c.since) deleted.add(d.get("shipment_id"));
            return obj("status", "ok", "new_shipments", arr(found), "deleted_shipments", deleted, "search_since", Store.isoNow());
        });
        s.get("/v1/search/shipments/alert/v2/{id}", Auth.USER, r -> {
            JsonObject alert = ownedOr404(st, "alerts", r.id("id"), r.userId());
            Criteria c = alertCriteria(st, alert);
            c.offset = intq(r, "offset", 0);
            c.limit = intq(r, "limit", 100);
            String equipment = r.q("equipment");
            if (equipment != null && !equipment.isEmpty()) c.equipment.add(equipment.toLowerCase());
            String lastChecked = str(alert, "last_checked_at");
            alert.addProperty("last_checked_at", Store.isoNow());
            JsonObject res = search(st, r, c, r.id("id"));
            res.addProperty("last_checked_at", lastChecked == null ? Store.isoNow() : lastChecked);
            return res;
        });
        s.post("/shipments/search/similar", Auth.OPTIONAL, r -> similarSearch(st, r));
        s.post("/tl/shipments/search/similar/custom", Auth.OPTIONAL, r -> similarSearch(st, r));
        s.post("/tl/search/nearby/loads", Auth.OPTIONAL, r -> {
            Criteria c = criteria(st, r.body());
            return ok(obj("origin", c.lat == null ? new JsonArray() : nearbyCities(st, r, c.lat, c.lng, c.radius, false),
                    "destination", c.dropLat == null ? new JsonArray() : nearbyCities(st, r, c.dropLat, c.dropLng, c.dropRadius, true)));
        });
        s.post("/tl/lane/suggestion", Auth.OPTIONAL, r -> ok(obj("laneSuggestion", laneSuggestions(st, criteria(st, r.body()), r.user))));
        s.post("/tl/lane/suggestion/insert", Auth.OPTIONAL, r -> {
            // LaneSuggestionData: the busiest and the best-paying lane out of the searched origin
            st.insert("lane_requests", obj("user_id", r.user == null ? null : r.user.get("id"), "request", r.body(), "at", Store.now()));
            List<JsonObject> out = lanes(st, nearOrigin(criteria(st, r.body())), r.user);
            return ok(obj("plentifulLoads", top(out, "loadCount"), "topRate", top(out, "rate")));
        });
        s.post("/tl/suggestion/destination", Auth.OPTIONAL, r -> suggestedDestinations(st, criteria(st, r.body()), r.user));
        s.post("/tl/backhaul", Auth.OPTIONAL, r -> backhaul(st, r));
        s.post("/tl/daily/limit/push", Auth.USER, r -> {
            st.insert("limit_pushes", obj("user_id", r.user.get("id"), "request", r.body(), "at", Store.now()));
            return ok();
        });

        // ---- load details and marks ----
        s.post("/tl/shipment/detail/view/v2", Auth.OPTIONAL, r -> {
            long id = lng(r.body(), "shipmentId", 0);
            if (id == 0) throw BackendServer.missing("shipmentId");
            JsonObject load = st.find("loads", id);
            if (load == null) throw BackendServer.notFound("shipment");
            load.addProperty("view_count", lng(load, "view_count", 0) + 1);
            if (r.user != null) mark(st, r.user, id, "viewed", str(r.body(), "source"));
            JsonObject shipment = render(st, load, r.user, null);
            JsonObject o = ok(shipment);
            o.add("shipment", shipment);
            return o;
        });
        s.post("/tl/loads/v2", Auth.USER, r -> {
            JsonObject b = r.body();
            long id = lng(b, "shipment_id", 0);
            if (id == 0) throw BackendServer.missing("shipment_id");
            if (st.find("loads", id) == null) throw BackendServer.notFound("shipment");
            JsonObject m = mark(st, r.user, id, need(b, "status"), str(b, "source"));
            return ok(obj("shipment_id", id, "status", m.get("status"), "is_save_loads", isSaved(st, r.userId(), id) ? 1 : 0));
        });
        s.delete("/tl/loads", Auth.USER, r -> {
            long id = Long.parseLong(need(r, "shipmentId"));
            for (JsonObject m : st.owned("marks", r.userId()))
                if (m.get("shipment_id").getAsLong() == id && "saved".equals(str(m, "status"))) st.remove("marks", m.get("id").getAsLong());
            return ok(obj("shipment_id", id, "status", "unsaved", "is_save_loads", 0));
        });
        s.get("/tl/query/loadCount", Auth.USER, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String t : new String[]{"saved", "viewed", "called", "email"}) counts.put(t, 0);
            for (JsonObject m : st.owned("marks", r.userId())) counts.merge(markType(str(m, "status")), 1, Integer::sum);
            int booked = 0, offered = 0;
            for (JsonObject b : st.owned("bookings", r.userId())) {
                if (bool(b, "biddable", false)) offered++;
                else booked++;
            }
            return ok(obj("saved", counts.get("saved"), "viewed", counts.get("viewed"), "called", counts.get("called"),
                    "emailed", counts.get("email"), "booked", booked, "offered", offered));
        });
        s.post("/tl/shipments/share/v2", Auth.OPTIONAL, r -> {
            long id = lng(r.body(), "shipmentId", lng(r.body(), "shipment_id", 0));
            JsonObject load = st.find("loads", id);
            if (load == null) throw BackendServer.notFound("shipment");
            if (r.user != null) mark(st, r.user, id, "shared", str(r.body(), "source"));
            JsonObject shipment = render(st, load, r.user, null);
            return ok(shipment);
        });
        s.post("/tl/query/location", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            JsonObject loc = child(b, "location");
            Double lat = loc != null ? num(loc, "lat") : num(b, "lat");
            Double lngv = loc != null ? num(loc, "lng") : num(b, "lng");
            if (lat == null || lngv == null) throw BackendServer.missing("location");
            JsonObject best = null;
            double bestD = 5;
            for (JsonObject f : st.all("facilities")) {
                double d = Store.miles(lat, lngv, f.get("lat").getAsDouble(), f.get("lng").getAsDouble());
                if (d < bestD) { bestD = d; best = f; }
            }
            return ok(best == null ? null : PlaceRoutes.facility(best, lat, lngv));
        });

        // ---- similar loads ----
        for (String p : new String[]{"/truckloads-similar/shipment/user/exposure/similar/loads/list",
                "/truckloads-similar/shipment/user/exposure/similar/post/truck",
                "/truckloads-similar/shipment/user/exposure/similar/tool",
                "/truckloads-similar/shipment/user/exposure/similar/index"}) {
            s.post(p, Auth.OPTIONAL, r -> {
                JsonObject b = r.body();
                List<JsonObject> similar = similarTo(st, b, r.user);
                // A request with lastStep asks for that page (1 the first; with none, the first), and is answered the next step
                long step = Math.max(1, lng(b, "lastStep", 1));
                int limit = (int) lng(b, "limit", 20);
                int offset = b.has("lastStep") ? (int) ((step - 1) * limit) : (int) lng(b, "offset", 0);
                return ok(obj("lastStep", step + 1, "shipmentList", slice(similar, offset, limit)));
            });
        }
        s.post("/truckloads-similar/shipment/similar", Auth.OPTIONAL, r -> {
            List<JsonObject> similar = similarTo(st, r.body(), r.user);
            return ok(slice(similar, (int) lng(r.body(), "offset", 0), (int) lng(r.body(), "limit", 20)));
        });
        s.post("/truckloads-similar/shipment/similar/bid", Auth.USER, r -> {
            List<JsonObject> similar = new ArrayList<>();
            for (JsonObject l : similarTo(st, r.body(), r.user)) if (bool(l, "biddable", false)) similar.add(l);
            return ok(arr(similar));
        });

        // ---- bids and bookings ----
        s.post("/tl/bids/dynamic", Auth.USER, r -> {
            JsonObject b = r.body();
            long id = lng(b, "shipment_id", 0);
            if (id == 0) throw BackendServer.missing("shipment_id");
            return ok(bidReply(st, r.user, id, lng(b, "price_dollar", 0), str(b, "next_node"), str(b, "message"), str(b, "source")));
        });
        s.post("/tl/bids/dynamic/batch", Auth.USER, r -> {
            JsonObject b = r.body();
            JsonArray items = list(b, "bids");
            if (items.size() == 0) throw BackendServer.missing("bids");
            int placed = 0;
            JsonObject last = null;
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                long price = lng(i, "price_dollar", 0);
                if (price <= 0) throw BackendServer.missing("price_dollar");
                last = book(st, r.user, lng(i, "shipment_id", 0), price, true, str(i, "message"), str(b, "source"));
                placed++;
            }
            JsonObject dialog = obj("title", "Bids sent", "content", placed + " bids were sent to the brokers.", "icon", null,
                    "btnList", arr(java.util.Collections.singletonList(obj("label", "OK", "action", "close"))), "url", null, "contentBatchBid", null);
            return ok(bookingReply("DIALOG", true, false, null, null, serverBid(st, last, r.user), dialog, false));
        });
        s.get("/tl/bids/list", Auth.USER, r -> {
            // BidListData: page is zero-based, more tells whether a later page has bids
            List<JsonObject> mine = st.where("bookings", x -> lng(x, "user_id", 0) == r.userId() && bool(x, "biddable", false));
            mine.sort(Comparator.comparing((JsonObject b) -> str(b, "last_modified_at")).reversed());
            int page = intq(r, "page", 0), size = Math.max(1, intq(r, "pageSize", 20));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : slice(mine, page * size, size)) out.add(serverBid(st, e.getAsJsonObject(), r.user));
            return ok(obj("total", mine.size(), "currentPage", page, "more", (page + 1) * size < mine.size(), "resultList", arr(out)));
        });
        s.post("/tl/bids/action", Auth.USER, r -> {
            JsonObject b = bookingAction(st, r.user, str(r.body(), "action_info"));
            return ok(serverBid(st, ownedBooking(st, r.user, str(b, "id")), r.user));
        });
        s.get("/tl/bids/history/{shipmentId}", Auth.USER, r -> {
            long id = r.id("shipmentId");
            JsonObject load = st.find("loads", id);
            if (load == null) throw BackendServer.notFound("shipment");
            List<JsonObject> history = new ArrayList<>();
            for (JsonObject b : st.where("bookings", x -> lng(x, "shipment_id", 0) == id && bool(x, "biddable", false)))
                history.add(obj("time", lng(b, "created_ts", 0), "price", String.valueOf(lng(b, "rate", 0))));
            history.sort(Comparator.comparingLong((JsonObject h) -> h.get("time").getAsLong()).reversed());
            return ok(obj("historyCount", history.size(), "shipmentViewed", lng(load, "view_count", 0),
                    "historyVos", slice(history, intq(r, "offset", 0), intq(r, "limit", 20))));
        });
        s.post("/v2/dynamic/book", Auth.USER, r -> {
            JsonObject b = r.body();
            long id = lng(b, "shipment_id", 0);
            if (id == 0) throw BackendServer.missing("shipment_id");
            return ok(bookReply(st, r.user, id, str(b, "next_node"), str(b, "source"), s.url()));
        });
        // a booking's rate confirmation (its attached file), as the image the app shows
        s.get("/v2/bookings/{booking_id}/rate_confirmation", Auth.NONE, r -> {
            String id = r.vars.get("booking_id");
            JsonObject b = st.where("bookings", x -> id.equals(str(x, "id"))).stream().findFirst()
                    .orElseThrow(() -> BackendServer.notFound("booking"));
            return BackendServer.file("image/png", rateConfirmation(st, b));
        });
        s.post("/v2/books/list/v2", Auth.USER, r -> bookingPage(st, r.user, (int) lng(r.body(), "page", 0), (int) lng(r.body(), "pageSize", 20), false));
        s.delete("/v2/bookings/{booking_id}", Auth.USER, r -> {
            JsonObject b = ownedBooking(st, r.user, r.vars.get("booking_id"));
            st.remove("bookings", b.get("row").getAsLong());
            return ok();
        });
        s.post("/v2/bookings/cancel/{booking_id}", Auth.USER, r -> {
            JsonObject b = ownedBooking(st, r.user, r.vars.get("booking_id"));
            setStatus(st, b, "cancelled", str(r.body(), "reject_reason"));
            b.addProperty("rejecter", "carrier");
            return ok(serverBooking(b));
        });
        s.post("/v2/bookings/action", Auth.USER, r -> ok(bookingAction(st, r.user, str(r.body(), "action_info"))));
        // The broker's side of a bid (the broker web app, not the carrier app): counter, accept or reject.
        s.post("/broker/bookings/{booking_id}/respond", Auth.NONE, r -> {
            String id = r.vars.get("booking_id");
            JsonObject b = st.where("bookings", x -> id.equals(str(x, "id"))).stream().findFirst()
                    .orElseThrow(() -> BackendServer.notFound("booking"));
            String action = need(r.body(), "action");
            if (!"pending".equals(str(b, "status")) && !"countered".equals(str(b, "status")))
                throw new ApiError(400, 400, "booking", "not_open", "This bid is already " + str(b, "status"));
            if (action.equals("counter")) {
                long price = lng(r.body(), "price", 0);
                if (price <= 0) throw BackendServer.missing("price");
                b.addProperty("counter_rate", price);
                setStatus(st, b, "countered", "The broker offers $" + price);
            } else if (action.equals("accept")) {
                setStatus(st, b, "booked", "The broker accepted your bid of $" + lng(b, "rate", 0));
                JsonObject load = st.find("loads", lng(b, "shipment_id", 0));
                if (load != null) load.addProperty("status", "booked");
                loseOthers(st, b);
            } else if (action.equals("reject")) {
                b.addProperty("rejecter", "broker");
                setStatus(st, b, "rejected", "The broker declined your bid");
            } else throw new ApiError(400, 400, "validation", "action_invalid", "Unknown action " + action);
            return ok(serverBooking(b));
        });

        // ---- load alerts ----
        s.post("/v1/search/shipments/alert", Auth.USER, r -> alertOut(saveAlert(st, "alerts", r, 0)));
        s.patch("/v1/search/shipments/alert/{id}", Auth.USER, r -> alertOut(saveAlert(st, "alerts", r, r.id("id"))));
        s.post("/v1/search/shipments/alert/delete/{id}", Auth.USER, r -> {
            ownedOr404(st, "alerts", r.id("id"), r.userId());
            st.remove("alerts", r.id("id"));
            return null;
        });
        s.get("/v1/search/shipments/alert", Auth.USER, r -> {
            // "all" (Equipment.Any) lists every alert
            String eq = r.q("equipment");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.owned("alerts", r.userId())) {
                if (eq != null && !eq.isEmpty() && !eq.equals("all") && !list(a, "equipments").toString().toLowerCase().contains(eq.toLowerCase())) continue;
                out.add(alertOut(a));
            }
            return obj("push_available", r.user.has("device_token") || true, "results", arr(out));
        });

        // ---- saved searches ----
        s.post("/tl/save/search/add", Auth.USER, r -> ok(alertOut(saveAlert(st, "saved_searches", r, lng(r.body(), "id", 0)))));
        s.get("/tl/save/search/list", Auth.USER, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.owned("saved_searches", r.userId())) {
                JsonObject o = alertOut(a);
                Criteria c = alertCriteria(st, a);
                c.since = sinceSeconds(str(a, "last_read_at"));
                c.limit = 0;
                o.addProperty("count", matches(st, c, r.user).size());
                out.add(o);
            }
            return ok(obj("resultList", arr(out)));
        });
        s.post("/tl/save/search/enabled", Auth.USER, r -> {
            JsonObject a = ownedOr404(st, "saved_searches", lng(r.body(), "id", 0), r.userId());
            a.addProperty("enabled", bool(r.body(), "enabled", true));
            return ok(alertOut(a));
        });
        s.delete("/tl/save/search/delete/{id}", Auth.USER, r -> {
            ownedOr404(st, "saved_searches", r.id("id"), r.userId());
            st.remove("saved_searches", r.id("id"));
            return ok();
        });
        s.post("/tl/save/search/clean", Auth.USER, r -> {
            JsonObject a = ownedOr404(st, "saved_searches", lng(r.body(), "id", 0), r.userId());
            a.addProperty("last_read_at", Store.isoNow());
            return ok();
        });

        // ---- posted trucks ----
        s.get("/tl/post-truck/mine/list", Auth.USER, r -> {
            List<JsonObject> mine = st.owned("trucks", r.userId());
            mine.sort(Comparator.comparingLong((JsonObject t) -> lng(t, "updated_at", 0)).reversed());
            String cursor = r.q("lastUpdateTime");
            List<JsonObject> page = new ArrayList<>();
            int size = intq(r, "pageSize", 20);
            for (JsonObject t : mine)
                if ((cursor == null || lng(t, "updated_at", 0) < Long.parseLong(cursor)) && page.size() < size) page.add(truckOut(st, t));
            long last = page.isEmpty() ? 0 : lng(page.get(page.size() - 1), "updated_at", 0);
            boolean more = mine.indexOf(st.find("trucks", page.isEmpty() ? -1 : page.get(page.size() - 1).get("id").getAsLong())) < mine.size() - 1;
            return withAllExpire(st, r.userId(), obj("code", 200, "message", "success",
                    "data", obj("total", mine.size(), "lastUpdateTime", last, "hasMore", !page.isEmpty() && more, "list", arr(page))));
        });
        s.post("/tl/post-truck/mine/create", Auth.USER, r -> withAllExpire(st, r.userId(), ok(truckOut(st, saveTruck(st, r.user, r.body(), 0)))));
        s.put("/tl/post-truck/mine/update", Auth.USER, r -> {
            long id = lng(r.body(), "id", 0);
            if (id == 0) throw BackendServer.missing("id");
            return withAllExpire(st, r.userId(), ok(truckOut(st, saveTruck(st, r.user, r.body(), id))));
        });
        s.post("/tl/post-truck/mine/create/batch", Auth.USER, r -> {
            JsonArray items = list(r.body(), "weldaRixList");
            if (items.size() == 0) items = list(r.body(), "list");
            if (items.size() == 0) throw BackendServer.missing("weldaRixList");
            JsonArray out = new JsonArray();
            for (JsonElement e : items) out.add(truckOut(st, saveTruck(st, r.user, e.getAsJsonObject(), 0)));
            return ok(out);
        });
        s.delete("/tl/post-truck/mine/delete/{id}", Auth.USER, r -> {
            JsonObject t = ownedOr404(st, "trucks", r.id("id"), r.userId());
            st.remove("trucks", r.id("id"));
            return withAllExpire(st, r.userId(), ok(truckOut(st, t)));
        });
        s.post("/tl/post-truck/handle/expire", Auth.USER, r -> {
            // posts the user's expired trucks again from today, keeping each one's date span
            int renewed = 0;
            LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
            for (JsonObject t : st.owned("trucks", r.userId())) {
                LocalDate[] span = truckDates(t);
                if (span == null || !span[1].isBefore(today)) continue;
                JsonArray dates = new JsonArray();
                dates.add(today.format(MDY));
                dates.add(today.plusDays(java.time.temporal.ChronoUnit.DAYS.between(span[0], span[1])).format(MDY));
                child(t, "recurring").add("dates", dates);
                t.addProperty("updated_at", System.currentTimeMillis());
                renewed++;
            }
            JsonObject res = ok(renewed);
            res.addProperty("count", renewed);
            return res;
        });

        // ---- rates, capacity, fuel, routes ----
        s.post("/tl/rate/getCheck", Auth.USER, r -> ok(rateCheck(st, r.body(), str(r.body(), "equipment"))));
        s.post("/tl/rate/get/check/all", Auth.USER, r -> {
            JsonArray eq = list(r.body(), "equipment");
            JsonArray out = new JsonArray();
            for (JsonElement e : eq.size() == 0 ? equipmentKeys(st) : eq) {
                JsonObject rc = rateCheck(st, r.body(), e.getAsString());
                rc.addProperty("equipment", e.getAsString());
                out.add(rc);
            }
            return ok(out);
        });
        s.post("/tl/rate/getAllCheck", Auth.USER, r -> ok(cityRates(st, r.body())));
        s.post("/tl/rate/getRateChart", Auth.USER, r -> ok(rateTrend(st, r.body())));
        s.post("/tl/rate/feedback", Auth.USER, r -> {
            if (r.body().size() == 0) throw BackendServer.missing("body");
            st.insert("rate_feedback", obj("user_id", r.user.get("id"), "feedback", r.body(), "at", Store.now()));
            return ok();
        });
        s.post("/truckloads-similar/shipment/state/top8", Auth.OPTIONAL, r -> {
            List<JsonObject> rows = stateCounts(st, str(r.body(), "equipment"));
            rows.sort(Comparator.comparingDouble((JsonObject x) -> -x.get("ratio").getAsDouble()));
            return ok(slice(rows, 0, 8));
        });
        s.post("/tl/v2/shipment/state/count/v2", Auth.OPTIONAL, r -> {
            Set<String> states = new HashSet<>();
            for (JsonElement e : list(r.body(), "state")) states.add(st.stateCode(e.getAsString()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : stateCounts(st, str(r.body(), "equipment")))
                if (states.isEmpty() || states.contains(str(row, "state")))
                    out.add(obj("state", row.get("state"), "in", row.get("in").getAsString(), "out", row.get("out").getAsString(),
                            "intrastate", row.get("intrastate").getAsString(), "ratio", row.get("ratio")));
            return ok(arr(out));
        });
        for (String p : new String[]{"/tl/v2/shipment/state/count/detail", "/truckloads-similar/shipment/state/top8/detail"}) {
            s.post(p, Auth.OPTIONAL, r -> {
                JsonObject b = r.body();
                Criteria c = new Criteria();
                c.radius = null;
                String eq = str(b, "equipment");
                if (eq != null && !eq.isEmpty()) c.equipment.add(eq.toLowerCase());
                if (str(b, "pickUpState") != null) c.pickupStates.add(st.stateCode(str(b, "pickUpState")));
                if (str(b, "dropOffState") != null) c.dropStates.add(st.stateCode(str(b, "dropOffState")));
                c.offset = (int) lng(b, "offset", 0);
                c.limit = (int) lng(b, "limit", 20);
                // the list's sort: {field, sortOrder}; Book and Bid put those loads first
                JsonObject so = child(b, "sortOrder");
                String field = so == null || str(so, "field") == null ? "age" : str(so, "field").toLowerCase();
                c.bookFirst = field.equals("book");
                c.bidFirst = field.equals("bid");
                if (!c.bookFirst && !c.bidFirst) c.sortKey = field;
                if (so != null && str(so, "sortOrder") != null) c.sortDir = str(so, "sortOrder");
                List<JsonObject> all = matches(st, c, r.user);
                return obj("code", 200, "message", "success", "data", slice(all, c.offset, c.limit), "total", all.size());
            });
        }
        s.post("/v1/search/v2/capacity/getSignals", Auth.USER, r -> ok(capacitySignals(st, r.body())));
        s.post("/tl/shipment/random/bar", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            JsonObject sig = capacitySignals(st, b);
            String eq = str(b, "equipment");
            JsonObject trend = rateTrend(st, obj("pickUp", child(b, "pickup_point"), "dropOff", child(b, "drop_off_point"), "equipment", eq));
            JsonArray img = new JsonArray();
            for (JsonElement p : list(trend, "curve")) img.add(p.getAsJsonObject().get("avgRate"));
            JsonArray capacity = new JsonArray();
            String ps = stateOf(st, b, "pickup_point", "pickup_city");
            for (JsonObject row : stateCounts(st, eq))
                if (str(row, "state").equals(ps))
                    capacity.add(obj("equipment", eq, "state", ps, "inbound", row.get("in"), "intrastate", row.get("intrastate"), "outbound", row.get("out")));
            return ok(obj("show_key", img.size() > 0 ? "rate_bar" : "capacity_indicator",
                    "rate_bar", obj("thisWeek", trend.get("current") == null || trend.get("current").isJsonNull() ? null : trend.get("current").getAsString(),
                            "compare", trend.get("wowRate"), "dropOffState", stateOf(st, b, "drop_off_point", "drop_off_city"), "imgData", img),
                    "capacity_ratio", obj("list", capacity),
                    "capacity_indicator", obj("pickUpScore", sig.get("pickUpScore"), "dropOffScore", sig.get("dropOffScore"))));
        });
        s.get("/tl/fuel/price", Auth.OPTIONAL, r -> {
            JsonArray list = new JsonArray();
            String updated = null;
            for (JsonObject f : st.all("fuel_prices")) {
                JsonObject c = f.deepCopy();
                updated = str(c, "updatedAt") != null ? str(c, "updatedAt") : updated;
                c.remove("id");
                c.remove("updatedAt");
                list.add(c);
            }
            return ok(obj("updatedAt", updated, "list", list));
        });
        s.get("/tl/appMapRoute", Auth.OPTIONAL, r -> {
            double fLat = Double.parseDouble(need(r, "fromLat")), fLng = Double.parseDouble(need(r, "fromLng"));
            double tLat = Double.parseDouble(need(r, "toLat")), tLng = Double.parseDouble(need(r, "toLng"));
            JsonArray pts = new JsonArray();
            int n = 20;
            for (int i = 0; i <= n; i++)
                pts.add(obj("lat", fLat + (tLat - fLat) * i / n, "lng", fLng + (tLng - fLng) * i / n));
            double miles = Store.roadMiles(fLat, fLng, tLat, tLng);
            JsonObject o = obj("code", 200, "message", "success", "api_errors", null, "data", pts);
            o.addProperty("distance", miles);
            o.addProperty("duration", Math.round(miles / 55.0 * 3600));
            return o;
        });
        s.get("/v8/routes", Auth.NONE, r -> {
            // The truck routing service (TruckloadsApi.getTollAndSummary): one route of one section
            // between origin and destination ("lat,lng"), its summary in metres and seconds and its
            // tolls, a truck's fare at TRUCK_TOLL_PER_MILE
            String[] from = need(r, "origin").split(","), to = need(r, "destination").split(",");
            double miles;
            try {
                miles = Store.roadMiles(Double.parseDouble(from[0]), Double.parseDouble(from[1]), Double.parseDouble(to[0]), Double.parseDouble(to[1]));
            } catch (RuntimeException e) {
                throw new ApiError(400, 400, "validation", "coordinates_invalid", "Origin and destination are lat,lng");
            }
            // Unlike a real truck routing service, which prices tolls from the toll roads the
            // route actually uses, this stub gives at most one toll: a single fare of
            // TRUCK_TOLL_PER_MILE times the route's miles, under a fixed toll system name, added
            // whenever the distance is above zero. For 100 miles that is a fare of 8.0 USD.
            JsonObject fare = obj("id", "truck", "name", "Truck toll", "paymentMethods", BackendServer.GSON.toJsonTree(new String[]{"cash", "transponder"}),
                    "price", obj("type", "value", "currency", "USD", "value", round2(miles * TRUCK_TOLL_PER_MILE)), "reason", "toll");
            JsonArray tolls = new JsonArray();
            if (miles > 0) tolls.add(obj("countryCode", "USA", "tollSystem", "Turnpike", "fares", arr(List.of(fare))));
            // The durations come from fixed speeds of 55 mph (duration) and 60 mph (baseDuration),
            // not from road speeds or traffic as a real routing service would use. For 110 miles,
            // duration is 7200 seconds and baseDuration is 6600 seconds.
            JsonObject section = obj("id", "1", "type", "vehicle", "summary", obj("length", Math.round(miles * 1609.344),
                    "duration", Math.round(miles / 55.0 * 3600), "baseDuration", Math.round(miles / 60.0 * 3600)), "tolls", tolls);
            return obj("routes", arr(List.of(obj("id", "1", "sections", arr(List.of(section))))));
        });
        s.get("/v1/search/loads/distance", Auth.OPTIONAL, r -> {
            double miles = Store.roadMiles(Double.parseDouble(need(r, "fromLat")), Double.parseDouble(need(r, "fromLng")),
                    Double.parseDouble(need(r, "toLat")), Double.parseDouble(need(r, "toLng")));
            return obj("code", 200, "status", "ok", "data", miles);
        });

        // ---- cities ----
        s.post("/tl/city/city-auto-complete", Auth.OPTIONAL, r -> {
            String q = need(r.body(), "city").toLowerCase();
            JsonArray content = new JsonArray();
            for (JsonObject c : st.all("cities")) {
                String title = str(c, "name") + ", " + str(c, "state");
                boolean zip = list(c, "zips").toString().contains("\"" + q);
                if (title.toLowerCase().startsWith(q) || zip) content.add(obj("title", title, "placeId", "city:" + c.get("id").getAsLong()));
                if (content.size() >= 10) break;
            }
            return obj("content", content);
        });
        s.post("/tl/city/place", Auth.OPTIONAL, r -> {
            String id = need(r.body(), "placeId");
            JsonObject c = null;
            try {
                c = st.find("cities", Long.parseLong(id.replace("city:", "")));
            } catch (NumberFormatException ignored) {
            }
            if (c == null) return obj("status", "ZERO_RESULTS", "results", new JsonArray());
            JsonArray results = new JsonArray();
            results.add(place(c));
            return obj("status", "OK", "results", results);
        });
        s.get("/v1/search/location/latlng", Auth.OPTIONAL, r -> {
            String[] ll = need(r, "latlng").split(",");
            JsonObject c = st.nearestCity(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
            if (c == null) throw BackendServer.notFound("city");
            return place(c);
        });

        // ---- brokers ----
        s.post("/tl/carrier/brokers/search", Auth.USER, r -> {
            String q = str(r.body(), "queryVo");
            String ql = q == null ? "" : q.toLowerCase().trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : st.all("brokers"))
                if (ql.isEmpty() || str(b, "company").toLowerCase().contains(ql) || ql.equals(str(b, "dot")) || ql.equals(str(b, "mc")))
                    found.add(brokerInfo(st, b, r.userId()));
            // BrokersData: page is zero-based; enable is false for a broker the user has added already
            int page = (int) lng(r.body(), "page", 0);
            int size = (int) lng(r.body(), "pageSize", 30);
            return ok(obj("total", found.size(), "pageSize", size, "brokerInfoList", slice(found, Math.max(0, page) * size, size)));
        });
        s.post("/tl/carrier/broker/invite", Auth.USER, r -> {
            JsonArray invites = list(r.body(), "inviteBrokers");
            if (invites.size() == 0) throw BackendServer.missing("inviteBrokers");
            for (JsonElement e : invites) {
                JsonObject i = e.getAsJsonObject();
                String email = str(i, "email");
                if (email == null || !email.contains("@")) throw new ApiError(400, 400, "email", "email_invalid", "Enter a valid email");
                st.insert("outbox", obj("to", email, "subject", "Carrier invitation", "from_user", r.user.get("id")));
            }
            return obj("code", 200, "message", "Invitation sent", "api_errors", new JsonArray());
        });
        s.post("/tl/broker", Auth.USER, r -> {
            JsonObject b = r.body();
            String operate = need(b, "operate");
            long brokerId = lng(b, "broker_id", 0);
            if (brokerId == 0 || st.find("brokers", brokerId) == null) throw BackendServer.notFound("broker");
            for (JsonObject x : st.owned("my_brokers", r.userId()))
                if (lng(x, "broker_id", 0) == brokerId) st.remove("my_brokers", x.get("id").getAsLong());
            if (!operate.startsWith("un") && !operate.equals("delete") && !operate.equals("remove"))
                st.insert("my_brokers", obj("user_id", r.user.get("id"), "broker_id", brokerId, "status", operate));
            return ok(obj("broker_id", brokerId, "status", operate));
        });
        s.get("/tl/myBroker", Auth.USER, r -> {
            String status = r.q("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.owned("my_brokers", r.userId()))
                if (status == null || status.isEmpty() || status.equalsIgnoreCase(str(x, "status")))
                    out.add(brokerItem(st.find("brokers", lng(x, "broker_id", 0))));
            return obj("code", 200, "message", "success", "data", arr(out));
        });

        // ---- message center and chat ----
        // a guest gets the catalogs too (no messages): the inbox shows them, asking to log in where authenticationRequired
        s.get("/tl/appmsg/catalogs", Auth.OPTIONAL, r -> ok(catalogs(st, r.userId())));
        s.put("/tl/appmsg/catalogs/read", Auth.USER, r -> {
            String type = need(r, "mainType");
            for (JsonObject m : st.owned("messages", r.userId())) if (type.equals(str(m, "mainType"))) m.addProperty("isRead", true);
            return ok(catalogs(st, r.userId()));
        });
        s.delete("/tl/appmsg/catalogs/delete/{mainType}", Auth.USER, r -> {
            String type = r.vars.get("mainType");
            for (JsonObject m : st.owned("messages", r.userId()))
                if (type.equals(str(m, "mainType"))) st.remove("messages", m.get("id").getAsLong());
            return ok(catalogs(st, r.userId()));
        });
        s.get("/tl/appmsg/catalogs/{mainType}/messages", Auth.USER, r -> {
            String type = r.vars.get("mainType");
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject m : st.owned("messages", r.userId())) if (type.equals(str(m, "mainType"))) msgs.add(m);
            msgs.sort(Comparator.comparingLong((JsonObject m) -> m.get("id").getAsLong()).reversed());
            String before = r.q("msgId");
            int size = intq(r, "pageSize", 20);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : msgs)
                if ((before == null || before.isEmpty() || m.get("id").getAsLong() < Long.parseLong(before)) && page.size() < size) page.add(message(st, m));
            boolean more = !page.isEmpty() && msgs.indexOf(st.find("messages", page.get(page.size() - 1).get("id").getAsLong())) < msgs.size() - 1;
            // the listed messages are read now: the app's catalog shows them read from here on (they go out as they were)
            for (JsonObject m : page) st.find("messages", m.get("id").getAsLong()).addProperty("isRead", true);
            JsonObject cat = catalogInfo(st, type);
            return ok(obj("total", msgs.size(), "isMore", more, "iconUrl", cat == null ? null : cat.get("iconUrl"), "data", arr(page)));
        });
        s.delete("/tl/appmsg/messages/{msgId}", Auth.USER, r -> {
            ownedOr404(st, "messages", r.id("msgId"), r.userId());
            st.remove("messages", r.id("msgId"));
            return ok();
        });
        s.get("/truckloads-im/tl/yunxin/token", Auth.USER, r -> {
            JsonObject im = child(r.user, "im");
            if (im == null) r.user.add("im", im = obj("accId", "tl" + r.userId(), "userYunxinToken", st.randomToken()));
            return ok(im);
        });
        s.post("/truckloads-im/tl/yunxin/createLoadTeam", Auth.USER, r -> {
            JsonObject b = r.body();
            JsonObject custom = child(b, "custom");
            long shipmentId = lng(custom, "shipmentId", 0);
            if (shipmentId == 0) throw BackendServer.missing("custom.shipmentId");
            for (JsonObject t : st.owned("chat_teams", r.userId()))
                if (lng(t, "shipmentId", 0) == shipmentId) return ok(teamOut(t));
            JsonObject broker = child(b, "broker");
            JsonObject t = st.insert("chat_teams", obj("user_id", r.user.get("id"), "shipmentId", shipmentId,
                    "teamId", String.valueOf(st.nextId()), "brokerId", broker == null ? null : broker.get("id"), "tname", custom.get("tname")));
            // The team is made in the IM (its in-process stand-in) with the load's custom data and its
            // broker as the team's server extension, which the chat page reads for its header.
            JsonObject ext = custom.deepCopy();
            if (broker != null) ext.add("broker", obj("id", broker.get("id"), "company", broker.get("company"),
                    "name", broker.get("contact_name"), "phone", str(child(broker, "phone"), "number")));
            InProcessIm.INSTANCE.createTeam(str(t, "teamId"), str(custom, "tname"), ext.toString());
            return ok(teamOut(t));
        });
        s.post("/truckloads-im/tl/yunxin/receiveMsg", Auth.USER, r -> {
            JsonObject b = r.body();
            need(b, "teamId");
            need(b, "chatContent");
            JsonObject m = b.deepCopy();
            m.add("user_id", r.user.get("id"));
            m.addProperty("at", Store.now());
            st.insert("chat_messages", m);
            return obj("code", 200, "message", "success", "api_errors", new JsonArray());
        });
        s.post("/truckloads-im/tl/yunxin/receiveReadMsg", Auth.USER, r -> {
            String team = need(r.body(), "teamId");
            for (JsonObject m : st.where("chat_messages", x -> team.equals(str(x, "teamId")))) m.addProperty("read", true);
            return obj("code", 200, "message", "success", "api_errors", new JsonArray());
        });
    }

    // ---- criteria ----

    /** Reads a SearchRequest body ({query, options, sort, limit, offset}) or a bare query. */
    /** A location sent by its name alone ("Austin, TX", a nearby city picked by name) stands for that seeded city. */
    static JsonObject namedCity(Store st, JsonObject loc) {
        if (loc == null || num(loc, "lat") != null || str(loc, "address") == null) return loc;
        for (JsonObject c : st.all("cities"))
            if (str(loc, "address").equalsIgnoreCase(str(c, "name") + ", " + str(c, "state"))) return obj("lat", c.get("lat"), "lng", c.get("lng"));
        return loc;
    }

    static Criteria criteria(Store st, JsonObject body) {
        Criteria c = new Criteria();
        c.request = body;
        JsonObject q = child(body, "query");
        if (q == null) q = child(body, "criteria", "query");
        if (q == null) q = body;
        JsonObject pickup = child(q, "pickup");
        JsonObject geo = child(pickup, "geo");
        JsonObject loc = namedCity(st, child(geo, "location"));
        if (loc != null && num(loc, "lat") != null && num(loc, "lng") != null && !(num(loc, "lat") == 0 && num(loc, "lng") == 0)) {
            c.lat = num(loc, "lat");
            c.lng = num(loc, "lng");
            Double max = num(child(geo, "deadhead"), "max");
            if (max == null) max = num(child(geo, "distance"), "max");
            if (max != null && max > 0) c.radius = max;
        }
        for (JsonElement e : list(pickup, "states")) c.pickupStates.add(st.stateCode(e.getAsString()));
        JsonObject date = child(pickup, "date_local");
        if (date != null) {
            c.from = Store.day(str(date, "from") != null ? str(date, "from") : str(date, "min"));
            c.to = Store.day(str(date, "to") != null ? str(date, "to") : str(date, "max"));
        }
        JsonObject drop = child(q, "drop_off");
        JsonObject dgeo = child(drop, "geo");
        JsonObject dloc = namedCity(st, child(dgeo, "location"));
        if (dloc != null && num(dloc, "lat") != null && num(dloc, "lng") != null) {
            c.dropLat = num(dloc, "lat");
            c.dropLng = num(dloc, "lng");
            Double max = num(child(dgeo, "deadhead"), "max");
            if (max == null) max = num(child(dgeo, "distance"), "max");
            if (max != null && max > 0) c.dropRadius = max;
        }
        for (JsonElement e : list(drop, "states")) c.dropStates.add(st.stateCode(e.isJsonPrimitive() ? e.getAsString() : str(e.getAsJsonObject(), "code")));
        for (JsonElement e : list(q, "equipment")) if (!e.isJsonNull()) c.equipment.add(e.getAsString().toLowerCase());
        c.loadSize = str(q, "load_size");
        JsonObject w = child(q, "weight");
        if (w != null) {
            c.weightMin = num(w, "min") == null ? null : num(w, "min").intValue();
            c.weightMax = num(w, "max") == null ? null : num(w, "max").intValue();
            c.weightNull = bool(w, "allow_null", true);
        }
        JsonObject len = child(q, "length");
        if (len != null) {
            c.lengthMin = num(len, "min") == null ? null : num(len, "min").intValue();
            c.lengthMax = num(len, "max") == null ? null : num(len, "max").intValue();
            c.lengthNull = bool(len, "allow_null", true);
        }
        JsonObject dist = child(q, "distance");
        if (dist != null) {
            c.tripMin = num(dist, "min") == null ? null : num(dist, "min").intValue();
            c.tripMax = num(dist, "max") == null ? null : num(dist, "max").intValue();
        }
        JsonArray sort = list(body, "sort");
        if (sort.size() > 0 && sort.get(0).isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : sort.get(0).getAsJsonObject().entrySet()) {
                if (!e.getKey().isEmpty()) {
                    c.sortKey = e.getKey();
                    c.sortDir = e.getValue().getAsString();
                }
            }
        }
        JsonObject options = child(body, "options");
        c.bookFirst = bool(options, "book_now_first", false);
        c.bidFirst = bool(options, "bid_first", false);
        c.offset = (int) lng(body, "offset", 0);
        c.limit = (int) lng(body, "limit", 100);
        if (c.limit <= 0) c.limit = 100;
        return c;
    }

    /** Reads an alert or saved search (AlertRequest shape). */
    static Criteria alertCriteria(Store st, JsonObject a) {
        Criteria c = new Criteria();
        JsonObject from = child(a, "from_location");
        if (from != null) {
            Double lat = num(from, "lat"), lng = num(from, "lng");
            if (lat == null && child(from, "location") != null) { lat = num(child(from, "location"), "lat"); lng = num(child(from, "location"), "lng"); }
            if (lat != null && lng != null) { c.lat = lat; c.lng = lng; }
            Double r = num(from, "deadhead") != null ? num(from, "deadhead") : num(from, "radius");
            if (r != null && r > 0) c.radius = r;
        }
        JsonObject to = child(a, "to_location");
        if (to != null) {
            for (JsonElement e : list(to, "state")) c.dropStates.add(st.stateCode(e.getAsString()));
            JsonArray cities = list(to, "city");
            if (cities.size() > 0) {
                JsonObject city = cities.get(0).getAsJsonObject();
                c.dropLat = num(city, "lat");
                c.dropLng = num(city, "lng");
                Double r = num(city, "deadhead") != null ? num(city, "deadhead") : num(city, "radius");
                if (r != null && r > 0) c.dropRadius = r;
            }
            JsonObject any = child(to, "any");
            if (any != null) {
                c.tripMin = num(any, "min") == null ? null : num(any, "min").intValue();
                c.tripMax = num(any, "max") == null ? null : num(any, "max").intValue();
            }
        }
        for (JsonElement e : list(a, "equipments")) c.equipment.add(e.getAsString().toLowerCase());
        c.from = Store.day(str(a, "pickup_start"));
        c.to = Store.day(str(a, "pickup_end"));
        c.weightMin = num(a, "weight_min") == null ? null : num(a, "weight_min").intValue();
        c.weightMax = num(a, "weight_max") == null || num(a, "weight_max") <= 0 ? null : num(a, "weight_max").intValue();
        c.lengthMax = num(a, "length") == null || num(a, "length") <= 0 ? null : num(a, "length").intValue();
        c.weightNull = bool(a, "weight_allow_null", true);
        c.lengthNull = bool(a, "length_allow_null", true);
        c.loadSize = str(a, "load_size");
        return c;
    }

    static long sinceSeconds(String iso) {
        if (iso == null || iso.isEmpty()) return 0;
        try {
            return java.time.Instant.parse(iso.endsWith("Z") ? iso : iso + "Z").getEpochSecond();
        } catch (RuntimeException e) {
            try {
                return Long.parseLong(iso) / (iso.length() > 11 ? 1000 : 1);
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }

    // ---- matching and rendering ----

    static double lat(JsonObject load, String end) {
        return child(load, end, "location").get("lat").getAsDouble();
    }

    static double lon(JsonObject load, String end) {
        return child(load, end, "location").get("lng").getAsDouble();
    }

    static String state(JsonObject load, String end) {
        return str(child(load, end, "address"), "state");
    }

    static double tripMiles(JsonObject load) {
        Double d = num(load, "distance");
        return d != null ? d : Store.roadMiles(lat(load, "pickup"), lon(load, "pickup"), lat(load, "drop_off"), lon(load, "drop_off"));
    }

    static boolean open(JsonObject load) {
        String s = str(load, "status");
        return s == null || s.equals("open");
    }

    /** Deadhead from the search origin, or null when the load is outside the criteria. */
    static Double deadheadIfMatch(Store st, Criteria c, JsonObject l) {
        if (!open(l)) return null;
        double dh = 0;
        if (c.lat != null) {
            dh = Store.miles(c.lat, c.lng, lat(l, "pickup"), lon(l, "pickup"));
            if (c.radius != null && dh > c.radius) return null;
        }
        if (!c.pickupStates.isEmpty() && !c.pickupStates.contains(state(l, "pickup"))) return null;
        if (c.dropLat != null && Store.miles(c.dropLat, c.dropLng, lat(l, "drop_off"), lon(l, "drop_off")) > c.dropRadius) return null;
        if (!c.dropStates.isEmpty() && !c.dropStates.contains(state(l, "drop_off"))) return null;
        if (!c.equipment.isEmpty()) {
            boolean any = false;
            for (JsonElement e : list(l, "equipment")) any |= c.equipment.contains(e.getAsString().toLowerCase());
            if (!any) return null;
        }
        if (c.loadSize != null && !c.loadSize.isEmpty() && !c.loadSize.equalsIgnoreCase("any") && !c.loadSize.equalsIgnoreCase(str(l, "load_size")))
            return null;
        LocalDate day = Store.day(str(child(l, "pickup"), "date_local"));
        if (c.from != null && (day == null || day.isBefore(c.from))) return null;
        if (c.to != null && (day == null || day.isAfter(c.to))) return null;
        if (!within(num(l, "weight"), c.weightMin, c.weightMax, c.weightNull)) return null;
        if (!within(num(l, "length"), c.lengthMin, c.lengthMax, c.lengthNull)) return null;
        double trip = tripMiles(l);
        if (c.tripMin != null && trip < c.tripMin) return null;
        if (c.tripMax != null && c.tripMax > 0 && trip > c.tripMax) return null;
        if (c.since > 0 && lng(l, "posted_at", 0) <= c.since) return null;
        if (!c.brokerDots.isEmpty()) {
            JsonObject b = st.find("brokers", lng(l, "broker_id", 0));
            if (b == null || !c.brokerDots.contains(str(b, "dot"))) return null;
        }
        if (c.brokerId != null && lng(l, "broker_id", 0) != c.brokerId) return null;
        return dh;
    }

    static boolean within(Double v, Integer min, Integer max, boolean allowNull) {
        if (v == null || v == 0) return allowNull || (min == null && max == null);
        if (min != null && v < min) return false;
        return max == null || max <= 0 || v <= max;
    }

    /** Every matching load, rendered and sorted by the criteria (all of them when limit is 0). */
    static List<JsonObject> matches(Store st, Criteria c, JsonObject user) {
        Set<Long> blocked = new HashSet<>();
        if (user != null)
            for (JsonObject b : st.owned("blocked_brokers", user.get("id").getAsLong())) blocked.add(lng(b, "broker_id", 0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.all("loads")) {
            if (blocked.contains(lng(l, "broker_id", 0))) continue;
            Double dh = deadheadIfMatch(st, c, l);
            if (dh != null) out.add(render(st, l, user, c));
        }
        Comparator<JsonObject> cmp;
        switch (c.sortKey) {
            case "dho": cmp = Comparator.comparingDouble(x -> num(child(x, "pickup"), "deadhead")); break;
            case "distance": cmp = Comparator.comparingDouble(x -> num(x, "distance")); break;
            case "price": cmp = Comparator.comparingDouble(x -> num(x, "price") == null ? 0 : num(x, "price")); break;
            case "rate": cmp = Comparator.comparingDouble(x -> num(x, "price") == null || tripMiles(x) == 0 ? 0 : num(x, "price") / tripMiles(x)); break;
            case "pickup_date": cmp = Comparator.comparing(x -> String.valueOf(str(child(x, "pickup"), "date_local"))); break;
            case "weight": cmp = Comparator.comparingDouble(x -> num(x, "weight") == null ? 0 : num(x, "weight")); break;
            case "smart_sort": cmp = Comparator.comparingDouble(x -> num(child(x, "pickup"), "deadhead") + num(x, "age") / 600_000.0); break;
            default: cmp = Comparator.comparingDouble(x -> num(x, "age"));
        }
        if ("desc".equalsIgnoreCase(c.sortDir) && !c.sortKey.equals("smart_sort")) cmp = cmp.reversed();
        if (c.bidFirst) cmp = Comparator.comparing((JsonObject x) -> !bool(x, "biddable", false)).thenComparing(cmp);
        if (c.bookFirst) cmp = Comparator.comparing((JsonObject x) -> !bool(x, "book_now", false)).thenComparing(cmp);
        out.sort(cmp);
        return out;
    }

    /** Runs a search and answers in the shape SearchLoadsJob reads. */
    static JsonObject search(Store st, Req r, Criteria c, Long searchId) {
        List<JsonObject> all = matches(st, c, r.user);
        long id = searchId != null ? searchId : st.insert("searches", obj("request", r.body(), "user_id",
                r.user == null ? null : r.user.get("id"), "at", Store.now())).get("id").getAsLong();
        return obj("code", 200, "items", slice(all, c.offset, c.limit),
                "meta", obj("total", all.size(), "offset", c.offset, "limit", c.limit, "criteria", c.request),
                "search_since", Store.isoNow(), "search_id", id);
    }

    /** A stored load in the shape of the app's Shipment, with the user's own state on it. */
    static JsonObject render(Store st, JsonObject l, JsonObject user, Criteria c) {
        JsonObject s = l.deepCopy();
        long id = l.get("id").getAsLong();
        s.addProperty("age", Math.max(0, Store.now() - lng(l, "posted_at", Store.now())) * 1000);
        s.remove("posted_at");
        s.remove("broker_id");
        s.remove("status");
        s.addProperty("distance", tripMiles(l));
        s.add("equipment_detailed", equipmentDetailed(l));
        if (!s.has("featured")) s.addProperty("featured", false);
        if (!s.has("origin")) s.addProperty("origin", "truckloads");
        double dh = c != null && c.lat != null ? Store.miles(c.lat, c.lng, lat(l, "pickup"), lon(l, "pickup")) : 0;
        child(s, "pickup").addProperty("deadhead", Math.round(dh));
        if (c != null && c.dropLat != null)
            child(s, "drop_off").addProperty("deadhead", Math.round(Store.miles(c.dropLat, c.dropLng, lat(l, "drop_off"), lon(l, "drop_off"))));
        JsonObject broker = st.find("brokers", lng(l, "broker_id", 0));
        if (broker != null) {
            JsonObject b = broker.deepCopy();
            if (user == null) {
                // guests see the company only; contacts need an account (a phone with no number)
                b.add("phone", new JsonObject());
                b.remove("email");
                b.remove("contact_name");
                s.addProperty("auth_required", true);
            } else {
                s.addProperty("auth_required", false);
            }
            s.add("broker", b);
        }
        s.addProperty("bid_count", st.where("bookings", x -> lng(x, "shipment_id", 0) == id && bool(x, "biddable", false)).size());
        if (user != null) {
            long uid = user.get("id").getAsLong();
            s.addProperty("is_save_loads", isSaved(st, uid, id) ? 1 : 0);
            s.addProperty("is_save_broker", st.where("my_brokers", x -> lng(x, "user_id", -1) == uid
                    && lng(x, "broker_id", 0) == lng(l, "broker_id", -2) && "save".equals(str(x, "status"))).isEmpty() ? 0 : 1);
            for (JsonObject b : st.owned("bookings", uid)) {
                if (lng(b, "shipment_id", 0) != id) continue;
                if (bool(b, "biddable", false)) {
                    s.addProperty("bid_price", lng(b, "rate", 0));
                    s.addProperty("bid_status", appStatus(b));
                } else {
                    s.addProperty("book_status", appStatus(b));
                }
            }
        }
        return s;
    }

    static boolean isSaved(Store st, long userId, long shipmentId) {
        return !st.where("marks", m -> lng(m, "user_id", -1) == userId && lng(m, "shipment_id", 0) == shipmentId
                && "saved".equals(str(m, "status"))).isEmpty();
    }

    /** The my-loads list a mark status belongs to. */
    static String markType(String status) {
        if (status == null) return "";
        switch (status) {
            case "saved": return "saved";
            case "viewed": return "viewed";
            case "called": return "called";
            case "email":
            case "emailed":
            case "checkedemail": return "email";
            default: return status;
        }
    }

    static JsonObject mark(Store st, JsonObject user, long shipmentId, String status, String source) {
        long uid = user.get("id").getAsLong();
        for (JsonObject m : st.owned("marks", uid))
            if (lng(m, "shipment_id", 0) == shipmentId && status.equals(str(m, "status"))) {
                m.addProperty("at", Store.now());
                return m;
            }
        return st.insert("marks", obj("user_id", uid, "shipment_id", shipmentId, "status", status, "source", source, "at", Store.now()));
    }

    static List<JsonObject> similarTo(Store st, JsonObject b, JsonObject user) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement e : list(b, "shipmentIdList")) ids.add(e.getAsLong());
        if (ids.isEmpty() && user != null)
            for (JsonObject m : st.owned("marks", user.get("id").getAsLong())) ids.add(lng(m, "shipment_id", 0));
        Set<String> eq = new HashSet<>();
        for (JsonElement e : list(b, "equipment")) eq.add(e.getAsString().toLowerCase());
        List<JsonObject> refs = new ArrayList<>();
        for (Long id : ids) if (st.find("loads", id) != null) refs.add(st.find("loads", id));
        JsonObject loc = child(b, "location");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.all("loads")) {
            if (ids.contains(l.get("id").getAsLong()) || !open(l)) continue;
            boolean similar = refs.isEmpty() && loc != null && num(loc, "lat") != null
                    && Store.miles(num(loc, "lat"), num(loc, "lng"), lat(l, "pickup"), lon(l, "pickup")) < 300;
            for (JsonObject ref : refs)
                similar |= Store.miles(lat(ref, "pickup"), lon(ref, "pickup"), lat(l, "pickup"), lon(l, "pickup")) < 300
                        && sharesEquipment(ref, l);
            if (!eq.isEmpty()) {
                boolean any = false;
                for (JsonElement e : list(l, "equipment")) any |= eq.contains(e.getAsString().toLowerCase());
                similar &= any;
            }
            if (similar) out.add(render(st, l, user, null));
        }
        return out;
    }

    /** A truck for one of the equipment types of load a can take load b. */
    static boolean sharesEquipment(JsonObject a, JsonObject b) {
        for (JsonElement e : list(a, "equipment")) if (list(b, "equipment").contains(e)) return true;
        return false;
    }

    static JsonObject similarSearch(Store st, Req r) {
        JsonObject b = r.body();
        Criteria c = criteria(st, child(b, "criteria") == null ? b : child(b, "criteria"));
        Criteria wider = criteria(st, child(b, "criteria") == null ? b : child(b, "criteria"));
        wider.radius = (c.radius == null ? 150 : c.radius) * 2;
        wider.dropLat = null;
        wider.dropStates.clear();
        wider.limit = 0;
        Set<Long> exact = new HashSet<>();
        for (JsonObject x : matches(st, c, r.user)) exact.add(x.get("id").getAsLong());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : matches(st, wider, r.user)) if (!exact.contains(x.get("id").getAsLong())) items.add(x);
        JsonArray similars = new JsonArray();
        if (!items.isEmpty()) similars.add(obj("type", "wider_area", "items", arr(items)));
        return obj("similars", similars, "search_since", Store.isoNow());
    }

    /** Only the origin and equipment of a search: what lane suggestions start from. */
    static Criteria nearOrigin(Criteria c) {
        Criteria any = new Criteria();
        any.lat = c.lat;
        any.lng = c.lng;
        any.radius = c.radius;
        any.equipment = c.equipment;
        any.limit = 0;
        return any;
    }

    /** Lanes (city to city) of the open loads matching c: ends, load count and mean rate per mile. */
    static List<JsonObject> lanes(Store st, Criteria c, JsonObject user) {
        Map<String, JsonObject> lanes = new LinkedHashMap<>();
        Map<String, double[]> rates = new LinkedHashMap<>();
        for (JsonObject l : matches(st, c, user)) {
            JsonObject from = child(l, "pickup", "address"), to = child(l, "drop_off", "address");
            String key = str(from, "city") + "," + str(from, "state") + ">" + str(to, "city") + "," + str(to, "state");
            JsonObject lane = lanes.get(key);
            if (lane == null) {
                lanes.put(key, lane = obj("fromState", str(from, "state"), "fromCity", str(from, "city"), "toState", str(to, "state"),
                        "toCity", str(to, "city"), "fromLatitude", lat(l, "pickup"), "fromLongitude", lon(l, "pickup"),
                        "toLatitude", lat(l, "drop_off"), "toLongitude", lon(l, "drop_off"), "loadCount", 0, "rate", 0));
                rates.put(key, new double[2]);
            }
            lane.addProperty("loadCount", lane.get("loadCount").getAsInt() + 1);
            Double price = num(l, "price");
            if (price != null && price > 0) {
                rates.get(key)[0] += price / Math.max(1, tripMiles(l));
                rates.get(key)[1]++;
            }
        }
        for (Map.Entry<String, JsonObject> e : lanes.entrySet()) {
            double[] rr = rates.get(e.getKey());
            e.getValue().addProperty("rate", rr[1] == 0 ? 0 : Math.round(rr[0] / rr[1] * 100) / 100.0);
        }
        return new ArrayList<>(lanes.values());
    }

    /** The rows with the highest value of a field, best first (rows where it is 0 left out). */
    static List<JsonObject> ranked(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) if (num(x, field) != null && num(x, field) > 0) out.add(x);
        out.sort(Comparator.comparingDouble((JsonObject x) -> -num(x, field)));
        return out;
    }

    static JsonObject top(List<JsonObject> rows, String field) {
        List<JsonObject> r = ranked(rows, field);
        return r.isEmpty() ? null : r.get(0);
    }

    /**
     * EmptyLaneSuggestionData: lanes to try when a search finds nothing, each titled with its tab
     * (EmptyLaneSuggestionTab): out of the searched origin, lanes the user searched most, the
     * busiest and the best-paying lanes for the equipment.
     */
    static JsonArray laneSuggestions(Store st, Criteria c, JsonObject user) {
        JsonArray out = new JsonArray();
        Criteria anywhere = new Criteria();
        anywhere.equipment = c.equipment;
        anywhere.limit = 0;
        List<JsonObject> all = lanes(st, anywhere, user);
        if (c.lat != null) addLanes(out, "Nearby Loads", ranked(lanes(st, nearOrigin(c), user), "loadCount"));
        if (user != null) {
            Map<String, JsonObject> searched = new LinkedHashMap<>();
            Map<String, Integer> times = new LinkedHashMap<>();
            for (JsonObject q : st.owned("lane_requests", user.get("id").getAsLong())) {
                Criteria qc = criteria(st, child(q, "request"));
                if (qc.lat == null || qc.dropLat == null) continue;
                JsonObject from = st.nearestCity(qc.lat, qc.lng), to = st.nearestCity(qc.dropLat, qc.dropLng);
                String key = str(from, "name") + ">" + str(to, "name");
                times.merge(key, 1, Integer::sum);
                searched.put(key, obj("fromState", from.get("state"), "fromCity", from.get("name"), "toState", to.get("state"),
                        "toCity", to.get("name"), "fromLatitude", from.get("lat"), "fromLongitude", from.get("lng"),
                        "toLatitude", to.get("lat"), "toLongitude", to.get("lng"), "loadCount", 0));
            }
            for (Map.Entry<String, Integer> e : times.entrySet()) searched.get(e.getKey()).addProperty("loadCount", e.getValue());
            addLanes(out, "Frequently Searched", ranked(new ArrayList<>(searched.values()), "loadCount"));
        }
        addLanes(out, "Plentiful Loads", ranked(all, "loadCount"));
        addLanes(out, "Top Rate", ranked(all, "rate"));
        return out;
    }

    static void addLanes(JsonArray out, String title, List<JsonObject> lanes) {
        for (JsonObject lane : lanes.subList(0, Math.min(3, lanes.size()))) {
            JsonObject o = lane.deepCopy();
            o.remove("loadCount");
            o.remove("rate");
            o.addProperty("title", title);
            out.add(o);
        }
    }

    /**
     * SuggestionDestinationData: where loads from the searched origin go, by state (its busiest
     * city): the tightest markets (loads against posted trucks), the most loads, the best rate.
     */
    static JsonObject suggestedDestinations(Store st, Criteria c, JsonObject user) {
        String equipment = c.equipment.isEmpty() ? null : c.equipment.iterator().next();
        List<JsonObject> capacity = stateCounts(st, equipment);
        Map<String, JsonObject> byState = new LinkedHashMap<>();
        for (JsonObject lane : ranked(lanes(st, nearOrigin(c), user), "loadCount")) {
            JsonObject d = byState.get(str(lane, "toState"));
            if (d == null) {
                JsonObject cap = stateRow(st, capacity, str(lane, "toState"));
                byState.put(str(lane, "toState"), d = obj("toState", lane.get("toState"), "toCity", lane.get("toCity"),
                        "toLatitude", lane.get("toLatitude"), "toLongitude", lane.get("toLongitude"), "equipment", equipment,
                        "score", cap == null || num(cap, "ratio") == null ? 0 : (int) Math.min(100, Math.round(num(cap, "ratio") * 10)), "loadCount", 0, "rate", 0.0));
            }
            int n = d.get("loadCount").getAsInt(), m = lane.get("loadCount").getAsInt();
            d.addProperty("rate", Math.round((num(d, "rate") * n + num(lane, "rate") * m) / (n + m) * 100) / 100.0);
            d.addProperty("loadCount", n + m);
        }
        List<JsonObject> rows = new ArrayList<>(byState.values());
        return obj("code", 200, "message", "success", "data", obj("tightCapacity", slice(ranked(rows, "score"), 0, 3),
                "plentifulLoads", slice(ranked(rows, "loadCount"), 0, 3), "topRate", slice(ranked(rows, "rate"), 0, 3)));
    }

    static JsonObject backhaul(Store st, Req r) {
        JsonObject b = r.body();
        Criteria base = criteria(st, b);
        JsonArray data = new JsonArray();
        // The app sends the load's drop-off, where the return loads pick up, as query.drop_off.geo, and
        // the place they head back to as query.pickup.geo (its city) and query.drop_off_state (its state).
        // Six totals: for the drop-off day and the day after, to anywhere, to the state, to the city.
        if (base.dropLat == null) throw BackendServer.missing("query.drop_off.geo.location");
        LocalDate day = base.from != null ? base.from : LocalDate.now(java.time.ZoneOffset.UTC);
        for (int plusDays = 0; plusDays <= 1; plusDays++) for (int to = 0; to <= 2; to++) {
            Criteria c = criteria(st, b);
            c.from = day.plusDays(plusDays);
            c.to = c.from;
            c.lat = base.dropLat;
            c.lng = base.dropLng;
            c.radius = base.dropRadius;
            c.dropLat = to == 2 ? base.lat : null;
            c.dropLng = base.lng;
            c.dropRadius = base.radius;
            c.dropStates.clear();
            if (to == 1)
                for (JsonElement e : list(child(b, "query", "drop_off_state"), "states")) if (!e.isJsonNull()) c.dropStates.add(st.stateCode(e.getAsString()));
            c.limit = 0;
            int total = matches(st, c, r.user).size();
            JsonObject condition = obj("limit", 100, "offset", 0,
                    "options", obj("include_auth_required", true, "new_first", false, "repeat_search", false, "road_miles", false),
                    "query", obj("pickup", obj("geo", obj("deadhead", obj("max", c.radius == null ? 150 : c.radius.intValue()),
                                    "location", obj("lat", c.lat, "lng", c.lng)),
                            "date_local", obj("from", c.from.toString(), "to", c.to.toString())),
                            "equipment", arr(jsonStrings(c.equipment))),
                    "sort", arr(List.of(obj("age", "asc"))));
            data.add(obj("condition", condition, "total", total));
        }
        return obj("code", 200, "message", "success", "data", data);
    }

    static List<JsonElement> jsonStrings(Set<String> values) {
        List<JsonElement> out = new ArrayList<>();
        for (String v : values) out.add(new com.google.gson.JsonPrimitive(v));
        return out;
    }

    // ---- bookings ----

    static JsonObject book(Store st, JsonObject user, long shipmentId, long price, boolean bid, String message, String source) {
        JsonObject load = st.find("loads", shipmentId);
        if (load == null) throw BackendServer.notFound("shipment");
        if (!open(load)) throw new ApiError(400, 400, "booking", "already_booked", "This load is already booked");
        if (bid && !bool(load, "biddable", false)) throw new ApiError(400, 400, "booking", "not_biddable", "This load takes no bids");
        if (!bid && !bool(load, "book_now", false)) throw new ApiError(400, 400, "booking", "not_bookable", "This load can't be booked now");
        long uid = user.get("id").getAsLong();
        for (JsonObject b : st.owned("bookings", uid))
            if (lng(b, "shipment_id", 0) == shipmentId && !"cancelled".equals(str(b, "status")) && !"rejected".equals(str(b, "status"))) {
                if (!bid) throw new ApiError(400, 400, "booking", "already_booked", "You already booked this load");
                b.addProperty("rate", price);
                setStatus(st, b, "pending", "Bid updated to $" + price);
                return serverBooking(b);
            }
        JsonObject broker = st.find("brokers", lng(load, "broker_id", 0));
        // a broker who confirms bookings itself leaves a Book Now pending until it accepts (broker respond)
        boolean confirm = !bid && broker != null && bool(broker, "confirms_bookings", false);
        String now = Store.isoNow();
        JsonObject b = obj("id", "bk" + st.nextId(), "user_id", uid, "status", bid || confirm ? "pending" : "booked",
                "rate", bid ? price : (num(load, "price") == null ? 0 : num(load, "price").longValue()), "biddable", bid,
                "message", message, "source", source, "created_at", now, "last_modified_at", now, "created_ts", Store.now() * 1000,
                "shipment_id", shipmentId, "broker_id", lng(load, "broker_id", 0),
                "shipment_pickup_address", address(load, "pickup"), "shipment_dropoff_address", address(load, "drop_off"),
                "shipment_pickup_date", str(child(load, "pickup"), "date_local"), "shipment_dropoff_date", str(child(load, "drop_off"), "date_local"),
                "shipment_distance", tripMiles(load), "deadhead", 0,
                "shipment_pickup_location", child(load, "pickup", "location"), "shipment_dropoff_location", child(load, "drop_off", "location"),
                "broker_company_name", broker == null ? null : broker.get("company"),
                "broker_phone", broker == null ? null : str(child(broker, "phone"), "number"),
                "shipment_size", str(load, "load_size"), "shipment_weight", str(load, "weight"), "origin", load.has("origin") ? str(load, "origin") : "truckloads",
                "shipment_equipment_detailed", equipmentDetailed(load), "attached_files", new JsonArray());
        st.insert("bookings", b, "row");
        if (!bid && !confirm) {
            load.addProperty("status", "booked");
            st.insert("deleted_loads", obj("shipment_id", shipmentId, "deleted_at", Store.now()));
        }
        setStatus(st, b, str(b, "status"), bid ? "Your bid of $" + price + " was sent" : confirm ? "Booking sent to the broker to confirm" : "Load booked");
        return serverBooking(b);
    }

    /** EquipmentDetailed's map: each equipment of the load, with no extra features. */
    static JsonObject equipmentDetailed(JsonObject load) {
        JsonObject o = new JsonObject();
        for (JsonElement e : list(load, "equipment")) o.add(e.getAsString(), new JsonArray());
        return o;
    }

    /** BookingResponse.Data: the step the app shows next, with the bid or booking made in this step. */
    static JsonObject bookingReply(String type, boolean success, boolean batch, String nextNode, JsonObject bookItem, JsonObject bidItem,
                                   JsonObject dialog, boolean afterBidDot) {
        JsonObject vars = bookItem == null && bidItem == null ? null : obj("bookItem", bookItem, "bidItem", bidItem);
        return obj("type", type, "afterBidDot", afterBidDot,
                "extInfo", obj("operateSuccess", success, "showBatchList", batch, "nextNode", nextNode, "processVarMap", vars),
                "dialogInfo", dialog);
    }

    /** Biddable open loads near the given one with the same equipment (the batch-bid list). */
    static boolean hasSimilarBiddable(Store st, long shipmentId, JsonObject user) {
        JsonArray ids = new JsonArray();
        ids.add(shipmentId);
        for (JsonObject l : similarTo(st, obj("shipmentIdList", ids), user)) if (bool(l, "biddable", false)) return true;
        return false;
    }

    /**
     * A bid without a price (no next_node) opens the offer page (PAGE, with the node to send back);
     * a bid with a price is stored and answered with a confirmation dialog.
     */
    static JsonObject bidReply(Store st, JsonObject user, long shipmentId, long price, String nextNode, String message, String source) {
        JsonObject load = st.find("loads", shipmentId);
        if (load == null) throw BackendServer.notFound("shipment");
        if (!bool(load, "biddable", false)) throw new ApiError(400, 400, "booking", "not_biddable", "This load takes no bids");
        if (price <= 0) return bookingReply("PAGE", false, false, "bid:" + shipmentId, null, null, null, false);
        JsonObject b = book(st, user, shipmentId, price, true, message, source);
        JsonObject broker = st.find("brokers", lng(load, "broker_id", 0));
        JsonObject dialog = obj("title", "Bid sent", "content", "Your bid of $" + price + " for " + address(load, "pickup") + " to "
                        + address(load, "drop_off") + " was sent to " + (broker == null ? "the broker" : str(broker, "company")) + ".",
                "icon", null, "btnList", arr(java.util.Collections.singletonList(obj("label", "OK", "action", "close"))),
                "url", null, "contentBatchBid", "Bid on similar loads too");
        boolean unverified = lng(user, "dot_verified", 0) == 0 && lng(user, "mc_verified", 0) == 0;
        return bookingReply("DIALOG", true, hasSimilarBiddable(st, shipmentId, user), null, null, serverBid(st, b, user), dialog, unverified);
    }

    /**
     * Booking without next_node asks the user to confirm (a DIALOG whose button sends book://<node>);
     * with it the load is booked and the booked dialog follows.
     */
    static JsonObject bookReply(Store st, JsonObject user, long shipmentId, String nextNode, String source, String baseUrl) {
        JsonObject load = st.find("loads", shipmentId);
        if (load == null) throw BackendServer.notFound("shipment");
        if (!bool(load, "book_now", false)) throw new ApiError(400, 400, "booking", "not_bookable", "This load can't be booked now");
        JsonObject broker = st.find("brokers", lng(load, "broker_id", 0));
        String company = broker == null ? "the broker" : str(broker, "company");
        String route = address(load, "pickup") + " to " + address(load, "drop_off");
        if (nextNode == null || nextNode.isEmpty()) {
            if (!open(load)) throw new ApiError(400, 400, "booking", "already_booked", "This load is already booked");
            JsonObject dialog = obj("title", "Book this load?", "content", route + " for $" + lng(load, "price", 0) + " with " + company + ".",
                    "icon", null, "btnList", arr(Arrays.asList(obj("label", "Cancel", "action", "close"),
                            obj("label", "Book now", "action", "book://book:" + shipmentId))), "url", null, "contentBatchBid", null);
            return bookingReply("DIALOG", false, false, "book:" + shipmentId, null, null, dialog, false);
        }
        JsonObject b = book(st, user, shipmentId, 0, false, null, source);
        // the broker's rate confirmation comes with the booking (ServerFile, type rate_confirmation)
        JsonObject stored = ownedBooking(st, user, str(b, "id"));
        stored.add("attached_files", arr(java.util.Collections.singletonList(obj("id", str(b, "id") + "-rc", "type", "rate_confirmation",
                "url", baseUrl + "/v2/bookings/" + str(b, "id") + "/rate_confirmation", "last_modified_at", b.get("created_at")))));
        b = serverBooking(stored);
        boolean pending = "pending".equals(str(b, "status"));
        JsonObject dialog = obj("title", pending ? "Booking sent" : "Load booked", "content", route + (pending ? " was sent to " + company + ", who confirms the booking."
                        : " is booked with " + company + ". Call the broker to confirm the details."),
                "icon", null, "btnList", arr(Arrays.asList(obj("label", "Call broker", "action", "call"), obj("label", "OK", "action", "close"))),
                "url", null, "contentBatchBid", "Bid on similar loads too");
        return bookingReply("DIALOG", true, hasSimilarBiddable(st, shipmentId, user), null, serverBooking(b), null, dialog, false);
    }

    /** The rate confirmation of a booking as a PNG page: broker, carrier, load, stops, equipment and the agreed rate. */
    static byte[] rateConfirmation(Store st, JsonObject b) {
        JsonObject user = st.find("users", lng(b, "user_id", 0));
        java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(612, 792, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = page.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 26));
        g.drawString("RATE CONFIRMATION", 48, 80);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 16));
        String[] lines = {
                "Broker: " + str(b, "broker_company_name") + (str(b, "broker_phone") == null ? "" : "  " + str(b, "broker_phone")),
                "Carrier: " + (user == null ? "" : str(user, "first_name") + " " + str(user, "last_name") + "  MC " + str(user, "mc")),
                "Load " + lng(b, "shipment_id", 0) + "   Booking " + str(b, "id") + "   " + str(b, "created_at").substring(0, 10),
                "",
                "Pick up: " + str(b, "shipment_pickup_address") + "  " + String.valueOf(str(b, "shipment_pickup_date")).replace('T', ' '),
                "Deliver: " + str(b, "shipment_dropoff_address") + "  " + String.valueOf(str(b, "shipment_dropoff_date")).replace('T', ' '),
                "Equipment: " + String.join(", ", child(b, "shipment_equipment_detailed").keySet()),
                "Weight: " + str(b, "shipment_weight") + " lbs   Distance: " + b.get("shipment_distance") + " mi",
                "",
                "Rate: $" + lng(b, "rate", 0) + " all in"};
        int y = 130;
        for (String line : lines) {
            g.drawString(line, 48, y);
            y += 30;
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(page, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A bid in the shape of ServerBid, with its load as the app's Shipment. */
    static JsonObject serverBid(Store st, JsonObject b, JsonObject user) {
        JsonObject load = st.find("loads", lng(b, "shipment_id", 0));
        JsonObject counter = !"countered".equals(str(b, "status")) ? null : obj("counter_offer", lng(b, "counter_rate", 0), "final_offer", -1,
                "expire_time", 0, "btn_list", arr(Arrays.asList(obj("btn_text", "Accept", "btn_bg", null, "btn_action", str(b, "id") + ":accept"),
                        obj("btn_text", "Decline", "btn_bg", null, "btn_action", str(b, "id") + ":reject"))));
        return obj("id", b.get("id"), "message", b.get("message"), "status", appStatus(b),
                "shipment", load == null ? null : render(st, load, user, null), "isLoadDeleted", load == null || st.where("deleted_loads",
                        x -> lng(x, "shipment_id", 0) == lng(b, "shipment_id", 0)).size() > 0 && !"booked".equals(str(b, "status")),
                "title", b.get("title"), "title_bg", b.get("title_bg"), "priceDollar", lng(b, "rate", 0),
                "created_at", b.get("created_at"), "updated_at", Store.epochMillis(str(b, "last_modified_at").replace("Z", "")),
                "sub_status", b.get("sub_status"), "counter", counter, "bottom", b.get("bottom"));
    }

    static void setStatus(Store st, JsonObject b, String status, String note) {
        b.addProperty("status", status);
        b.addProperty("last_modified_at", Store.isoNow());
        String id = str(b, "id");
        String title;
        JsonObject bottom = null;
        switch (status) {
            case "pending": if (!b.get("biddable").getAsBoolean()) { title = "Waiting for the broker"; break; }
                title = "Bid sent"; bottom = obj("msg", "Waiting for the broker", "btn_text", "Cancel", "btn_action", id + ":cancel"); break;
            case "countered": title = "Counter offer"; bottom = obj("msg", "The broker offers $" + lng(b, "counter_rate", 0), "btn_text", "Accept", "btn_action", id + ":accept"); break;
            case "booked": title = "Booked"; break;
            case "accepted": title = "Accepted"; break;
            case "cancelled": title = "Cancelled"; break;
            case "rejected": title = "Rejected"; break;
            case "lost": title = "Bid lost"; break;
            default: title = status;
        }
        b.addProperty("title", title);
        b.add("bottom", bottom);
        st.insert("messages", obj("user_id", b.get("user_id"), "mainType", b.get("biddable").getAsBoolean() ? "bid" : "book",
                "subType", b.get("biddable").getAsBoolean() ? "offer" : "message", "title", title, "body", note, "createdAt", Store.now() * 1000, "isRead", false,
                "shipmentId", b.get("shipment_id"), "bookingId", id, "price", b.get("rate"), "status", status,
                "brokerCompanyName", b.get("broker_company_name")));
    }

    /** An accepted bid books its load: the other carriers' open bids on it are lost (BookingStatus.LOST). */
    static void loseOthers(Store st, JsonObject b) {
        for (JsonObject o : st.where("bookings", x -> lng(x, "shipment_id", 0) == lng(b, "shipment_id", 0) && x != b
                && bool(x, "biddable", false) && ("pending".equals(str(x, "status")) || "countered".equals(str(x, "status")))))
            setStatus(st, o, "lost", "Another carrier's bid won this load");
    }

    static JsonObject serverBooking(JsonObject b) {
        JsonObject o = b.deepCopy();
        for (String k : new String[]{"row", "user_id", "created_ts", "counter_rate"}) o.remove(k);
        o.addProperty("status", appStatus(b));
        return o;
    }

    /** A booking's status in the app's words (BookingStatus): a booked load is one the broker accepted. */
    static String appStatus(JsonObject b) {
        return "booked".equals(str(b, "status")) ? "accepted" : str(b, "status");
    }

    static JsonObject bookingPage(Store st, JsonObject user, int page, int size, Boolean biddable) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : st.owned("bookings", user.get("id").getAsLong()))
            if (biddable == null || biddable == bool(b, "biddable", false)) mine.add(serverBooking(b));
        mine.sort(Comparator.comparing((JsonObject b) -> str(b, "last_modified_at")).reversed());
        if (size <= 0) size = 20;
        return ok(obj("items", slice(mine, page * size, size), "total", mine.size(), "page", page));
    }

    static JsonObject ownedBooking(Store st, JsonObject user, String id) {
        for (JsonObject b : st.owned("bookings", user.get("id").getAsLong())) if (id.equals(str(b, "id"))) return b;
        throw BackendServer.notFound("booking");
    }

    /** action_info is "<booking id>:<accept|cancel|reject|counter=<price>>", or JSON {id, action}. */
    static JsonObject bookingAction(Store st, JsonObject user, String info) {
        if (info == null || info.isEmpty()) throw BackendServer.missing("action_info");
        String id, action;
        if (info.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(info).getAsJsonObject();
            id = str(o, "id");
            action = str(o, "action");
        } else {
            int i = info.lastIndexOf(':');
            if (i < 0) throw new ApiError(400, 400, "validation", "action_invalid", "Unknown action");
            id = info.substring(0, i);
            action = info.substring(i + 1);
        }
        JsonObject b = ownedBooking(st, user, id);
        String status = str(b, "status");
        if ("accept".equals(action) && "countered".equals(status)) {
            b.addProperty("rate", lng(b, "counter_rate", lng(b, "rate", 0)));
            setStatus(st, b, "booked", "You accepted the offer");
            JsonObject load = st.find("loads", lng(b, "shipment_id", 0));
            if (load != null) load.addProperty("status", "booked");
            loseOthers(st, b);
        } else if ("cancel".equals(action) || "reject".equals(action)) {
            if ("booked".equals(status)) throw new ApiError(400, 400, "booking", "already_booked", "A booked load can't be cancelled here");
            setStatus(st, b, "cancelled", "You cancelled");
        } else if (action != null && action.startsWith("counter=")) {
            b.addProperty("rate", Long.parseLong(action.substring(8)));
            setStatus(st, b, "pending", "Bid updated");
        } else {
            throw new ApiError(400, 400, "validation", "action_invalid", "Action " + action + " is not possible now");
        }
        return serverBooking(b);
    }

    static String address(JsonObject load, String end) {
        JsonObject a = child(load, end, "address");
        return str(a, "city") + ", " + str(a, "state");
    }

    // ---- alerts, saved searches, trucks ----

    static JsonObject saveAlert(Store st, String table, Req r, long id) {
        JsonObject b = r.body();
        if (child(b, "from_location") == null && id == 0) throw BackendServer.missing("from_location");
        JsonObject a;
        if (id > 0) {
            a = ownedOr404(st, table, id, r.userId());
            Store.merge(a, b);
            a.addProperty("id", id);
        } else {
            a = b.deepCopy();
            a.remove("id");
            a.add("user_id", r.user.get("id"));
            if (!a.has("enabled")) a.addProperty("enabled", true);
            a.addProperty("deleted", false);
            a.addProperty("created_at", Store.isoNow());
            a.addProperty("last_read_at", Store.isoNow());
            st.insert(table, a);
        }
        a.add("user_id", r.user.get("id"));
        return a;
    }

    static JsonObject alertOut(JsonObject a) {
        JsonObject o = a.deepCopy();
        if (!o.has("last_checked_at")) o.addProperty("last_checked_at", str(a, "created_at"));
        return o;
    }

    static JsonObject saveTruck(Store st, JsonObject user, JsonObject b, long id) {
        JsonObject pickup = child(b, "pickup");
        if (id == 0 && pickup == null) throw BackendServer.missing("pickup");
        if (id == 0 && (str(b, "equipment") == null)) throw BackendServer.missing("equipment");
        JsonObject t;
        if (id > 0) {
            t = ownedOr404(st, "trucks", id, user.get("id").getAsLong());
            Store.merge(t, b);
        } else {
            t = b.deepCopy();
            t.remove("id");
            t.add("user_id", user.get("id"));
            st.insert("trucks", t);
        }
        // the app's own mark of a suggested or failed truck: a stored truck is a posted one
        t.remove("localType");
        t.addProperty("updated_at", System.currentTimeMillis());
        return t;
    }

    static final java.time.format.DateTimeFormatter MDY = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** First and last day of a one-time (fix_date) posted truck; null for a recurring one. */
    static LocalDate[] truckDates(JsonObject t) {
        JsonObject rec = child(t, "recurring");
        JsonArray dates = list(rec, "dates");
        if (!"fix_date".equals(str(rec, "type")) || dates.size() == 0) return null;
        try {
            return new LocalDate[]{LocalDate.parse(dates.get(0).getAsString(), MDY), LocalDate.parse(dates.get(dates.size() - 1).getAsString(), MDY)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** all_expire of the posted-truck replies: the user has trucks and every one is past its dates. */
    static boolean allTrucksExpired(Store st, long userId) {
        List<JsonObject> mine = st.owned("trucks", userId);
        LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
        for (JsonObject t : mine) {
            LocalDate[] span = truckDates(t);
            if (span == null || !span[1].isBefore(today)) return false;
        }
        return !mine.isEmpty();
    }

    static JsonObject withAllExpire(Store st, long userId, JsonObject reply) {
        reply.addProperty("all_expire", allTrucksExpired(st, userId));
        return reply;
    }

    static JsonObject truckOut(Store st, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("user_id");
        o.addProperty("exist", true);
        JsonObject p = child(t, "pickup");
        Double lat = truckLat(p, "lat", "latitude");
        Double lngv = truckLat(p, "lng", "longitude");
        if (lat != null && lngv != null) {
            Criteria c = new Criteria();
            c.lat = lat;
            c.lng = lngv;
            Double dh = num(p, "deadhead");
            if (dh != null && dh > 0) c.radius = dh;
            String eq = str(t, "equipment");
            if (eq != null && !eq.isEmpty()) c.equipment.add(eq.toLowerCase());
            c.limit = 0;
            o.addProperty("match_count", matches(st, c, null).size());
        }
        return o;
    }

    /** A coordinate of a posted truck's location, under either name, flat or in "location". */
    static Double truckLat(JsonObject p, String name, String longName) {
        if (p == null) return null;
        for (JsonObject o : new JsonObject[]{p, child(p, "location")})
            if (o != null) {
                if (num(o, name) != null) return num(o, name);
                if (num(o, longName) != null) return num(o, longName);
            }
        return null;
    }

    static JsonObject ownedOr404(Store st, String table, long id, long userId) {
        JsonObject o = st.find(table, id);
        if (o == null || lng(o, "user_id", -1) != userId) throw BackendServer.notFound(table.replaceAll("s$", ""));
        return o;
    }

    // ---- rates and capacity ----

    static JsonArray equipmentKeys(Store st) {
        Set<String> keys = new java.util.TreeSet<>();
        for (JsonObject l : st.all("loads")) for (JsonElement e : list(l, "equipment")) keys.add(e.getAsString());
        JsonArray a = new JsonArray();
        keys.forEach(a::add);
        return a;
    }

    static JsonObject point(JsonObject b, String... names) {
        for (String n : names) {
            JsonObject p = child(b, n);
            if (p != null && num(p, "lat") != null && num(p, "lng") != null) return p;
        }
        return null;
    }

    /** Average, low and high rate per mile for a lane, from the seeded lane rates and the open loads. */
    static JsonObject rateCheck(Store st, JsonObject b, String equipment) {
        JsonObject from = point(b, "pickUp", "pickup_point", "pickup");
        JsonObject to = point(b, "dropOff", "drop_off_point", "dropOff");
        if (from == null) throw BackendServer.missing("pickUp");
        String eq = equipment == null ? null : equipment.toLowerCase();
        List<Double> rates = new ArrayList<>();
        for (JsonObject l : st.all("loads")) {
            if (num(l, "price") == null || num(l, "price") <= 0) continue;
            if (eq != null && !eq.isEmpty() && !list(l, "equipment").toString().toLowerCase().contains("\"" + eq + "\"")) continue;
            if (Store.miles(num(from, "lat"), num(from, "lng"), lat(l, "pickup"), lon(l, "pickup")) > 250) continue;
            if (to != null && Store.miles(num(to, "lat"), num(to, "lng"), lat(l, "drop_off"), lon(l, "drop_off")) > 250) continue;
            rates.add(num(l, "price") / tripMiles(l));
        }
        String ps = st.nearestCity(num(from, "lat"), num(from, "lng")).get("state").getAsString();
        String ds = to == null ? null : st.nearestCity(num(to, "lat"), num(to, "lng")).get("state").getAsString();
        for (JsonObject lr : st.all("lane_rates"))
            if (ps.equals(str(lr, "origin_state")) && (ds == null || ds.equals(str(lr, "destination_state")))
                    && (eq == null || eq.isEmpty() || eq.equalsIgnoreCase(str(lr, "equipment"))))
                for (JsonElement h : list(lr, "history")) rates.add(h.getAsJsonObject().get("rate").getAsDouble());
        double miles = to == null ? 0 : Store.roadMiles(num(from, "lat"), num(from, "lng"), num(to, "lat"), num(to, "lng"));
        if (rates.isEmpty())
            return obj("status", "no_data", "message", "Not enough loads on this lane", "avgRate", 0, "rate", 0, "minRate", 0,
                    "maxRate", 0, "distance", miles, "revenue", 0, "loadCount", 0, "length", 0);
        double avg = rates.stream().mapToDouble(x -> x).average().orElse(0);
        double min = rates.stream().mapToDouble(x -> x).min().orElse(0);
        double max = rates.stream().mapToDouble(x -> x).max().orElse(0);
        return obj("status", "ok", "message", rates.size() + " rates on this lane", "avgRate", round2(avg), "rate", round2(avg),
                "minRate", round2(min), "maxRate", round2(max), "distance", miles, "revenue", Math.round(avg * miles),
                "loadCount", rates.size(), "length", rates.size());
    }

    static JsonArray cityRates(Store st, JsonObject b) {
        JsonObject from = point(b, "pickUp", "pickup");
        if (from == null) throw BackendServer.missing("pickUp");
        String eq = str(b, "equipment");
        JsonArray out = new JsonArray();
        for (JsonObject c : st.all("cities")) {
            JsonObject to = obj("lat", c.get("lat"), "lng", c.get("lng"));
            JsonObject rc = rateCheck(st, obj("pickUp", from, "dropOff", to), eq);
            if (rc.get("loadCount").getAsInt() == 0) continue;
            rc.addProperty("address", str(c, "name") + ", " + str(c, "state"));
            rc.add("geoPoint", to);
            out.add(rc);
        }
        return out;
    }

    static JsonObject rateTrend(Store st, JsonObject b) {
        JsonObject from = point(b, "pickUp", "pickup_point");
        JsonObject to = point(b, "dropOff", "drop_off_point");
        if (from == null) throw BackendServer.missing("pickUp");
        String ps = st.nearestCity(num(from, "lat"), num(from, "lng")).get("state").getAsString();
        String ds = to == null ? null : st.nearestCity(num(to, "lat"), num(to, "lng")).get("state").getAsString();
        String eq = str(b, "equipment");
        java.util.TreeMap<String, List<Double>> byDay = new java.util.TreeMap<>();
        for (JsonObject lr : st.all("lane_rates"))
            if (ps.equals(str(lr, "origin_state")) && (ds == null || ds.equals(str(lr, "destination_state")))
                    && (eq == null || eq.isEmpty() || eq.equalsIgnoreCase(str(lr, "equipment"))))
                for (JsonElement h : list(lr, "history"))
                    byDay.computeIfAbsent(str(h.getAsJsonObject(), "date"), k -> new ArrayList<>()).add(num(h.getAsJsonObject(), "rate"));
        JsonArray curve = new JsonArray();
        List<Double> series = new ArrayList<>();
        for (Map.Entry<String, List<Double>> e : byDay.entrySet()) {
            double avg = e.getValue().stream().mapToDouble(x -> x).average().orElse(0);
            series.add(avg);
            curve.add(obj("time", e.getKey(), "avgRate", round2(avg), "lowRate", round2(e.getValue().stream().mapToDouble(x -> x).min().orElse(0)),
                    "highRate", round2(e.getValue().stream().mapToDouble(x -> x).max().orElse(0))));
        }
        Double last = series.isEmpty() ? null : series.get(series.size() - 1);
        List<String> days = new ArrayList<>(byDay.keySet());
        return obj("wow", change(series, days, 7, false), "wowRate", change(series, days, 7, true),
                "mom", change(series, days, 30, false), "momRate", change(series, days, 30, true),
                "yoy", change(series, days, 365, false), "yoyRate", change(series, days, 365, true),
                "oneMonthCutPoint", since(days, 30), "threeMonthCutPoint", since(days, 90),
                "sixMonthCutPoint", since(days, 180), "curve", curve, "rateList", curve, "current", last);
    }

    /** The change over the last [back] days of [days]: from the oldest rate dated on or after that day to the latest; none under two rates. */
    static Double change(List<Double> series, List<String> days, int back, boolean percent) {
        if (series.size() < 2) return null;
        double now = series.get(series.size() - 1);
        double then = series.get(since(days, back));
        return percent ? (then == 0 ? 0 : round2((now - then) / then * 100)) : round2(now - then);
    }

    /** The index of the oldest of [days] dated on or after [back] days before the latest (the chart's cut point). */
    static int since(List<String> days, int back) {
        if (days.isEmpty()) return 0;
        LocalDate since = Store.day(days.get(days.size() - 1)).minusDays(back);
        int first = 0;
        while (Store.day(days.get(first)).isBefore(since)) first++;
        return first;
    }

    /** What a truck pays in tolls per road mile on the stand-in's routes. */
    static final double TRUCK_TOLL_PER_MILE = 0.08;

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Loads out of, into and within each state, with the load-to-truck ratio (open loads over posted trucks). */
    static List<JsonObject> stateCounts(Store st, String equipment) {
        Map<String, int[]> counts = new java.util.TreeMap<>();
        String eq = equipment == null ? "" : equipment.toLowerCase();
        for (JsonObject l : st.all("loads")) {
            if (!open(l)) continue;
            if (!eq.isEmpty() && !list(l, "equipment").toString().toLowerCase().contains("\"" + eq + "\"")) continue;
            String p = state(l, "pickup"), d = state(l, "drop_off");
            counts.computeIfAbsent(p, k -> new int[4])[0]++;
            counts.computeIfAbsent(d, k -> new int[4])[1]++;
            if (p.equals(d)) counts.get(p)[2]++;
        }
        for (JsonObject t : st.all("trucks")) {
            JsonObject p = child(t, "pickup");
            Double la = truckLat(p, "lat", "latitude"), lo = truckLat(p, "lng", "longitude");
            if (la == null || lo == null) continue;
            String s = st.nearestCity(la, lo).get("state").getAsString();
            counts.computeIfAbsent(s, k -> new int[4])[3]++;
        }
        List<JsonObject> rows = new ArrayList<>();
        counts.forEach((s, c) -> rows.add(obj("state", s, "out", c[0], "in", c[1], "intrastate", c[2], "trucks", c[3],
                "ratio", round2(c[0] / (double) Math.max(1, c[3])))));
        return rows;
    }

    static JsonObject stateRow(Store st, List<JsonObject> rows, String state) {
        for (JsonObject r : rows) if (state != null && state.equals(str(r, "state"))) return r;
        return null;
    }

    /** Market tightness at each end (0-100): loads leaving the state against trucks posted there. */
    static JsonObject capacitySignals(Store st, JsonObject b) {
        // the capacity tool sends equipment as a list and its ends as pickUp / dropOff
        JsonArray eqs = b.has("equipment") && b.get("equipment").isJsonArray() ? list(b, "equipment") : null;
        List<JsonObject> rows = stateCounts(st, eqs == null ? str(b, "equipment") : eqs.size() == 0 ? null : eqs.get(0).getAsString());
        String ps = stateOf(st, b, b.has("pickUp") ? "pickUp" : "pickup_point", "pickup_city");
        String ds = stateOf(st, b, b.has("dropOff") ? "dropOff" : "drop_off_point", "drop_off_city");
        if (ps == null) throw BackendServer.missing("pickup_point");
        JsonObject p = stateRow(st, rows, ps), d = ds == null ? null : stateRow(st, rows, ds);
        return obj("pickUpScore", score(p), "dropOffScore", score(d),
                "pickUpRate", p == null ? "0" : p.get("ratio").getAsString(), "dropOffRate", d == null ? "0" : d.get("ratio").getAsString());
    }

    static String stateOf(Store st, JsonObject b, String point, String city) {
        JsonObject p = child(b, point);
        if (p != null && num(p, "lat") != null) return st.nearestCity(num(p, "lat"), num(p, "lng")).get("state").getAsString();
        String c = str(b, city);
        if (c != null && c.contains(",")) return st.stateCode(c.substring(c.lastIndexOf(',') + 1));
        return null;
    }

    static int score(JsonObject row) {
        if (row == null) return 0;
        double ratio = row.get("ratio").getAsDouble();
        return (int) Math.min(100, Math.round(ratio / (ratio + 1) * 100));
    }

    // ---- cities, brokers, messages ----

    static JsonObject place(JsonObject c) {
        JsonArray comps = new JsonArray();
        comps.add(obj("long_name", c.get("name"), "short_name", c.get("name"), "types", arr(List.of(new com.google.gson.JsonPrimitive("locality")))));
        comps.add(obj("long_name", c.get("state_name") == null ? c.get("state") : c.get("state_name"), "short_name", c.get("state"),
                "types", arr(List.of(new com.google.gson.JsonPrimitive("administrative_area_level_1")))));
        JsonArray zips = list(c, "zips");
        if (zips.size() > 0)
            comps.add(obj("long_name", zips.get(0), "short_name", zips.get(0), "types", arr(List.of(new com.google.gson.JsonPrimitive("postal_code")))));
        comps.add(obj("long_name", "United States", "short_name", "US", "types", arr(List.of(new com.google.gson.JsonPrimitive("country")))));
        return obj("address_components", comps, "geometry", obj("location", obj("lat", c.get("lat"), "lng", c.get("lng")), "location_type", "APPROXIMATE"),
                "formatted_address", str(c, "name") + ", " + str(c, "state") + ", USA", "place_id", "city:" + c.get("id").getAsLong(),
                "types", arr(List.of(new com.google.gson.JsonPrimitive("locality"))));
    }

    static JsonObject brokerItem(JsonObject b) {
        if (b == null) return null;
        JsonObject phone = child(b, "phone");
        return obj("broker_id", b.get("id"), "broker_name", b.get("company"), "broker_dot", b.get("dot"), "broker_mc", b.get("mc"),
                "broker_email", b.get("email"), "broker_phone", phone == null ? null : phone.get("number"),
                "broker_phone_ext", phone == null ? null : phone.get("ext"), "home", b.get("home"));
    }

    /** A broker in the shape of BrokerInfo. */
    static JsonObject brokerInfo(Store st, JsonObject b, long userId) {
        boolean added = false;
        for (JsonObject x : st.owned("my_brokers", userId)) added |= lng(x, "broker_id", 0) == lng(b, "id", -1);
        return obj("brokerId", b.get("id"), "brokerEmail", b.get("email"), "companyName", b.get("company"), "enable", !added);
    }

    /**
     * SearchNearbyLoads: seeded cities up to twice the radius from a searched end, other than the
     * searched city, that have loads for the rest of the search starting (or ending) near them.
     */
    static JsonArray nearbyCities(Store st, Req r, double lat, double lng, Double radius, boolean drop) {
        JsonObject here = st.nearestCity(lat, lng);
        double reach = 2 * (radius == null ? 150 : radius);
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject city : st.all("cities")) {
            double clat = city.get("lat").getAsDouble(), clng = city.get("lng").getAsDouble();
            if (city == here || Store.miles(lat, lng, clat, clng) > reach) continue;
            Criteria c = criteria(st, r.body());
            if (drop) { c.dropLat = clat; c.dropLng = clng; c.dropRadius = 50.0; c.dropStates.clear(); }
            else { c.lat = clat; c.lng = clng; c.radius = 50.0; c.pickupStates.clear(); }
            c.limit = 0;
            if (!matches(st, c, r.user).isEmpty()) cities.add(city);
        }
        cities.sort(Comparator.comparingDouble((JsonObject x) -> Store.miles(lat, lng, x.get("lat").getAsDouble(), x.get("lng").getAsDouble())));
        JsonArray out = new JsonArray();
        for (JsonObject city : cities.subList(0, Math.min(5, cities.size()))) out.add(obj("city", city.get("name"), "state", city.get("state")));
        return out;
    }

    static JsonObject catalogInfo(Store st, String type) {
        JsonArray cats = st.settings.has("message_catalogs") ? st.settings.getAsJsonArray("message_catalogs") : new JsonArray();
        for (JsonElement e : cats) if (type.equals(str(e.getAsJsonObject(), "mainType"))) return e.getAsJsonObject();
        return null;
    }

    static JsonArray catalogs(Store st, long userId) {
        JsonArray cats = st.settings.has("message_catalogs") ? st.settings.getAsJsonArray("message_catalogs") : new JsonArray();
        JsonArray out = new JsonArray();
        List<JsonObject> mine = st.owned("messages", userId);
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String type = str(c, "mainType");
            int unread = 0, total = 0;
            JsonObject last = null;
            for (JsonObject m : mine) {
                if (!type.equals(str(m, "mainType"))) continue;
                total++;
                if (!bool(m, "isRead", false)) unread++;
                if (last == null || m.get("id").getAsLong() > last.get("id").getAsLong()) last = m;
            }
            c.addProperty("unreadCount", unread);
            c.addProperty("total", total);
            c.addProperty("isRead", unread == 0);
            if (!c.has("url")) c.add("url", null);
            if (!c.has("authenticationRequired")) c.addProperty("authenticationRequired", false);
            c.addProperty("lastMessage", last == null ? null : str(last, "title"));
            c.addProperty("lastTime", last == null ? 0 : last.get("createdAt").getAsLong());
            out.add(c);
        }
        return out;
    }

    /** A message as SubMessage, its params (SubParams) filled from the load it is about. */
    static JsonObject message(Store st, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("user_id");
        JsonObject load = st.find("loads", lng(m, "shipmentId", 0));
        JsonObject params = obj("shipmentId", m.get("shipmentId"), "bookingId", m.get("bookingId"), "price", m.get("price"),
                "rate", m.get("price") == null || m.get("price").isJsonNull() ? null : "$" + m.get("price").getAsString(),
                "status", m.get("status"), "brokerCompanyName", m.get("brokerCompanyName"), "distance", 0, "bookNow", false,
                "biddable", "bid".equals(str(m, "mainType")));
        if (load != null) {
            params.addProperty("from", address(load, "pickup"));
            params.addProperty("to", address(load, "drop_off"));
            params.addProperty("fromDate", Store.epochMillis(str(child(load, "pickup"), "date_local")));
            params.addProperty("toDate", Store.epochMillis(str(child(load, "drop_off"), "date_local")));
            params.addProperty("distance", tripMiles(load));
            params.addProperty("bookNow", bool(load, "book_now", false));
            params.addProperty("biddable", bool(load, "biddable", false));
            params.add("origin", load.get("origin"));
            params.add("weight", load.get("weight"));
            params.add("length", load.get("length"));
            JsonObject broker = st.find("brokers", lng(load, "broker_id", 0));
            if (broker != null) params.addProperty("brokerPhone", str(child(broker, "phone"), "number"));
        }
        // an answer to the user's question (PlaceRoutes.notifyAnswer): the question, the answer and its place
        for (String k : new String[]{"questionId", "question", "answer", "answerUserName", "facilityId", "placeTitle"})
            if (m.has(k)) params.add(k, m.get(k));
        o.add("params", params);
        return o;
    }

    static JsonObject teamOut(JsonObject t) {
        return obj("teamId", t.get("teamId"), "tid", t.get("teamId"), "shipmentId", t.get("shipmentId"), "brokerId", t.get("brokerId"));
    }
}
