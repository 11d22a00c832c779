package app.roulette;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the roulette help screen; it adds nothing to AppCompatActivity yet.
 */
public class BaseActivity extends AppCompatActivity {
}
