/*
 * Collects identifying data about the device at construction time and turns a list of these
 * records into a JSON string. The constructor reads the Android id, model, manufacturer, OS
 * version, MAC address and serial. It chooses sources by API level and by whether READ_PHONE_STATE
 * is granted, and fixes the app name and the build version name. The email is not gathered here,
 * so it must be set with setEmail before DatosTablet runs. DatosTablet reads the fields back
 * through the getters and adds a uuid whose source also depends on the API level.
 */
package soft.national.registromovil.Entidades;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.json.JSONObject;

import soft.national.registromovil.BuildConfig;
import soft.national.registromovil.Herramientas.Metodos;

public class InformacionAndroid {

    public String android_id;
    public String modelo;
    public String marca;
    public String versionAndroid;
    public String direccionMac;
    /**
     * This is filled from Build.HARDWARE by the field initializer, before the constructor body
     * runs. DatosTablet does not output it.
     */
    public String Hardware = Build.HARDWARE;
    public String serialNumber;
    public String email;
    public String app;
    public String versionrm;
    public Activity activity;

    @SuppressLint("HardwareIds")
    public InformacionAndroid(Activity activity) {
        this.android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.modelo = Build.MODEL;
        this.marca = Build.MANUFACTURER;
        this.versionAndroid = Metodos.VersionAndroid();

        // Above Android 9 (API 29 and up), the MAC is read with the activity-based helper; older
        // releases use the parameterless helper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            this.direccionMac = Metodos.getMacAddressAndroid11(activity);
        } else {
            this.direccionMac = Metodos.getMacAddress();
        }

        this.activity = activity;

        // On API 27 and up, reading the serial depends on READ_PHONE_STATE. When it is not
        // granted, only the rationale flag is queried, no permission is requested, and
        // serialNumber stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            } else {
                this.serialNumber = Build.SERIAL;
                // A value of "unknown" triggers a fallback. On API 29 and up, the Android 10
                // helper is used and an empty result is turned back into "unknown"; on API 27–28,
                // getDeviceId supplies the value.
                if (serialNumber.equals("unknown")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        this.serialNumber = Metodos.getSerialNumberForModelsAndroid10();
                        if (serialNumber.equals("")) {
                            this.serialNumber = "unknown";
                        }
                    } else {
                        this.serialNumber = Metodos.getDeviceId(activity);
                    }
                }
            }
        } else {
            // On API 26 and below, Build.SERIAL is used without any permission check.
            this.serialNumber = Build.SERIAL;
        }

        this.versionrm = BuildConfig.VERSION_NAME;
        this.app = "registromovil";
    }


    /**
     * Every entry writes the same keys into one JSONObject, so the output describes only the last
     * entry; for example, with two entries the second's values replace the first's. An empty list
     * gives "{}". An exception while filling an entry is printed, and the loop continues with the
     * keys written so far kept.
     */
    public static String DatosTablet(List<InformacionAndroid> infoAndroid,
                                     Activity activity) {
        JSONObject result = new JSONObject();

        for (InformacionAndroid info : infoAndroid) {


            try {
                // Android's JSONObject removes a key when it is given a null value, so a null
                // serial or an unset email leaves that key out instead of writing null.
                result.put("serienumero", info.getSerialNumber());
                result.put("idandroid", info.getAndroid_id());
                result.put("direccionmac", info.getDireccionMac());
                result.put("version", info.getVersionAndroid());
                result.put("fabricante", info.getMarca());
                result.put("modelo", info.getModelo());
                result.put("email", info.getEmail());

                // The uuid is written as an empty string on API 29 and up; below that it comes
                // from Metodos.obtenerUUIDDispositivo.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    result.put("uuid", "");
                } else {
                    result.put("uuid", Metodos.obtenerUUIDDispositivo(activity));
                }
                // getVersionapp returns versionrm, the build version name set in the constructor.
                result.put("versionrm", info.getVersionapp());
                result.put("app", info.getApp());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        return result.toString();
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getApp() {
        return app;
    }

    public String getDireccionMac() {
        return direccionMac;
    }

    public String getEmail() {
        return email;
    }

    public String getHardware() {
        return Hardware;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public String getVersionapp() {
        return versionrm;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDireccionMac(String direccionMac) {
        this.direccionMac = direccionMac;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHardware(String hardware) {
        this.Hardware = hardware;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public void setVersionapp(String versionrm) {
        this.versionrm = versionrm;
    }
}
