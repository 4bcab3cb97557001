/*
 * Declares a contract for objects that expose a single root View.
 */
package app.holder;

import android.view.View;

public interface RootHolder {
   View getRoot();
}
