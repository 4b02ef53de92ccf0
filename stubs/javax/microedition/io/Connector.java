// Stand-in for the MIDP runtime's javax.microedition.io.Connector (host program, not rebuilt): no
// connection of any kind can be opened; in particular no SMS ("sms://") is ever sent.
package javax.microedition.io;

import java.io.IOException;

public class Connector {
    public static Object open(String name) throws IOException {
        throw new ConnectionNotFoundException("no connection in this runtime: " + name);
    }
}
