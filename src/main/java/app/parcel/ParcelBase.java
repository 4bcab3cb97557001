/*
 * The three caches arrive through the constructor and stay final, so every object built from the
 * same maps reads and fills one shared set. A subclass brackets its data with beginSection and
 * endSection, and moves back to a section by its id with seekToKey. The contents of the maps are
 * decided by subclasses, not here.
 */
package app.parcel;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;

/**
 * Base of the parcel writers: keeps the method and class caches that copies share, and declares
 * the section calls a writer implements.
 */
public abstract class ParcelBase {
   public final ArrayMap<String, Method> readMap;
   public final ArrayMap<String, Method> writeMap;
   public final ArrayMap<String, Class> classMap;

   public ParcelBase(ArrayMap<String, Method> readMap, ArrayMap<String, Method> writeMap, ArrayMap<String, Class> classMap) {
      this.readMap = readMap;
      this.writeMap = writeMap;
      this.classMap = classMap;
   }

   /** Starts the section of the given id, closing the one before. */
   public abstract void beginSection(int keyValue);

   /** Closes the current section. */
   public abstract void endSection();

   /** A writer over the same parcel from its current position. */
   public abstract ParcelBase copy();

   /** Moves to the section of the given id; false when it is not there. */
   public abstract boolean seekToKey(int keyValue);
}
