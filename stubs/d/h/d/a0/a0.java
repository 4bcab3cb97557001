// Stands in for Firebase Storage's UploadTask (shortened name); see UploadTask.
package d.h.d.a0;

public class a0 extends UploadTask {

    a0() {
    }
}
