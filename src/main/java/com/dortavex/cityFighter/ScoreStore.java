/*
 * Keeps high scores in a device record store, one record per entry holding a long score followed
 * by two UTF strings. Enumerations are sorted by compare so higher scores come first; loadScores
 * copies the first five into the menu canvas arrays, and addScore appends a record only when
 * qualifiesForScore allows it. The constructor opens the store and both addScore and loadScores
 * close it when they finish, so a new instance is needed for each operation.
 */
package com.dortavex.cityFighter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore implements RecordComparator, RecordFilter {

    /**
     * Stays null if opening fails in the constructor.
     */
    private RecordStore  store;
    private String storeName = null;
    private MainMenuCanvas canvas;
    
    public final boolean matches(byte[] candidate) {
        return false;
    }

    /**
     * Orders by the leading long only, descending: 900 against 300 gives PRECEDES. A record too
     * short to read counts as 0.
     */
    public final int compare(byte[] rec1, byte[] rec2) {
        long val1 = 0;
        long val2 = 0;
        ByteArrayInputStream bais1 = new ByteArrayInputStream(rec1);
        DataInputStream dis1 = new DataInputStream(bais1);
        ByteArrayInputStream bais2 = new ByteArrayInputStream(rec2);
        DataInputStream dis2 = new DataInputStream(bais2);
        try {

            val1 = dis1.readLong();
            val2 = dis2.readLong();
        } catch (EOFException e) {
            System.out.println(e);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        if (val1 > val2) {
            return RecordComparator.PRECEDES;
        } else if (val1 < val2) {
            return RecordComparator.FOLLOWS;
        } else {
            return RecordComparator.EQUIVALENT;
        }
    }

    /**
     * Opens the store, creating it when absent.
     */
    public ScoreStore(MainMenuCanvas canvas) {
        this.storeName = "Nokia1";
        this.canvas=canvas;
        try {
            this.store = RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreException e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Record layout is score, name, comment in that order, which loadScores and checkQualifies
     * read back in the same order.
     */
    public final void addScore(long score, String name, String comment) {
        System.out.println("addScore" + score);
        System.out.println("addNameeeeeeee" + name);
        // Qualification runs before writing, and the store is closed on both paths.
        if (!qualifiesForScore(score)) {
            closeStore();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(score);
            dos.writeUTF(name);
            dos.writeUTF(comment);
        } catch (IOException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        byte[] record = baos.toByteArray();
        try {
            // Qualifying records are appended and none are removed, so the store can hold more
            // than five; only reading limits the table to five.
            store.addRecord(record, 0, record.length);
        } catch (RecordStoreException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        closeStore();
    }

    /**
     * Reads the sorted enumeration into the canvas arrays, stopping after index 4 so at most five
     * entries are copied.
     */
    public final void loadScores(){
        int index = 0;
        try {
            RecordEnumeration recEnum = store.enumerateRecords(null, this,true);
            try {
                // With fewer than five records the remaining canvas slots keep their earlier
                // values.
                while (recEnum.hasNextElement() && index <= 4) {
                    int id = recEnum.nextRecordId();
                    ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(id));
                    DataInputStream dis = new DataInputStream(bais);
                    try {
                        long s = dis.readLong();
                        String name = dis.readUTF();
                        String value = dis.readUTF();
                        // A record that ends early throws before this point and is skipped without
                        // advancing index.
                        canvas.names[index] = name;
                        canvas.values[index] = value;
                        canvas.scores[index] = s;
                        index++;
                    } catch (EOFException e) {
                        System.out.println("Rms Problem line no 194" + e);
                        e.printStackTrace();
                    }
                }
            } catch (RecordStoreException e) {
                System.out.println(e);
                e.printStackTrace();
            } catch (IOException e) {
                System.out.println(e);
                e.printStackTrace();
            }
        } catch (RecordStoreException e) {
            System.out.println("Problem In printscore" + e);
            e.printStackTrace();
        }
        closeStore();
    }

    /**
     * Below five records any score qualifies; otherwise it qualifies if it is strictly higher than
     * at least one stored score. With stored 500, 400, 300, 200 and 100, a score of 150 qualifies
     * and a score of 100 does not.
     */
    private boolean checkQualifies(RecordEnumeration recEnum,long score) {
        boolean qualify = false;
        try {
            if (store.getNumRecords() >= 5) {
                while (recEnum.hasNextElement()) {
                    int id = recEnum.nextRecordId();
                    byte[] record = store.getRecord(id);
                    ByteArrayInputStream bais = new ByteArrayInputStream(record);
                    DataInputStream dis = new DataInputStream(bais);
                    try {
                        long storedScore = dis.readLong();
                        dis.readUTF();
                        dis.readUTF();
                        // Scans every record rather than stopping at the first match.
                        if (score>storedScore) {
                            qualify = true;
                        }
                    } catch (EOFException e) {
                        System.out.println("line no 272" + e);
                        e.printStackTrace();
                    }
                }
            } else {
                qualify= true;
            }
        } catch (RecordStoreException e) {
            System.out.println(e);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        return qualify;
    }

    /**
     * An enumeration failure returns false, so the score is not written.
     */
    private boolean qualifiesForScore(long score) {
        boolean qualifies = false;
        try {
            RecordEnumeration recEnum = store.enumerateRecords(null, this, true);
            qualifies = checkQualifies(recEnum,score);
        } catch (RecordStoreException e) {
            System.out.println("Problem In printscore" + e);
            e.printStackTrace();
        }
        return qualifies;
    } 

    /**
     * Errors while closing are only printed.
     */
    private void closeStore() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("Exeption hai resetscor me       " + e);
        }
    }

}
