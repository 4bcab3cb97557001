/*
 * Generic list envelope whose items are kept as untyped Objects.
 */
package billing.model;

import java.util.ArrayList;

public class ListResponse {
    public String object;
    public boolean has_more;
    public String url;
    public ArrayList<Object> data;

    public ListResponse(){

    }
}
