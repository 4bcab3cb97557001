// Stands in for Merlin's listener holder (not served): the list a of registered listeners.
package d.k.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c0<T> {
    public final List<T> a = new CopyOnWriteArrayList<>();
}
