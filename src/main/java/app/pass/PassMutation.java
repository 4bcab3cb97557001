/*
 * Describes one GraphQL mutation named Pass and decodes its single String result. The mutation
 * takes six optional String variables. The constructor rejects null wrappers and packs them into
 * PassVariables, which builds an ordered map of the set values and can also write the same values
 * to a writer. The accessor methods hand out the fixed query text, the operation name, the
 * variables and a PassDataMapper. The mapper reads the pass field from a response reader into
 * PassData, and PassData can write itself back through the same response field descriptor.
 */
package app.pass;

import d.c.a.h.c_2;
import d.c.a.h.d_2;
import d.c.a.h.e_2;
import d.c.a.h.g_2;
import d.c.a.h.h_2;
import d.c.a.h.i_2;
import d.c.a.h.l_2;
import d.c.a.h.m_2;
import d.c.a.h.n_2;
import d.c.a.h.o_2;
import d.c.a.h.p_2;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class PassMutation implements g_2 {
    /**
     * The replaceAll turns each whitespace character, plus any spaces after it, into one space, so
     * the text goes out on one line; for example "{\n  pass(" becomes "{ pass(". The six variable
     * names declared here are the same names that PassData's static block uses as argument
     * references.
     */
    public static final String OPERATION_DEFINITION = ("mutation Pass($clanId: String, $hostId: String, $placeId: String, $visitorName: String, $visitorLastName: String, $visitorPhoneNumber: String) {\n"
            + "  pass(clanId: $clanId, hostId: $hostId, placeId: $placeId, "
            + "visitorName: $visitorName, visitorLastName: $visitorLastName, "
            + "visitorPhoneNumber: $visitorPhoneNumber)\n"
            + "}").replaceAll("\\s *", " ");

    /**
     * Anonymous i_2 whose a() returns the fixed name "Pass", the same name that follows the
     * mutation keyword in OPERATION_DEFINITION.
     */
    public static final i_2 OPERATION_NAME = new i_2() {
        @Override
        public String a() {
            return "Pass";
        }
    };

    public final PassMutation.PassVariables variables;

    public static PassMutation.PassBuilder builder() {
        return new PassMutation.PassBuilder();
    }

    /**
     * Every argument must be a non-null wrapper, even when no value is meant to be sent.
     * requireNonNull checks them in parameter order and throws NullPointerException with the given
     * message at the first null.
     */
    public PassMutation(c_2<String> clanId, c_2<String> hostId, c_2<String> placeId, c_2<String> visitorName, c_2<String> visitorLastName, c_2<String> visitorPhoneNumber) {
        Objects.requireNonNull(clanId, "clanId == null");
        Objects.requireNonNull(hostId, "hostId == null");
        Objects.requireNonNull(placeId, "placeId == null");
        Objects.requireNonNull(visitorName, "visitorName == null");
        Objects.requireNonNull(visitorLastName, "visitorLastName == null");
        Objects.requireNonNull(visitorPhoneNumber, "visitorPhoneNumber == null");
        this.variables = new PassMutation.PassVariables(clanId, hostId, placeId, visitorName, visitorLastName, visitorPhoneNumber);
    }

    /**
     * Returns a fixed literal; it is not computed from OPERATION_DEFINITION, so editing the query
     * text leaves it unchanged.
     */
    public String b() {
        return "270e3cceeefc4e4dc05951b8f45668a3be011bd72e1b57debae48cf71b8b7609";
    }

    public String d() {
        return OPERATION_DEFINITION;
    }

    /**
     * The cast is unchecked, so any h_2.a_2 that is not a PassData throws ClassCastException.
     */
    public Object e(h_2.a_2 data) {
        return (PassData) data;
    }

    public m_2<PassData> c() {
        return new PassData.PassDataMapper();
    }

    public i_2 a() {
        return OPERATION_NAME;
    }

    public h_2.b_2 f() {
        return this.variables;
    }

    /**
     * Every field starts from c_2.a() and is public, so callers assign wrappers to them directly.
     */
    public static final class PassBuilder {
        public c_2<String> clanId = c_2.a();
        public c_2<String> hostId = c_2.a();
        public c_2<String> placeId = c_2.a();
        public c_2<String> visitorName = c_2.a();
        public c_2<String> visitorLastName = c_2.a();
        public c_2<String> visitorPhoneNumber = c_2.a();
    }

    /**
     * Holds the six wrappers and derives an ordered name-to-value map from them; only wrappers
     * whose b flag is true add an entry.
     */
    public static final class PassVariables extends h_2.b_2 {
        public final c_2<String> clanId;
        public final c_2<String> hostId;
        public final c_2<String> placeId;
        public final c_2<String> visitorName;
        public final c_2<String> visitorLastName;
        public final c_2<String> visitorPhoneNumber;
        /**
         * LinkedHashMap keeps entries in the order they are put: clanId, hostId, placeId,
         * visitorName, visitorLastName, visitorPhoneNumber. It is filled once in the constructor
         * and not changed afterwards.
         */
        public final transient Map<String, Object> valueMap = new LinkedHashMap();

        public PassVariables(c_2<String> clanId, c_2<String> hostId, c_2<String> placeId, c_2<String> visitorName, c_2<String> visitorLastName, c_2<String> visitorPhoneNumber) {
            this.clanId = clanId;
            this.hostId = hostId;
            this.placeId = placeId;
            this.visitorName = visitorName;
            this.visitorLastName = visitorLastName;
            this.visitorPhoneNumber = visitorPhoneNumber;
            // A wrapper whose b is false is left out of the map, not mapped to null. A wrapper
            // whose b is true stores its a value even when that value is null. For instance, if
            // only clanId has b set, the map has one entry.
            if (clanId.b) {
                this.valueMap.put("clanId", clanId.a);
            }

            if (hostId.b) {
                this.valueMap.put("hostId", hostId.a);
            }

            if (placeId.b) {
                this.valueMap.put("placeId", placeId.a);
            }

            if (visitorName.b) {
                this.valueMap.put("visitorName", visitorName.a);
            }

            if (visitorLastName.b) {
                this.valueMap.put("visitorLastName", visitorLastName.a);
            }

            if (visitorPhoneNumber.b) {
                this.valueMap.put("visitorPhoneNumber", visitorPhoneNumber.a);
            }

        }

        /**
         * Each call returns a new callback that reads the final fields rather than valueMap. It
         * writes the same names, in the same order and under the same b tests, so a new variable
         * must be added both here and in the constructor.
         */
        public d_2 a() {
            return new d_2() {
                public void a(e_2 writer) throws IOException {
                    if (PassVariables.this.clanId.b) {
                        writer.a("clanId", PassVariables.this.clanId.a);
                    }

                    if (PassVariables.this.hostId.b) {
                        writer.a("hostId", PassVariables.this.hostId.a);
                    }

                    if (PassVariables.this.placeId.b) {
                        writer.a("placeId", PassVariables.this.placeId.a);
                    }

                    if (PassVariables.this.visitorName.b) {
                        writer.a("visitorName", PassVariables.this.visitorName.a);
                    }

                    if (PassVariables.this.visitorLastName.b) {
                        writer.a("visitorLastName", PassVariables.this.visitorLastName.a);
                    }

                    if (PassVariables.this.visitorPhoneNumber.b) {
                        writer.a("visitorPhoneNumber", PassVariables.this.visitorPhoneNumber.a);
                    }

                }
            };
        }

        /**
         * Returns a read-only view; a put through it throws UnsupportedOperationException.
         */
        public Map<String, Object> b() {
            return Collections.unmodifiableMap(this.valueMap);
        }
    }

    /**
     * Holds the mutation's one String field. Equality, hash and string form depend on pass alone,
     * and the hash and string are cached in the volatile fields.
     */
    public static class PassData implements h_2.a_2 {
        public static final l_2[] $responseFields;
        public final String pass;
        public transient volatile String $toString;
        public transient volatile int $hashCode;
        public transient volatile boolean $hashCodeMemoized;

        static {
            // every argument of "pass" refers to the operation variable of the same name
            Map<String, Object> arguments = new HashMap<>(6);
            // Each reference map and the outer argument map are wrapped as unmodifiable before
            // being shared through the static descriptor.
            Map<String, Object> clanIdVariable = new HashMap<>(2);
            clanIdVariable.put("kind", "Variable");
            clanIdVariable.put("variableName", "clanId");
            arguments.put("clanId", Collections.unmodifiableMap(clanIdVariable));
            Map<String, Object> hostIdVariable = new HashMap<>(2);
            hostIdVariable.put("kind", "Variable");
            hostIdVariable.put("variableName", "hostId");
            arguments.put("hostId", Collections.unmodifiableMap(hostIdVariable));
            Map<String, Object> placeIdVariable = new HashMap<>(2);
            placeIdVariable.put("kind", "Variable");
            placeIdVariable.put("variableName", "placeId");
            arguments.put("placeId", Collections.unmodifiableMap(placeIdVariable));
            Map<String, Object> visitorNameVariable = new HashMap<>(2);
            visitorNameVariable.put("kind", "Variable");
            visitorNameVariable.put("variableName", "visitorName");
            arguments.put("visitorName", Collections.unmodifiableMap(visitorNameVariable));
            Map<String, Object> visitorLastNameVariable = new HashMap<>(2);
            visitorLastNameVariable.put("kind", "Variable");
            visitorLastNameVariable.put("variableName", "visitorLastName");
            arguments.put("visitorLastName", Collections.unmodifiableMap(visitorLastNameVariable));
            Map<String, Object> visitorPhoneNumberVariable = new HashMap<>(2);
            visitorPhoneNumberVariable.put("kind", "Variable");
            visitorPhoneNumberVariable.put("variableName", "visitorPhoneNumber");
            arguments.put("visitorPhoneNumber", Collections.unmodifiableMap(visitorPhoneNumberVariable));
            // The array has a single element, and both a() and PassDataMapper read it at index 0,
            // so its position links writing and reading.
            $responseFields = new l_2[]{l_2.a("pass", "pass", Collections.unmodifiableMap(arguments), true, Collections.emptyList())};
        }

        public PassData(String pass) {
            this.pass = pass;
        }

        /**
         * The callback writes pass under descriptor 0. It casts the writer to d.c.a.m.n.b_2, so
         * any other p_2 type throws ClassCastException.
         */
        public n_2 a() {
            return new n_2() {
                public void a(p_2 writer) {
                    ((d.c.a.m.n.b_2) writer).f(PassData.$responseFields[0], PassData.this.pass);
                }
            };
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof PassData) {
                PassData that = (PassData)o;
                // Null-aware comparison: two null pass values are equal, while null and non-null
                // are not.
                return this.pass == null ? that.pass == null : this.pass.equals(that.pass);
            } else {
                return false;
            }
        }

        public int hashCode() {

            // Computed once and then cached; concurrent first calls may both compute it, but they
            // store the same value. Trace: h = 1 * 1000003 = 1000003, then XOR with
            // pass.hashCode(), or with 0 when pass is null, which leaves 1000003.
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.pass == null ? 0 : this.pass.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        public String toString() {
            // Built on the first call and reused afterwards; for example, a null pass gives
            // "Data{pass=null}".
            if (this.$toString == null) {
                this.$toString = "Data{pass=" + this.pass + "}";
            }

            return this.$toString;
        }

        public static final class PassDataMapper implements m_2<PassData> {
            public PassDataMapper() {
            }

            /**
             * Reads descriptor 0 as a String through a cast to d.c.a.m.n.a_2. A null read gives a
             * PassData whose pass is null, which the constructor allows.
             */
            public PassData a(o_2 reader) {
                String pass = ((d.c.a.m.n.a_2) reader).b(PassData.$responseFields[0]);
                return new PassData(pass);
            }
        }
    }
}
