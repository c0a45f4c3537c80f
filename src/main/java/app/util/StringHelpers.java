/*
 * Gathers stateless static helpers that each do one small step: build a String or StringBuilder by
 * appending values, put a few entries into a caller's map, pass a message to a logger call chain
 * or to Log.d, parse JSON with a new Gson, or read an IObjectWrapper from a Parcel. The class
 * holds no fields, so the methods share no state and need no call order. The startBuilder variants
 * return a StringBuilder that the concat overloads taking a builder can extend and turn into a
 * String. Methods that take a map or builder change the caller's object in place rather than
 * copying it.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisazo.core.view.EditTextWithListener;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzfu;
import com.symetia.common.STResponseData;
import com.symetia.netdevice.WrapLong;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.xmlpull.v1.XmlPullParser;

public class StringHelpers {

    /**
     * value is boxed to Long and value3 to Integer. The puts run in order key, key2, key3, so a
     * repeated key keeps the later value; for example, if key equals key3, the map ends with
     * value3 there.
     */
    public static void putValues(long value, HashMap map, String key, String key2, String value2, int value3, String key3) {
        map.put(key, value);
        map.put(key2, value2);
        map.put(key3, value3);
    }

    /**
     * str goes through the logger's zzau().zzb() chain; logWarning and logVerbose follow the same
     * pattern and differ only in the middle call, zze() or zzk().
     */
    public static void logError(zzfu logger, String str) {
        logger.zzau().zzb().zza(str);
    }

    public static void logWarning(zzfu logger, String str) {
        logger.zzau().zze().zza(str);
    }

    /**
     * The int is appended straight after the message with no separator, so message "count=" with
     * value 3 logs "count=3" under tag.
     */
    public static void log(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static STResponseData composeResponse(long msgId, long code, byte[] buff) {
        // msgId is wrapped in a WrapLong and passed last, while code and buff come first, so the
        // order differs from this method's parameters.
        return STResponseData.composeResStr(code, buff, new WrapLong(msgId));
    }

    /**
     * zzh.zza runs with count and list before the lookup, so it happens even when index is out of
     * range and list.get then throws IndexOutOfBoundsException.
     */
    public static Object getLoggedListItem(zzbl entry, int count, List list, int index) {
        zzh.zza(entry.name(), count, list);
        return list.get(index);
    }

    public static Object fromJson(String jsonString, Type type) {
        // A new Gson is built on each call. The Type argument lets generic targets such as a
        // parameterized List be parsed, and the result comes back as Object for the caller to
        // cast.
        return new Gson().fromJson(jsonString, type);
    }

    public static String concat(int length, String string1, int integer) {
        // length is only the builder's starting capacity, not a limit: concat(2, "id=", 42) still
        // returns "id=42".
        StringBuilder sb = new StringBuilder(length);
        sb.append(string1);
        sb.append(integer);
        return sb.toString();
    }

    public static String readText(AutoCompleteTextView autoCompleteTextView, String name)
    {
        // Throws before getText is reached if autoCompleteTextView is null, using name to identify
        // the value in the message.
        Intrinsics.checkNotNullExpressionValue(autoCompleteTextView, name);
        return autoCompleteTextView.getText().toString();
    }

    public static String readText(RecyclerView recyclerView, StringBuilder stringBuilder)
    {
        // Appends to the caller's builder, so the returned String also holds whatever the builder
        // had before. A missing adapter or layout manager shows as "null".
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static float transform(float value, float offset, float mean, float base) {
        // For example, value 5, offset 1, mean 2 and base 3 give (5 - 1) * 2 + 3 = 11.
        return (value - offset) * mean + base;
    }
    public static IObjectWrapper readParcel(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled right after the binder is read, so the caller must not touch it
        // after this call.
        parcel.recycle();
        return wrapper;
    }
    public static String readText(EditTextWithListener editTextWithListener, String name)
    {
        Intrinsics.checkNotNullExpressionValue(editTextWithListener, name);
        // String.valueOf turns a null getText result into "null" instead of throwing.
        return String.valueOf(editTextWithListener.getText());
    }

    public static String concat(String string1, int integer){
        // As in the other concat overloads, a null string1 is appended as "null".
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(integer);
        return builder.toString();
    }

    public static String concat(String string1, int integer, String string2){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(integer);
        builder.append(string2);
        return builder.toString();
    }

    /**
     * The parts are joined with no separators, so ("a", 1, "b", 2) returns "a1b2".
     */
    public static String concat(String string1, int integer, String string2, int integer2){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(integer);
        builder.append(string2);
        builder.append(integer2);
        return builder.toString();
    }

    public static String concat(String string1, long longint){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(longint);
        return builder.toString();
    }

    public static String concat(String string1, long longint, String string2, WrapLong wrapLong){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(longint);
        builder.append(string2);
        // The wrapLong value contributes its toString form, or "null" when it is null.
        builder.append(wrapLong);
        return builder.toString();
    }

    public static String concat(String string1, Uri uri){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(uri);
        return builder.toString();
    }

    public static String concat(String string1, Fragment fragment, String string2){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(fragment);
        builder.append(string2);
        return builder.toString();
    }

    public static String concat(String string1, Object object){
        StringBuilder builder = new StringBuilder().append(string1);
        builder.append(object);
        return builder.toString();
    }

    public static String concat(String str1, String str2) {
        StringBuilder builder = new StringBuilder().append(str1);
        builder.append(str2);
        return builder.toString();
    }

    /**
     * key2 is put after key1, so if the two keys are equal, map2 replaces value1. Every call
     * returns a fresh Gson.
     */
    public static Gson setMap(Map map, String key1, String value1, String key2, Map map2){
        map.put(key1, value1);
        map.put(key2, map2);
        return new Gson();
    }

    public static String concat(String str1, String str2, String str3) {
        StringBuilder builder = new StringBuilder().append(str1);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }

    /**
     * Changes the caller's builder and returns its full contents, not just the two appended
     * values.
     */
    public static String concat(StringBuilder builder, int value1, String key1){
        builder.append(value1);
        builder.append(key1);
        return builder.toString();
    }

    public static String concat(StringBuilder builder, String key1, String key2){
        builder.append(key1);
        builder.append(key2);
        return builder.toString();
    }

    public static String concat(StringBuilder builder, String key1, String key2, String key3) {
        builder.append(key1);
        builder.append(key2);
        builder.append(key3);
        return builder.toString();
    }

    /**
     * Only map1 is stored in map; map2, not the updated map, is what Gson receives.
     */
    public static String setMap(Map map, String key, Map map1, Map map2){
        map.put(key, map1);
        return new Gson().toJson(map2);
    }

    public static String concat(XmlPullParser parser, StringBuilder builder, String eventType){
        // The parser's position description comes first and eventType, a String here, is appended
        // after it exactly as given.
        builder.append(parser.getPositionDescription());
        builder.append(eventType);
        return builder.toString();
    }

    public static StringBuilder startBuilder(String str1){
        // Returns the builder rather than a String so that callers can keep appending to it, for
        // example through the builder-taking concat overloads.
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        return builder;
    }

    public static StringBuilder startBuilder(String string1, int integer, String string2){
        StringBuilder builder = new StringBuilder();
        builder.append(string1);
        builder.append(integer);
        builder.append(string2);
        return builder;
    }

    public static StringBuilder startBuilder(String str1, String str2) {
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        builder.append(str2);
        return builder;
    }

    // Returns a new empty map; the entry goes into the given map.
    public static HashMap setMapAndReturn(HashMap map, String key, String value){
        HashMap hashMap = new HashMap();
        map.put(key, value);
        return hashMap;
    }

    public static void logVerbose(zzfu logger, String message) {
        logger.zzau().zzk().zza(message);
    }

    public static Gson setMap(HashMap map, String key, HashMap map2) {
        // map2 is stored by reference, so later changes to map2 show up through map.
        map.put(key, map2);
        return new Gson();
    }

    /**
     * As with the other setMapAndReturn, the returned map stays empty. key2 is put last, so a
     * duplicate key keeps value2.
     */
    public static HashMap setMapAndReturn(HashMap map, String key, String value, String key2, String value2){
        HashMap hashMap = new HashMap();
        map.put(key, value);
        map.put(key2, value2);
        return hashMap;
    }

    public static void putIntValues(int value, HashMap map, String key, int value2, String key2) {
        // Both ints are boxed to Integer. For example, (7, m, "a", 9, "b") leaves m holding a=7
        // and b=9, and if key2 equals key, value2 wins.
        map.put(key, value);
        map.put(key2, value2);
    }

}
