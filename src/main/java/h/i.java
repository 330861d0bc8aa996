package h;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's name for {@link AppCompatActivity}; LoginActivity extends it.
 */
public class i extends AppCompatActivity {
    public i() {
        super();
    }
}
