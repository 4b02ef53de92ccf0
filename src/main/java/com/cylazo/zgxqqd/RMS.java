/*
 * Saves and loads three CanvasApp counters (TiShi_Num, QingZi_Num, HuiQi_Num) as one record in a
 * RecordStore named by the constructor. The record holds three big-endian ints in that order. A
 * read failure of any kind, including a record count other than 1, resets all three counters to 3
 * and rewrites the store. Writing also copies the counters into tipNum, cleanNum and getNum.
 */
package com.cylazo.zgxqqd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RMS {

	public RMS(String rms) {
		str_jilu = rms;
	}

	/**
	 * Assumes the single record has ID 1. Any exception ends in rms_player_new, so a missing store
	 * gets the defaults.
	 */
	public final void rms_player_read() {
		int CHARacterIndex_CHARacterNum = 1;
		int recordID_CHARacterNum = CHARacterIndex_CHARacterNum;
		RecordStore rs_CHARacter = null;
		try {
			rs_CHARacter = RecordStore.openRecordStore(str_jilu, false);
			if (rs_CHARacter == null)
				throw new Exception();
			if (rs_CHARacter.getNumRecords() != 1)
				throw new Exception();
			rms_player_readData(rs_CHARacter.getRecord(recordID_CHARacterNum));
			rs_CHARacter.closeRecordStore();
		} catch (Exception e) {
			if (rs_CHARacter != null) {
				try {
					rs_CHARacter.closeRecordStore();
				} catch (Exception ex) {
				}
			}
			rms_player_new();
		}
	}

	/**
	 * Adds a record when the store does not hold exactly one, and otherwise overwrites record 1.
	 * Errors are swallowed after closing the store.
	 */
	public final void rms_player_write() {
		int CHARacterIndex_CHARacterNum = 1;
		int recordID_CHARacterNum = CHARacterIndex_CHARacterNum;
		RecordStore rs_CHARacter = null;
		byte[] data = null;
		try {
			rs_CHARacter = RecordStore.openRecordStore(str_jilu, true);
			if (rs_CHARacter.getNumRecords() != 1) {
				data = rms_player_getData();
				rs_CHARacter.addRecord(data, 0, data.length);
			} else {
				data = rms_player_getData();
				rs_CHARacter.setRecord(recordID_CHARacterNum, data, 0,
						data.length);
			}
			rs_CHARacter.closeRecordStore();
		} catch (Exception e) {
			if (rs_CHARacter != null) {
				try {
					rs_CHARacter.closeRecordStore();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * The read order must match the write order in rms_player_getData.
	 */
	public final void rms_player_readData(byte[] data) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		CanvasApp.TiShi_Num = dis.readInt();
		CanvasApp.QingZi_Num = dis.readInt();
		CanvasApp.HuiQi_Num = dis.readInt();
	}

	public final byte[] rms_player_getData() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(CanvasApp.TiShi_Num);
		dos.writeInt(CanvasApp.QingZi_Num);
		dos.writeInt(CanvasApp.HuiQi_Num);

		CanvasApp.tipNum = CanvasApp.TiShi_Num;
		CanvasApp.cleanNum = CanvasApp.QingZi_Num;
		CanvasApp.getNum = CanvasApp.HuiQi_Num;
		return baos.toByteArray();
	}

	/**
	 * Deleting fails harmlessly when the store does not exist yet. The defaults are then written
	 * out at once.
	 */
	public final void rms_player_new() {
		try {
			RecordStore.deleteRecordStore(str_jilu);
		} catch (Exception e) {
		}
		CanvasApp.TiShi_Num = 3;
		CanvasApp.QingZi_Num = 3;
		CanvasApp.HuiQi_Num = 3;
		rms_player_write();
	}

	/**
	 * The constructor overwrites this default, because field initializers run before the
	 * constructor body.
	 */
	String str_jilu = "youGame_rms";
}
