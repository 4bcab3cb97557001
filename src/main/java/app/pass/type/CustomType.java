/*
 * A single enum constant, ID, which answers "ID" from a and String.class from b.
 */
package app.pass.type;

import d.c.a.h.q_2;

/**
 * The custom scalar types of the GraphQL schema that the operations in app.pass use.
 */
public enum CustomType implements q_2 {
    ID {
        public String a() {
            return "ID";
        }

        public Class b() {
            return String.class;
        }
    }
}
