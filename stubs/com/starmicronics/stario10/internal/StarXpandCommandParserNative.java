/*
 * Stand-in for the native library of StarIO10's StarXpandCommandParser (libStarXpandCommandParser,
 * which exists only for Android devices): a Robolectric shadow of the parser's two native methods,
 * registered in src/test/resources/robolectric.properties. a turns StarXpandCommand JSON into
 * StarPRNT bytes (text, line feeds, cuts, raster images, drawer openings, raw data; other methods
 * print nothing); b fills a template's ${field} specifiers from the field data.
 */
package com.starmicronics.stario10.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.starmicronics.stario10.StarIO10ArgumentException;
import com.starmicronics.stario10.internal.starxpandcommand.ParsedTemplate;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.starmicronics.stario10.internal.starxpandcommand.StarXpandCommandParser", isInAndroidSdk = false)
public class StarXpandCommandParserNative {
    private static final Pattern SPECIFIER = Pattern.compile("\\$\\{([^}]*)\\}");

    /**
     * The emulation and model arguments are ignored, so the bytes are StarPRNT for every printer,
     * unlike StarIO10, which builds the commands for the emulation it is given.
     */
    @Implementation
    protected byte[] a(String command, String emulation, String model) throws StarIO10ArgumentException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeContents(new JSONObject(command).getJSONArray("contents"), out);
        } catch (JSONException e) {
            throw new StarIO10ArgumentException(StarIO10ErrorMessage.JsonFormatError.getMessage());
        }
        return out.toByteArray();
    }

    @Implementation
    protected ParsedTemplate b(String template, String fieldData) throws StarIO10ArgumentException {
        JSONObject fields;
        try {
            fields = new JSONObject(fieldData);
        } catch (JSONException e) {
            throw new StarIO10ArgumentException(StarIO10ErrorMessage.TemplatePrintInvalidJsonFormat.getMessage());
        }
        Matcher matcher = SPECIFIER.matcher(template);
        StringBuilder command = new StringBuilder();
        int index = 0;
        int missing = -1;
        String missingName = "";
        while (matcher.find()) {
            String name = matcher.group(1);
            String quoted = JSONObject.quote(fields.optString(name));
            if (!fields.has(name) && missing == -1) {
                missing = index;
                missingName = name;
            }
            matcher.appendReplacement(command, Matcher.quoteReplacement(quoted.substring(1, quoted.length() - 1)));
            index++;
        }
        matcher.appendTail(command);
        return new ParsedTemplate(command.toString(), missing, missingName, "");
    }

    private static void writeContents(JSONArray contents, ByteArrayOutputStream out) throws JSONException, StarIO10ArgumentException {
        for (int i = 0; i < contents.length(); i++) {
            JSONObject item = contents.getJSONObject(i);
            if (item.has("category")) {
                writeContents(item.optJSONArray("contents") == null ? new JSONArray() : item.getJSONArray("contents"), out);
            } else {
                writeMethod(item.getString("method"), item.optJSONObject("parameter"), out);
            }
        }
    }

    private static void writeMethod(String method, JSONObject parameter, ByteArrayOutputStream out) throws JSONException, StarIO10ArgumentException {
        switch (method) {
            case "Action.PrintText":
                out.writeBytes(parameter.getString("content").getBytes(StandardCharsets.UTF_8));
                break;
            case "Action.FeedLine":
                for (int i = 0; i < parameter.getInt("lines"); i++) {
                    out.write('\n');
                }
                break;
            case "Action.Cut":
                String type = parameter.getString("type");
                int n = type.equals("fullDirect") ? 0 : type.equals("partialDirect") ? 1 : type.equals("full") ? 2 : 3;
                out.writeBytes(new byte[] {0x1B, 'd', (byte) n});
                break;
            case "Action.PrintImage":
                writeRaster(parameter.getString("source"), parameter.getInt("width"), out);
                break;
            case "Action.Open":
                out.write("no2".equals(parameter.optString("channel")) ? 0x1A : 0x07);
                break;
            case "Raw.Send":
                out.writeBytes(Base64.decode(parameter.getString("content"), Base64.NO_WRAP));
                break;
            default:
                break;
        }
    }

    /** ESC GS S 1 xL xH yL yH 0, then one bit a dot, dark dots set, scaled to the width in dots. */
    private static void writeRaster(String source, int width, ByteArrayOutputStream out) throws StarIO10ArgumentException {
        byte[] png = Base64.decode(source, Base64.NO_WRAP);
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (decoded == null) {
            throw new StarIO10ArgumentException(StarIO10ErrorMessage.JsonFormatError.getMessage());
        }
        int height = Math.max(1, decoded.getHeight() * width / Math.max(1, decoded.getWidth()));
        Bitmap image = Bitmap.createScaledBitmap(decoded, width, height, true);
        int bytesPerLine = (width + 7) / 8;
        out.writeBytes(new byte[] {0x1B, 0x1D, 'S', 1, (byte) bytesPerLine, (byte) (bytesPerLine >> 8),
                (byte) height, (byte) (height >> 8), 0});
        for (int y = 0; y < height; y++) {
            byte[] line = new byte[bytesPerLine];
            for (int x = 0; x < width; x++) {
                int c = image.getPixel(x, y);
                int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && luminance < 128) {
                    line[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            out.writeBytes(line);
        }
    }
}
