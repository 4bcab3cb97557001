// Stands in for Glide's RoundedCorners transformation (radius in px; the served one is final, so this
// hands on to the served TransformationUtils.roundedCorners).
package d.d.a.m.x.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class z extends BitmapTransformation {
    private static final byte[] ID = "d.d.a.m.x.c.z".getBytes(StandardCharsets.UTF_8);
    private final int radius;

    public z(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof z && ((z) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * z.class.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
