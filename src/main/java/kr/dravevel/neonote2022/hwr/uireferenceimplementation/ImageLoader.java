package kr.dravevel.neonote2022.hwr.uireferenceimplementation;

import com.myscript.iink.Editor;

import java.io.File;

/**
 * Loads the images an editor's content refers to for ImageDrawer, caching them under cacheDir.
 */
public class ImageLoader {

    private final Editor editor;
    private final File cacheDir;

    public ImageLoader(Editor editor, File cacheDir) {
        this.editor = editor;
        this.cacheDir = cacheDir;
    }
}
