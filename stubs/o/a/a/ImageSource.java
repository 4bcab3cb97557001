// Stands in for EasyImage's ImageSource (not served; also named o.a.a.c_2 by one caller, which now names this).
package o.a.a;

public enum ImageSource {
    CAMERA, GALLERY
}
