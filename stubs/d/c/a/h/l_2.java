// Stand-in for Apollo Android 1.x's ResponseField: one field of a response, with its type, names,
// arguments, optionality and conditions.
package d.c.a.h;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class l_2 {
    public final d_2 a;
    /** The name in the response (alias or field name). */
    public final String b;
    public final String c;
    public final Map<String, Object> d;
    public final boolean e;
    public final List f;

    public l_2(d_2 type, String responseName, String fieldName, Map<String, Object> arguments,
            boolean optional, List conditions) {
        this.a = type;
        this.b = responseName;
        this.c = fieldName;
        this.d = arguments == null ? Collections.<String, Object>emptyMap() : arguments;
        this.e = optional;
        this.f = conditions == null ? Collections.emptyList() : conditions;
    }

    /** A String field. */
    public static l_2 a(String responseName, String fieldName, Map<String, Object> arguments,
            boolean optional, List conditions) {
        return new l_2(d_2.STRING, responseName, fieldName, arguments, optional, conditions);
    }

    /** A field of a custom scalar type. */
    public static final class c_2 extends l_2 {
        public final q_2 g;

        public c_2(String responseName, String fieldName, Map<String, Object> arguments,
                boolean optional, q_2 scalarType, List conditions) {
            super(d_2.CUSTOM, responseName, fieldName, arguments, optional, conditions);
            this.g = scalarType;
        }
    }

    public enum d_2 {
        STRING, CUSTOM, LIST
    }
}
