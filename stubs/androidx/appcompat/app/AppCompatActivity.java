// Stand-in for AppCompat's activity base class (AppCompat can't be had here): a platform Activity
// with only the members that the screens use.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * AppCompat's own returns androidx.appcompat.app.ActionBar, not the platform's.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
