/*
 * Fetches the latest app version from the server stored in the "Configuracion" preferences and
 * compares it with the installed version. getData must run first: it fills the current and latest
 * version fields and the download URL, which isNewVersionAvailable and the getters only read.
 * getData does blocking network I/O through readUrl, so Android requires it to be called off the
 * main thread.
 */
package soft.national.registromovil.Herramientas;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheck {

    /**
     * These stay zero or null until getData succeeds; a failed download still sets the current
     * version fields, because they are filled before the request, but leaves the latest values
     * unchanged.
     */
    public int latestVersionCode, currentVersionCode;
    public String latestVersionName, currentVersionName, downloadURL, infoURL;

    /**
     * Returns the whole response body with each line followed by a newline. The connection times
     * out after 1 s to connect and 2 s between reads, throwing IOException, and is disconnected in
     * finally once reading has started.
     */
    public static String readUrl(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        conn.setReadTimeout(2000);
        conn.setUseCaches(false);
        conn.connect();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {

            StringBuilder buffer = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");

            }

            return buffer.toString();
        } finally {
            conn.disconnect();
        }
    }

    public boolean getData(Context context, int a){
        String ip,puerto;
        boolean sw=false;

        SharedPreferences preferencias =context.getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        ip=preferencias.getString("Servidor", "");
        puerto=preferencias.getString("Puerto", "");

        // Nothing is fetched unless both server and port are stored, so the method returns false
        // when either one is empty.
        if(!ip.equals("") && !puerto.equals("")){
            infoURL = "http://" + ip + ":" + puerto + "/info/info.txt";

            try{

                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                this.currentVersionCode = packageInfo.versionCode;
                this.currentVersionName = packageInfo.versionName;

                // The body must be a JSON object with an integer versionCode and a string
                // versionApp; anything else goes to the JSONException branch, and the method
                // returns false.
                JSONObject json = new JSONObject(readUrl(new URL(infoURL)));
                this.latestVersionCode = json.getInt("versionCode");
                this.latestVersionName = json.getString("versionApp");
                this.downloadURL = "http://" + ip + ":" + puerto + "/info/up.dll";

                Log.d("Message","Datos obtenidos con exito");
                sw=true;
            }catch(JSONException e){
                Log.e("Message","Ha ocurrido un error con el JSON", e);
            }catch(PackageManager.NameNotFoundException e){
                Log.e("Messagee","Ha ocurrido un error con el paquete", e);
            }catch(IOException e){
                Log.e("Message","Ha ocurrido un error con la descarga", e);
            }
        }
        return sw;
    }

    /**
     * Compares dotted names segment by segment as integers, so 1.2.10 against 1.2.9 is newer at
     * the third segment. Equal names, or names with different segment counts such as 1.3 against
     * 1.2.9, give false, and a non-numeric segment throws NumberFormatException.
     */
    public boolean isNewVersionAvailable() {
        String localVersion = getCurrentVersionName();
        String versionsnueva = getLatestVersionName();
        String[] splitnueva = versionsnueva.split(Pattern.quote("."));
        String[] splitlocal = localVersion.split(Pattern.quote("."));
        if (splitnueva.length==splitlocal.length) {for (int i = 0; i < splitnueva.length; ++i) { if (Integer.parseInt(splitnueva[i])>Integer.parseInt(splitlocal[i])) { return true; } if (Integer.parseInt(splitnueva[i])<Integer.parseInt(splitlocal[i])) { return false; }}}else {Log.e("Error de servicios","El versionado de los servicios es diferente");}
        return false;
    }

    public int getLatestVersionCode(){return this.latestVersionCode;}
    public int getCurrentVersionCode(){return this.currentVersionCode;}
    public String getLatestVersionName(){return this.latestVersionName;}
    public String getCurrentVersionName(){return this.currentVersionName;}
    public String getDownloadURL(){return this.downloadURL;}

}
