package letest.ncertbooks.history;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The history screen; nothing records a history yet, so it says so.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("History");
        // A single centred TextView is the whole content; no layout file is inflated.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("No history yet");
        setContentView(textView);
    }
}
