/*
 * Writes a Parcel as a series of length-prefixed sections and can scan such sections back by key.
 * beginSection closes any open section, records where the new one starts, and writes a zero size
 * placeholder followed by the key; endSection later patches the real size in place. seekToKey
 * walks section headers forward from readPosition, jumping by each stored size. copy hands out a
 * nested instance bounded by the section just reached, and it shares the three lookup maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;

public class ParcelDataWriter extends ParcelBase {
   public final int startPosition;
   public final int dataSize;
   public final String indent;
   public final Parcel parcel;
   /**
    * Maps each section key to the parcel offset of its size placeholder, so endSection knows where
    * to write the size back.
    */
   public final SparseIntArray positions = new SparseIntArray();
   /**
    * -1 means no section is open, so the first endSection call changes nothing.
    */
   public int currentFieldId = -1;
   /**
    * Offset of the next section header to read; seekToKey advances it one whole section at a time.
    */
   public int readPosition = 0;
   /**
    * Key of the section header read most recently, or -1 before any has been read.
    */
   public int pendingFieldValue = -1;

   public ParcelDataWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(),
            new ArrayMap<String, Class>());
   }

   public ParcelDataWriter(Parcel parcel, int startPosition, int dataSize, String indent, ArrayMap<String, Method> readMap,
         ArrayMap<String, Method> writeMap, ArrayMap<String, Class> mapClass) {
      super(readMap, writeMap, mapClass);
      this.parcel = parcel;
      this.startPosition = startPosition;
      this.dataSize = dataSize;
      this.readPosition = startPosition;
      this.indent = indent;
   }

   @Override
   public void beginSection(int keyValue) {
      endSection();
      currentFieldId = keyValue;
      positions.put(keyValue, parcel.dataPosition());
      // Placeholder for the section size, followed by the field id
      parcel.writeInt(0);
      parcel.writeInt(keyValue);
   }

   @Override
   public void endSection() {
      // Example: a section begun at offset 100 that ends at 124 gets 24 written at offset 100, so
      // the size counts its own eight header bytes.
      if(currentFieldId >= 0) {
         // Go back and write the size of the section that was just finished
         int oldPos = positions.get(currentFieldId);
         int newPos = parcel.dataPosition();
         parcel.setDataPosition(oldPos);
         parcel.writeInt(newPos - oldPos);
         parcel.setDataPosition(newPos);
      }
   }

   @Override
   public ParcelBase copy() {
      // The child starts at the current position and ends where the last section read ends, or at
      // the parent's limit if nothing was read yet.
      ParcelDataWriter result =
            new ParcelDataWriter(parcel, parcel.dataPosition(), readPosition == startPosition ? dataSize : readPosition,
                  indent + "  ", readMap, writeMap, classMap);
      return result;
   }

   @Override
   public boolean seekToKey(int keyValue) {
      while(true) {
         if(readPosition >= dataSize) return pendingFieldValue == keyValue;
         // A key already reached returns true without moving, so repeated seeks for the same key
         // succeed.
         if(pendingFieldValue == keyValue) {
            return true;
         }
         // Scanning stops once the last key read sorts after the wanted key as decimal text; for
         // example, pending 5 and wanted 12 gives false because "5" sorts after "12".
         if(String.valueOf(pendingFieldValue).compareTo(String.valueOf(keyValue)) > 0) {
            return false;
         }
         parcel.setDataPosition(readPosition);
         int fieldSize = parcel.readInt();
         pendingFieldValue = parcel.readInt();
         readPosition += fieldSize;
      }
   }

}
