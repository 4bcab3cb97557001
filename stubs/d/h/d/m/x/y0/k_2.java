// Stands in for Firebase Realtime Database's PushIdGenerator: a(millis) is a time-ordered key.
package d.h.d.m.x.y0;

import java.util.Random;

public final class k_2 {

    private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] last = new int[12];
    private static long lastTime;

    private k_2() {
    }

    public static synchronized String a(long millis) {
        char[] id = new char[20];
        long time = millis;
        for (int i = 7; i >= 0; i--) {
            id[i] = CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        if (millis == lastTime) {
            // Same millisecond: the previous random part plus one keeps the keys in order.
            int i = 11;
            while (i >= 0 && last[i] == 63) {
                last[i--] = 0;
            }
            if (i >= 0) {
                last[i]++;
            }
        } else {
            for (int i = 0; i < 12; i++) {
                last[i] = RANDOM.nextInt(64);
            }
        }
        lastTime = millis;
        for (int i = 0; i < 12; i++) {
            id[8 + i] = CHARS.charAt(last[i]);
        }
        return new String(id);
    }
}
