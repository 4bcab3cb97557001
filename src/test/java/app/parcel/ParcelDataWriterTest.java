/*
 * Writes two keyed sections into one Parcel with ParcelDataWriter, rewinds it, and reads them back
 * with a second ParcelDataWriter through seekToKey.
 */
package app.parcel;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParcelDataWriterTest {

    @Test
    public void sectionsAreFoundAgainByIdAndAMissingIdIsNot() {
        Parcel parcel = Parcel.obtain();
        ParcelDataWriter writer = new ParcelDataWriter(parcel);
        writer.beginSection(1);
        parcel.writeInt(11);
        writer.beginSection(3);
        parcel.writeString("tres");
        writer.endSection();

        // Reading starts from the current data position, so the parcel must return to 0 after
        // writing.
        parcel.setDataPosition(0);
        ParcelDataWriter reader = new ParcelDataWriter(parcel);
        assertTrue(reader.seekToKey(1));
        assertEquals(11, parcel.readInt());
        // Key 2 was never written. The next assertion expects this miss not to stop key 3 from
        // being found afterwards.
        assertFalse(reader.seekToKey(2));
        assertTrue(reader.seekToKey(3));
        assertEquals("tres", parcel.readString());
        assertFalse(reader.seekToKey(4));
        // Returns the parcel to the pool once the reads are done.
        parcel.recycle();
    }
}
