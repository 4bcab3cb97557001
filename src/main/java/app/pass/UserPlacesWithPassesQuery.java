/*
 * Describes the GraphQL query UserPlacesWithPasses, which takes one optional String variable id
 * and returns a list of places, each with __typename, id, name and clan.
 * UserPlacesWithPassesVariables turns the id wrapper into a map and a writer callback. On the
 * response side, UserPlacesWithPassesDataMapper walks the raw list and hands each non-null element
 * to UserPlaceWithPassMapper through a new child reader. UserPlacesWithPassesData.a() goes the
 * other way, turning each place back into an ordered field map. Both directions read the
 * $responseFields arrays by position, so their order is shared between reading and writing.
 */
package app.pass;

import app.pass.type.CustomType;

import d.c.a.h.c_2;
import d.c.a.h.d_2;
import d.c.a.h.e_2;
import d.c.a.h.h_2;
import d.c.a.h.i_2;
import d.c.a.h.j_2;
import d.c.a.h.l_2;
import d.c.a.h.m_2;
import d.c.a.h.n_2;
import d.c.a.h.o_2;
import d.c.a.h.p_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class UserPlacesWithPassesQuery implements j_2 {
    /**
     * Whitespace is collapsed to single spaces, so "{\n    __typename\n    id" becomes "{
     * __typename id". The four selected fields appear in the same order as in
     * UserPlaceWithPass.$responseFields.
     */
    public static final String OPERATION_DEFINITION = ("query UserPlacesWithPasses($id: String) {\n"
            + "  userPlacesWithPasses(id: $id) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    name\n"
            + "    clan\n"
            + "  }\n"
            + "}").replaceAll("\\s *", " ");

    public static final i_2 OPERATION_NAME = new i_2() {
        @Override
        public String a() {
            return "UserPlacesWithPasses";
        }
    };

    public final UserPlacesWithPassesQuery.UserPlacesWithPassesVariables variables;

    public static UserPlacesWithPassesQuery.UserPlacesWithPassesBuilder builder() {
        return new UserPlacesWithPassesQuery.UserPlacesWithPassesBuilder();
    }

    /**
     * A null wrapper is rejected. A wrapper whose b is false is accepted and leads to no id entry.
     */
    public UserPlacesWithPassesQuery(c_2<String> id) {
        Objects.requireNonNull(id, "id == null");
        this.variables = new UserPlacesWithPassesQuery.UserPlacesWithPassesVariables(id);
    }

    /**
     * Fixed literal, not computed from OPERATION_DEFINITION.
     */
    public String b() {
        return "5cfbc48e2f3524dbe9bf567b7d06e5254b44f43f6d3c59ea10319a90aa3d01bf";
    }

    public String d() {
        return OPERATION_DEFINITION;
    }

    /**
     * Unchecked cast; any other h_2.a_2 throws ClassCastException.
     */
    public Object e(h_2.a_2 data) {
        return (UserPlacesWithPassesQuery.UserPlacesWithPassesData)data;
    }

    public m_2<UserPlacesWithPassesQuery.UserPlacesWithPassesData> c() {
        return new UserPlacesWithPassesQuery.UserPlacesWithPassesData.UserPlacesWithPassesDataMapper();
    }

    public i_2 a() {
        return OPERATION_NAME;
    }

    public h_2.b_2 f() {
        return this.variables;
    }

    public static final class UserPlacesWithPassesBuilder {
        /**
         * Starts from c_2.a(); callers assign it directly.
         */
        public c_2<String> id = c_2.a();
    }

    public static final class UserPlacesWithPassesVariables extends h_2.b_2 {
        public final c_2<String> id;
        public final transient Map<String, Object> valueMap = new LinkedHashMap();

        /**
         * id enters valueMap only when its b flag is true, so the map holds either zero entries or
         * one.
         */
        public UserPlacesWithPassesVariables(c_2<String> id) {
            this.id = id;
            if (id.b) {
                this.valueMap.put("id", id.a);
            }

        }

        /**
         * The callback tests the same b flag as the constructor and reads the field, not valueMap.
         */
        public d_2 a() {
            return new d_2() {
                public void a(e_2 writer) throws IOException {
                    if (UserPlacesWithPassesVariables.this.id.b) {
                        writer.a("id", UserPlacesWithPassesVariables.this.id.a);
                    }

                }
            };
        }

        /**
         * Read-only view of valueMap.
         */
        public Map<String, Object> b() {
            return Collections.unmodifiableMap(this.valueMap);
        }
    }

    /**
     * One element of the result list: __typename is required, while id, name and clan may be null.
     */
    public static class UserPlaceWithPass {
        /**
         * Order matters, because the mapper and the data writer both read indices 0 to 3 by
         * position. Index 1 is an l_2.c_2 that carries CustomType.ID, so id goes through a type
         * adapter instead of being read as a plain String. Only __typename passes false where the
         * other three pass true.
         */
        public static final l_2[] $responseFields = new l_2[]{l_2.a("__typename", "__typename", null, false, Collections.emptyList()), new l_2.c_2("id", "id", null, true, CustomType.ID, Collections.emptyList()), l_2.a("name", "name", null, true, Collections.emptyList()), l_2.a("clan", "clan", null, true, Collections.emptyList())};
        public final String typename;
        public final String id;
        public final String name;
        public final String clan;
        public transient volatile String $toString;
        public transient volatile int $hashCode;
        public transient volatile boolean $hashCodeMemoized;

        public UserPlaceWithPass(String typename, String id, String name, String clan) {
            // A null typename throws NullPointerException with the message "__typename == null";
            // the other three values are stored as given.
            Objects.requireNonNull(typename, "__typename == null");
            this.typename = typename;
            this.id = id;
            this.name = name;
            this.clan = clan;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof UserPlaceWithPass) {
                UserPlaceWithPass that = (UserPlaceWithPass)o;
                // typename is compared directly because the constructor never lets it be null; the
                // other three fields use null-aware comparison.
                return this.typename.equals(that.typename) && (this.id == null ? that.id == null : this.id.equals(that.id)) && (this.name == null ? that.name == null : this.name.equals(that.name)) && (this.clan == null ? that.clan == null : this.clan.equals(that.clan));
            } else {
                return false;
            }
        }

        public int hashCode() {
            // Cached once, as in the other result types. For each field in order, h is multiplied
            // by 1000003 and then XORed with that field's hash, or 0 for null. For example, with
            // typename hash t and the other three fields null, h = (1000003 ^ t) * 1000003 *
            // 1000003 * 1000003, wrapping in int arithmetic.
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= this.id == null ? 0 : this.id.hashCode();
                h *= 1000003;
                h ^= this.name == null ? 0 : this.name.hashCode();
                h *= 1000003;
                h ^= this.clan == null ? 0 : this.clan.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = "UserPlacesWithPass{__typename=" + this.typename + ", id=" + this.id + ", name=" + this.name + ", clan=" + this.clan + "}";
            }

            return this.$toString;
        }

        public static final class UserPlaceWithPassMapper implements m_2<UserPlaceWithPass> {
            public UserPlaceWithPassMapper() {
            }

            /**
             * Reads the fields in descriptor order. typename, name and clan go through the
             * reader's b method, while id is handled inline.
             */
            public UserPlaceWithPass a(o_2 reader) {
                d.c.a.m.n.a_2 realReader = (d.c.a.m.n.a_2) reader;
                String typename = realReader.b(UserPlaceWithPass.$responseFields[0]);
                // custom scalar: the raw value is decoded through the adapter of its type
                l_2.c_2 idField = (l_2.c_2) UserPlaceWithPass.$responseFields[1];
                Object id = null;
                // When c(idField) returns true, the read is skipped and id stays null. Otherwise
                // e.c and e.d bracket the read, and the raw value is fetched with d_4.a and
                // recorded with a(...). A null raw value calls e.b() and leaves id null.
                if (!realReader.c(idField)) {
                    realReader.e.c(idField, realReader.a);
                    Object rawId = realReader.d_4.a(realReader.b, idField);
                    realReader.a(idField, rawId);
                    if (rawId == null) {
                        realReader.e.b();
                    } else {
                        // A non-null raw value goes through d.c.a.p.b_2.a and then through the
                        // adapter that c.a returns for idField.g. The converted value is recorded
                        // with a(...), and e.h receives the raw value.
                        id = realReader.c.a(idField.g).b(d.c.a.p.b_2.a(rawId));
                        realReader.a(idField, id);
                        realReader.e.h(rawId);
                    }
                    realReader.e.d(idField, realReader.a);
                }
                String name = realReader.b(UserPlaceWithPass.$responseFields[2]);
                String clan = realReader.b(UserPlaceWithPass.$responseFields[3]);
                // The adapter's result is cast to String, so an adapter that returns any other
                // type throws ClassCastException here.
                return new UserPlaceWithPass(typename, (String) id, name, clan);
            }
        }
    }

    public static class UserPlacesWithPassesData implements h_2.a_2 {
        public static final l_2[] $responseFields;
        /**
         * Never null after construction, because the constructor rejects null. Elements may be
         * null when the response list holds null entries.
         */
        public final List<UserPlacesWithPassesQuery.UserPlaceWithPass> userPlacesWithPasses;
        public transient volatile String $toString;
        public transient volatile int $hashCode;
        public transient volatile boolean $hashCodeMemoized;

        static {
            // the "id" argument refers to the operation variable "id"
            Map<String, Object> arguments = new HashMap<>(1);
            // The reference map and the argument map are wrapped as unmodifiable before going into
            // the descriptor.
            Map<String, Object> idVariable = new HashMap<>(2);
            idVariable.put("kind", "Variable");
            idVariable.put("variableName", "id");
            arguments.put("id", Collections.unmodifiableMap(idVariable));
            // Descriptor 0 is a LIST-kind field, and both the writer in a() and the mapper read it
            // at index 0.
            $responseFields = new l_2[]{new l_2(l_2.d_2.LIST, "userPlacesWithPasses", "userPlacesWithPasses", Collections.unmodifiableMap(arguments), false, Collections.emptyList())};
        }

        public UserPlacesWithPassesData(List<UserPlacesWithPassesQuery.UserPlaceWithPass> userPlacesWithPasses) {
            Objects.requireNonNull(userPlacesWithPasses, "userPlacesWithPasses == null");
            this.userPlacesWithPasses = userPlacesWithPasses;
        }

        /**
         * Builds the written form by hand. A null list makes the field key map to an entry holding
         * null. Otherwise each place becomes a LinkedHashMap from field key to entry, in
         * descriptor order: __typename, id, name, clan.
         */
        public n_2 a() {
            return new n_2() {
                public void a(p_2 writer) {
                    l_2 field = UserPlacesWithPassesData.$responseFields[0];
                    List<UserPlaceWithPass> places = UserPlacesWithPassesData.this.userPlacesWithPasses;
                    d.c.a.m.n.b_2 realWriter = (d.c.a.m.n.b_2) writer;
                    // Each field and its value are passed to the static b_2.a before anything is
                    // stored for it.
                    d.c.a.m.n.b_2.a(field, places);
                    if (places == null) {
                        realWriter.c.put(field.b, new d.c.a.m.n.b_2.a_2(field, null));
                    } else {
                        List<Map<String, d.c.a.m.n.b_2.a_2>> items = new ArrayList<>();
                        d.c.a.p.p_2 adapters = realWriter.b;
                        for (UserPlaceWithPass place : places) {
                            // A null element throws NullPointerException, and the local items list
                            // built so far is dropped with it. Lists read by the mapper can
                            // contain such null elements.
                            if (place == null) {
                                throw new NullPointerException();
                            }
                            Map<String, d.c.a.m.n.b_2.a_2> item = new LinkedHashMap<>();
                            l_2 typenameField = UserPlaceWithPass.$responseFields[0];
                            d.c.a.m.n.b_2.a(typenameField, place.typename);
                            item.put(typenameField.b, new d.c.a.m.n.b_2.a_2(typenameField, place.typename));
                            l_2.c_2 idField = (l_2.c_2) UserPlaceWithPass.$responseFields[1];
                            // The id adapter is looked up by the custom type of descriptor 1. A
                            // non-null id is converted with the adapter's a(...) and that result's
                            // a field is stored; a null id is stored as null without calling the
                            // adapter.
                            d.c.a.p.a_2 idAdapter = adapters.a(idField.g);
                            Object idValue;
                            if (place.id != null) {
                                idValue = idAdapter.a(place.id).a;
                            } else {
                                idValue = null;
                            }
                            d.c.a.m.n.b_2.a(idField, idValue);
                            item.put(idField.b, new d.c.a.m.n.b_2.a_2(idField, idValue));
                            l_2 nameField = UserPlaceWithPass.$responseFields[2];
                            d.c.a.m.n.b_2.a(nameField, place.name);
                            item.put(nameField.b, new d.c.a.m.n.b_2.a_2(nameField, place.name));
                            l_2 clanField = UserPlaceWithPass.$responseFields[3];
                            d.c.a.m.n.b_2.a(clanField, place.clan);
                            item.put(clanField.b, new d.c.a.m.n.b_2.a_2(clanField, place.clan));
                            items.add(item);
                        }
                        // The list of item maps is stored under the field key only after every
                        // element has been converted.
                        realWriter.c.put(field.b, new d.c.a.m.n.b_2.a_2(field, items));
                    }
                }
            };
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof UserPlacesWithPassesData) {
                UserPlacesWithPassesData that = (UserPlacesWithPassesData)o;
                // Compared directly, since the list is never null.
                return this.userPlacesWithPasses.equals(that.userPlacesWithPasses);
            } else {
                return false;
            }
        }

        public int hashCode() {
            // Trace: h = 1000003 ^ list.hashCode(). An empty List has hash 1, so h = 1000003 ^ 1 =
            // 1000002.
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.userPlacesWithPasses.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }

            return this.$hashCode;
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{userPlacesWithPasses=" + this.userPlacesWithPasses + "}";
            }

            return this.$toString;
        }

        public static final class UserPlacesWithPassesDataMapper implements m_2<UserPlacesWithPassesQuery.UserPlacesWithPassesData> {
            /**
             * One item mapper is kept and reused for every element; it has no fields that carry
             * state between calls.
             */
            public final UserPlaceWithPass.UserPlaceWithPassMapper userPlaceWithPassFieldMapper = new UserPlaceWithPass.UserPlaceWithPassMapper();

            public UserPlacesWithPassesDataMapper() {
            }

            public UserPlacesWithPassesQuery.UserPlacesWithPassesData a(o_2 reader) {
                l_2 field = UserPlacesWithPassesQuery.UserPlacesWithPassesData.$responseFields[0];
                d.c.a.m.n.a_2 realReader = (d.c.a.m.n.a_2) reader;
                List<UserPlaceWithPass> userPlacesWithPasses = null;
                // When c(field) returns true, nothing is read and the null list reaches the
                // constructor, which throws NullPointerException. A null raw list ends the same
                // way.
                if (!realReader.c(field)) {
                    realReader.e.c(field, realReader.a);
                    List rawItems = (List) realReader.d_4.a(realReader.b, field);
                    realReader.a(field, rawItems);
                    ArrayList<UserPlaceWithPass> items;
                    if (rawItems == null) {
                        realReader.e.b();
                        items = null;
                    } else {
                        items = new ArrayList<>();
                        // e.a(i) and e.i(i) bracket each index. A null raw element becomes a null
                        // entry and calls e.b(). Any other element is read by the shared item
                        // mapper through a new a_2, built from this reader's a, d_4, c and e plus
                        // the element itself.
                        for (int i = 0; i < rawItems.size(); i++) {
                            realReader.e.a(i);
                            Object rawItem = rawItems.get(i);
                            if (rawItem == null) {
                                items.add(null);
                                realReader.e.b();
                            } else {
                                // Before and after the item mapper runs, e.f and then e.g receive
                                // the field and the element passed through d.c.a.h.s.d_2.c.
                                realReader.e.f(field, d.c.a.h.s.d_2.c(rawItem));
                                d.c.a.m.n.a_2 itemReader = new d.c.a.m.n.a_2<>(realReader.a, rawItem, realReader.d_4, realReader.c, realReader.e);
                                UserPlaceWithPass place = this.userPlaceWithPassFieldMapper.a(itemReader);
                                realReader.e.g(field, d.c.a.h.s.d_2.c(rawItem));
                                items.add(place);
                            }
                            realReader.e.i(i);
                        }
                        realReader.e.e(rawItems);
                    }
                    realReader.e.d(field, realReader.a);
                    if (items != null) {
                        // The result is wrapped read-only. For example, two raw elements where the
                        // second is null give a two-element list with null at index 1.
                        userPlacesWithPasses = Collections.unmodifiableList(items);
                    }
                }
                return new UserPlacesWithPassesQuery.UserPlacesWithPassesData(userPlacesWithPasses);
            }
        }
    }
}
