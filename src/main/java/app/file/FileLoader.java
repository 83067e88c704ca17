/*
 * Glide decoder that wraps the source File in a FileResource without opening or reading it; the
 * requested width and height are ignored.
 */
package app.file;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class FileLoader implements ResourceDecoder  {

    @Override
    public boolean handles(Object path, Options options) {
        // Any non-File source throws ClassCastException here; all other sources are accepted.
        File file = (File) path;
        return true;
    }

    @Override
    public Resource decode(Object obj,int width, int height, Options options) {
        File file = (File) obj;
        return new FileResource(file);
    }
}
