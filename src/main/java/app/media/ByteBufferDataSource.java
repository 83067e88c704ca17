/*
 * Serves media reads from an in-memory ByteBuffer whose limit is the stream size.
 */
package app.media;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Reads copy at most the bytes left: with limit 100, position 90 and size 32, ten bytes
        // are copied and 10 returned; position 100 or beyond returns -1.
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int) position);
        size = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() {
        return this.buffer.limit();
    }

    @Override
    public void close() {
        // Nothing to release
    }
}
