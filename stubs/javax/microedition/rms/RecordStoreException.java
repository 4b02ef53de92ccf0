// Stand-in for the MIDP runtime's javax.microedition.rms.RecordStoreException (host program, not rebuilt).
package javax.microedition.rms;

public class RecordStoreException extends Exception {
    public RecordStoreException(String s) { super(s); }
}
