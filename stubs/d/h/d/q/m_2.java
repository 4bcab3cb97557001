// Stands in for Firebase Functions' HttpsCallOptions (no options are used).
package d.h.d.q;

/**
 * Holds no timeout, unlike HttpsCallOptions, which carries the call's timeout.
 */
public class m_2 {
}
