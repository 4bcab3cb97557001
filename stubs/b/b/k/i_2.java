// Stands in for androidx's AppCompatActivity under its shortened name; extends the served one.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class i_2 extends AppCompatActivity {
}
