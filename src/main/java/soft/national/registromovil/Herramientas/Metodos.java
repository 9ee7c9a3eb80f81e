/*
 * Static helpers for device identity, connectivity, permissions, preferences, media storage and
 * screen data, used by the registration screens. The preferences file "Configuracion" holds
 * primerUso here and is also read by ConsultarPath for Servidor and Puerto. serieFabrica is
 * written by ConectarWS after a successful registration. The identity helpers use reflection or
 * hardware APIs and return "", 0 or "unknown" instead of throwing when a value cannot be read.
 */
package soft.national.registromovil.Herramientas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import soft.national.registromovil.Inicio;
import soft.national.registromovil.R;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Métodos de apoyo del dispositivo, la red y las preferencias.
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class Metodos {

    /**
     * Serie de fábrica que el servicio de registro asigna al dispositivo.
     */
    public static String serieFabrica = "";

    /**
     * getActiveNetworkInfo returns null when there is no network, which counts as offline; only
     * the active network is checked.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Permisos que la aplicación pide al usuario en tiempo de ejecución.
     */
    public static String[] permisos() {
        // READ_PHONE_STATE guards getDeviceId, which falls back to "unknown" when the permission
        // is missing.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * Pide los permisos con el código 1, que atiende Inicio.onRequestPermissionsResult.
     */
    public static void solicitarPermisos(Activity activity, String[] permisos) {
        ActivityCompat.requestPermissions(activity, permisos, 1);
    }

    public static boolean getPrimerUso(Context context) {
        // Defaults to true, so a fresh install with nothing stored counts as first use.
        return context.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("primerUso", true);
    }

    public static void setPrimerUso(Context context, boolean primerUso) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getPrimerUso right after sees it.
        context.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit().putBoolean("primerUso", primerUso).apply();
    }

    /**
     * Número de IMEIs del dispositivo: uno por ranura de teléfono.
     */
    public static int getNumeroImeis() {
        try {
            // Gets the application context by reflection on ActivityThread, because this method
            // takes no Context. Any failure here, or a null service, ends in the catch and returns
            // 0.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // One slot per SIM, for example 2 on a dual-SIM phone.
            return tm.getPhoneCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String VersionAndroid() {
        // The release name, for example "10", not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * MAC de la interfaz wlan0, o cadena vacía cuando no se puede leer.
     */
    public static String getMacAddress() {
        try {
            // Only wlan0 with a readable address counts; other interfaces are skipped. If
            // getNetworkInterfaces gives null, Collections.list throws and the method returns "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!nif.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder texto = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two hex digits plus ':'. A negative byte such as -1 prints
                    // FF, because %X on a Byte uses its unsigned value.
                    texto.append(String.format("%02X:", b));
                }
                // Drops the trailing ':', so bytes 0A 1B become "0A:1B:" and then "0A:1B"; an
                // empty address gives "".
                return texto.length() > 0 ? texto.substring(0, texto.length() - 1) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddressAndroid11(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Serie que algunos fabricantes guardan en propiedades del sistema; "" cuando no hay.
     */
    @SuppressLint("PrivateApi")
    public static String getSerialNumberForModelsAndroid10() {
        try {
            Class<?> propiedades = Class.forName("android.os.SystemProperties");
            // Keys are tried in order and the first non-empty value wins. A key that is unset or
            // blank falls through to the next one, and "" is returned after the last.
            for (String clave : new String[]{"gsm.sn1", "ril.serialnumber", "ro.serialno", "sys.serialnumber"}) {
                String serie = (String) propiedades.getMethod("get", String.class).invoke(null, clave);
                if (serie != null && !serie.isEmpty()) return serie;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SecurityException maps to "unknown"; any other exception reaches the caller.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    /**
     * Lee la clave única que Inicio.generateUUIDSerialNumberAndroidDevice guarda (desde API 29,
     * generateUUIDSerialNumberAndroidDeviceAndroid10); "" si no existe.
     */
    public static String obtenerUUIDDispositivo(Activity activity) {
        // Location used up to API 28; from API 29 the reader opens the MediaStore row instead.
        File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + Inicio.NAMEFILE + "/unique_key_android_device");
        // The source is picked by API level. Any failure, including a missing file or no row found
        // by uriClaveUnica, ends in the catch and returns "".
        try (BufferedReader reader = new BufferedReader(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                ? new InputStreamReader(activity.getContentResolver().openInputStream(uriClaveUnica(activity)))
                : new FileReader(file))) {
            String clave = reader.readLine();
            // Only the first line is used, and it is trimmed, so a trailing newline or spaces do
            // not change the key; an empty file gives "".
            return clave == null ? "" : clave.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fila de MediaStore del archivo de la clave única que
     * Inicio.generateUUIDSerialNumberAndroidDeviceAndroid10 guarda; null si no existe.
     */
    public static Uri uriClaveUnica(Activity activity) {
        // VOLUME_EXTERNAL_PRIMARY needs API 29, which matches the SDK_INT > P branch that calls
        // this.
        Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String ruta = Environment.DIRECTORY_DOCUMENTS + "/" + Inicio.NAMEFILE;
        // Por título, que no lleva la extensión que MediaStore pueda añadir al nombre; la carpeta,
        // con o sin la barra final.
        try (Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.TITLE + "=? AND " + MediaStore.Files.FileColumns.RELATIVE_PATH + " IN (?, ?)",
                new String[]{"unique_key_android_device", ruta, ruta + "/"}, null)) {
            // When several rows share the title and folder, only the first returned is used; a
            // null cursor or no rows gives null.
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(collection, cursor.getLong(0)) : null;
        }
    }

    /**
     * Abre el intent con una animación que crece desde el punto x, y de la pantalla.
     */
    public static void clicView(View view, int x, int y, Context context, Intent intent) {
        // Turns the screen touch point into coordinates relative to the view, as
        // makeScaleUpAnimation expects. A tap at 300,500 on a view whose corner is at 100,400
        // starts the animation at 200,100.
        int[] origen = new int[2];
        view.getLocationOnScreen(origen);
        ActivityOptions opciones = ActivityOptions.makeScaleUpAnimation(view, x - origen[0], y - origen[1], view.getWidth(), view.getHeight());
        context.startActivity(intent, opciones.toBundle());
    }

    /**
     * Abre la página de la tienda de la aplicación id (1 comandero, 2 menú, 3 kiosko).
     */
    public static void descargarAplicacionGooglePlay(Activity activity, int id, String version, String email, String serieFabrica, String serie) {
        // Any id other than 1 or 2, including 0, opens the kiosk link.
        int enlace = (id == 1) ? R.string.linkcomandero : (id == 2) ? R.string.linkmenu : R.string.linkkiosco;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(enlace))));
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Renders at the drawable's intrinsic size. A drawable without one reports -1, which makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start out empty, so without this line nothing would be drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int[] obtenerResolucion(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so this is the full physical display size, not
        // just the app area.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Memoria RAM total según /proc/meminfo, como texto en GB.
     */
    public static String obtenerTotalRAM() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Assumes the first line is "MemTotal: <n> kB", so partes[1] is the count in kB.
            String[] partes = reader.readLine().trim().split("\\s+");
            // kB divided by 1024*1024 gives GB, for example 3905536 kB gives "3.72 GB". Locale.US
            // keeps a dot as the decimal separator.
            return String.format(Locale.US, "%.2f GB", Double.parseDouble(partes[1]) / (1024 * 1024));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
