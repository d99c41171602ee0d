package com.sylatec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.sylatec.library.SylaTecSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import unnamed.SdkServer;

/**
 * The start: Robolectric is the Android host and this class does the host's and the game's part.
 * It serves the SDK's servers from stubs/ on 127.0.0.1, points the app's manifest settings at
 * them, creates the manifest's providers as Android would (which starts the SDK), starts the
 * game's activity and makes the game's calls, printing what comes back and what the server got.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    static final String[] SERVER_SETTINGS = {"ALEX_URL", "ALEX_ADVERTISEMENT_URL", "CLOUD_ATTRIBUTE_URL",
            "CLOUD_FILE_URL", "HERA_URL", "GDPR_REPORT_URL", "ODIN_DEVICE_STABLE_URL", "ODIN_DEVICE_DYNAMIC_URL",
            "ODIN_USER_URL", "REG_URL", "REG_USERTAG_URL"};

    /** The game's activity. */
    public static class GameActivity extends Activity {
    }

    /** The path each server setting points at on the local server, e.g. /alex_url. */
    public static String path(String setting) {
        return "/" + setting.toLowerCase();
    }

    /**
     * The host's part: a server with a cloud file levels.json and attribute cfg/k, the manifest's
     * server settings (and any extra meta-data) pointed at it, the providers created in manifest order.
     */
    public static SdkServer boot(String... extraMetaData) throws Exception {
        File root = Files.createTempDirectory("sdk-server").toFile();
        Files.write(new File(root, "cloud_attribute_url").toPath(),
                "{\"cfg\":{\"k\":\"v\"}}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "levels.json").toPath(), "[1,2,3]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "cloud_file_url").toPath(),
                "{\"levels.json\":\"new\"}".getBytes(StandardCharsets.UTF_8));
        SdkServer server = new SdkServer(root);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        for (String setting : SERVER_SETTINGS) {
            info.applicationInfo.metaData.putString(setting, server.url(path(setting)));
        }
        for (int i = 0; i + 1 < extraMetaData.length; i += 2) {
            info.applicationInfo.metaData.putString(extraMetaData[i], extraMetaData[i + 1]);
        }
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            @SuppressWarnings("unchecked")
            Class<ContentProvider> type = (Class<ContentProvider>) Class.forName(provider.name);
            Robolectric.setupContentProvider(type, provider.authority);
        }
        return server;
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    static void print(String what, Object value) {
        System.out.println("[game] " + what + ": " + value);
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                print("broadcast", intent.getAction());
            }
        }, new IntentFilter("com.sylatec.initCompleted"));
        SdkServer server = boot("FLURRY_API_KEY", "example-key");
        try {
            SylaTecSDK.install(app, 1, "game-key", false, "google", 1, 0);
            Robolectric.buildActivity(GameActivity.class).setup();
            SylaTecSDK.logLogin("player-1", "server-1");
            SylaTecSDK.logPaySuccess("sku-1", "gems", "USD", 4.99, 100, "role-1", 100);
            SylaTecSDK.logCustomEvent("level_up", "{\"level\":3}");
            SylaTecSDK.logByFlurry("level_up");
            await(() -> !SylaTecSDK.getCloudFilePath("levels.json").isEmpty());
            print("getCloudFilePath(levels.json)", SylaTecSDK.getCloudFilePath("levels.json"));
            print("getCloudFileContent(levels.json)", SylaTecSDK.getCloudFileContent("levels.json"));
            print("getCloudAttributeValue(cfg, k)", SylaTecSDK.getCloudAttributeValue("cfg", "k"));
            print("getCID", SylaTecSDK.getCID());
            print("getCID again", SylaTecSDK.getCID());
            print("getMParams", SylaTecSDK.getMParams());
            print("isEurope", SylaTecSDK.isEurope());
            print("isPersonalizedAdEnable", SylaTecSDK.isPersonalizedAdEnable());
            print("Flurry events", unnamed.FlurryAgent.EVENTS);

            // Android tells the app its network changed; the SDK then sends what it has stored.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            await(() -> server.received(path("ALEX_URL")).size() > 0
                    && server.received(path("REG_URL")).size() > 0);
            for (String setting : SERVER_SETTINGS) {
                List<SdkServer.Received> received = server.received(path(setting));
                for (SdkServer.Received request : received) {
                    print("server got at " + setting, request.method + " " + request.text());
                }
            }
        } finally {
            server.stop();
        }
    }
}
