/*
 * AsyncTask that registers an email. datos[0] is turned into JSON with Gson, datos[1] must be an
 * Integer and is added as idaplicacion, and the JSON is posted to the first path's URL. On success
 * the returned seriefabrica goes into Metodos.serieFabrica before the callback runs on the UI
 * thread. enviarJson is also the POST helper used by ConsultarPath and ValidarDescarga.
 */
package soft.national.registromovil.TareasAsincronas;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import soft.national.registromovil.Entidades.PathNs;
import soft.national.registromovil.Herramientas.Metodos;
import soft.national.registromovil.Interface.IMetodosAsync;

/**
 * Registra el correo: envía el RegistroCorreo y el id de aplicación a la Url de las rutas, guarda
 * la serie de fábrica que responde el servicio y avisa con mostrarelementosluegoderegistro
 * ("200" con el mensaje, el código del servicio como "400", o la causa de la falla).
 */
public class ConectarWS extends AsyncTask<Object, Void, String[]> {
    public List<PathNs> listPath;
    public IMetodosAsync metodosAsync;

    public ConectarWS(List<PathNs> listPath, IMetodosAsync metodosAsync) {
        this.listPath = listPath;
        this.metodosAsync = metodosAsync;
    }

    @Override
    protected String[] doInBackground(Object... datos) {
        try {
            JsonObject registro = new Gson().toJsonTree(datos[0]).getAsJsonObject();
            // A datos[1] that is not an Integer throws ClassCastException and ends in the failure
            // result.
            registro.addProperty("idaplicacion", (Integer) datos[1]);
            // The first path is always used; an empty list throws and is reported as a failure.
            String[] respuesta = enviarJson(listPath.get(0).getUrl(), registro.toString(), 10);
            if (!respuesta[0].equals("200")) {
                // Non-200 answers keep the HTTP code and put the body third, for example {"400",
                // "", body}.
                return new String[]{respuesta[0], "", respuesta[1]};
            }
            JsonObject json = JsonParser.parseString(respuesta[1]).getAsJsonObject();
            // Set on the background thread before onPostExecute, so the callback already sees the
            // new serial. A response without seriefabrica or mensaje throws and becomes a failure.
            Metodos.serieFabrica = json.get("seriefabrica").getAsString();
            return new String[]{"200", json.get("mensaje").getAsString(), null};
        } catch (Exception e) {
            // An empty code marks a local failure (network, parsing or casting) instead of an HTTP
            // answer.
            return new String[]{"", "", e.toString()};
        }
    }

    @Override
    protected void onPostExecute(String[] resultado) {
        metodosAsync.mostrarelementosluegoderegistro(resultado[0], resultado[1], resultado[2]);
    }

    /**
     * Envía json por POST a url y devuelve {código HTTP, cuerpo de la respuesta}.
     */
    public static String[] enviarJson(String url, String json, int segundos) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds, so 10 seconds gives 10000.
        conn.setConnectTimeout(segundos * 1000);
        conn.setReadTimeout(segundos * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        int codigo = conn.getResponseCode();
        ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
        // Codes 400 and above carry their body in the error stream. getErrorStream can give null,
        // so the loop checks in before reading.
        try (InputStream in = codigo < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                cuerpo.write(buffer, 0, n);
            }
        }
        return new String[]{String.valueOf(codigo), cuerpo.toString("UTF-8")};
    }
}
