// Stands in for Firebase Storage's StorageReference (shortened name); see StorageReference.
package d.h.d.a0;

public class i_2 extends StorageReference {

    i_2(String path) {
        super(path);
    }
}
