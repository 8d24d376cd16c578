/*
 * An MCQ screen that registers itself with McqApplication as the current MCQ activity and with the
 * network monitor, and undoes both when it finishes or is destroyed. After registering, it checks
 * connectivity and loads the app config if the device is online and the config is not loaded yet,
 * calling a status method for each outcome.
 */
package letest.ncertbooks;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.config.util.ConfigUtil;

import mcq.BaseMcqActivity;

public class MCQActivity extends BaseMcqActivity {
    @Override
    public void finish() {
        McqApplication.getInstance().detachMcqActivity();
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish(), e.g. on rotation: released here, as finish() would.
        if (!isFinishing()) {
            McqApplication.getInstance().detachMcqActivity();
            McqApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Registration failures are printed, so onCreate still goes on to the connection check.
     */
    private void registerReceiverCallBacks() {
        try {
            McqApplication.getInstance().getConfigManager().getNetworkMonitor().register(this);
            McqApplication.getInstance().registerConnectivityCallbacks();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showConnectingTextView() {

    }

    private void showNotConnectTextView() {

    }

    private void showSuccessConnectionTextView() {

    }

    /**
     * There are three outcomes: offline, online with no config manager or unloaded config, which
     * triggers loadConfig, and online with the config already loaded.
     */
    private void checkConnectionAndConfig() {
        if (ConfigUtil.isConnected(this)) {
            if (McqApplication.getInstance() != null && (McqApplication.getInstance().getConfigManager() == null || !McqApplication.getInstance().getConfigManager().isConfigLoaded())) {
                showConnectingTextView();
                McqApplication.getInstance().loadConfig();
            }else if (McqApplication.getInstance() != null && McqApplication.getInstance().getConfigManager() != null && McqApplication.getInstance().getConfigManager().isConfigLoaded()) {
                showSuccessConnectionTextView();
            }
        }else{
            showNotConnectTextView();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is attached before super.onCreate, so the application already holds it
        // during the base class setup.
        McqApplication.getInstance().attachMcqActivity(this);
        super.onCreate(savedInstanceState);
        registerReceiverCallBacks();
        checkConnectionAndConfig();
    }
}
