// Stand-in for the MIDP runtime's javax.microedition.io.ConnectionNotFoundException (host program, not rebuilt).
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {
    public ConnectionNotFoundException(String s) { super(s); }
}
