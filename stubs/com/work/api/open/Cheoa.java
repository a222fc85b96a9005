/** Stand-in for the app server's client library and for the server itself (an in-memory store). */
package com.work.api.open;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.*;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Client of the app's server and its stand-in in one: each call computes its answer from a store seeded
 * from cheoa.json and posts a JSON copy of it to the listener on the main looper.
 */
public class Cheoa {
    private static final String NO_TASK = "The task does not exist";
    private static Cheoa sSession;

    private final ObjectMapperFactory.JsonMapper mMapper = ObjectMapperFactory.getObjectMapper();
    private final ObjectNode mStore;
    private int mLastId;

    private Cheoa() {
        try {
            mStore = (ObjectNode) mMapper.reader().with(JsonParser.Feature.ALLOW_COMMENTS)
                    .readTree(Cheoa.class.getResourceAsStream("/com/work/api/open/cheoa.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ArrayNode tasks = mStore.withArray("tasks");
        for (int i = 0; i < tasks.size(); i++) {
            tasks.set(i, build((ObjectNode) tasks.get(i)));
            log(tasks.get(i), "Created");
        }
    }

    public static Cheoa getSession() {
        if (sSession == null) {
            sSession = new Cheoa();
        }
        return sSession;
    }

    /** Drops the store; the next call reseeds it. */
    public static void reset() {
        sSession = null;
    }

    public void listNotice(OnResultDataListener l, Object... params) {
        send(new ListNoticeReq(), l, ListNoticeResp.class, mStore.get("notices"), null, params);
    }

    public void listSchAssignTypes(OnResultDataListener l, Object... params) {
        send(new ListSchAssignTypesReq(), l, ListOrderTypeResp.class, mStore.get("assignTypes"), null, params);
    }

    public void listOrderType(OnResultDataListener l, Object... params) {
        send(new ListOrderTypeReq(), l, ListOrderTypeResp.class, mStore.get("orderTypes"), null, params);
    }

    public void listCustomize(ListCustomizeReq request, OnResultDataListener l, Object... params) {
        send(request, l, ListCustomizeResp.class, mStore.get("customize"), null, params);
    }

    public void listStop(OnResultDataListener l, Object... params) {
        send(new ListStopReq(), l, ListStopResp.class, mStore.get("stops"), null, params);
    }

    /** Type 1: one row per customer; type 2: one row per settlement. */
    public void listCustomer(ListCustomerReq request, OnResultDataListener l, Object... params) {
        String key = tree(request).path("type").asInt() == 2 ? "settleId" : "id";
        Set<String> seen = new HashSet<>();
        ArrayNode list = mMapper.createArrayNode();
        for (JsonNode c : mStore.path("customers")) {
            if (seen.add(text(c, key))) {
                list.add(((ObjectNode) c).deepCopy().without("contacts"));
            }
        }
        send(request, l, ListContactsResp.class, list, null, params);
    }

    /** Contacts of the customer with customerId, else of the one named customerName, else all. */
    public void listContacts(ListContactsReq request, OnResultDataListener l, Object... params) {
        JsonNode r = tree(request);
        String id = text(r, "customerId"), name = text(r, "customerName");
        ArrayNode list = mMapper.createArrayNode();
        for (JsonNode c : mStore.path("customers")) {
            if (id.isEmpty() ? name.isEmpty() || name.equals(text(c, "customerName")) : id.equals(text(c, "id"))) {
                for (JsonNode k : c.path("contacts")) {
                    ObjectNode o = list.addObject();
                    o.setAll((ObjectNode) k);
                    JsonNode country = find("countries", "code", text(k, "countryCode"));
                    o.put("countryNumber", text(country, "number")).put("countryName", text(country, "name"))
                            .put("customerId", text(c, "id")).put("customerName", text(c, "customerName"))
                            .put("settleId", text(c, "settleId")).put("settlementName", text(c, "settlementName"));
                }
            }
        }
        send(request, l, ListContactsResp.class, list, null, params);
    }

    public void listDriver(ListDriverReq request, OnResultDataListener l, Object... params) {
        send(request, l, ListDriverResp.class, free(request, "drivers", "driverId"), null, params);
    }

    public void listVehicle(ListDriverReq request, OnResultDataListener l, Object... params) {
        send(request, l, ListVehicleResp.class, free(request, "vehicles", "vehicleId"), null, params);
    }

    public void addScheduling(AddSchedulingReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = build(tree(request));
        int grab = t.path("sons").size() > 0 ? 2 : 1;
        for (JsonNode o : mStore.path("tasks")) {
            mLastId = Math.max(mLastId, o.path("id").asInt());
        }
        t.put("id", String.valueOf(++mLastId)).put("schedulingStatus", grab).put("isGrab", grab);
        mStore.withArray("tasks").add(t);
        log(t, "Created");
        send(request, l, AddSchedulingResp.class, t, null, params);
    }

    public void updateScheduling(AddSchedulingReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, AddSchedulingResp.class, "id", params);
        if (t != null) {
            t.setAll(build(tree(request)));
            log(t, "Edited");
            send(request, l, AddSchedulingResp.class, t, null, params);
        }
    }

    public void getSchedulingFromId(GetSchedulingFromIdReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, GetSchedulingFromIdResp.class, "id", params);
        if (t != null) {
            send(request, l, GetSchedulingFromIdResp.class, t, null, params);
        }
    }

    public void removeScheduling(RemoveSchedulingReq request, OnResultDataListener l, Object... params) {
        List<String> ids = ids(text(tree(request), "ids"));
        ArrayNode tasks = mStore.withArray("tasks");
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (ids.contains(text(tasks.get(i), "id"))) {
                tasks.remove(i);
            }
        }
        send(request, l, ResponseWork.class, null, null, params);
    }

    public void updateStatus(UpdateStatusReq request, OnResultDataListener l, Object... params) {
        JsonNode r = tree(request);
        int status = r.path("schedulingStatus").asInt();
        for (String id : ids(text(r, "ids"))) {
            JsonNode t = find("tasks", "id", id);
            if (t.isObject()) {
                ((ObjectNode) t).put("schedulingStatus", status);
                log(t, "Status changed to " + status);
            }
        }
        send(request, l, ResponseWork.class, null, null, params);
    }

    public void setGrabing(SetGrabingReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, ResponseWork.class, "schedulingId", params);
        if (t != null) {
            t.put("isGrab", 4);
            log(t, "Grab notice sent");
            send(request, l, ResponseWork.class, null, null, params);
        }
    }

    public void getSharePath(GetSharePathReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, GetSharePathResp.class, "schedulingId", params);
        if (t != null) {
            ObjectNode share = mMapper.createObjectNode().put("path", "pages/scheduling/detail?id=" + text(t, "id"))
                    .put("title", text(t, "startStop") + " - " + text(t, "endStop") + " " + text(t, "startDate"));
            send(request, l, GetSharePathResp.class, share, null, params);
        }
    }

    public void knockOffScheduling(KnockOffSchedulingReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, ResponseWork.class, "id", params);
        if (t != null) {
            ObjectNode r = tree(request);
            r.set("extend", extend(text(r, "extend")));
            t.setAll(r);
            t.put("schedulingStatus", 128);
            log(t, "Knocked off");
            send(request, l, ResponseWork.class, null, null, params);
        }
    }

    public void listOperations(ListOperationsReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, ListOperationsResp.class, "schedulingId", params);
        if (t != null) {
            send(request, l, ListOperationsResp.class, t.withArray("operations"), null, params);
        }
    }

    public void listPositions(ListPositionsReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, ListPositionsResp.class, "schedulingId", params);
        if (t != null) {
            send(request, l, ListPositionsResp.class, t.withArray("positions"), null, params);
        }
    }

    /** Stands for a driver's phone: appends a position to the task. */
    public void reportPosition(ReportPositionReq request, OnResultDataListener l, Object... params) {
        ObjectNode t = task(request, l, ResponseWork.class, "schedulingId", params);
        if (t != null) {
            JsonNode r = tree(request);
            t.withArray("positions").addObject().put("time", now())
                    .put("lng", r.path("lng").asDouble()).put("lat", r.path("lat").asDouble());
            send(request, l, ResponseWork.class, null, null, params);
        }
    }

    /** The task that a request (or a seed) describes, with names looked up from its ids. */
    private ObjectNode build(ObjectNode r) {
        ObjectNode t = r.deepCopy();
        t.remove(Arrays.asList("startName", "endName", "driverId", "vehicleId"));
        JsonNode type = find("orderTypes", "id", text(r, "orderTypeId"));
        JsonNode country = find("countries", "code", text(r, "countryCode"));
        JsonNode extend = r.path("extend");
        t.put("startStop", text(r, "startName")).put("endStop", text(r, "endName"))
                .put("orderType", text(type, "typeName")).put("driverVehicleType", text(type, "driverVehicleType"))
                .put("schAssignTypeName", text(find("assignTypes", "value", text(r, "schAssignType")), "name"))
                .put("noticeName", text(find("notices", "id", text(r, "noticeId")), "noticeName"))
                .put("countryName", text(country, "name")).put("countryNumber", text(country, "number"))
                .set("extend", extend.isObject() ? extend : extend(extend.asText("")));
        ArrayNode sons = t.putArray("sons");
        List<String> drivers = ids(text(r, "driverId")), vehicles = ids(text(r, "vehicleId"));
        for (int i = 0; i < drivers.size(); i++) {
            JsonNode d = find("drivers", "id", drivers.get(i));
            if (d.isObject()) {
                JsonNode v = i < vehicles.size() ? find("vehicles", "id", vehicles.get(i)) : MissingNode.getInstance();
                sons.add(vehicle(driver(d).put("driverId", drivers.get(i)), v));
            }
        }
        for (int i = drivers.size(); i < vehicles.size(); i++) {
            JsonNode v = find("vehicles", "id", vehicles.get(i));
            if (v.isObject()) {
                sons.add(vehicle(mMapper.createObjectNode().put("id", "").put("driverId", ""), v));
            }
        }
        return t;
    }

    /** A driver with its own vehicle's fields. */
    private ObjectNode driver(JsonNode d) {
        return vehicle(d.deepCopy(), find("vehicles", "id", text(d, "vehicleId")));
    }

    /** Puts a known vehicle's fields on a row. */
    private ObjectNode vehicle(ObjectNode row, JsonNode v) {
        if (v.isObject()) {
            row.put("vehicleId", text(v, "id")).put("plateNo", text(v, "plateNo"))
                    .put("vehicleModel", text(v, "vehicleModel")).put("vehicleName", text(v, "vehicleName"));
        }
        return row;
    }

    /** Drivers (with their vehicles) or vehicles that are on no task overlapping the request's time. */
    private ArrayNode free(RequestWork request, String list, String key) {
        JsonNode r = tree(request);
        Set<String> busy = new HashSet<>();
        for (JsonNode t : mStore.path("tasks")) {
            if (time(r, "start").compareTo(time(t, "end")) < 0 && time(t, "start").compareTo(time(r, "end")) < 0) {
                for (JsonNode son : t.path("sons")) {
                    busy.add(text(son, key));
                }
            }
        }
        ArrayNode free = mMapper.createArrayNode();
        for (JsonNode n : mStore.path(list)) {
            if (!busy.contains(text(n, "id"))) {
                free.add(list.equals("drivers") ? driver(n) : n);
            }
        }
        return free;
    }

    /** "yyyy-MM-dd HH:mm" of a start or end; an empty end time is 23:59. */
    private static String time(JsonNode n, String side) {
        String time = text(n, side + "Time");
        return text(n, side + "Date") + " " + (time.isEmpty() && side.equals("end") ? "23:59" : time);
    }

    private JsonNode extend(String text) {
        return mMapper.json2Model(text.isEmpty() ? "{\"customize\":[]}" : text, JsonNode.class);
    }

    private ObjectNode task(RequestWork request, OnResultDataListener l, Class<? extends ResponseWork> type,
                            String key, Object[] params) {
        JsonNode t = find("tasks", "id", text(tree(request), key));
        if (t.isObject()) {
            return (ObjectNode) t;
        }
        send(request, l, type, null, NO_TASK, params);
        return null;
    }

    private JsonNode find(String list, String key, String value) {
        for (JsonNode n : mStore.path(list)) {
            if (text(n, key).equals(value)) {
                return n;
            }
        }
        return MissingNode.getInstance();
    }

    private void log(JsonNode task, String content) {
        ((ObjectNode) task).withArray("operations").addObject().put("time", now()).put("content", content);
    }

    private ObjectNode tree(RequestWork request) {
        return mMapper.valueToTree(request);
    }

    private static String text(JsonNode n, String key) {
        return n.path(key).asText("");
    }

    private static List<String> ids(String text) {
        return text.isEmpty() ? Collections.emptyList() : Arrays.asList(text.split(","));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Copies the answer through JSON into the response class and posts it to the main looper. */
    private void send(RequestWork request, OnResultDataListener l, Class<? extends ResponseWork> type,
                      JsonNode data, String error, Object[] params) {
        ObjectNode body = mMapper.createObjectNode().put("success", error == null).put("message", error);
        body.set("data", data);
        ResponseWork response = mMapper.json2Model(mMapper.model2JsonStr(body), type);
        response.setPositionParams(params);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                l.onResult(request, response);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
