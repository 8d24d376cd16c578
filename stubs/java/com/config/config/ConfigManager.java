// Small working replacement for the com.config library's ConfigManager: loads the host map from the content
// server's config and makes the app's HTTP calls through Retrofit.
package com.config.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.config.util.ConfigUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final Gson GSON = new Gson();
    private final NetworkMonitor networkMonitor = new NetworkMonitor();
    private final List<Runnable> pending = new ArrayList<>();
    private Context context;
    private String configUrl;
    private Api api;
    private Config config;
    private boolean loading;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static Gson getGson() {
        return GSON;
    }

    // A new init (a new app start) forgets any earlier config and pending load.
    public void init(Context context, String configUrl) {
        this.context = context.getApplicationContext();
        this.configUrl = configUrl;
        api = new Retrofit.Builder().baseUrl(configUrl).build().create(Api.class);
        config = null;
        loading = false;
        pending.clear();
    }

    // Runs onLoaded once the config is loaded; calls made while a load is running wait for that same load.
    public void loadConfig(Runnable onLoaded) {
        if (isConfigLoaded()) {
            if (onLoaded != null) onLoaded.run();
            return;
        }
        if (onLoaded != null) pending.add(onLoaded);
        if (loading) return;
        loading = true;
        request(0, configUrl + "config", new HashMap<>(), (status, data) -> {
            loading = false;
            if (!status) return;
            config = GSON.fromJson(data, Config.class);
            ConfigPreferences.setEnableStatistics(context, config.enable_statistics);
            List<Runnable> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (Runnable callback : callbacks) callback.run();
            networkMonitor.notifyListeners(ConfigUtil.isConnected(context));
        });
    }

    public boolean isConfigLoaded() {
        return config != null;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public boolean isDebug() {
        return config != null && config.debug;
    }

    public boolean isEnableStatistics() {
        return config != null && config.enable_statistics;
    }

    public int getAppVersion() {
        return config == null ? 0 : config.app_version;
    }

    public String getHostUrl(String host) {
        return config == null ? null : config.hosts.get(host);
    }

    // type 0 = GET with query params, 1 = POST form; the callback runs on the main thread.
    public void getData(int type, String host, String endPoint, Map<String, String> params, OnNetworkCall callback) {
        String hostUrl = getHostUrl(host);
        if (hostUrl == null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(false, "Config not loaded or no host " + host));
            return;
        }
        request(type, hostUrl + endPoint, params, callback);
    }

    private void request(int type, String url, Map<String, String> params, OnNetworkCall callback) {
        (type == 0 ? api.get(url, params) : api.post(url, params)).whenComplete((response, error) -> {
            boolean status = error == null && response.isSuccessful();
            String data = text(response, error);
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(status, data));
        });
    }

    private static String text(Response<ResponseBody> response, Throwable error) {
        if (error != null) return error.toString();
        if (!response.isSuccessful()) return "HTTP " + response.code();
        try {
            return response.body().string();
        } catch (IOException e) {
            return e.toString();
        }
    }

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);
    }

    interface Api {
        @GET
        CompletableFuture<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        CompletableFuture<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, String> params);
    }

    // The config JSON as the content server sends it.
    private static class Config {
        Map<String, String> hosts;
        boolean enable_statistics;
        int app_version;
        boolean debug;
    }
}
