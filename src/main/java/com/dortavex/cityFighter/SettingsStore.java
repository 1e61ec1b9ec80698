package com.dortavex.cityFighter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings kept in RMS, one record a setting laid out as a UTF key and a UTF value. Each call opens
 * the store and closes it when done.
 */
public final class SettingsStore {

	private static final String storeName = "Settings";

	/**
	 * The stored value, "" when unset.
	 */
	public static String getSetting(String key) {
		String value = "";
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			int id = findRecord(store, key);
			if (id != -1) {
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(store.getRecord(id)));
				dis.readUTF();
				value = dis.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Stores the value, replacing the one stored before.
	 */
	public static void setSetting(String key, String value) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(key);
			dos.writeUTF(value);
			byte[] record = baos.toByteArray();
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			int id = findRecord(store, key);
			if (id == -1) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(id, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	/**
	 * The id of the record that holds key, -1 when there is none.
	 */
	private static int findRecord(RecordStore store, String key)
			throws RecordStoreException, IOException {
		RecordEnumeration recEnum = store.enumerateRecords(null, null, false);
		while (recEnum.hasNextElement()) {
			int id = recEnum.nextRecordId();
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
					store.getRecord(id)));
			if (dis.readUTF().equals(key)) {
				return id;
			}
		}
		return -1;
	}
}
