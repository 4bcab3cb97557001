// Stands in for Glide's CenterCrop transformation; extends the served one.
package d.d.a.m.x.c;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class i_2 extends CenterCrop {
}
