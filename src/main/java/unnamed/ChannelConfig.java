/*
 * Holds a shared instance and a default channel buffer size, read once from a system property when
 * the class loads.
 */
package unnamed;

public final class ChannelConfig {
    public static final ChannelConfig INSTANCE = new ChannelConfig();
    public static final int DEFAULT_BUFFER = (int) CommonUtils.readSystemProperty(64, 1, 2147483646, "kotlinx.coroutines.channels.defaultBuffer");
}
