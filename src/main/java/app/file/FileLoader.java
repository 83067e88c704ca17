package app.file;

import java.io.File;

import o1.i_2;
import o1.k_2;

import r1.v_2;

public final class FileLoader implements k_2  {

    /**
     * Accepts every input; a path that is not a File throws ClassCastException.
     */
    @Override
    public boolean a(Object path, i_2 options) {
        File file = (File) path;
        return true;
    }

    @Override
    public v_2 b(Object obj,int width, int height, i_2 options) {
        File file = (File) obj;
        return new FileResource(file);
    }
}
