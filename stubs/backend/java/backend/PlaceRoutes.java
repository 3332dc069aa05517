/*
 * Backend stand-in (see BackendServer): the FacilityApi part (docks near a point or by name,
 * facility details with reviews, facility questions and answers, broker DOT/MC lookup and broker
 * blocking) and the file-upload host (/tp/support/image), whose files are then served back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.Auth;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.list;
import static backend.BackendServer.lng;
import static backend.BackendServer.need;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.slice;
import static backend.BackendServer.str;

class PlaceRoutes {

    /** Uploaded files by name: content type and bytes. */
    static final Map<String, Object[]> FILES = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        Store st = s.store;

        s.post("/tl/facility/around", Auth.OPTIONAL, r -> {
            JsonObject b = r.body();
            Double lat = num(b, "lat"), lng = num(b, "lng");
            if (lat == null || lng == null) throw BackendServer.missing("lat");
            double radiusMiles = lng(b, "radius", 10000) / 1609.34;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.all("facilities")) {
                double d = Store.miles(lat, lng, num(f, "lat"), num(f, "lng"));
                if (d <= Math.max(radiusMiles, 1)) out.add(facility(st, f, num(b, "user_lat"), num(b, "user_lng")));
            }
            out.sort(Comparator.comparingDouble(f -> num(f, "distance")));
            return ok(arr(out));
        });
        s.post("/tl/facility/search", Auth.OPTIONAL, r -> {
            String q = need(r.body(), "input").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.all("facilities"))
                if ((str(f, "title") + " " + str(f, "address")).toLowerCase().contains(q)) out.add(facility(st, f, null, null));
            return ok(arr(out));
        });
        s.post("/tl/facility/search/detail", Auth.OPTIONAL, r -> ok(facility(st, facilityById(st, need(r.body(), "facility_id")), null, null)));
        s.post("/tl/facility/review", Auth.OPTIONAL, r -> {
            JsonObject f = facilityById(st, need(r.body(), "facility_id"));
            List<JsonObject> reviews = reviews(st, str(f, "facility_id"));
            reviews.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "create_time", 0)).reversed());
            int limit = (int) Math.max(1, lng(r.body(), "limit", 5));
            int page = (int) Math.max(1, lng(r.body(), "page", 1));
            int pages = (reviews.size() + limit - 1) / limit;
            JsonArray pageItems = slice(reviews, (page - 1) * limit, limit);
            for (JsonElement e : pageItems) if (!e.getAsJsonObject().has("picture_list")) e.getAsJsonObject().add("picture_list", new JsonArray());
            return ok(obj("score", score(reviews), "review_list", pageItems, "count", reviews.size(), "cur_page", page, "total_page", pages));
        });
        s.post("/tl/facility/question/hot", Auth.OPTIONAL, r -> {
            JsonObject f = facilityById(st, need(r.body(), "facility_id"));
            List<JsonObject> qs = questions(st, str(f, "facility_id"));
            JsonObject top = qs.stream().max(Comparator.comparingInt(q -> list(q, "answer_list").size())).orElse(null);
            JsonObject firstAnswer = top == null || list(top, "answer_list").size() == 0 ? null : list(top, "answer_list").get(0).getAsJsonObject();
            f.addProperty("visit_num", lng(f, "visit_num", 0) + 1);
            return ok(obj("question_num", qs.size(), "question", top == null ? null : top.get("question"),
                    "question_id", top == null ? null : top.get("question_id"), "answer", firstAnswer == null ? null : firstAnswer.get("answer"),
                    "answer_id", firstAnswer == null ? null : firstAnswer.get("answer_id"), "answer_num", top == null ? 0 : list(top, "answer_list").size(),
                    "show_time", top == null ? 0 : lng(top, "show_time", 0), "look_num", top == null ? 0 : lng(top, "look_num", 0),
                    "visit_num", f.get("visit_num"), "preset_list", presets(st)));
        });
        s.post("/tl/facility/question/more", Auth.OPTIONAL, r -> {
            JsonObject f = facilityById(st, need(r.body(), "facility_id"));
            List<JsonObject> qs = new ArrayList<>();
            for (JsonObject q : questions(st, str(f, "facility_id"))) qs.add(question(st, q, r.user));
            return ok(obj("question_num", qs.size(), "visit_num", lng(f, "visit_num", 0), "question_list", arr(qs),
                    "place_title", f.get("title"), "preset_list", presets(st)));
        });
        s.post("/tl/facility/question/detail", Auth.OPTIONAL, r -> {
            JsonObject q = questionById(st, need(r.body(), "question_id"));
            q.addProperty("look_num", lng(q, "look_num", 0) + 1);
            return ok(question(st, q, r.user));
        });
        s.post("/tl/facility/default/question", Auth.OPTIONAL, r -> {
            facilityById(st, need(r.body(), "facility_id"));
            return ok(obj("preset_list", presets(st)));
        });
        s.post("/tl/facility/add/question", Auth.USER, r -> {
            JsonObject f = facilityById(st, need(r.body(), "facility_id"));
            String text = need(r.body(), "question");
            JsonObject q = st.insert("facility_questions", obj("facility_id", f.get("facility_id"), "question", text,
                    "user_id", r.user.get("id").getAsString(), "user_name", str(r.user, "first_name"),
                    "show_time", System.currentTimeMillis(), "answer_list", new JsonArray(), "look_num", 0));
            q.addProperty("question_id", "q" + q.get("id").getAsLong());
            return ok(obj("question_id", q.get("question_id"), "facility_id", f.get("facility_id")));
        });
        s.post("/tl/facility/delete/question", Auth.USER, r -> {
            JsonObject q = questionById(st, need(r.body(), "question_id"));
            if (!r.user.get("id").getAsString().equals(str(q, "user_id")))
                throw new ApiError(403, 403, "permission", "not_owner", "You can delete only your own questions");
            st.remove("facility_questions", q.get("id").getAsLong());
            return ok();
        });
        s.post("/tl/facility/add/answer", Auth.USER, r -> {
            JsonObject q = questionById(st, need(r.body(), "question_id"));
            String text = need(r.body(), "answer");
            JsonObject a = obj("answer_id", "a" + st.nextId(), "answer", text, "user_id", r.user.get("id").getAsString(),
                    "user_name", str(r.user, "first_name"), "show_time", System.currentTimeMillis(), "look_num", 0, "isLike", false);
            list(q, "answer_list").add(a);
            if (!q.has("answer_list")) q.add("answer_list", arr(List.of(a)));
            notifyAnswer(st, q, text);
            return ok(obj("answer_id", a.get("answer_id"), "question_id", q.get("question_id")));
        });
        s.post("/tl/facility/update/answer", Auth.USER, r -> {
            JsonObject a = answerById(st, need(r.body(), "answer_id"), r.user);
            a.addProperty("answer", need(r.body(), "answer"));
            a.addProperty("show_time", System.currentTimeMillis());
            return ok(obj("answer_id", a.get("answer_id")));
        });
        s.post("/tl/facility/delete/answer", Auth.USER, r -> {
            String id = need(r.body(), "answer_id");
            answerById(st, id, r.user);
            for (JsonObject q : st.all("facility_questions")) {
                JsonArray answers = list(q, "answer_list");
                for (int i = answers.size() - 1; i >= 0; i--)
                    if (id.equals(str(answers.get(i).getAsJsonObject(), "answer_id"))) answers.remove(i);
            }
            return ok();
        });
        s.post("/tl/facility/my/question", Auth.USER, r -> myQa(st, r, false));
        s.post("/tl/facility/my/answer", Auth.USER, r -> myQa(st, r, true));

        // ---- brokers: DOT/MC lookup and blocking ----
        s.post("/tl/broker/dot/mc", Auth.USER, r -> {
            String q = str(r.body(), "input") != null ? str(r.body(), "input") : str(r.body(), "keyword");
            if (q == null) q = str(r.body(), "dot") != null ? str(r.body(), "dot") : str(r.body(), "mc");
            if (q == null || q.trim().isEmpty()) throw BackendServer.missing("input");
            String ql = q.trim().toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : st.all("brokers"))
                if (ql.equals(str(b, "dot")) || ql.equals(str(b, "mc")) || str(b, "company").toLowerCase().contains(ql)) out.add(blockBroker(st, b, r.userId()));
            return ok(obj("total", out.size(), "list", arr(out)));
        });
        s.post("/tl/user/broker/block/query", Auth.USER, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.owned("blocked_brokers", r.userId())) {
                JsonObject b = st.find("brokers", lng(x, "broker_id", 0));
                if (b != null) out.add(blockBroker(st, b, r.userId()));
            }
            int page = (int) Math.max(1, lng(r.body(), "page", 1)), size = (int) lng(r.body(), "pageSize", 20);
            return ok(obj("total", out.size(), "page", page, "list", slice(out, (page - 1) * size, size)));
        });
        s.post("/tl/user/broker/block/add", Auth.USER, r -> {
            long id = lng(r.body(), "broker_dot_mc_id", 0);
            if (st.find("brokers", id) == null) throw BackendServer.notFound("broker");
            if (!isBlocked(st, id, r.userId())) st.insert("blocked_brokers", obj("user_id", r.user.get("id"), "broker_id", id));
            return ok();
        });
        s.post("/tl/user/broker/block/del", Auth.USER, r -> {
            long id = lng(r.body(), "broker_dot_mc_id", 0);
            for (JsonObject x : st.owned("blocked_brokers", r.userId()))
                if (lng(x, "broker_id", 0) == id) st.remove("blocked_brokers", x.get("id").getAsLong());
            return ok();
        });

        // ---- file upload host ----
        s.post("/tp/support/image", Auth.OPTIONAL, r -> {
            Object[] part = firstFilePart(r);
            if (part == null) throw BackendServer.missing("file");
            String original = (String) part[0];
            byte[] bytes = (byte[]) part[2];
            if (bytes.length == 0) throw new ApiError(400, 400, "file", "file_empty", "The file is empty");
            String name = st.nextId() + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            FILES.put(name, new Object[]{part[1], bytes});
            String base = "http://" + r.header("Host");
            // type: the document's fileType as the app reads it, "pic" for a picture and "doc" for a PDF
            String type = String.valueOf(part[1]).startsWith("image/") ? "pic" : "doc";
            return ok(obj("filename", name, "title", original, "size", String.valueOf(bytes.length), "type", type, "url", base + "/uploads/" + name));
        });
        s.get("/uploads/{name}", Auth.NONE, r -> {
            Object[] f = FILES.get(r.vars.get("name"));
            if (f == null) throw BackendServer.notFound("file");
            return BackendServer.file((String) f[0], (byte[]) f[1]);
        });
    }

    static JsonObject facilityById(Store st, String id) {
        for (JsonObject f : st.all("facilities")) if (id.equals(str(f, "facility_id"))) return f;
        throw BackendServer.notFound("facility");
    }

    static List<JsonObject> reviews(Store st, String facilityId) {
        return st.where("facility_reviews", x -> facilityId.equals(str(x, "facility_id")));
    }

    static List<JsonObject> questions(Store st, String facilityId) {
        return st.where("facility_questions", x -> facilityId.equals(str(x, "facility_id")));
    }

    static JsonObject score(List<JsonObject> reviews) {
        double[] sum = new double[5];
        for (JsonObject x : reviews) {
            sum[0] += num(x, "rating");
            sum[1] += num(x, "maneaverbility_score");
            sum[2] += num(x, "parking_score");
            sum[3] += num(x, "shower_score");
            sum[4] += num(x, "service_score");
        }
        int n = Math.max(1, reviews.size());
        return obj("rating", LoadRoutes.round2(sum[0] / n), "maneaverbility_score", LoadRoutes.round2(sum[1] / n),
                "parking_score", LoadRoutes.round2(sum[2] / n), "shower_score", LoadRoutes.round2(sum[3] / n), "service_score", LoadRoutes.round2(sum[4] / n));
    }

    /** A facility as FacilityData, with its rating and review count from the stored reviews. */
    static JsonObject facility(Store st, JsonObject f, Double userLat, Double userLng) {
        JsonObject o = f.deepCopy();
        o.remove("id");
        List<JsonObject> reviews = reviews(st, str(f, "facility_id"));
        o.addProperty("rating", score(reviews).get("rating").getAsDouble());
        o.addProperty("review_num", reviews.size());
        if (userLat != null && userLng != null)
            o.addProperty("distance", LoadRoutes.round2(Store.miles(userLat, userLng, num(f, "lat"), num(f, "lng"))));
        else o.addProperty("distance", 0);
        return o;
    }

    static JsonObject facility(JsonObject f, double lat, double lng) {
        JsonObject o = f.deepCopy();
        o.remove("id");
        o.addProperty("distance", LoadRoutes.round2(Store.miles(lat, lng, num(f, "lat"), num(f, "lng"))));
        return o;
    }

    static JsonArray presets(Store st) {
        return st.settings.has("facility_preset_questions") ? st.settings.getAsJsonArray("facility_preset_questions") : new JsonArray();
    }

    static JsonObject questionById(Store st, String id) {
        for (JsonObject q : st.all("facility_questions")) if (id.equals(str(q, "question_id"))) return q;
        throw BackendServer.notFound("question");
    }

    static JsonObject answerById(Store st, String id, JsonObject user) {
        for (JsonObject q : st.all("facility_questions"))
            for (JsonElement e : list(q, "answer_list"))
                if (id.equals(str(e.getAsJsonObject(), "answer_id"))) {
                    if (!user.get("id").getAsString().equals(str(e.getAsJsonObject(), "user_id")))
                        throw new ApiError(403, 403, "permission", "not_owner", "You can change only your own answers");
                    return e.getAsJsonObject();
                }
        throw BackendServer.notFound("answer");
    }

    /** A question as the app's Question model, marking the caller's own question and answers. */
    static JsonObject question(Store st, JsonObject q, JsonObject user) {
        JsonObject o = q.deepCopy();
        String me = user == null ? "" : user.get("id").getAsString();
        o.addProperty("is_myself", me.equals(str(q, "user_id")));
        JsonArray answers = list(o, "answer_list");
        for (JsonElement e : answers) {
            e.getAsJsonObject().addProperty("is_myself", me.equals(str(e.getAsJsonObject(), "user_id")));
            e.getAsJsonObject().addProperty("sendTime", java.time.Instant.ofEpochMilli(lng(e.getAsJsonObject(), "show_time", 0)).toString());
        }
        o.addProperty("answer_num", answers.size());
        o.addProperty("sendTime", java.time.Instant.ofEpochMilli(lng(q, "show_time", 0)).toString());
        o.add("authorName", q.get("user_name"));
        o.addProperty("questionStatus", answers.size() > 0 ? 1 : 0);
        o.addProperty("points", lng(q, "look_num", 0));
        o.addProperty("mergeNum", 0);
        JsonObject f = facilityById(st, str(q, "facility_id"));
        o.add("place_id", f.get("facility_id"));
        o.add("place_title", f.get("title"));
        o.add("facility_info", obj("facility_id", f.get("facility_id"), "title", f.get("title"), "address", f.get("address"),
                "rating", score(reviews(st, str(f, "facility_id"))).get("rating"), "review_num", reviews(st, str(f, "facility_id")).size()));
        o.addProperty("is_delete", false);
        o.remove("id");
        return o;
    }

    static JsonObject myQa(Store st, Req r, boolean answers) {
        String me = r.user.get("id").getAsString();
        List<JsonObject> asked = new ArrayList<>(), answered = new ArrayList<>();
        for (JsonObject q : st.all("facility_questions")) {
            if (me.equals(str(q, "user_id"))) asked.add(question(st, q, r.user));
            for (JsonElement e : list(q, "answer_list"))
                if (me.equals(str(e.getAsJsonObject(), "user_id"))) {
                    answered.add(question(st, q, r.user));
                    break;
                }
        }
        List<JsonObject> items = answers ? answered : asked;
        int index = (int) Math.max(1, lng(r.body(), "page_index", 1)), size = (int) Math.max(1, lng(r.body(), "page_size", 20));
        return ok(obj("question_num", items.size(), "my_question_num", asked.size(), "my_answer_num", answered.size(),
                "place_title", null, "question_list", slice(items, (index - 1) * size, size)));
    }

    static void notifyAnswer(Store st, JsonObject q, String text) {
        try {
            long asker = Long.parseLong(str(q, "user_id"));
            JsonArray answers = list(q, "answer_list");
            JsonObject a = answers.size() == 0 ? new JsonObject() : answers.get(answers.size() - 1).getAsJsonObject();
            st.insert("messages", obj("user_id", asker, "mainType", "question_answer", "subType", "question_answer", "title", "New answer to your question",
                    "body", text, "createdAt", System.currentTimeMillis(), "isRead", false, "questionId", q.get("question_id"),
                    "question", q.get("question"), "answer", text, "answerUserName", a.get("user_name"), "facilityId", q.get("facility_id"),
                    "placeTitle", facilityById(st, str(q, "facility_id")).get("title")));
        } catch (NumberFormatException ignored) {
            // seeded questions by people without an account get no notice
        }
    }

    static boolean isBlocked(Store st, long brokerId, long userId) {
        for (JsonObject x : st.owned("blocked_brokers", userId)) if (lng(x, "broker_id", 0) == brokerId) return true;
        return false;
    }

    static JsonObject blockBroker(Store st, JsonObject b, long userId) {
        return obj("id", b.get("id"), "brokerDotMcId", b.get("id"), "company", b.get("company"), "dot", b.get("dot"), "mc", b.get("mc"),
                "blocked", isBlocked(st, b.get("id").getAsLong(), userId));
    }

    /** The first file part of a multipart body: {file name, content type, bytes}. */
    static Object[] firstFilePart(Req r) {
        String ct = r.contentType;
        int i = ct.indexOf("boundary=");
        if (i < 0) return null;
        String boundary = "--" + ct.substring(i + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            String body = part.substring(headerEnd + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            return new Object[]{m.group(1).isEmpty() ? "upload" : m.group(1), t.find() ? t.group(1) : "application/octet-stream",
                    body.getBytes(StandardCharsets.ISO_8859_1)};
        }
        return null;
    }
}
