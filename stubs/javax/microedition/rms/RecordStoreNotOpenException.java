// Stand-in for the MIDP runtime's javax.microedition.rms.RecordStoreNotOpenException (host program, not rebuilt).
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {
    public RecordStoreNotOpenException(String s) { super(s); }
}
