// Small working replacement for the com.pdfviewer library: downloads PDFs with OkHttp into filesDir/pdf,
// keeps the downloaded and bookmarked lists, and opens the list screens. It renders nothing.
package com.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFViewer {

    public static void openPdfDownloadedListActivity(Context context) {
        context.startActivity(new Intent(context, PdfListActivity.class).putExtra("list", "downloaded"));
    }

    public static void openPdfBookmarkActivity(Context context) {
        context.startActivity(new Intent(context, PdfListActivity.class).putExtra("list", "bookmarked"));
    }

    public static void downloadPdf(Context context, int id, String title, String fileName, String url, boolean bookmark, Callback callback) {
        Context app = context.getApplicationContext();
        File file = new File(new File(app.getFilesDir(), "pdf"), fileName + ".pdf");
        new Thread(() -> {
            boolean success = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                    record(app, "downloaded", id, title, fileName);
                    if (bookmark) record(app, "bookmarked", id, title, fileName);
                    success = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            boolean done = success;
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(done, file));
        }).start();
    }

    // Each list is a JSON object in SharedPreferences keyed by the PDF id, so a second download replaces the entry.
    private static synchronized void record(Context context, String list, int id, String title, String fileName) {
        SharedPreferences prefs = context.getSharedPreferences("pdf_viewer", Context.MODE_PRIVATE);
        JsonObject items = JsonParser.parseString(prefs.getString(list, "{}")).getAsJsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("fileName", fileName);
        items.add(String.valueOf(id), item);
        prefs.edit().putString(list, items.toString()).apply();
    }

    public interface Callback {
        void onComplete(boolean success, File file);
    }
}
