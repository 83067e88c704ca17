/*
 * Wraps a File as a Glide resource that get returns as it is, counted as size 1, with nothing to
 * release on recycle.
 */
package app.file;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public  final class FileResource implements  Resource{
   public final Object file;

    public FileResource(File file) {
        // A null file fails here with NullPointerException carrying this message.
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public Object get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public void recycle() {

    }
}
