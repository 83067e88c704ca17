package app.file;

import java.io.File;
import java.util.Objects;

import r1.v_2;

public  final class FileResource implements  v_2{
   public final Object file;

    public FileResource(File file) {
        // A null file fails here rather than on later access.
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public Object b() {
        return file;
    }

    /**
     * Fixed size of 1, whatever the file holds.
     */
    @Override
    public int c() {
        return 1;
    }

    @Override
    public Class d() {
        return file.getClass();
    }

    @Override
    public void e() {

    }
}
