package base.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: the AppCompat activity that dialogs, the dialog queue and the
 * share / sign-in flows take as their host.
 */
public class HostActivity extends AppCompatActivity {
}
