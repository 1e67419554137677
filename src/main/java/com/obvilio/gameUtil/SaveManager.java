/*
 * Keeps GameMain.playTime as one 8-byte long in record 1 of the slot's store. save creates the
 * store if needed and adds or overwrites that record; load reads it into savedTime for
 * GameMain.restoreGame to copy. Errors are printed, not thrown.
 */
package com.obvilio.gameUtil;

import com.obvilio.game.GameMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Each slot is a record store "save" + slot holding one record: GameMain's progress.
 */
public class SaveManager {
   /**
    * The progress that the last load read.
    */
   public static long savedTime;

   public static boolean hasSave(int slot) {
      try {
         // Opening without create throws when the store is absent, and that is the case hasSave
         // returns false for.
         RecordStore.openRecordStore("save" + slot, false).closeRecordStore();
         return true;
      } catch (RecordStoreException e) {
         return false;
      }
   }

   public static void save(int slot) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         new DataOutputStream(bytes).writeLong(GameMain.playTime);
         byte[] data = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore("save" + slot, true);
         // The first record added to a new store gets ID 1, the ID that setRecord and load use.
         if(store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
         } else {
            store.setRecord(1, data, 0, data.length);
         }

         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void load(int slot) {
      try {
         RecordStore store = RecordStore.openRecordStore("save" + slot, false);
         savedTime = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readLong();
         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
