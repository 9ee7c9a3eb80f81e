/*
 * Gathers device identifiers together with an application choice and turns a list of these records
 * into a JSON string. The constructor fills the Android id, model, manufacturer, OS version, MAC
 * and serial, picking sources by API level and by READ_PHONE_STATE. The application id, selected
 * version, email and factory serial are left for the caller to set afterwards through the setters.
 * datosCompletos reads everything back through the getters and adds a uuid chosen by API level.
 * Unlike InformacionAndroid, it writes no app name and no app version.
 */
package soft.national.registromovil.Entidades;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.json.JSONObject;

import soft.national.registromovil.Herramientas.Metodos;

public class InformacionCompleta {

    public String android_id;
    public String direccionMac;
    /**
     * This is the id of the chosen application, set by the caller. It is written to JSON as
     * "id_aplicacion".
     */
    public int idAplicacion;
    public String versionSeleccionada;
    public String email;
    public String serieFabrica;
    /**
     * This is set from Build.HARDWARE during field initialization and is not included in the JSON.
     */
    public String Hardware = Build.HARDWARE;
    public String serialNumber;
    public String modelo;
    public String marca;
    public String versionAndroid;

    public InformacionCompleta(Activity activity) {
        this.android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.modelo = Build.MODEL;
        this.marca = Build.MANUFACTURER;
        this.versionAndroid = Metodos.VersionAndroid();

        // On API 29 and up, the MAC comes from the activity-based helper; older releases use the
        // parameterless one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            this.direccionMac = Metodos.getMacAddressAndroid11(activity);
        } else {
            this.direccionMac = Metodos.getMacAddress();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

            // On API 27 and up without READ_PHONE_STATE, only the rationale flag is queried, no
            // request is made, and serialNumber stays null.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            } else {
                // Build.getSerial throws a SecurityException when the permission is missing. The
                // exception is printed, and serialNumber stays null, which the next check turns
                // into "unknown".
                try {
                    this.serialNumber = Build.getSerial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Turning null into "unknown" lets the equals call below run safely. It also sends
                // a failed read down the same fallback path as an "unknown" result.
                if (this.serialNumber == null) {
                    this.serialNumber = "unknown";
                }
                if (this.serialNumber.equals("unknown")) {
                    // For example, on API 30 with getSerial returning "unknown", the Android 10
                    // helper is used; if that helper returns "", the value is set back to
                    // "unknown". On API 27–28, getDeviceId is used instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        this.serialNumber = Metodos.getSerialNumberForModelsAndroid10();
                        if (this.serialNumber.equals("")) {
                            this.serialNumber = "unknown";
                        }
                    } else {
                        this.serialNumber = Metodos.getDeviceId(activity);
                    }
                }
            }
        } else {
            // On API 26 and below, Build.SERIAL is read directly.
            this.serialNumber = Build.SERIAL;
        }


    }

    private void compruebaUnknown() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (this.serialNumber.equals("unknown")) {
                this.serialNumber = Metodos.getSerialNumberForModelsAndroid10();
            }
        }
    }

    /**
     * As in DatosTablet, each entry overwrites the same keys in one object, so the output holds
     * only the last entry's values, and an empty list yields "{}". Exceptions are printed per
     * entry, and the loop continues.
     */
    public static String datosCompletos(List<InformacionCompleta> infoAndroid,
                                        Activity activity) {
        JSONObject result = new JSONObject();
        JSONObject jsonArray = new JSONObject();
        for (InformacionCompleta info : infoAndroid) {

            try {
                result.put("idandroid", info.getAndroid_id());
                result.put("direccionmac", info.getDireccionMac());
                // idAplicacion is an int that defaults to 0, so it is written as 0 when never set.
                // String fields left unset are null, and Android's JSONObject drops their keys.
                result.put("id_aplicacion", info.getIdAplicacion());
                result.put("version_aplicacion", info.getVersionSeleccionada());
                result.put("email", info.getEmail());
                result.put("seriefabrica", info.getSerieFabrica());
                result.put("serienumero", info.getSerialNumber());
                result.put("modelo", info.getModelo());
                result.put("fabricante", info.getMarca());
                result.put("version", info.getVersionAndroid());
                // The uuid is empty on API 29 and up; older releases take it from
                // Metodos.obtenerUUIDDispositivo.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    result.put("uuid", "");
                } else {
                    result.put("uuid", Metodos.obtenerUUIDDispositivo(activity));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    public String getAndroid_id() {
        return android_id;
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

    public int getIdAplicacion() {
        return idAplicacion;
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

    public String getSerieFabrica() {
        return serieFabrica;
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public String getVersionSeleccionada() {
        return versionSeleccionada;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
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

    public void setIdAplicacion(int idAplicacion) {
        this.idAplicacion = idAplicacion;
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

    public void setSerieFabrica(String serieFabrica) {
        this.serieFabrica = serieFabrica;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public void setVersionSeleccionada(String versionSeleccionada) {
        this.versionSeleccionada = versionSeleccionada;
    }
}
