/*
 * Stand-in for the camera maker's native SDK entry (com.symetia.rmmiddleware.RMNetSDK and its
 * library), which cannot be had. It plays one recorder: the recorder's settings live in memory,
 * seeded from stubs/data/camera.json (the system property camera.data names another file), and
 * every JSON command the wrapper sends is answered from them. See stubs/README.md.
 */
package com.symetia.rmmiddleware;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetia.common.STEnumType;
import com.symetia.common.STErrorCode;
import com.symetia.netdevice.STNetDeviceCallback;
import com.symetia.netdevice.WrapLong;
import com.symetia.netdevice.devtype.STNetDevMsgType;
import com.symetia.netplayback.STNetPlaybackCallback;
import com.symetia.netstream.STNetStreamCallback;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RMNetSDK {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * device (the GETDEVINFOEX reply), versions (GETDEVVERSIONINFO), ipcVersions (GETIPCVERS),
     * cmsStatus (GETCMSCONNECTSTATUS), inputs (the level of each IO input, 0 or 1) and MDVR (the
     * configuration tree that GETCONFIG reads and SETCONFIG writes).
     */
    private static JsonObject state;
    /** Device handle to the user logged in with it. */
    private static final Map<Long, String> sessions = new HashMap<>();
    /** Play handle to its channel. */
    private static final Map<Long, Integer> plays = new HashMap<>();
    private static long lastHandle;
    private static boolean online = true;
    private static STNetDeviceCallback devMsgCallback;
    private static STNetStreamCallback streamMsgCallback;
    private static STNetPlaybackCallback playbackMsgCallback;

    /**
     * Runs one command {"KEY":..,"PARAM":{..}}. The reply text goes into buf and its exact length
     * into bufLen (0 when there is none); handle receives the login or play handle. A SENDTODEVICE
     * command carries its inner request in buf, up to the first NUL.
     */
    public static synchronized long NAPIJsonCommand(String json, WrapLong handle, byte[] buf, WrapLong bufLen, WrapLong out) {
        int capacity = Math.min(bufLen.intValue(), buf.length);
        bufLen.value = 0;
        out.value = 0;
        JsonObject request;
        try {
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return STErrorCode.ERROR_PARSE_FAILED;
        }
        String key = request.get("KEY").getAsString();
        JsonObject param = request.has("PARAM") ? request.getAsJsonObject("PARAM") : new JsonObject();
        if (key.equals("INIT") || key.equals("UNINIT")) return STErrorCode.ERROR_SUCCESS;
        if (!online) return key.equals("LOGIN") ? STErrorCode.ERROR_TIMEOUT : STErrorCode.ERROR_DEVOFFLINE;
        load();
        if (key.equals("LOGIN")) return login(param, handle);
        if (key.equals("REALPLAYSTOP")) {
            if (plays.remove(param.get("HPLAY").getAsLong()) == null) return STErrorCode.ERROR_PARAM_ERROR;
            handle.value = 0;
            return STErrorCode.ERROR_SUCCESS;
        }
        // Every other command names its session; one that is gone (logout, reset) is offline.
        if (!param.has("HDEV") || !sessions.containsKey(param.get("HDEV").getAsLong())) {
            return STErrorCode.ERROR_DEVOFFLINE;
        }
        JsonObject reply = new JsonObject();
        switch (key) {
            case "LOGOUT":
                sessions.remove(param.get("HDEV").getAsLong());
                return STErrorCode.ERROR_SUCCESS;
            case "GETDEVINFOEX":
                reply.addProperty("KEY", key);
                reply.add("RESPONSE", state.get("device").deepCopy());
                return write(reply, buf, bufLen, capacity);
            case "GETDEVVERSIONINFO":
                reply.addProperty("KEY", key);
                reply.add("RESPONSE", state.get("versions").deepCopy());
                return write(reply, buf, bufLen, capacity);
            case "GETCONFIG":
                return getConfig(param, buf, bufLen, capacity);
            case "SETCONFIG":
                JsonObject data = JsonParser.parseString(param.get("SETDATA").getAsString()).getAsJsonObject();
                if (data.has("MDVR")) merge(state.getAsJsonObject("MDVR"), data.getAsJsonObject("MDVR"));
                return STErrorCode.ERROR_SUCCESS;
            case "SENDTODEVICE":
                return sendToDevice(buf, bufLen, capacity);
            case "REALPLAY":
                int channel = param.get("CHANNEL").getAsInt();
                if (channel < 0 || channel >= state.getAsJsonObject("device").get("CHANNEL").getAsInt()) {
                    return STErrorCode.ERROR_PARAM_ERROR;
                }
                long play = ++lastHandle;
                plays.put(play, channel);
                handle.value = play;
                // The reply starts with the decoder handle, 8 bytes little-endian.
                for (int i = 0; i < 8; i++) buf[i] = (byte) ((play | 0x10000L) >>> (8 * i));
                bufLen.value = 8;
                return STErrorCode.ERROR_SUCCESS;
            case "REMOTEPIC":
                return snapshot(param.get("CHANNEL").getAsInt(), param.get("FILENAME").getAsString());
            default:
                return STErrorCode.ERROR_FAILED;
        }
    }

    /**
     * A frame of one channel, written as a JPEG to fileName: a plain grey picture whose shade tells
     * the channel, as no video is decoded here.
     */
    private static int snapshot(int channel, String fileName) {
        if (channel < 0 || channel >= state.getAsJsonObject("device").get("CHANNEL").getAsInt()) {
            return STErrorCode.ERROR_PARAM_ERROR;
        }
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int shade = 64 + 40 * channel;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) frame.setRGB(x, y, shade * 0x010101);
        try {
            return javax.imageio.ImageIO.write(frame, "jpg", new java.io.File(fileName))
                    ? STErrorCode.ERROR_SUCCESS : STErrorCode.ERROR_FILEWR;
        } catch (IOException e) {
            return STErrorCode.ERROR_FILEWR;
        }
    }

    /**
     * A local network search; the stand-in recorder is reached only by its address, so none is
     * found.
     */
    public static String LocalSearch(String uuid) {
        return "";
    }

    public static synchronized void registerDevMsgCallback(STNetDeviceCallback callback) {
        devMsgCallback = callback;
    }

    public static synchronized void unregisterDevMsgCallback(STNetDeviceCallback callback) {
        if (devMsgCallback == callback) devMsgCallback = null;
    }

    public static synchronized void registerStreamMsgCallback(STNetStreamCallback callback) {
        streamMsgCallback = callback;
    }

    public static synchronized void unregisterStreamMsgCallback(STNetStreamCallback callback) {
        if (streamMsgCallback == callback) streamMsgCallback = null;
    }

    public static synchronized void registerPlaybackMsgCallback(STNetPlaybackCallback callback) {
        playbackMsgCallback = callback;
    }

    public static synchronized void unregisterPlaybackMsgCallback(STNetPlaybackCallback callback) {
        if (playbackMsgCallback == callback) playbackMsgCallback = null;
    }

    // ---- The device's part, for tests and runs ----

    /** The recorder's live state (see the field); a change shows in the next reply. */
    public static synchronized JsonObject state() {
        load();
        return state;
    }

    /** Drives IO input index (0-based) high, as a switched-on blinker does, or low. */
    public static synchronized void setInput(int index, boolean high) {
        load();
        state.getAsJsonArray("inputs").set(index, GSON.toJsonTree(high ? 1 : 0));
    }

    /** The password of a user slot in use, or null. */
    public static synchronized String password(String user) {
        load();
        JsonObject account = account(user);
        return account == null ? null : account.get("PWD").getAsString();
    }

    /** The channels being streamed now (REALPLAY not yet stopped). */
    public static synchronized java.util.Set<Integer> playingChannels() {
        return new java.util.HashSet<>(plays.values());
    }

    /** Powered off or out of reach: logins time out, other commands answer ERROR_DEVOFFLINE. */
    public static synchronized void setOnline(boolean isOnline) {
        online = isOnline;
    }

    /** Sends a message from the recorder to the registered device callback, if any. */
    public static synchronized void sendDeviceMessage(STNetDevMsgType type, String json) {
        if (devMsgCallback == null) return;
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        devMsgCallback.deviceMsgCallback(type, data, data.length, 0);
    }

    /** Back to the seed: settings reloaded, sessions and streams closed, online. */
    public static synchronized void reset() {
        state = null;
        sessions.clear();
        plays.clear();
        online = true;
        load();
    }

    // ---- The recorder ----

    private static void load() {
        if (state != null) return;
        String path = System.getProperty("camera.data", "stubs/data/camera.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("camera seed data not readable: " + path, e);
        }
    }

    private static int login(JsonObject param, WrapLong handle) {
        JsonObject account = account(param.get("USERNAME").getAsString());
        if (account == null || !account.get("PWD").getAsString().equals(param.get("PASSWORD").getAsString())) {
            return STErrorCode.ERROR_USERORPASSWORD;
        }
        long deviceHandle = ++lastHandle;
        sessions.put(deviceHandle, param.get("USERNAME").getAsString());
        handle.value = deviceHandle;
        return STErrorCode.ERROR_SUCCESS;
    }

    /** The user slot in use with this name (MDVR.USRMNG.USRINFO[].USER, .USED != 0). */
    private static JsonObject account(String user) {
        for (JsonElement slot : state.getAsJsonObject("MDVR").getAsJsonObject("USRMNG").getAsJsonArray("USRINFO")) {
            JsonObject account = slot.getAsJsonObject();
            if (account.get("USED").getAsInt() != 0 && account.get("USER").getAsString().equals(user)) return account;
        }
        return null;
    }

    /**
     * PARAMTYPE 0 answers the "?" template in COMMONGETSTR ({"PARAMETER":{"MDVR":{..}}}) with the
     * PARAMETER filled in; another PARAMTYPE answers its whole block ({"MDVR":{"REDEV":[..]}}).
     */
    private static int getConfig(JsonObject param, byte[] buf, WrapLong bufLen, int capacity) {
        int type = param.get("PARAMTYPE").getAsInt();
        JsonObject reply = new JsonObject();
        if (type == 0) {
            JsonObject asked;
            try {
                asked = JsonParser.parseString(param.get("COMMONGETSTR").getAsString()).getAsJsonObject();
            } catch (RuntimeException e) {
                return STErrorCode.ERROR_PARSE_FAILED;
            }
            if (!asked.has("PARAMETER")) return STErrorCode.ERROR_PARAM_ERROR;
            reply = fill(asked.get("PARAMETER"), state).getAsJsonObject();
        } else {
            STEnumType.STNetDevParamType block = null;
            for (STEnumType.STNetDevParamType t : STEnumType.STNetDevParamType.values()) {
                if (t.getValue() == type) block = t;
            }
            if (block == null) return STErrorCode.ERROR_PARAM_ERROR;
            String name = block.name().substring("MDVR_".length());
            JsonObject mdvr = new JsonObject();
            mdvr.add(name, state.getAsJsonObject("MDVR").get(name).deepCopy());
            reply.add("MDVR", mdvr);
        }
        return write(reply, buf, bufLen, capacity);
    }

    /** Each "?" leaf of asked takes the setting at the same place; other leaves stay as asked. */
    private static JsonElement fill(JsonElement asked, JsonElement known) {
        if (asked.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : asked.getAsJsonObject().entrySet()) {
                JsonElement sub = known != null && known.isJsonObject() ? known.getAsJsonObject().get(entry.getKey()) : null;
                out.add(entry.getKey(), fill(entry.getValue(), sub));
            }
            return out;
        }
        if (asked.isJsonArray()) {
            JsonArray out = new JsonArray();
            JsonArray askedList = asked.getAsJsonArray();
            for (int i = 0; i < askedList.size(); i++) {
                JsonElement sub = known != null && known.isJsonArray() && i < known.getAsJsonArray().size()
                        ? known.getAsJsonArray().get(i) : null;
                out.add(fill(askedList.get(i), sub));
            }
            return out;
        }
        boolean question = asked.isJsonPrimitive() && asked.getAsJsonPrimitive().isString() && asked.getAsString().equals("?");
        return question && known != null ? known.deepCopy() : asked;
    }

    /** Objects merge key by key and lists index by index; any other value replaces the stored one. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            JsonElement value = entry.getValue();
            if (old != null && old.isJsonObject() && value.isJsonObject()) {
                merge(old.getAsJsonObject(), value.getAsJsonObject());
            } else if (old != null && old.isJsonArray() && value.isJsonArray()) {
                JsonArray oldList = old.getAsJsonArray();
                JsonArray newList = value.getAsJsonArray();
                for (int i = 0; i < newList.size(); i++) {
                    JsonElement item = newList.get(i);
                    if (i >= oldList.size()) {
                        oldList.add(item.deepCopy());
                    } else if (oldList.get(i).isJsonObject() && item.isJsonObject()) {
                        merge(oldList.get(i).getAsJsonObject(), item.getAsJsonObject());
                    } else {
                        oldList.set(i, item.deepCopy());
                    }
                }
            } else {
                into.add(entry.getKey(), value.deepCopy());
            }
        }
    }

    /**
     * The DEVEMM queries: {"MODULE","OPERATION","PARAMETER","SESSION"} in, the same envelope with
     * RESPONSE (ERRORCODE and ERRORCAUSE included) out.
     */
    private static int sendToDevice(byte[] buf, WrapLong bufLen, int capacity) {
        int end = 0;
        while (end < capacity && buf[end] != 0) end++;
        JsonObject command;
        try {
            command = JsonParser.parseString(new String(buf, 0, end, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return STErrorCode.ERROR_PARSE_FAILED;
        }
        String operation = command.get("OPERATION").getAsString();
        JsonObject parameter = command.has("PARAMETER") ? command.getAsJsonObject("PARAMETER") : new JsonObject();
        JsonObject response = new JsonObject();
        switch (operation) {
            case "GETUPDATEIOSTATUS":
                response.add("IO", ioStatus());
                break;
            case "GETCMSCONNECTSTATUS":
                response = state.getAsJsonObject("cmsStatus").deepCopy();
                break;
            case "GETIPCVERS":
                JsonArray vers = new JsonArray();
                for (JsonElement ver : state.getAsJsonArray("ipcVersions")) {
                    if (!parameter.has("INDEX") || ver.getAsJsonObject().get("INDEX").getAsInt() == parameter.get("INDEX").getAsInt()) {
                        vers.add(ver.deepCopy());
                    }
                }
                response.add("VERS", vers);
                break;
            default:
                return STErrorCode.ERROR_FAILED;
        }
        if (!response.has("ERRORCODE")) response.addProperty("ERRORCODE", 0);
        if (!response.has("ERRORCAUSE")) response.addProperty("ERRORCAUSE", "");
        JsonObject reply = new JsonObject();
        reply.add("MODULE", command.get("MODULE"));
        reply.addProperty("OPERATION", operation);
        reply.add("RESPONSE", response);
        reply.add("SESSION", command.get("SESSION"));
        return write(reply, buf, bufLen, capacity);
    }

    /**
     * One entry per IO input: its level (S), and from its IOP setting the sensor name (NSER) and
     * the use it is set to (U).
     */
    private static JsonArray ioStatus() {
        JsonArray inputs = state.getAsJsonArray("inputs");
        JsonArray iop = state.getAsJsonObject("MDVR").getAsJsonArray("IOP");
        JsonArray io = new JsonArray();
        for (int i = 0; i < inputs.size(); i++) {
            JsonObject setting = iop.get(i).getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("NAME", "IN" + (i + 1));
            entry.addProperty("NSER", setting.get("S").getAsString());
            entry.addProperty("S", inputs.get(i).getAsString());
            entry.addProperty("SNO", String.valueOf(i + 1));
            entry.addProperty("U", setting.get("UT").getAsString());
            io.add(entry);
        }
        return io;
    }

    private static int write(JsonObject reply, byte[] buf, WrapLong bufLen, int capacity) {
        byte[] text = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        if (text.length > capacity) return STErrorCode.ERROR_BUFFER_NOTENOUGH;
        System.arraycopy(text, 0, buf, 0, text.length);
        Arrays.fill(buf, text.length, capacity, (byte) 0);
        bufLen.value = text.length;
        return STErrorCode.ERROR_SUCCESS;
    }
}
