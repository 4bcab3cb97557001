// Stands in for the KProgressHUD's delayed-show runnable: shows the dialog unless it finished meanwhile.
package d.i.a;

public class c_2 implements Runnable {
    private final d_2 hud;

    public c_2(d_2 hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        if (!hud.j) {
            hud.a.show();
        }
    }
}
