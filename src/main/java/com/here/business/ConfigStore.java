/*
 * Keeps app settings as key/value pairs in a Properties file named config inside the app's private
 * config directory. Every read reloads the whole file, and every write loads it, changes it and
 * rewrites it in full. The context comes from the first getInstance call and later contexts are
 * ignored; the external-storage paths are fixed when the class loads.
 */
package com.here.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public class ConfigStore {

    private static ConfigStore instance;

    private Context context;
    public static String SP_CONFIG_NAME = "sp_config";
    public static String CURRENT_CITY_KEY = "current_city";
    public static String CURRENT_LOCATION_KEY = "current_location";
    public static String LONG_LAT_KEY = "long_lat";
    public static String SERVER_VERSION_CODE_KEY = "serverVersionCode";
    public final static String EXTERNAL_DIR_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "here" + File.separator;
    /**
     * Where pictures the user saves go unless the "save_image_path" setting names another folder.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = EXTERNAL_DIR_PATH + "image" + File.separator;

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore();
            instance.context = context;
        }
        return instance;
    }

    /**
     * Overwrites the file with the given properties. Failures are printed, not thrown, and if the
     * stream never opened, the failing close is ignored as well.
     */
    private void saveProperties(Properties properties) {
        FileOutputStream outputStream = null;
        try {
            File configPath = context.getDir("config", Context.MODE_PRIVATE);
            File configFile = new File(configPath, "config");
            outputStream = new FileOutputStream(configFile);
            properties.store(outputStream, null);
            outputStream.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                outputStream.close();
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Returns null for an absent key, including when the file does not exist yet, because loading
     * then yields empty properties.
     */
    public String getConfigValue(String key) {
        Properties configProperties = loadProperties();
        if (configProperties != null) {
            return configProperties.getProperty(key);
        }
        return null;
    }

    /**
     * A missing or unreadable file is not reported; the caller simply gets properties without its
     * entries.
     */
    public Properties loadProperties() {
        FileInputStream fileInputStream = null;
        Properties properties = new Properties();
        try {
            File configPath = context.getDir("config", Context.MODE_PRIVATE);

            fileInputStream = new FileInputStream(configPath.getPath()
                    + File.separator + "config");
            properties.load(fileInputStream);
        }
        catch (Exception ex) {

        }
        finally {
            try {
                fileInputStream.close();
            }
            catch (Exception ex) {
            }
        }
        return properties;
    }

    public void setConfigValue(String key, String value) {
        Properties configProperties = loadProperties();
        // Properties rejects a null key or value with a NullPointerException.
        configProperties.setProperty(key, value);
        saveProperties(configProperties);
    }

    /**
     * Keys that are not present are ignored, and the file is rewritten even when nothing was
     * removed.
     */
    public void removeConfigValues(String... key) {
        Properties configProperties = loadProperties();
        for (String k : key) {
            configProperties.remove(k);
        }
        saveProperties(configProperties);
    }
}
