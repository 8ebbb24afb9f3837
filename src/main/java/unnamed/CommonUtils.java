package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class CommonUtils {
    /**
     * HTTP GET: the body as UTF-8 text, or null when the request fails or the server answers an
     * error.
     */
    public static String fetchUrl(final String url) {
        try (InputStream in = new URL(url).openStream()) {
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
        catch (final IOException e) {
            return null;
        }
    }

    /**
     * The named system property as a long when it is set, parses and lies within minValue to
     * maxValue inclusive; otherwise defaultValue.
     */
    public static long readSystemProperty(final long defaultValue, final long minValue, final long maxValue, final String propertyName) {
        final String property = System.getProperty(propertyName);
        if (property == null) {
            return defaultValue;
        }
        final long value;
        try {
            value = Long.parseLong(property);
        }
        catch (final NumberFormatException e) {
            return defaultValue;
        }
        return value >= minValue && value <= maxValue ? value : defaultValue;
    }
}
