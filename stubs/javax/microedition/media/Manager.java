// Stand-in for the MIDP runtime's javax.microedition.media.Manager (host program, not rebuilt): gives
// silent players.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Manager {
    public static Player createPlayer(InputStream in, String type) throws IOException {
        if (in == null) throw new IllegalArgumentException("null stream");
        return new Player();
    }
}
