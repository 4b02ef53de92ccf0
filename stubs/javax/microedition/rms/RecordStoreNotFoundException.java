// Stand-in for the MIDP runtime's javax.microedition.rms.RecordStoreNotFoundException (host program, not rebuilt).
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
    public RecordStoreNotFoundException(String s) { super(s); }
}
