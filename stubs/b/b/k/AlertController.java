// Stands in for appcompat's AlertController (not public there) only for its params type, b_2.
package b.b.k;

public final class AlertController {
    /** AlertParams: title h, message f, cancelable o. */
    public static class b_2 {
        public CharSequence h;
        public CharSequence f;
        public boolean o;
    }

    private AlertController() {
    }
}
