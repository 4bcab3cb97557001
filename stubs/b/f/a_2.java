// Stands in for androidx's ArrayMap; extends the served androidx.collection.ArrayMap.
package b.f;

import androidx.collection.ArrayMap;

public class a_2<K, V> extends ArrayMap<K, V> {
}
