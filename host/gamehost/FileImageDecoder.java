package gamehost;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/** Robolectric's image decoder cannot read a file by descriptor; this reads it as a stream, as Android would. */
@Implements(ImageDecoder.class)
public class FileImageDecoder extends ShadowImageDecoder {
    /**
     * Replaces the descriptor entry point; length and animated are ignored and the file is read as
     * a stream through a 4096-byte buffer.
     */
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], src);
    }
}
