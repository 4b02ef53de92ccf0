// Stand-in for the MIDP runtime's javax.microedition.rms.RecordStore (host program, not rebuilt): real,
// byte-exact persistence, one file per store in the folder JavaApplicationManager.initRMS gave (open
// stores are shared by file path). File:
// DataOutputStream of next id, count, then (id, length, bytes) per record; rewritten on each change.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import javax.microedition.lcdui.Host;

public class RecordStore {
    private static final Map<String, RecordStore> OPEN = new HashMap<>();
    private static final Object LOCK = OPEN;

    private final String name;
    private final File file;
    private final TreeMap<Integer, byte[]> records = new TreeMap<>();
    private int nextId = 1, opens;

    private RecordStore(String name, File file) {
        this.name = name;
        this.file = file;
    }

    private static File fileOf(String name) throws RecordStoreException {
        File dir = Host.get().recordStoreDir();
        if (dir == null) throw new RecordStoreException("record stores not initialised");
        if (name == null || name.isEmpty() || name.length() > 32) throw new IllegalArgumentException("store name " + name);
        StringBuilder sb = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b & 255));
        return new File(dir, sb + ".rs");
    }

    public static RecordStore openRecordStore(String name, boolean create)
            throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
        synchronized (LOCK) {
            File f = fileOf(name);
            RecordStore rs = OPEN.get(f.getPath());
            if (rs == null) {
                rs = new RecordStore(name, f);
                if (f.exists()) {
                    rs.load();
                } else if (create) {
                    rs.save();
                } else {
                    throw new RecordStoreNotFoundException(name);
                }
                OPEN.put(f.getPath(), rs);
            }
            rs.opens++;
            return rs;
        }
    }

    public static void deleteRecordStore(String name) throws RecordStoreException, RecordStoreNotFoundException {
        synchronized (LOCK) {
            File f = fileOf(name);
            if (OPEN.containsKey(f.getPath())) throw new RecordStoreException("store is open: " + name);
            if (!f.exists()) throw new RecordStoreNotFoundException(name);
            if (!f.delete()) throw new RecordStoreException("cannot delete " + name);
        }
    }

    public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
        synchronized (LOCK) {
            check();
            if (--opens == 0) OPEN.remove(file.getPath());
        }
    }

    public int getNumRecords() throws RecordStoreNotOpenException {
        synchronized (LOCK) {
            check();
            return records.size();
        }
    }

    public int getNextRecordID() throws RecordStoreNotOpenException, RecordStoreException {
        synchronized (LOCK) {
            check();
            return nextId;
        }
    }

    /**
     * An empty record gives an empty array here. MIDP's getRecord returns null for a record that
     * has no data.
     */
    public byte[] getRecord(int id) throws RecordStoreNotOpenException, RecordStoreException {
        synchronized (LOCK) {
            return record(id).clone();
        }
    }

    public int addRecord(byte[] data, int offset, int length)
            throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
        synchronized (LOCK) {
            check();
            int id = nextId++;
            records.put(id, copy(data, offset, length));
            save();
            return id;
        }
    }

    public void setRecord(int id, byte[] data, int offset, int length)
            throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
        synchronized (LOCK) {
            record(id);
            records.put(id, copy(data, offset, length));
            save();
        }
    }

    private void check() throws RecordStoreNotOpenException {
        if (opens <= 0) throw new RecordStoreNotOpenException(name);
    }

    private byte[] record(int id) throws RecordStoreException {
        check();
        byte[] r = records.get(id);
        // An unknown id throws a plain RecordStoreException in this stub, for both getRecord and
        // setRecord. MIDP throws InvalidRecordIDException, its subclass.
        if (r == null) throw new RecordStoreException("invalid record id " + id + " in " + name);
        return r;
    }

    private static byte[] copy(byte[] data, int offset, int length) {
        byte[] r = new byte[length];
        if (length > 0) System.arraycopy(data, offset, r, 0, length);
        return r;
    }

    private void load() throws RecordStoreException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            nextId = in.readInt();
            for (int n = in.readInt(); n > 0; n--) {
                int id = in.readInt();
                byte[] r = new byte[in.readInt()];
                in.readFully(r);
                records.put(id, r);
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot read " + name + ": " + e);
        }
    }

    private void save() throws RecordStoreException {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
                out.writeInt(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot write " + name + ": " + e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new RecordStoreException("cannot write " + name);
        }
    }
}
