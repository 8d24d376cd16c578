// Stand-in for the com.login sign-in library's LoginActivity: a page saying sign-in is not available.
package com.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        TextView text = new TextView(this);
        text.setText("Sign-in is not available here");
        setContentView(text);
    }
}
