/*
 * A closeable byte source that reads into a buffer and has its own timeout.
 */
package unnamed;

import java.io.Closeable;

public interface StreamSource extends Closeable {
    long read(DataBuffer buffer, long byteCount);

    IoTimeout timeout();
}
