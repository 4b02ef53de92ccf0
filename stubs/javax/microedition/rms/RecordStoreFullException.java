// Stand-in for the MIDP runtime's javax.microedition.rms.RecordStoreFullException (host program, not rebuilt).
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {
    public RecordStoreFullException(String s) { super(s); }
}
