// Stand-in for AppCompat's activity base class (AppCompat can't be had here): a platform Activity
// with only the members that the screens use.
package b.b.k;

import android.app.Activity;
import android.widget.Toolbar;

public class m extends Activity {

    // the back handling: a() does the default back, which closes the screen
    public final Back e = new Back();

    // makes the toolbar the action bar
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Bar n() {
        return new Bar();
    }

    public class Back {
        public void a() {
            m.super.onBackPressed();
        }
    }

    public class Bar {
        // show home as up
        public void c(boolean on) {
            getActionBar().setDisplayHomeAsUpEnabled(on);
        }

        // show home
        public void d(boolean on) {
            getActionBar().setDisplayShowHomeEnabled(on);
        }
    }
}
