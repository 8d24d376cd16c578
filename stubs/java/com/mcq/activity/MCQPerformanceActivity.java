// Small working replacement for the com.mcq library's MCQPerformanceActivity: shows whose performance it is.
package com.mcq.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MCQPerformanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Performance of " + getIntent().getStringExtra("user_id"));
        setContentView(text);
    }
}
