// Part of the backend REST server stand-in (see BackendServer): a minimal multipart/form-data
// reader for the app's uploadphoto request (parts installationId, photo with a filename, jobStatus).
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"([^\"]*)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"((?:[^\"\\\\]|\\\\.)*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"((?:[^\"\\\\]|\\\\.)*)\"", Pattern.CASE_INSENSITIVE);

    private Multipart() { }

    /**
     * Returns part name -> content bytes, or null when the request is not well-formed multipart.
     * For parts with a filename, meta gets name -> {filename, part content type}.
     */
    static Map<String, byte[]> parse(String contentType, byte[] body, Map<String, String[]> meta) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) return null;
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) return null;
        byte[] delim = ("--" + (m.group(2) != null ? m.group(2) : m.group(1))).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return null;
        while (true) {
            int p = pos + delim.length;
            if (p + 1 < body.length && body[p] == '-' && body[p + 1] == '-') return parts; // closing delimiter
            if (p + 1 >= body.length || body[p] != '\r' || body[p + 1] != '\n') return null;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p + 2);
            if (headersEnd < 0) return null;
            int next = indexOf(body, ("\r\n" + new String(delim, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) return null;
            String disposition = null, type = null;
            for (String line : new String(body, p + 2, headersEnd - p - 2, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String h = line.substring(0, colon).trim().toLowerCase(), v = line.substring(colon + 1).trim();
                if (h.equals("content-disposition")) disposition = v;
                else if (h.equals("content-type")) type = v;
            }
            if (disposition == null) return null;
            Matcher n = NAME.matcher(";" + disposition);
            if (!n.find()) return null;
            String name = unescape(n.group(1));
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.put(name, content);
            Matcher f = FILENAME.matcher(disposition);
            if (f.find()) meta.put(name, new String[]{unescape(f.group(1)), type});
            pos = next + 2;
        }
    }

    private static String unescape(String s) { return s.replace("\\\"", "\"").replace("%22", "\"").replace("\\\\", "\\"); }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
