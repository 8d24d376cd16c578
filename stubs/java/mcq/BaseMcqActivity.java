// Small working replacement for the MCQ library's quiz screen: shows the title of the category it is given.
package mcq;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mcq.bean.MCQCategoryProperty;

public class BaseMcqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCQCategoryProperty property = (MCQCategoryProperty) getIntent().getSerializableExtra("data");
        TextView text = new TextView(this);
        text.setText(property != null ? property.getTitle() : "No category");
        setContentView(text);
    }
}
