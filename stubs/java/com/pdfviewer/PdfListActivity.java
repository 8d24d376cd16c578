// Small working replacement for the com.pdfviewer library's list screen: the titles of the downloaded or
// bookmarked PDFs (extra "list": "downloaded" or "bookmarked").
package com.pdfviewer;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PdfListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String list = getIntent().getStringExtra("list");
        setTitle("bookmarked".equals(list) ? "Bookmarked PDFs" : "Downloaded PDFs");
        JsonObject items = JsonParser.parseString(getSharedPreferences("pdf_viewer", MODE_PRIVATE).getString(list, "{}")).getAsJsonObject();
        List<String> titles = new ArrayList<>();
        for (String id : items.keySet()) {
            titles.add(items.getAsJsonObject(id).get("title").getAsString());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(listView);
    }
}
